/*
 * Holds one Naame row and the user's bookmark, note and flag for it. The row has an id, a shomare,
 * Arabic and Persian titles and texts each with a _simple variant, and a faraz number and title.
 * Apart from getName_faraz_title, every accessor reads or writes exactly one field.
 * getName_faraz_title takes a Context because it can replace a missing faraz title with a string
 * resource.
 */
package com.obbetra.ganjine.objects;

import android.content.Context;

import com.obbetra.ganjine.R;

public class Naame {
    /**
     * bookMark and flag start false, while note stays null until it is set.
     */
    private boolean bookMark = false;
    private String note;
    private boolean flag = false;
    private int id;
    /**
     * NahjResult.getGroupingNameeArrayList splits its list on this value, so that list must be
     * sorted by it in ascending order for each group to hold one shomare.
     */
    private int name_shomare;
    private String name_title_arabic;
    private String name_title_persian;
    private String name_title_arabic_simple;
    private String name_title_persian_simple;
    /**
     * NahjResult.getNammeFarazFoundNumber compares this value between neighbouring entries, so
     * entries sharing a faraz should sit next to each other.
     */
    private int name_faraz_shomare;
    private String name_faraz_title;
    private String name_arabic;
    private String name_persian;
    private String name_arabic_simple;
    private String name_persian_simple;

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
     * Falls back to the R.string.explanation text when the stored title is null, empty or the
     * literal "0", and otherwise returns the stored title. The null test runs first so equals is
     * never called on null; for example, a title of "0" returns the explanation string.
     */
    public String getName_faraz_title(Context context) {
        return name_faraz_title == null || name_faraz_title.equals("0") || name_faraz_title.equals("") ? context.getResources().getString(R.string.explanation) : name_faraz_title;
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
