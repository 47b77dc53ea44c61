/*
 * Gson model for one key/value pair from the GetKamUsers call, mapping the JSON fields Key and
 * Value onto read-only fields.
 */
package com.lemon.dsexport.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KamUsersCustomers {
    @SerializedName("Key")
    @Expose
    private String key;
    @SerializedName("Value")
    @Expose
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
