/*
 * Wraps the list of downloadable tafsirs parsed by Gson. getResult returns null when the "result"
 * key is missing.
 */
package com.obbetra.ganjine.Quran.WebServices.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the "tafsir_type" answer: {"result":[{"name","name_en","commentator_id",
 * "language","url"}, ...]}.
 */
public class TafsirResponse {

    @SerializedName("result")
    @Expose
    private List<TafsirQuranDownload> result;

    public List<TafsirQuranDownload> getResult() {
        return result;
    }

    public void setResult(List<TafsirQuranDownload> result) {
        this.result = result;
    }
}
