/*
 * Holds one rulings source parsed by Gson, with setters for building entries directly.
 */
package com.obbetra.ganjine.Resalat.WebSevices.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one downloadable rulings source. url is relative to the download host.
 */
public class Resale {

    /**
     * Read from people_id and kept as a String, as the JSON value is mapped without conversion.
     */
    @SerializedName("people_id")
    @Expose
    private String peopleId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("name_en")
    @Expose
    private String nameEn;
    @SerializedName("url")
    @Expose
    private String url;

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
