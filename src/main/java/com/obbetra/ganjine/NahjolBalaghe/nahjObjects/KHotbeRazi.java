/*
 * Holds two ints, id and khotbe_id, defaulting to zero, each with its own getter and setter.
 */
package com.obbetra.ganjine.NahjolBalaghe.nahjObjects;

public class KHotbeRazi {
    private int id;
    private int khotbe_id;

    public int getKhotbe_id() {
        return khotbe_id;
    }

    public void setKhotbe_id(int khotbe_id) {
        this.khotbe_id = khotbe_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
