/*
 * Holds one stored day-event prayer record, with public fields and matching getters and setters.
 * MafatihRoozha queries these records by field name and copies them field by field, so renaming a
 * field such as events, day_mounth_events, ispray_mounth_events or faraz_id changes which records
 * those queries find.
 */
package com.obbetra.ganjine.Mafatih.mafatihObjects;

public  class day {


	 public int id;
	 /**
	  * MafatihRoozha compares this field with the current Hijri month number.
	  */
	 public int events;
	 /**
	  * The text that GetWeekEventFaraz places after the Hijri day in its label.
	  */
	 public String mounth_events;
	 /**
	  * Compared with the current Hijri day of the month.
	  */
	 public int day_mounth_events;
	 /**
	  * Records with 0 here are excluded by getWeekEvents and GetWeekEventFaraz but included by
	  * getWeekEventsList.
	  */
	 public int ispray_mounth_events;
	 public int pray_number;
	 public String sarfasl;
	 /**
	  * Adjacent records with equal fasl are collapsed into one by getWeekEvents and
	  * getWeekEventsList.
	  */
	 public String fasl;
	 public String lang;
	 public String arabic_text;
	 public String persian_text;
	 public String persian_simple_text;
	 public String arabic_simple_text;
	 public int cat_id;
	 /**
	  * getDetailWeekEvents selects today's records by this field.
	  */
	 public int faraz_id;
	 public int faraz_number;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getEvents() {
		return events;
	}

	public void setEvents(int events) {
		this.events = events;
	}

	public String getMounth_events() {
		return mounth_events;
	}

	public void setMounth_events(String mounth_events) {
		this.mounth_events = mounth_events;
	}

	public int getDay_mounth_events() {
		return day_mounth_events;
	}

	public void setDay_mounth_events(int day_mounth_events) {
		this.day_mounth_events = day_mounth_events;
	}

	public int getIspray_mounth_events() {
		return ispray_mounth_events;
	}

	public void setIspray_mounth_events(int ispray_mounth_events) {
		this.ispray_mounth_events = ispray_mounth_events;
	}

	public int getPray_number() {
		return pray_number;
	}

	public void setPray_number(int pray_number) {
		this.pray_number = pray_number;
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

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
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

	public int getFaraz_id() {
		return faraz_id;
	}

	public void setFaraz_id(int faraz_id) {
		this.faraz_id = faraz_id;
	}

	public int getFaraz_number() {
		return faraz_number;
	}

	public void setFaraz_number(int faraz_number) {
		this.faraz_number = faraz_number;
	}
}
