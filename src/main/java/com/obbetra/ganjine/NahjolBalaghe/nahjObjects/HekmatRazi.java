/*
 * Holds two ints, id and hekmat_id, defaulting to zero, each with its own getter and setter.
 */
package com.obbetra.ganjine.NahjolBalaghe.nahjObjects;

public class HekmatRazi {
    private int id;
    private int hekmat_id;

    public int getHekmat_id() {
        return hekmat_id;
    }

    public void setHekmat_id(int hekmat_id) {
        this.hekmat_id = hekmat_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
