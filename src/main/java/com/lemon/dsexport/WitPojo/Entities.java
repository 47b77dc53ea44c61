/*
 * Gson target for the entities object of a wit.ai answer. Each field maps one JSON key to a list:
 * the Entity subclasses are used for shape, number, clarity and color, and plain Entity for the
 * rest. Gson fills the fields by reflection; there are no setters. The getters hand back the list
 * as held, so callers must allow for null.
 */
package com.lemon.dsexport.WitPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The entities of a WitModel, one list per entity name; a list is null when the text holds no
 * such entity.
 */
public class Entities {
    @SerializedName("shape")
    @Expose
    private List<Shape> shape;
    @SerializedName("carat")
    @Expose
    private List<Entity> carat;
    /**
     * Number is this package's own class; inside the package it hides java.lang.Number.
     */
    @SerializedName("number")
    @Expose
    private List<Number> number;
    @SerializedName("cut")
    @Expose
    private List<Entity> cut;
    @SerializedName("clarity")
    @Expose
    private List<Clarity> clarity;
    @SerializedName("color")
    @Expose
    private List<Color> color;
    @SerializedName("lab")
    @Expose
    private List<Entity> lab;
    @SerializedName("stone")
    @Expose
    private List<Entity> stone;
    @SerializedName("image")
    @Expose
    private List<Entity> image;
    @SerializedName("price")
    @Expose
    private List<Entity> price;
    @SerializedName("hi")
    @Expose
    private List<Entity> hi;

    public List<Shape> getShape() {
        return shape;
    }

    public List<Entity> getCarat() {
        return carat;
    }

    public List<Number> getNumber() {
        return number;
    }

    public List<Entity> getCut() {
        return cut;
    }

    public List<Clarity> getClarity() {
        return clarity;
    }

    public List<Color> getColor() {
        return color;
    }

    public List<Entity> getLab() {
        return lab;
    }

    public List<Entity> getStone() {
        return stone;
    }

    public List<Entity> getImage() {
        return image;
    }

    public List<Entity> getPrice() {
        return price;
    }

    public List<Entity> getHi() {
        return hi;
    }
}
