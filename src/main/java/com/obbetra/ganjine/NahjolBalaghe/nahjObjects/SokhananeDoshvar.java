/*
 * Holds one text entry as a plain mutable bean: Arabic and Persian text with a second "simple"
 * variant of each, a title, a number, two ids, a free-text note and two boolean marks. Fields are
 * set and read through their accessors with no validation; the only computed behavior is the
 * Context-taking title getter, which swaps a missing title for a string resource.
 */
package com.obbetra.ganjine.NahjolBalaghe.nahjObjects;

import android.content.Context;

import com.obbetra.ganjine.R;

public class SokhananeDoshvar {
    private String hekmat_persian;
    private String hekmat_arabic;
    private String hekmat_title;
    private String note;
    private int hekmat_shomare;
    private String hekmat_persian_simple;
    private String hekmat_arabic_simple;
    private int id;
    /**
     * Both marks start false, so an instance built without calling their setters counts as
     * unmarked.
     */
    private boolean bookMark=false;
    private boolean flag=false;
    private int hekmat_title_id;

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
     * Returns the stored title unless it is null, "0" or empty, in which case it returns the
     * R.string.explanation resource text; for example "0" yields that resource, while " 0" passes
     * through unchanged because only exact matches are checked.
     */
    public String getHekmat_title(Context context) {
        // The null test comes first so the equals calls never run on a null title.
        if (    (hekmat_title == null) ||
                (hekmat_title.equals("0")) ||
                (hekmat_title.equals("")))

        {
            return context.getResources().getString(R.string.explanation);
        }
        else {
            return hekmat_title;
        }
    }

    /**
     * Raw value with no fallback, so callers may get null, "0" or an empty string.
     */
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
