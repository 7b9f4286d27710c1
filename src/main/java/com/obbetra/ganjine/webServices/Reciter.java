/*
 * Holds one reciter's names in Persian, Arabic and English, an id and a besmellah flag. It picks
 * the display name for the current app language.
 */
package com.obbetra.ganjine.webServices;

import com.obbetra.ganjine.enums.Language;
import com.obbetra.ganjine.setting.AppSetting;

public class Reciter {

	private String persianName;
	private String arabicName;
	private String englishName;
	private String id;
	private boolean hasBesmellah;

	public Reciter(String pPersianName, String pArabicName, String pEnglishName, String pId, boolean pHasBesmellah) {
		persianName = pPersianName;
		arabicName = pArabicName;
		englishName = pEnglishName;
		id = pId;
		hasBesmellah = pHasBesmellah;

	}

	public void setPersianName(String pPersianName) {
		persianName = pPersianName;
	}

	public void setArabicName(String pArabicName) {
		arabicName = pArabicName;
	}

	public void setEnglishName(String pEnglishName) {
		englishName = pEnglishName;
	}

	public void setId(String pId) {
		id = pId;
	}

	public void setHasBesmellah(boolean pHasBesmellah) {
		hasBesmellah = pHasBesmellah;
	}

	public String getArabicName() {
		return arabicName;
	}
	
	/**
	 * Chooses the name by AppSetting.getAppLanguage. Spanish uses the English name, Arabic the
	 * Arabic one, and Persian or any other language the Persian name.
	 */
	public String getName() {
		String temp = "";

		switch (AppSetting.getAppLanguage()) {
		case Persian:
			temp = getPersianName();
			break;
		case English:
			temp = getEnglishName();
			break;
		case Arabic:
			temp = getArabicName();
			break;
		case Spanish:
			temp = getEnglishName();
			break;

		default:
			temp = getPersianName();
			break;
		}

		return temp;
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
