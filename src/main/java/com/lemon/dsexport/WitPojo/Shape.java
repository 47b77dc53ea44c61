package com.lemon.dsexport.WitPojo;

/**
 * A value of the wit.ai entity "shape".
 */
public class Shape extends Entity {
}
