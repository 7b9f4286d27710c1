/*
 * Gson data holder for the token registration body. A caller fills each of the seven string fields
 * through its setter, and Gson writes each one under the key in its @SerializedName, so renaming a
 * Java field leaves the JSON key unchanged. Nothing here checks a value or gives it a default.
 */
package com.obbetra.ganjine.AllBooksMethod.webServices.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson body that registers a push token: {"application", "note", "platform", "version", "token",
 * "sui", "type":"gcm_token"}.
 */
public class GcmObj {

    @SerializedName("application")
    @Expose
    private String application;
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("platform")
    @Expose
    private String platform;
    @SerializedName("version")
    @Expose
    private String version;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("sui")
    @Expose
    private String sui;
    /**
     * Like every field here, type starts null, so a body sent without a setType call carries no
     * type key under default Gson.
     */
    @SerializedName("type")
    @Expose
    private String type;

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSui() {
        return sui;
    }

    public void setSui(String sui) {
        this.sui = sui;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
