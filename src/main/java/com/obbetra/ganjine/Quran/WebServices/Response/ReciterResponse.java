/*
 * Wraps the reciter list that Gson fills from the server answer. getReciter returns null when the
 * key is missing.
 */
package com.obbetra.ganjine.Quran.WebServices.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obbetra.ganjine.Quran.quranObjects.Reciter;

import java.util.List;

/**
 * Gson model of the reciter list answer: {"reciter":[{"fa-name","ar-name","en-name","id",
 * "has_besmellah","url"}, ...]}.
 */
public class ReciterResponse {

    /**
     * The JSON key is matched through the annotation, so the Java field name can change without
     * breaking parsing.
     */
    @SerializedName("reciter")
    @Expose
    private List<Reciter> reciter;

    public List<Reciter> getReciter() {
        return reciter;
    }

    public void setReciter(List<Reciter> reciter) {
        this.reciter = reciter;
    }
}
