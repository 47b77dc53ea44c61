/*
 * Gson target that keeps only the "value" field. Other keys such as confidence and type are
 * skipped because no field names them.
 */
package com.lemon.dsexport.WitPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One value wit.ai found for an entity, e.g. {"confidence":0.98,"value":"Round","type":"value"};
 * a number value is read as its text.
 */
public class Entity {
    @SerializedName("value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }
}
