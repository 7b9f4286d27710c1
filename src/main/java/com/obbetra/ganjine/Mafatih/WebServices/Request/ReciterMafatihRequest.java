/*
 * Gson body holder for the reciter list request: the caller sets the three fields, and each is
 * sent under the key in its @SerializedName.
 */
package com.obbetra.ganjine.Mafatih.WebServices.Request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson body of the reciter list request: {"type":"audio_type","language":"fa","all_main_id":...}.
 */
public class ReciterMafatihRequest {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("language")
    @Expose
    private String language;
    /**
     * allMainId is a String on the Java side, so the id goes into the JSON as a quoted string
     * rather than as a number.
     */
    @SerializedName("all_main_id")
    @Expose
    private String allMainId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAllMainId() {
        return allMainId;
    }

    public void setAllMainId(String allMainId) {
        this.allMainId = allMainId;
    }
}
