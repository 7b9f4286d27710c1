/*
 * Describes one downloadable tafsir, combining fields parsed from the server with local fields
 * that a database fills. The Gson-parsed fields take their JSON keys from the annotations. Plain
 * setters let database rows build the same object.
 */
package com.obbetra.ganjine.Quran.WebServices.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obbetra.ganjine.AllBooksMethod.enums.DownloadType;

/**
 * Gson model for one downloadable tafsir: {"name","name_en","commentator_id","language","url"}.
 * id, path and statuse come from tafsirDownloadDb. The whole object travels as the download
 * description, where type tells DownloadCompleteReciver that it is a tafsir.
 */
public class TafsirQuranDownload {

    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("name_en")
    @Expose
    private String name_en;
    @SerializedName("commentator_id")
    @Expose
    private String commentator_id;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("url")
    @Expose
    private String url;
    private String path;
    private String statuse;

    /**
     * Set by the field initializer. Gson builds objects through the implicit no-arg constructor,
     * so parsed instances get this value as well. No setter exists, so it cannot change later.
     */
    private String type = DownloadType.Quran_Tafsir.toString();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getCommentator_id() {
        return commentator_id;
    }

    public void setCommentator_id(String commentator_id) {
        this.commentator_id = commentator_id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getStatuse() {
        return statuse;
    }

    public void setStatuse(String statuse) {
        this.statuse = statuse;
    }
}
