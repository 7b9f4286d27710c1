package com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson body of the list requests to ganjineh_ws/main.php: {"type":"tafsir_type"},
 * {"type":"ganjineh_translation_type"} or {"type":"resaleh_type"}.
 */
public class RequestAllWebSevices {

    @SerializedName("type")
    @Expose
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
