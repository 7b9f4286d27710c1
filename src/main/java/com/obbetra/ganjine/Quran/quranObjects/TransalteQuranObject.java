/*
 * Holds one translated verse: its content, translation id, language, and sure and verse numbers.
 * Setters return this so calls can be chained.
 */
package com.obbetra.ganjine.Quran.quranObjects;

public class TransalteQuranObject {
    /**
     * Numbers default to 0 and the strings to "content" and "language" until set.
     */
    private int ID = 0;
    private String Content = "content";
    private int translation_Id = 0;
    private String language = "language";
    private int surahNumber = 0;
    private int ayeNumber = 0;

    public int getId() {
        return ID;
    }

    public TransalteQuranObject setId(int ID) {
        this.ID = ID;
        return this;
    }
    public String getContent() {
        return Content;
    }

    public TransalteQuranObject setContent(String content) {
        Content = content;
        return this;
    }



    public int getSurahNumber() {
        return surahNumber;
    }

    public TransalteQuranObject setSurahNumber(int surahNumber) {
        this.surahNumber = surahNumber;
        return this;
    }

    public int getAyeNumber() {
        return ayeNumber;
    }

    public TransalteQuranObject setAyeNumber(int ayeNumber) {
        this.ayeNumber = ayeNumber;
        return this;
    }

    /**
     * The int id is turned into a String by concatenation, e.g. 12 gives "12" and an unset id
     * gives "0", matching the String type of TransalteDownloadObject.getTranslation_Id.
     */
    public String getTranslation_Id() {
        return translation_Id + "";
    }

    public TransalteQuranObject setTranslation_Id(int COL_Translation_Id) {
        this.translation_Id = COL_Translation_Id;
        return this;
    }

    public String getLanguage() {
        return language;
    }

    public TransalteQuranObject setLanguage(String COL_Language) {
        this.language = COL_Language;
        return this;
    }
}
