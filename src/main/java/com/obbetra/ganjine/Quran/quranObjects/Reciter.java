/*
 * Describes one reciter as read from JSON by Gson: names in three languages, an id, a besmellah
 * flag and a URL, plus a download progress value set at runtime. getName picks the name for the
 * app's current language, as reported by AppSetting.
 */
package com.obbetra.ganjine.Quran.quranObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obbetra.ganjine.AllBooksMethod.enums.DownloadType;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;

public class Reciter {
    @Expose
    @SerializedName("fa-name")
    private String persianName;
    @Expose
    @SerializedName("ar-name")
    private String arabicName;
    @Expose
    @SerializedName("en-name")
    private String englishName;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("has_besmellah")
    private boolean hasBesmellah;

    @Expose
    @SerializedName("url")
    private String url;


    /**
     * Each instance starts tagged with the Quran_Audio download type string.
     */
    private String type = DownloadType.Quran_Audio.toString();
    /**
     * progress is public and also has a getter and setter, so it can be changed either way.
     */
    public int progress;

    public Reciter() {

    }

    /**
     * This constructor leaves url null, so it must be set through setUrl.
     */
    public Reciter(String persianName, String arabicName, String englishName, String id, boolean hasBesmellah) {
        this.persianName = persianName;
        this.arabicName = arabicName;
        this.englishName = englishName;
        this.id = id;
        this.hasBesmellah = hasBesmellah;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setPersianName(String persianName) {
        this.persianName = persianName;
    }

    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHasBesmellah(boolean hasBesmellah) {
        this.hasBesmellah = hasBesmellah;
    }

    public String getArabicName() {
        return arabicName;
    }

    /**
     * Persian, Arabic and English each select their own name, and Spanish falls back to the
     * English name. Any other language leaves the switch and returns the Persian name.
     */
    public String getName() {
        switch (AppSetting.getAppLanguage()) {
            case Persian:
                return getPersianName();
            case Arabic:
                return getArabicName();
            case English:
                return getEnglishName();
            case Spanish:
                return getEnglishName();
        }
        return getPersianName();
    }

    public String getPersianName() {
        return persianName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getId() {
        return id;
    }

    public boolean isHasBesmellah() {
        return hasBesmellah;
    }
}
