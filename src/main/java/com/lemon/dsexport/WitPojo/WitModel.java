/*
 * Gson target for the top level of a wit.ai answer. The entities are nested in Entities, and the
 * text has a setter while entities do not.
 */
package com.lemon.dsexport.WitPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The wit.ai answer to GET message?q=: the text that was asked and the entities found in it.
 */
public class WitModel {
    /**
     * Either "_text" or "text" is read into this field; Gson writes it back under "_text".
     */
    @SerializedName(value = "_text", alternate = {"text"})
    @Expose
    private String text;
    @SerializedName("entities")
    @Expose
    private Entities entities;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * HelpYou hands the joined search terms here; the model keeps only the asked text, so they
     * are not stored.
     */
    public void noopSetText(String searchTerms) {
    }

    public Entities getEntities() {
        return entities;
    }
}
