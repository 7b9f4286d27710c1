/*
 * Holds one downloadable translation parsed by Gson. The setters let other code build or change an
 * entry without parsing JSON.
 */
package com.obbetra.ganjine.Quran.WebServices.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one downloadable quran translation. url is relative to the download host, and
 * translation_id names the folder, file and table of the downloaded database.
 */
public class Translate {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The JSON key is name_en, matched by the annotation rather than by the Java field name.
     */
    @SerializedName("name_en")
    @Expose
    private String nameEn;
    @SerializedName("language")
    @Expose
    private String language;
    /**
     * Read from translation_id. Changing this annotation would leave the id null and break the
     * folder, file and table naming.
     */
    @SerializedName("translation_id")
    @Expose
    private String translationId;
    @SerializedName("url")
    @Expose
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTranslationId() {
        return translationId;
    }

    public void setTranslationId(String translationId) {
        this.translationId = translationId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
