package com.lemon.dsexport.WitPojo;

/**
 * A value of the wit.ai entity "clarity".
 */
public class Clarity extends Entity {
}
