/*
 * Describes a reciter by its two ids, its Persian and English names and a url, and implements
 * Serializable so Java serialization can write and read it.
 */
package com.obbetra.ganjine.objects;

import java.io.Serializable;

public class ReciterMafatih implements Serializable {
    private String reciterId;
    private String nameFa;
    private String nameEn;
    private String mainId;
    private String url;

    /**
     * Every field starts as an empty string, so each getter returns non-null unless a setter has
     * been given null.
     */
    public ReciterMafatih() {
        this.nameFa = "";
        this.nameEn = "";
        this.mainId = "";
        this.reciterId = "";
        this.url = "";
    }

    public String getReciterId() {
        return reciterId;
    }

    /**
     * Each setter returns this so calls can be chained, as in new
     * ReciterMafatih().setNameFa(a).setUrl(u).
     */
    public ReciterMafatih setReciterId(String reciterId) {
        this.reciterId = reciterId;
        return this;
    }

    public String getNameFa() {
        return nameFa;
    }

    public ReciterMafatih setNameFa(String nameFa) {
        this.nameFa = nameFa;
        return this;
    }

    public String getNameEn() {
        return nameEn;
    }

    public ReciterMafatih setNameEn(String nameEn) {
        this.nameEn = nameEn;
        return this;
    }

    public String getMainId() {
        return mainId;
    }

    public ReciterMafatih setMainId(String mainId) {
        this.mainId = mainId;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public ReciterMafatih setUrl(String url) {
        this.url = url;
        return this;
    }
}
