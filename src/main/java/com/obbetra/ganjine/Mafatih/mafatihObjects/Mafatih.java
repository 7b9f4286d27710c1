/*
 * Plain data holder for one Mafatih text line: a heading, two subject names, a type, Arabic and
 * Persian text in full and simple forms, position numbers, and user state such as bookmark, note,
 * flag and explain. Several fields can be read through two getters with different spellings, and
 * both return the same field.
 */
package com.obbetra.ganjine.Mafatih.mafatihObjects;

public class Mafatih {

	private int id;
	private String sarfasl;
	private String first_subject;
	private String second_subject;
	private String type;
	private String arabian_text;
	private String persian_text;

    /**
     * Returns the same field as getSecondSubject.
     */
    public String getSecond_subject() {
        return second_subject;
    }

    /**
     * Returns the same field as getArabicText.
     */
    public String getArabian_text() {
        return arabian_text;

    }

    /**
     * Returns the same field as getPersianText.
     */
    public String getPersian_text() {
        return persian_text;
    }

    /**
     * Returns the same field as getArabicSimpleText.
     */
    public String getArabian_simple_text() {
        return arabian_simple_text;
    }

    /**
     * These fields are declared after some getters; Java resolves fields anywhere in the class
     * body, so their position has no effect.
     */
    private String persian_simple_text;
	private String arabian_simple_text;
	private int sarfasl_number;
	private int subject_number;
	private int satr_number;
	private boolean bookMark;
	private String note;
	private boolean flag;
	/**
	 * Starts false for each new instance and changes only through setExplain.
	 */
	private boolean explain = false;
	private String partName;

    /**
     * Same value as getSarfaslNumber.
     */
    public int getSarfasl_number() {
        return sarfasl_number;
    }

    /**
     * Same value as getSubjectNumber.
     */
    public int getSubject_number() {
        return subject_number;
    }

    /**
     * Same value as getLineNumber, which exposes satr_number under a different name.
     */
    public int getSatr_number() {
        return satr_number;
    }

    public boolean isExplain() {
        return explain;
    }

    public void setExplain(boolean explain) {
        this.explain = explain;
    }

    public String getPartName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public String getSarfasl() {
		return sarfasl;
	}
	
	public void setSarfasl(String sarfasl) {
		this.sarfasl = sarfasl;
	}
	
	public String getFirst_subject() {
		return first_subject;
	}

	public void setFirst_subject(String first_subject) {
		this.first_subject = first_subject;
	}

	public String getSecondSubject() {
		return second_subject;
	}

	public void setSecond_subject(String second_subject) {
		this.second_subject = second_subject;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public String getArabicText() {
		return arabian_text;
	}
	
	public void setArabian_text(String arabian_text) {
		this.arabian_text = arabian_text;
	}
	
	public String getPersianText() {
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
	
	public String getArabicSimpleText() {
		return arabian_simple_text;
	}
	
	public void setArabian_simple_text(String arabian_simple_text) {
		this.arabian_simple_text = arabian_simple_text;
	}
	
	public int getSarfaslNumber() {
		return sarfasl_number;
	}

	public void setSarfasl_number(int sarfasl_number) {
		this.sarfasl_number = sarfasl_number;
	}

	public int getSubjectNumber() {
		return subject_number;
	}

	public void setSubject_number(int subject_number) {
		this.subject_number = subject_number;
	}

	public int getLineNumber() {
		return satr_number;
	}

	public void setSatr_number(int satr_number) {
		this.satr_number = satr_number;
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
	
	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
