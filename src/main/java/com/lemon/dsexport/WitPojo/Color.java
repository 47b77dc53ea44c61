package com.lemon.dsexport.WitPojo;

/**
 * A value of the wit.ai entity "color".
 */
public class Color extends Entity {
}
