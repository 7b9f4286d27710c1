/*
 * Holds one weekday entry: its type, day number, fasl, event, language, four text variants and two
 * linked ids. All fields are public, with matching getters and setters that only read or assign,
 * so ints default to 0 and strings to null until set.
 */
package com.obbetra.ganjine.Mafatih.mafatihObjects;

public class week {
    public int id ;
    public String week_type;
    /**
     * Stored as a plain int with no range check, so the meaningful values are left to the code
     * that fills it.
     */
    public int week_day;
    public String week_fasl;
    public String week_event;
    public String week_lang;
    public String week_arabic_text;
    public String week_persian_text;
    public String week_persian_simple_text;
    /**
     * Spelled arabian here, unlike arabic in the other text fields and in mounth, and its
     * accessors use the same spelling, so mapping code must call getWeek_arabian_simple_text.
     */
    public String week_arabian_simple_text;
    /**
     * Only the ints for the linked doa and faraz entries are kept; no object is resolved from them
     * here.
     */
    public int week_doa_id;
    public int week_faraz_id;
    public int getWeek_faraz_id() {
        return week_faraz_id;
    }

    public void setWeek_faraz_id(int week_faraz_id) {
        this.week_faraz_id = week_faraz_id;
    }


    public int getWeek_doa_id() {
        return week_doa_id;
    }

    public void setWeek_doa_id(int week_doa_id) {
        this.week_doa_id = week_doa_id;
    }

    public String getWeek_arabian_simple_text() {
        return week_arabian_simple_text;
    }

    public void setWeek_arabian_simple_text(String week_arabian_simple_text) {
        this.week_arabian_simple_text = week_arabian_simple_text;
    }


    public String getWeek_persian_simple_text() {
        return week_persian_simple_text;
    }

    public void setWeek_persian_simple_text(String week_persian_simple_text) {
        this.week_persian_simple_text = week_persian_simple_text;
    }


    public String getWeek_persian_text() {
        return week_persian_text;
    }

    public void setWeek_persian_text(String week_persian_text) {
        this.week_persian_text = week_persian_text;
    }

    public String getWeek_arabic_text() {
        return week_arabic_text;
    }

    public void setWeek_arabic_text(String week_arabic_text) {
        this.week_arabic_text = week_arabic_text;
    }


    public String getWeek_lang() {
        return week_lang;
    }

    public void setWeek_lang(String week_lang) {
        this.week_lang = week_lang;
    }


    public String getWeek_event() {
        return week_event;
    }

    public void setWeek_event(String week_event) {
        this.week_event = week_event;
    }

    public String getWeek_fasl() {
        return week_fasl;
    }

    public void setWeek_fasl(String week_fasl) {
        this.week_fasl = week_fasl;
    }

    public String getWeek_type() {
        return week_type;
    }

    public void setWeek_type(String week_type) {
        this.week_type = week_type;
    }

    public int getWeek_day() {
        return week_day;
    }

    public void setWeek_day(int week_day) {
        this.week_day = week_day;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
