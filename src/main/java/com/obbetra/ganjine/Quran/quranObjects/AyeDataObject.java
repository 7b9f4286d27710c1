/*
 * Carries one verse row with every text variant the class keeps: full and simplified Arabic, full
 * and simplified Persian, English and Spanish. It also holds sure metadata (names, other names,
 * size, place) and the hezb, joze and sejdeh counters. Fields use snake_case while accessors use
 * camelCase names that do not always match the field, so a maintainer searching by accessor must
 * map them by hand. Each getter and setter touches exactly one field with no validation or
 * conversion.
 */
package com.obbetra.ganjine.Quran.quranObjects;

public class AyeDataObject {
    private int id;
    /**
     * surah_number and verse_number are read and written through getSureNumber/setSureNumber and
     * getAyeNumber/setAyeNumber, not through names built from the field names.
     */
    private int surah_number;
    private int verse_number;
    private String surah_name;
    private String surah_persian_name;
    private String other_surah_names;
    /**
     * sizeof_surah is exposed as getSurahSize/setSurahSize.
     */
    private int sizeof_surah;
    private String nozool_place;
    private String arabic_text;
    private String simple_arabic_text;
    private String persian_text;
    private String simple_persian_text;
    private String english_text;
    /**
     * spanish is exposed as getSpanishText/setSpanishText, unlike the other text fields whose
     * names end in _text.
     */
    private String spanish;
    private int hezb;
    private int joze;
    private int sejdeh;
    /**
     * bookMark is a String here rather than a boolean, so it stays null until set and any yes/no
     * meaning comes from whatever string callers store.
     */
    private String bookMark;
    private String note;
    /**
     * flag is a separate boolean with its own accessors and is not derived from bookMark or note.
     */
    private boolean flag;


    public String getBookMark() {
        return bookMark;
    }

    public void setBookMark(String bookMark) {
        this.bookMark = bookMark;
    }

    public int getSureNumber() {
        return surah_number;
    }

    public void setSureNumber(int sureNumber) {
        this.surah_number = sureNumber;
    }

    public int getAyeNumber() {
        return verse_number;
    }

    public void setAyeNumber(int ayeNumber) {
        this.verse_number = ayeNumber;
    }

    public int getSejdeh() {
        return sejdeh;
    }

    public void setSejdeh(int sejdeh) {
        this.sejdeh = sejdeh;
    }



    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }


    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }


    public String getSurePersianName() {
        return surah_persian_name;
    }

    public void setSurePersianName(String surePersianName) {
        this.surah_persian_name = surePersianName;
    }

    public String getSureName() {
        return surah_name;
    }

    public void setSureName(String sureName) {
        this.surah_name = sureName;
    }

    public String getNozoolPlace() {
        return nozool_place;
    }

    public void setNozoolPlace(String nozoolPlace) {
        this.nozool_place = nozoolPlace;
    }

    public String getEnglishText() {
        return english_text;
    }

    public void setEnglishText(String englishText) {
        this.english_text = englishText;
    }

    /**
     * Both Persian accessors spell the word as Pesrian, so calls must use that spelling for the
     * simplified and the full Persian text alike.
     */
    public String getSimplePesrianText() {
        return simple_persian_text;
    }

    public void setSimplePesrianText(String simplePesrianText) {
        this.simple_persian_text = simplePesrianText;
    }

    public String getPesrianText() {
        return persian_text;
    }

    public void setPesrianText(String pesrianText) {
        this.persian_text = pesrianText;
    }

    public String getSimpleArabicText() {
        return simple_arabic_text;
    }

    public void setSimpleArabicText(String simpleAabicText) {
        this.simple_arabic_text = simpleAabicText;
    }

    public String getArabicText() {
        return arabic_text;
    }

    public void setArabicText(String arabicText) {
        this.arabic_text = arabicText;
    }

    public int getSurahSize() {
        return sizeof_surah;
    }

    public void setSurahSize(int surahSize) {
        this.sizeof_surah = surahSize;
    }

    public int getHezb() {
        return hezb;
    }

    public void setHezb(int hezb) {
        this.hezb = hezb;
    }

    public int getJoze() {
        return joze;
    }

    public void setJoze(int joze) {
        this.joze = joze;
    }

    public String getSpanishText() {
        return spanish;
    }

    public void setSpanishText(String spanish) {
        this.spanish = spanish;
    }

    public String getOtherSureNames() {
        return other_surah_names;
    }

    public void setOtherSureNames(String OtherSureNames) {
        this.other_surah_names = OtherSureNames;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
