/*
 * Gson fills message and result from the answer JSON by their @SerializedName keys and maps each
 * element of the result array into a ReciterMafatih.
 */
package com.obbetra.ganjine.Mafatih.WebServices.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the reciter list answer: {"message":..., "result":[{name, name_en, reciter_id,
 * all_main_id, url}, ...]}.
 */
public class ReciterMafatihResponse {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * If the answer has no "result" key, Gson leaves this field null, so getResult can return null
     * rather than an empty list.
     */
    @SerializedName("result")
    @Expose
    private List<ReciterMafatih> result;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ReciterMafatih> getResult() {
        return result;
    }

    public void setResult(List<ReciterMafatih> result) {
        this.result = result;
    }
}
