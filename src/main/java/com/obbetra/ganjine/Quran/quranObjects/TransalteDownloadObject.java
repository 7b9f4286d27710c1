/*
 * Describes one downloadable translation through chainable setters, with its download state and
 * status string set separately. Equality rests only on the translation id.
 */
package com.obbetra.ganjine.Quran.quranObjects;

import com.obbetra.ganjine.AllBooksMethod.enums.DownloadType;

public class TransalteDownloadObject {
    /**
     * Until a setter runs, getters return these preset values, e.g. getName() gives "name" and
     * getTranslation_Id() gives "2".
     */
    private int COL_ID = 0;
    private boolean isDownload;
    private String statuse;
    private String COL_NAME = "name";
    private String COL_NAME_EN = "name_en";
    private String COL_URL = "url";
    private String COL_Translation_Id = "2";
    private String COL_Language = "language";
    /**
     * Each instance is tagged with the QURAN_TRANSALTE download type string.
     */
    private String type = DownloadType.QURAN_TRANSALTE.toString();

    public String getStatuse() {
        return statuse;
    }

    public void setStatuse(String statuse) {
        this.statuse = statuse;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public int getId() {
        return COL_ID;
    }

    /**
     * The COL_ setters return this so calls chain, e.g. new
     * TransalteDownloadObject().setId(3).setName(n).setUrl(u).
     */
    public TransalteDownloadObject setId(int COL_ID) {
        this.COL_ID = COL_ID;
        return this;
    }

    public String getName() {
        return COL_NAME;
    }

    public TransalteDownloadObject setName(String COL_NAME) {
        this.COL_NAME = COL_NAME;
        return this;
    }

    public String getNAME_EN() {
        return COL_NAME_EN;
    }

    public TransalteDownloadObject setName_en(String COL_NAME_EN) {
        this.COL_NAME_EN = COL_NAME_EN;
        return this;
    }

    public String getUrl() {
        return COL_URL;
    }

    public TransalteDownloadObject setUrl(String COL_URL) {
        this.COL_URL = COL_URL;
        return this;
    }

    public String getTranslation_Id() {
        return COL_Translation_Id;
    }

    public TransalteDownloadObject setTranslation_Id(String COL_Translation_Id) {
        this.COL_Translation_Id = COL_Translation_Id;
        return this;
    }

    public String getLanguage() {
        return COL_Language;
    }

    public TransalteDownloadObject setLanguage(String COL_Language) {
        this.COL_Language = COL_Language;
        return this;
    }

    /**
     * Two objects are equal when their translation id strings match ignoring case, such as "2" and
     * "2". Name, url and language are not compared, so list lookups match on the id alone.
     */
    @Override
    public boolean equals(Object obj) {
        TransalteDownloadObject download = (TransalteDownloadObject) obj;
        return download.getTranslation_Id().equalsIgnoreCase(this.getTranslation_Id());
    }
}
