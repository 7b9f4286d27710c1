/*
 * Holds one faraz of a Sahife doa: its id, its Arabic text and translation, the doa's name and
 * number, the faraz number, and the user's bookmark and note. Every accessor reads or writes a
 * single field without any check.
 */
package com.obbetra.ganjine.objects;

public class SahifeFaraz {
    private int id;
    private String arabicText;
    private String translateText;
    private String doaName;
    private int doaNumber;
    /**
     * farazNumber is kept apart from doaNumber, so one faraz is located by both numbers together.
     */
    private int farazNumber;
    /**
     * bookMark defaults to false and note to null until they are set.
     */
    private boolean bookMark;
    private String note;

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

    public String getDoaName() {
        return doaName;
    }

    public void setDoaName(String doaName) {
        this.doaName = doaName;
    }

    public int getDoaNumber() {
        return doaNumber;
    }

    public void setDoaNumber(int doaNumber) {
        this.doaNumber = doaNumber;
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

    public int getFarazNumber() {
        return farazNumber;
    }

    public void setFarazNumber(int farazNumber) {
        this.farazNumber = farazNumber;
    }
}
