/*
 * Carries one month-related prayer record between the code that fills it and the code that reads
 * it: integer ids and counters, Arabic and Persian text in full and simple forms, plus a title,
 * language, month name and month event. Every field is public and also has a plain getter and
 * setter, so callers may use either route. Neither route validates anything, and the ints start at
 * 0 and the strings at null until something assigns them.
 */
package com.obbetra.ganjine.Mafatih.mafatihObjects;

/**
 * Declares no constructor, so the default no-argument one is used and values arrive one field at a
 * time.
 */
public class mounth {

    /**
     * id and old_id are independent ints, and setId never touches old_id, so a caller that
     * renumbers a record must set both.
     */
    public int id;
    public int praynumber;
    public int old_id;
    public int mounth_number;
    public String sarfasl;
    public String fasl;
    public String title;
    public String language;
    public String arabic_text;
    public String persian_text;
    public String persian_simple_text;
    public String arabic_simple_text;
    public int cat_id;
    public int faraz_number;
    public int faraz_satr;
    /**
     * Shares its name with the class, which Java allows because fields and types live in separate
     * namespaces; getMounth and setMounth read and write this String field.
     */
    public String mounth;

    /**
     * Kept apart from mounth and mounth_number, and nothing here keeps the month name, its int
     * form and this event text in step.
     */
    public String mounth_event;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMounth_number() {
        return mounth_number;
    }

    public void setMounth_number(int mounth_number) {
        this.mounth_number = mounth_number;
    }

    public String getMounth() {
        return mounth;
    }

    public void setMounth(String mounth) {
        this.mounth = mounth;
    }

    public String getMounth_event() {
        return mounth_event;
    }

    public void setMounth_event(String mounth_event) {
        this.mounth_event = mounth_event;
    }

    public int getPraynumber() {
        return praynumber;
    }

    public void setPraynumber(int praynumber) {
        this.praynumber = praynumber;
    }

    public int getOld_id() {
        return old_id;
    }

    public void setOld_id(int old_id) {
        this.old_id = old_id;
    }

    public String getSarfasl() {
        return sarfasl;
    }

    public void setSarfasl(String sarfasl) {
        this.sarfasl = sarfasl;
    }

    public String getFasl() {
        return fasl;
    }

    public void setFasl(String fasl) {
        this.fasl = fasl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getArabic_text() {
        return arabic_text;
    }

    public void setArabic_text(String arabic_text) {
        this.arabic_text = arabic_text;
    }

    public String getPersian_text() {
        return persian_text;
    }

    public void setPersian_text(String persian_text) {
        this.persian_text = persian_text;
    }

    public String getPersian_simple_text() {
        return persian_simple_text;
    }

    public void setPersian_simple_text(String persian_simple_text) {
        this.persian_simple_text = persian_simple_text;
    }

    public String getArabic_simple_text() {
        return arabic_simple_text;
    }

    public void setArabic_simple_text(String arabic_simple_text) {
        this.arabic_simple_text = arabic_simple_text;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public int getFaraz_number() {
        return faraz_number;
    }

    public void setFaraz_number(int faraz_number) {
        this.faraz_number = faraz_number;
    }

    public int getFaraz_satr() {
        return faraz_satr;
    }

    public void setFaraz_satr(int faraz_satr) {
        this.faraz_satr = faraz_satr;
    }


}
