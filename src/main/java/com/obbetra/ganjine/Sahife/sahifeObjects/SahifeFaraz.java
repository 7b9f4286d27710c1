/*
 * Plain mutable record for one entry: its Arabic text and translation, the doa name and number it
 * belongs to, its faraz and satr numbers, a bookmark flag and a note, each read and written
 * through a matching getter and setter with no validation or derived values.
 */
package com.obbetra.ganjine.Sahife.sahifeObjects;

public class SahifeFaraz {

	private int id;
	private String arabicText;
	private String translateText;
	private String doaName;
	private int doaNumber;
	private int farazNumber;
	/**
	 * False until setBookMark is called; nothing in this class changes it otherwise.
	 */
	private boolean bookMark;
	/**
	 * Null until setNote is called, as are the other string fields, so callers must handle null
	 * text.
	 */
	private String note;
	private int satrNumber;

	public int getSatrNumber() {
		return satrNumber;
	}

	public void setSatrNumber(int satrNumber) {
		this.satrNumber = satrNumber;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getArabicText() {
		return arabicText;
	}

	public void setArabicText(String arabicText) {
		this.arabicText = arabicText;
	}

	public String getTranslateText() {
		return translateText;
	}

	public void setTranslateText(String translateText) {
		this.translateText = translateText;
	}

	public String getDoaName() {
		return doaName;
	}

	public void setDoaName(String doaName) {
		this.doaName = doaName;
	}

	public int getDoaNumber() {
		return doaNumber;
	}

	public void setDoaNumber(int doaNumber) {
		this.doaNumber = doaNumber;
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

	public int getFarazNumber() {
		return farazNumber;
	}

	public void setFarazNumber(int farazNumber) {
		this.farazNumber = farazNumber;
	}

}
