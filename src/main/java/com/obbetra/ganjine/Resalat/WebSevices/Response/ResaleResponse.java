/*
 * Wraps the list of rulings sources parsed by Gson. getResult returns null when the "result" key
 * is missing.
 */
package com.obbetra.ganjine.Resalat.WebSevices.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the "resaleh_type" answer: {"result":[{"people_id","name","name_en","url"}, ...]}.
 */
public class ResaleResponse {

    @SerializedName("result")
    @Expose
    private List<Resale> result;

    public List<Resale> getResult() {
        return result;
    }

    public void setResult(List<Resale> result) {
        this.result = result;
    }
}
