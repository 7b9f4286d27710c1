/*
 * Holds one naame record: id and number, Arabic and Persian titles and texts with simple variants,
 * a faraz number, faraz id and faraz title, plus bookmark, flag and note state. Fields are read
 * and written through plain accessors. The faraz title also has a Context overload that falls back
 * to a string resource. NahjResult groups lists of these by number and counts runs of equal faraz
 * numbers.
 */
package com.obbetra.ganjine.NahjolBalaghe.nahjObjects;

import android.content.Context;

import com.obbetra.ganjine.R;

public class Naame {
    private int id;
    /**
     * Grouping key for NahjResult.getGroupingNameeArrayList and the part number of each group; a
     * new group begins only where it exceeds the previous key.
     */
    private int name_shomare;
    private String name_title_arabic;
    private String name_title_persian;
    private String name_title_arabic_simple;
    private String name_title_persian_simple;
    /**
     * Counted by NahjResult.getNammeFarazFoundNumber, which adds one each time this value differs
     * from the previous item's.
     */
    private int name_faraz_shomare;
    private String name_faraz_title;
    /**
     * Becomes the title_id of the NahjSearchResult group this item opens.
     */
    private int name_faraz_id;
    private String name_arabic;
    private String name_persian;
    private String name_arabic_simple;
    private String name_persian_simple;
    private boolean bookMark = false;
    private String note;

    /**
     * Raw faraz title, possibly null, "0" or empty; the Context overload further down substitutes
     * a resource in those cases.
     */
    public String getName_faraz_title() {
        return name_faraz_title;
    }

    public int getName_faraz_id() {
        return name_faraz_id;
    }

    public void setName_faraz_id(int name_faraz_id) {
        this.name_faraz_id = name_faraz_id;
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

    /**
     * Declared after its accessors, yet like every field initialiser it runs at construction, so
     * flag is false before any call.
     */
    private boolean flag = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getName_shomare() {
        return name_shomare;
    }

    public void setName_shomare(int name_shomare) {
        this.name_shomare = name_shomare;
    }

    public String getName_title_arabic() {
        return name_title_arabic;
    }

    public void setName_title_arabic(String name_title_arabic) {
        this.name_title_arabic = name_title_arabic;
    }

    public String getName_title_persian() {
        return name_title_persian;
    }

    public void setName_title_persian(String name_title_persian) {
        this.name_title_persian = name_title_persian;
    }

    public String getName_title_arabic_simple() {
        return name_title_arabic_simple;
    }

    public void setName_title_arabic_simple(String name_title_arabic_simple) {
        this.name_title_arabic_simple = name_title_arabic_simple;
    }

    public String getName_title_persian_simple() {
        return name_title_persian_simple;
    }

    public void setName_title_persian_simple(String name_title_persian_simple) {
        this.name_title_persian_simple = name_title_persian_simple;
    }

    public int getName_faraz_shomare() {
        return name_faraz_shomare;
    }

    public void setName_faraz_shomare(int name_faraz_shomare) {
        this.name_faraz_shomare = name_faraz_shomare;
    }

    /**
     * Returns the stored faraz title unless it is null, "0" or empty, and R.string.explanation
     * otherwise; the null test guards the two equals calls.
     */
    public String getName_faraz_title(Context context) {
        return name_faraz_title != null&& !name_faraz_title.equals("0")&& !name_faraz_title.equals("") ? name_faraz_title : context.getResources().getString(R.string.explanation);
    }

    public void setName_faraz_title(String name_faraz_title) {
        this.name_faraz_title = name_faraz_title;
    }

    public String getName_arabic() {
        return name_arabic;
    }

    public void setName_arabic(String name_arabic) {
        this.name_arabic = name_arabic;
    }

    public String getName_persian() {
        return name_persian;
    }

    public void setName_persian(String name_persian) {
        this.name_persian = name_persian;
    }

    public String getName_arabic_simple() {
        return name_arabic_simple;
    }

    public void setName_arabic_simple(String name_arabic_simple) {
        this.name_arabic_simple = name_arabic_simple;
    }

    public String getName_persian_simple() {
        return name_persian_simple;
    }

    public void setName_persian_simple(String name_persian_simple) {
        this.name_persian_simple = name_persian_simple;
    }
}
