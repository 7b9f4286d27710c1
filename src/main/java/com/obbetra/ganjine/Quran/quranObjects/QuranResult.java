/*
 * Groups a list of verses with a result count and one sure's name and number.
 */
package com.obbetra.ganjine.Quran.quranObjects;

import java.util.ArrayList;
import java.util.List;

public class QuranResult {
    /**
     * Starts as an empty list, so getAyes returns a usable list before setAyes runs. setAyes
     * stores the caller's list itself, and resultCount is not tied to its size.
     */
    private List<Aye> ayes = new ArrayList<>();
    private int resultCount;
    private String sureName;
    private int sureNumber;

    public List<Aye> getAyes() {
        return ayes;
    }

    public void setAyes(List<Aye> ayeAll) {
        this.ayes = ayeAll;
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
