package com.lemon.dsexport.WitPojo;

/**
 * A value of the wit.ai entity "number".
 */
public class Number extends Entity {
}
