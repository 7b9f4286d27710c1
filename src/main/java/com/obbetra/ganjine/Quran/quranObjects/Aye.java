/*
 * Holds one verse as a mutable bean. It stores the verse's position counters (page, joze, hezb),
 * its number within the sure, and the sure's number and name. It also keeps the Arabic and
 * translated text and per-verse user state: a bookmark flag, a note and an integer tag. Every
 * accessor reads or writes one field directly with no checks, so ints start at 0, the boolean at
 * false and the strings at null until set.
 */
package com.obbetra.ganjine.Quran.quranObjects;

public class Aye {
    /**
     * sejdeMode is kept as an int rather than a boolean, so it can hold more than two values; it
     * starts at 0.
     */
    private int sejdeMode;
    private int page;
    private int id;
    private int joze;
    private int hezbNumber;
    private int tag;
    /**
     * bookMark is a boolean here, while AyeDataObject keeps its bookmark as a String, so copying
     * between them needs a conversion.
     */
    private boolean bookMark;
    private String arabicText;
    private String translateText;
    private String note;
    private int ayeNumber;
    private int sureNumber;
    private String sureName;

    public int getSejdeMode() {
        return sejdeMode;
    }

    public void setSejdeMode(int sejdeMode) {
        this.sejdeMode = sejdeMode;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getJoze() {
        return joze;
    }

    public void setJoze(int joze) {
        this.joze = joze;
    }

    public boolean isBookMark() {
        return bookMark;
    }

    public void setBookMark(boolean bookMark) {
        this.bookMark = bookMark;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArabicText() {
        return arabicText;
    }

    public void setArabicText(String arabicText) {
        this.arabicText = arabicText;
    }

    public String getTranslateText() {
        return translateText;
    }

    public void setTranslateText(String translateText) {
        this.translateText = translateText;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getAyeNumber() {
        return ayeNumber;
    }

    public void setAyeNumber(int ayeNumber) {
        this.ayeNumber = ayeNumber;
    }

    public int getSureNumber() {
        return sureNumber;
    }

    public void setSureNumber(int sureNumber) {
        this.sureNumber = sureNumber;
    }

    public String getSureName() {
        return sureName;
    }

    public void setSureName(String sureName) {
        this.sureName = sureName;
    }

    public int getHezbNumber() {
        return hezbNumber;
    }

    public void setHezbNumber(int hezbNumber) {
        this.hezbNumber = hezbNumber;
    }

    public int getTag() {
        return tag;
    }

    /**
     * The parameter is named season but the value lands in tag, and getTag returns it unchanged.
     */
    public void setTag(int season) {
        this.tag = season;
    }
}
