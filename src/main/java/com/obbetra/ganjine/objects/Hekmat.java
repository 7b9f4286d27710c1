/*
 * Holds one numbered saying: its id, number, title, Arabic and Persian text with simple variants,
 * plus user bookmark, flag and note state. The title has two getters: one returns the stored
 * value, and one takes a Context and substitutes a localized fallback for a missing title.
 */
package com.obbetra.ganjine.objects;

import android.content.Context;

import com.obbetra.ganjine.R;

public class Hekmat {

	private int id;
	private int hekmat_shomare;
	private String hekmat_title;
	private String hekmat_arabic;
	private String hekmat_persian;

	/**
	 * Bookmark and flag start false, so a new object is unmarked until a setter runs.
	 */
	private boolean bookMark = false;
	private boolean flag = false ;
	private String note;

	private String hekmat_persian_simple;
	private String hekmat_arabic_simple;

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

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	public int getHekmat_shomare() {
		return hekmat_shomare;
	}
	public void setHekmat_shomare(int hekmat_shomare) {
		this.hekmat_shomare = hekmat_shomare;
	}

	/**
	 * A title that is null, the string "0" or empty is replaced by R.string.explanation from the
	 * context's resources. For example, "0" gives the explanation text, while "Intro" is returned
	 * as is.
	 */
	public String getHekmat_title(Context mContext) {

		// The null test comes first so that equals is never called on a null title.
		if (hekmat_title == null || hekmat_title.equals("0") || hekmat_title.equals("")) {
			return mContext.getResources().getString(R.string.explanation);
		} else {
			return hekmat_title;
		}
	}

	/**
	 * This returns the stored value with no fallback, so it may be null, "0" or empty.
	 */
	public String getHekmat_title() {
		return hekmat_title;
	}

	public void setHekmat_title(String hekmat_title) {
		this.hekmat_title = hekmat_title;
	}
	public String getHekmat_arabic() {
		return hekmat_arabic;
	}
	public void setHekmat_arabic(String hekmat_arabic) {
		this.hekmat_arabic = hekmat_arabic;
	}
	public String getHekmat_persian() {
		return hekmat_persian;
	}
	public void setHekmat_persian(String hekmat_persian) {
		this.hekmat_persian = hekmat_persian;
	}
	public String getHekmat_arabic_simple() {
		return hekmat_arabic_simple;
	}
	public void setHekmat_arabic_simple(String hekmat_arabic_simple) {
		this.hekmat_arabic_simple = hekmat_arabic_simple;
	}
	public String getHekmat_persian_simple() {
		return hekmat_persian_simple;
	}
	public void setHekmat_persian_simple(String hekmat_persian_simple) {
		this.hekmat_persian_simple = hekmat_persian_simple;
	}

}
