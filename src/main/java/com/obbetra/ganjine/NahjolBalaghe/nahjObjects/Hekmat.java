/*
 * Holds one hekmat record: its id, number, title and title id, Arabic and Persian text each with a
 * simple variant, plus bookmark, flag and note state set by callers. Every field is read and
 * written through plain accessors. The title also has a second getter that takes an Android
 * Context and substitutes a string resource for a missing title. NahjResult groups lists of these
 * by title id and counts runs of equal numbers.
 */
package com.obbetra.ganjine.NahjolBalaghe.nahjObjects;

import android.content.Context;

import com.obbetra.ganjine.R;

public class Hekmat {
    private int id;
    /**
     * Counted by NahjResult.getHekmatFarazFoundNumber, which adds one each time this value differs
     * from the previous item's.
     */
    private int hekmat_shomare;
    private String hekmat_title;
    /**
     * Grouping key for NahjResult.getGroupingHekmatArrayList: a new group starts only where this
     * value is greater than the previous group's key.
     */
    private int hekmat_title_id;
    private String hekmat_arabic;
    private String hekmat_persian;
    private String hekmat_arabic_simple;
    private String hekmat_persian_simple;
    private boolean bookMark = false;
    private String note;
    private boolean flag = false;

    public int getHekmat_title_id() {
        return hekmat_title_id;
    }

    public void setHekmat_title_id(int hekmat_title_id) {
        this.hekmat_title_id = hekmat_title_id;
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

    public int getHekmat_shomare() {
        return hekmat_shomare;
    }

    public void setHekmat_shomare(int hekmat_shomare) {
        this.hekmat_shomare = hekmat_shomare;
    }

    /**
     * Returns the stored title unless it is null, "0" or empty, in which case it returns
     * R.string.explanation; the null test comes first so equals is never called on null, e.g. a
     * title of "0" yields the resource text.
     */
    public String getHekmat_title(Context context) {
        return hekmat_title != null&& !hekmat_title.equals("0")&& !hekmat_title.equals("") ? hekmat_title : context.getResources().getString(R.string.explanation);
    }

    public String getHekmat_title() {
        return hekmat_title;
    }

    public void setHekmat_title(String hekmat_title) {
        this.hekmat_title = hekmat_title;
    }

    public String getHekmat_arabic() {
        return hekmat_arabic;
    }

    public void setHekmat_arabic(String hekmat_arabic) {
        this.hekmat_arabic = hekmat_arabic;
    }

    public String getHekmat_persian() {
        return hekmat_persian;
    }

    public void setHekmat_persian(String hekmat_persian) {
        this.hekmat_persian = hekmat_persian;
    }

    public String getHekmat_arabic_simple() {
        return hekmat_arabic_simple;
    }

    public void setHekmat_arabic_simple(String hekmat_arabic_simple) {
        this.hekmat_arabic_simple = hekmat_arabic_simple;
    }

    public String getHekmat_persian_simple() {
        return hekmat_persian_simple;
    }

    public void setHekmat_persian_simple(String hekmat_persian_simple) {
        this.hekmat_persian_simple = hekmat_persian_simple;
    }
}
