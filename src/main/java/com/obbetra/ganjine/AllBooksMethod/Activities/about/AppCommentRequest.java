/*
 * Gson request body for the comment endpoint. Each field is serialized under the snake_case key in
 * its @SerializedName, and the constructor sets every field once. The class has no getters or
 * setters, so the values cannot change after construction. @Expose matters only when Gson is built
 * with excludeFieldsWithoutExposeAnnotation; without that option all fields are serialized anyway.
 */
package com.obbetra.ganjine.AllBooksMethod.Activities.about;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class AppCommentRequest {
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("content")
    @Expose
    private String content;

    @SerializedName("user_id")
    @Expose
    private String user_id;

    @SerializedName("user_sui")
    @Expose
    private String user_sui;

    /**
     * Coordinates are sent as strings, not numbers, so the caller chooses their text format.
     */
    @SerializedName("user_lat")
    @Expose
    private String user_lat;

    @SerializedName("user_long")
    @Expose
    private String user_long;

    @SerializedName("user_platform")
    @Expose
    private String user_platform;

    @SerializedName("user_platform_ver")
    @Expose
    private String user_platform_ver;

    @SerializedName("user_app")
    @Expose
    private String user_app;

    @SerializedName("user_app_ver")
    @Expose
    private String user_app_ver;

    @SerializedName("user_device")
    @Expose
    private String user_device;

    /**
     * All fifteen parameters are Strings matched by position, so swapping two of them, such as
     * email and mobile, still compiles but sends values under the wrong keys. With Gson's default
     * settings, null arguments are left out of the JSON.
     */
    public AppCommentRequest(String type, String name, String email, String mobile, String subject, String content, String user_id, String user_sui, String user_lat, String user_long, String user_platform, String user_platform_ver, String user_app, String user_app_ver, String user_device) {

        this.type = type;
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.subject = subject;
        this.content = content;
        this.user_id = user_id;
        this.user_sui = user_sui;
        this.user_lat = user_lat;
        this.user_long = user_long;
        this.user_platform = user_platform;
        this.user_platform_ver = user_platform_ver;
        this.user_app = user_app;
        this.user_app_ver = user_app_ver;
        this.user_device = user_device;
    }

}
