/*
 * Holds a menu entry made of an id, a drawable resource id and a title, set once in the
 * constructor and read through getters.
 */
package com.SolveDex.models;

import java.io.Serializable;

public class PbMenuItem implements Serializable {

    private int id;
    /**
     * Resource identifier of the entry's icon drawable.
     */
    private int drawableResourceId;
    private String title;

    public PbMenuItem(int id, int drawableResourceId, String title) {
        this.id = id;
        this.drawableResourceId = drawableResourceId;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public int getDrawableResourceId() {
        return drawableResourceId;
    }

    public String getTitle() {
        return title;
    }
}
