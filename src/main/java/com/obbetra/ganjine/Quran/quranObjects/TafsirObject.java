/*
 * Holds one commentary entry: the commentary text plus two groups of ids. Those suffixed _info are
 * an entry id, sure id, verse id and commentary id; those suffixed _content are a content id and a
 * commentary id. Accessors keep the underscored field names and copy values without checks.
 */
package com.obbetra.ganjine.Quran.quranObjects;

public class TafsirObject {
    private int id_info;
    private int surahid_info;
    private int aye_id_info;
    /**
     * tafsir_id_info and tafsir_id_content are stored separately, and nothing here keeps them
     * equal.
     */
    private int tafsir_id_info;
    private String content;
    private int id_content;
    private int tafsir_id_content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public int getId_info() {
        return id_info;
    }

    public void setId_info(int id_info) {
        this.id_info = id_info;
    }

    public int getSurahid_info() {
        return surahid_info;
    }

    public void setSurahid_info(int surahid_info) {
        this.surahid_info = surahid_info;
    }

    public int getAye_id_info() {
        return aye_id_info;
    }

    public void setAye_id_info(int aye_id_info) {
        this.aye_id_info = aye_id_info;
    }

    public int getTafsir_id_info() {
        return tafsir_id_info;
    }

    public void setTafsir_id_info(int tafsir_id_info) {
        this.tafsir_id_info = tafsir_id_info;
    }

    public int getId_content() {
        return id_content;
    }

    public void setId_content(int id_content) {
        this.id_content = id_content;
    }

    public int getTafsir_id_content() {
        return tafsir_id_content;
    }

    public void setTafsir_id_content(int tafsir_id_content) {
        this.tafsir_id_content = tafsir_id_content;
    }

}
