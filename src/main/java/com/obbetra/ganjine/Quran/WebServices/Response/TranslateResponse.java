/*
 * Wraps the list of downloadable translations parsed by Gson. getResult returns null when the
 * "result" key is missing.
 */
package com.obbetra.ganjine.Quran.WebServices.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the "ganjineh_translation_type" answer: {"result":[{"name","name_en","language",
 * "translation_id","url"}, ...]}.
 */
public class TranslateResponse {

    @SerializedName("result")
    @Expose
    private List<Translate> result;

    public List<Translate> getResult() {
        return result;
    }

    public void setResult(List<Translate> result) {
        this.result = result;
    }
}
