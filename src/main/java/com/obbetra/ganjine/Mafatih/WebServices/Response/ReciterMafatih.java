/*
 * Gson-mapped reciter entry holding names in two languages, two ids and a URL, and implementing
 * Serializable. getName chooses between the two names according to the current app language, while
 * the other accessors return or replace the stored JSON values directly.
 */
package com.obbetra.ganjine.Mafatih.WebServices.Response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obbetra.ganjine.AllBooksMethod.enums.DownloadType;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;

import java.io.Serializable;

public class ReciterMafatih implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("name_en")
    @Expose
    private String nameEn;
    @SerializedName("reciter_id")
    @Expose
    private String reciterId;
    @SerializedName("all_main_id")
    @Expose
    private String allMainId;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * Persian and any other language return name; English returns nameEn, which is null when the
     * JSON had no name_en key.
     */
    public String getName() {

        String VALUE_TITLE = "";
        switch (AppSetting.getAppLanguage()){
            case Persian:
                VALUE_TITLE=name;
                break;
            case English:
                VALUE_TITLE=getNameEn();
                break;
            default:
                VALUE_TITLE=name;
                break;
        }
        return VALUE_TITLE;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getReciterId() {
        return reciterId;
    }

    public void setReciterId(String reciterId) {
        this.reciterId = reciterId;
    }

    public String getAllMainId() {
        return allMainId;
    }

    public void setAllMainId(String allMainId) {
        this.allMainId = allMainId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String type = DownloadType.Mafatih_Audio.toString();


}
