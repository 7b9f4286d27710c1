/*
 * Holds one khotbe record: id and number, Arabic and Persian titles and texts with simple
 * variants, a title id, a faraz number and a faraz title, plus bookmark, flag and note state. All
 * fields go through plain accessors. The faraz title alone has two getters, one raw and one that
 * takes a Context and falls back to a string resource. NahjResult.getGroupingKhotbeArrayList reads
 * the id, title id, faraz number and Persian title of the first item in each group it builds.
 */
package com.obbetra.ganjine.NahjolBalaghe.nahjObjects;

import android.content.Context;

import com.obbetra.ganjine.R;

public class Khotbe {
    private int id;
    private int khotbe_shomare;
    private String khotbe_title_arabic;
    private String khotbe_title_persian;
    /**
     * Grouping key for NahjResult.getGroupingKhotbeArrayList: a new group starts only where this
     * value is greater than the previous group's key, so results need to arrive sorted by it.
     */
    private int khotbe_title_id;
    /**
     * Copied into NahjSearchResult.partNumber for the group this item opens; stays 0 when never
     * set.
     */
    private int khotbe_faraz;
    private String khotbe_title_faraz;
    private String khotbe_arabic;
    private String khotbe_persian;
    private String khotbe_arabic_simple;
    private String khotbe_title_arabic_simple;
    private String khotbe_title_persian_simple;
    private String khotbe_persian_simple;
    /**
     * Bookmark and flag start false and change only through their setters; note starts null.
     */
    private boolean bookMark = false;
    private String note;
    private boolean flag = false;

    public int getKhotbe_title_id() {
        return khotbe_title_id;
    }

    public void setKhotbe_title_id(int khotbe_title_id) {
        this.khotbe_title_id = khotbe_title_id;
    }

    /**
     * Raw value, which may be null, "0" or empty; the Context overload below substitutes a
     * resource in those cases.
     */
    public String getKhotbe_title_faraz() {
        return khotbe_title_faraz;
    }

    public boolean isBookMark() {
        return bookMark;
    }

    public void setBookMark(boolean bookMark) {
        this.bookMark = bookMark;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getKhotbe_shomare() {
        return khotbe_shomare;
    }

    public void setKhotbe_shomare(int khotbe_shomare) {
        this.khotbe_shomare = khotbe_shomare;
    }

    public String getKhotbe_title_arabic() {
        return khotbe_title_arabic;
    }

    public void setKhotbe_title_arabic(String khotbe_title_arabic) {
        this.khotbe_title_arabic = khotbe_title_arabic;
    }

    public String getKhotbe_title_persian() {
        return khotbe_title_persian;
    }

    public void setKhotbe_title_persian(String khotbe_title_persian) {
        this.khotbe_title_persian = khotbe_title_persian;
    }

    public int getKhotbe_faraz() {
        return khotbe_faraz;
    }

    public void setKhotbe_faraz(int khotbe_faraz) {
        this.khotbe_faraz = khotbe_faraz;
    }

    /**
     * Falls back to R.string.explanation when the stored faraz title is null, "0" or empty;
     * checking null first keeps the equals calls from throwing, e.g. "" returns the resource text
     * and "2" returns "2".
     */
    public String getKhotbe_title_faraz(Context context) {
        return khotbe_title_faraz != null&& !khotbe_title_faraz.equals("0")&& !khotbe_title_faraz.equals("") ? khotbe_title_faraz : context.getResources().getString(R.string.explanation);
    }

    public void setKhotbe_title_faraz(String khotbe_title_faraz) {
        this.khotbe_title_faraz = khotbe_title_faraz;
    }

    public String getKhotbe_arabic() {
        return khotbe_arabic;
    }

    public void setKhotbe_arabic(String khotbe_arabic) {
        this.khotbe_arabic = khotbe_arabic;
    }

    public String getKhotbe_persian() {
        return khotbe_persian;
    }

    public void setKhotbe_persian(String khotbe_persian) {
        this.khotbe_persian = khotbe_persian;
    }

    public String getKhotbe_arabic_simple() {
        return khotbe_arabic_simple;
    }

    public void setKhotbe_arabic_simple(String khotbe_arabic_simple) {
        this.khotbe_arabic_simple = khotbe_arabic_simple;
    }

    public String getKhotbe_title_persian_simple() {
        return khotbe_title_persian_simple;
    }

    public void setKhotbe_title_persian_simple(String khotbe_title_persian_simple) {
        this.khotbe_title_persian_simple = khotbe_title_persian_simple;
    }

    public String getKhotbe_persian_simple() {
        return khotbe_persian_simple;
    }

    public void setKhotbe_persian_simple(String khotbe_persian_simple) {
        this.khotbe_persian_simple = khotbe_persian_simple;
    }

    public String getKhotbe_title_arabic_simple() {
        return khotbe_title_arabic_simple;
    }

    public void setKhotbe_title_arabic_simple(String khotbe_title_arabic_simple) {
        this.khotbe_title_arabic_simple = khotbe_title_arabic_simple;
    }
}
