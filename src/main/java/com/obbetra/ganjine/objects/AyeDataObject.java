/*
 * Carries one verse record: its id, surah and verse numbers, prostration mode, user flag, bookmark
 * and note, surah metadata, and the verse text in several language forms. Getter and setter names
 * differ from the snake_case fields they wrap; for example, getSureNumber reads surah_number. The
 * prostration mode is kept as an int ordinal and converted to SejdeMode on access.
 */
package com.obbetra.ganjine.objects;

import com.obbetra.ganjine.enums.SejdeMode;

public class AyeDataObject {

	private int id;
	private int surah_number;
	private int verse_number;
	/**
	 * This holds a SejdeMode ordinal. The default 0 reads back as the first constant, non.
	 */
	private int sejdeh;
	private boolean flag;
	private boolean bookMark;
	private String note;

	private String surah_persian_name;
	private String surah_name;
	private String nozool_place;
	/**
	 * Read and written through getSurahSize and setSurahSize.
	 */
	private int sizeof_surah;
	private int hezb;
	private int joze;
	/**
	 * Read and written through getSpanishText and setSpanishText, unlike the other text fields
	 * declared further down.
	 */
	private String spanish;
	private String other_surah_names;

	public int getSureNumber() {
		return surah_number;
	}

	public void setSureNumber(int sureNumber) {
		this.surah_number = sureNumber;
	}

	public int getAyeNumber() {
		return verse_number;
	}

	public void setAyeNumber(int ayeNumber) {
		this.verse_number = ayeNumber;
	}

	/**
	 * This indexes values() by the stored int, so any value outside 0 to 2 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public SejdeMode getSejde() {
		return SejdeMode.values()[sejdeh];
	}

	public void setSejde(final SejdeMode sejdeMode) {
		// Only the ordinal is kept, so a null mode throws NullPointerException here.
		this.sejdeh = sejdeMode.ordinal();
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean isBookMark() {
		return bookMark;
	}

	public void setBookMark(boolean bookMark) {
		this.bookMark = bookMark;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getSurePersianName() {
		return surah_persian_name;
	}

	public void setSurePersianName(String sureName) {
		this.surah_persian_name = sureName;
	}

	public String getSureName() {
		return surah_name;
	}

	public void setSureName(String sureName) {
		this.surah_name = sureName;
	}

	public String getNozoolPlace() {
		return nozool_place;
	}

	public void setNozoolPlace(String nozoolPlace) {
		this.nozool_place = nozoolPlace;
	}

	public String getEnglishText() {
		return english_text;
	}

	public void setEnglishText(String englishtext) {
		this.english_text = englishtext;
	}

	public String getSimplePesrianText() {
		return simple_persian_text;
	}

	public void setSimplePesrianText(String simplePesrianText) {
		this.simple_persian_text = simplePesrianText;
	}

	public String getPesrianText() {
		return persian_text;
	}

	public void setPesrianText(String pesrianText) {
		this.persian_text = pesrianText;
	}

	public String getSimpleArabicText() {
		return simple_arabic_text;
	}

	public void setSimpleArabicText(String simpleAabicText) {
		this.simple_arabic_text = simpleAabicText;
	}

	public String getArabicText() {
		return arabic_text;
	}

	public void setArabicText(String arabicText) {
		this.arabic_text = arabicText;
	}

	public int getSurahSize() {
		return sizeof_surah;
	}

	public void setSurahSize(int surahSize) {
		this.sizeof_surah = surahSize;
	}

	public int getHezb() {
		return hezb;
	}

	public void setHezb(int hezb) {
		this.hezb = hezb;
	}

	public int getJoze() {
		return joze;
	}

	public void setJoze(int joze) {
		this.joze = joze;
	}

	public String getSpanishText() {
		return spanish;
	}

	public void setSpanishText(String spanish) {
		this.spanish = spanish;
	}

	public String getOtherSureNames() {
		return other_surah_names;
	}

	public void setOtherSureNames(String otherSureNames) {
		this.other_surah_names = otherSureNames;
	}

	/**
	 * These text fields are declared after the accessors that use them. Java allows this because
	 * field declaration order does not affect method access.
	 */
	private String arabic_text;
	private String simple_arabic_text;
	private String simple_persian_text;
	private String persian_text;
	private String english_text;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
