/*
 * Base list adapter that loads, once in its constructor, every typeface and font size the reading
 * adapters use from the static settings classes, and exposes them as protected fields. Subclasses
 * call super(context) first and then read these fields in getView, so a settings change only
 * reaches a list through a new adapter. Its own BaseAdapter methods describe an empty list: zero
 * rows, a null item and a null view.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.setting.MafatihSetting;
import com.obbetra.ganjine.setting.NahjSetting;
import com.obbetra.ganjine.setting.QuranSetting;
import com.obbetra.ganjine.setting.SahifeSetting;

@SuppressWarnings("rawtypes")
public class MainAdapter extends BaseAdapter {

	protected Context context;
	/**
	 * These defaults are replaced by initFontSize in the constructor, so subclasses only ever see
	 * the values from the settings.
	 */
	protected int ayeFontSize = 25;
	protected int translateFontSize = 10;
	protected int sahifeFarazFontSize = 25;
	protected int sahifeFarazTranslateFontSize = 10;
	protected int mafatihFarazFontSize = 25;
	protected int mafatihFarazTranslateFontSize = 10;
	protected int nahjFontSize = 25;

	protected Typeface appFont;
	protected Typeface quranArabicFont;
	protected Typeface quranPersianFont;
	protected Typeface quranEnglishFont;
	protected Typeface sahifeArabicFont;
	protected Typeface sahifePersianFont;
	protected Typeface mafatihArabicFont;
	protected Typeface mafatihPersianFont;
	protected Typeface nahjFont;

	/**
	 * Fonts are loaded before sizes, but neither step depends on the other.
	 */
	public MainAdapter(Context context) {
		this.context = context;
		initFonts();
		initFontSize();
	}

	private void initFonts() {
		appFont = AppSetting.getAppFont();
		quranArabicFont = QuranSetting.getArabicFont();
		quranPersianFont = QuranSetting.getPersianFont();
		quranEnglishFont = QuranSetting.getEnglishFont();
		sahifeArabicFont = SahifeSetting.getArabicFont();
		sahifePersianFont = SahifeSetting.getPersianFont();
		mafatihArabicFont = MafatihSetting.getArabicFont();
		mafatihPersianFont = MafatihSetting.getPersianFont();
		nahjFont = NahjSetting.getNahjFont();
	}

	private void initFontSize() {
		ayeFontSize = QuranSetting.getQuranFontSize();
		translateFontSize = QuranSetting.getTranslateFontSize();
		sahifeFarazFontSize = SahifeSetting.getSahifeFontSize();
		sahifeFarazTranslateFontSize = SahifeSetting
				.getSahifeTranslateFontSize();
		mafatihFarazFontSize = MafatihSetting.getMafatihFontSize();
		mafatihFarazTranslateFontSize = MafatihSetting
				.getMafatihTranslateFontSize();
		nahjFontSize = NahjSetting.getNahjFontSize();
	}

	/**
	 * Returns zero rows, so a list using this class directly never asks for a view.
	 */
	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	/**
	 * Empty hook that subclasses may override; nothing shown here calls it.
	 */
	protected void setFonts() {
	}
}
