/*
 * Holds the ayes found in one sure, together with the sure's name and number and a hit count.
 * Every field is a plain stored value, and nothing keeps resultCount equal to the size of ayes.
 */
package com.obbetra.ganjine.objects;

import java.util.ArrayList;
import java.util.List;

public class QuranResult {

    private List<Aye> ayes = new ArrayList<>();
    private String sureName;
    private int sureNumber;
    private int resultCount;

    public List<Aye> getAyes() {
        return ayes;
    }

    public void setAyes(List<Aye> ayes) {
        this.ayes = ayes;
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public String getSureName() {
        return sureName;
    }

    public void setSureName(String sureName) {
        this.sureName = sureName;
    }

    public int getSureNumber() {
        return sureNumber;
    }

    public void setSureNumber(int sureNumber) {
        this.sureNumber = sureNumber;
    }
}
