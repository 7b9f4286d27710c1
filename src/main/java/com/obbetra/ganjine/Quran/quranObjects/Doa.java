/*
 * Holds one supplication record: its name, book name, and numbers for the doa and for a faraz
 * within it. It also keeps Arabic and Persian titles, full and simplified Arabic and Persian text,
 * and a bookmark flag, a note and a general flag. Each accessor reads or writes a single field
 * with no checks. Setter names do not always mirror getter names: some text setters keep the
 * underscored field name while their getters use camelCase.
 */
package com.obbetra.ganjine.Quran.quranObjects;

public class Doa {
    private String doaName;
    private int id;
    private boolean bookMark;
    /**
     * BookName starts with a capital letter, which is why setBookName can assign it without this:
     * the parameter bookName differs only in case.
     */
    private String BookName;
    private String arabic_text;
    private String arabic_simple_text;
    private String persian_text;
    private String persian_simple_text;
    private int shomare_doa;
    private String arabic_title;
    private String persian_title;
    private int shomare_faraz;
    private String note;
    private boolean flag;

    public String getDoaName() {
        return doaName;
    }

    public void setDoaName(String doaName) {
        this.doaName = doaName;
    }

    public String getBookName() {
        return BookName;
    }

    public void setBookName(String bookName) {
        BookName = bookName;
    }

    public String getArabicSimpleText() {
        return arabic_simple_text;
    }

    /**
     * Pairs with getArabicSimpleText; the setter keeps the underscored name.
     */
    public void setArabic_simple_text(String arabic_simple_text) {
        this.arabic_simple_text = arabic_simple_text;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArabicText() {
        return arabic_text;
    }

    /**
     * Pairs with getArabicText, which returns the value stored here.
     */
    public void setArabic_text(String arabic_tex) {
        this.arabic_text = arabic_tex;
    }

    public String getPersian_text() {
        return persian_text;
    }

    public void setPersian_text(String persian_text) {
        this.persian_text = persian_text;
    }


    public String getPersianSimpleText() {
        return persian_simple_text;
    }

    public void setPersianSimpleText(String persian_simple_text) {
        this.persian_simple_text = persian_simple_text;
    }

    /**
     * getDoaNumber and getFarazNumber are backed by the fields shomare_doa and shomare_faraz.
     */
    public int getDoaNumber() {
        return shomare_doa;
    }

    public void setDoaNumber(int shomare_doa) {
        this.shomare_doa = shomare_doa;
    }

    public int getFarazNumber() {
        return shomare_faraz;
    }

    public void setFarazNumber(int shomare_faraz) {
        this.shomare_faraz = shomare_faraz;
    }

    public String getArabicTitle() {
        return arabic_title;
    }

    public void setArabicTitle(String arabic_title) {
        this.arabic_title = arabic_title;
    }

    public String getPersianTitle() {
        return persian_title;
    }

    public void setPersianTitle(String persian_title) {
        this.persian_title = persian_title;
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


}
