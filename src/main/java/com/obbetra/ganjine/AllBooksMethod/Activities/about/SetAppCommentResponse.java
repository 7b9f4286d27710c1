package com.obbetra.ganjine.AllBooksMethod.Activities.about;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson answer of AppComment.setAppComment. Code "100" means the comment was recorded.
 */
public class SetAppCommentResponse {

    @SerializedName("code")
    @Expose
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
