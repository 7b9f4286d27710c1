package com.obbetra.ganjine.Resalat.resaleObjects;

/**
 * One row of a category table (ajvabe_cat_agha or category). Top-level categories have
 * parent_id 0.
 */
public class AjvabeCat {
    private int id;
    private String title;
    private int parent_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }
}
