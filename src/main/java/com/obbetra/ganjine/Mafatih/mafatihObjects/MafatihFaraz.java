/*
 * Mutable holder for one row of a Mafatih part, filled through setters and read by adapters such
 * as ListAdapterSearchCategotyMafatih. That adapter joins partName with the category name chosen
 * by mafatihType. Every field keeps its Java default (zero, false or null) until it is set.
 */
package com.obbetra.ganjine.Mafatih.mafatihObjects;

import com.obbetra.ganjine.AllBooksMethod.enums.MafatihType;

/**
 * One row of a Mafatih part as the screens show it. Explain rows carry their Persian text in
 * arabicText; partNumber is the absolute part (second_subject) number.
 */
public class MafatihFaraz {

    private int id;
    private String arabicText;
    private String translateText;
    private boolean explain;
    /**
     * bookMark and note are independent, so a row can be bookmarked while its note is still null.
     */
    private boolean bookMark;
    /**
     * note has no empty-text default and stays null until setNote is called.
     */
    private String note;
    private int partNumber;
    private String partName;
    private int farazNumber;
    /**
     * ListAdapterSearchCategotyMafatih uses this enum's ordinal as an index into the
     * category_mafatih array, so it must be set before the row is shown there.
     */
    private MafatihType mafatihType;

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

    public boolean isExplain() {
        return explain;
    }

    public void setExplain(boolean explain) {
        this.explain = explain;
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

    public int getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public int getFarazNumber() {
        return farazNumber;
    }

    public void setFarazNumber(int farazNumber) {
        this.farazNumber = farazNumber;
    }

    public MafatihType getMafatihType() {
        return mafatihType;
    }

    public void setMafatihType(MafatihType mafatihType) {
        this.mafatihType = mafatihType;
    }
}
