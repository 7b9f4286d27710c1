/*
 * Base BaseAdapter that holds the typefaces and font sizes the book lists render with, copied from
 * the static settings of the app, Quran, Sahife, Mafatih, Resalat and Nahj modules. The context
 * constructor loads fonts first and then sizes. The no-argument constructor loads neither, leaving
 * the field defaults below and null typefaces. Its own count, item, id and view methods return 0,
 * null, 0 and null, so a subclass must override them for any row to appear.
 */
package com.obbetra.ganjine.AllBooksMethod.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Mafatih.mafatihSetting.MafatihSetting;
import com.obbetra.ganjine.NahjolBalaghe.nahjSetting.NahjSetting;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Resalat.resaleSetting.ReligiouseSetting;
import com.obbetra.ganjine.Sahife.sahifeSetting.SahifeSetting;

public class MainAdapter extends BaseAdapter {
    /**
     * These defaults last only until initFontSize overwrites them, so they matter only for
     * instances made with the no-argument constructor.
     */
    protected int ayeFontSize = 25;
    protected int translateFontSize = 10;
    protected int sahifeFarazFontSize = 25;
    protected int sahifeFarazTranslateFontSize = 10;
    protected int mafatihFarazFontSize = 25;
    protected int mafatihFarazTranslateFontSize = 20;
    protected int religiouseFontSize = 20;
    protected int nahjFontSize = 25;
    protected int translateNahjFontSize = 25;
    protected Typeface quranArabicFont;
    protected Typeface sahifeArabicFont;
    protected Typeface mafatihArabicFont;
    protected Typeface quranPersianFont;
    protected Typeface sahifePersianFont;
    protected Typeface mafatihPersianFont;
    protected Typeface religiouseFont;
    protected Typeface nahjFont;
    protected Typeface persianFont;
    protected Typeface quranEnglishFont;
    protected Typeface appFont;
    protected Context context;

    /**
     * Settings are read once here; the fields do not follow later changes, so a new adapter is
     * needed to pick them up.
     */
    public MainAdapter(Context context) {
        this.context = context;
        initFonts();
        initFontSize();

    }

    public MainAdapter() {

    }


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

    private void initFonts() {
        appFont = AppSetting.getAppFont();
        quranArabicFont = QuranSetting.getArabicFont();
        quranPersianFont = QuranSetting.getPersianFont();
        quranEnglishFont = QuranSetting.getEnglishFont();
        sahifeArabicFont = SahifeSetting.getArabicFont();
        sahifePersianFont = SahifeSetting.getPersianFont();
        mafatihArabicFont = MafatihSetting.getArabicFont();
        religiouseFont = ReligiouseSetting.getPersianFonts();
        mafatihPersianFont = MafatihSetting.getPersianFont();
        nahjFont = NahjSetting.getNahjFont();
        persianFont = NahjSetting.getpersianFont();

    }

    /**
     * Replaces each field default with the size stored by its module's settings class; Quran,
     * Sahife, Mafatih and Nahj each supply a text size and a translation size.
     */
    private void initFontSize() {

        ayeFontSize = QuranSetting.getQuranFontSize();
        translateFontSize = QuranSetting.getTranslateFontSize();
        sahifeFarazFontSize = SahifeSetting.getSahifeFontSize();
        sahifeFarazTranslateFontSize = SahifeSetting.getSahifeTranslateFontSize();
        mafatihFarazFontSize = MafatihSetting.getMafatihFontSize();
        mafatihFarazTranslateFontSize = MafatihSetting.getMafatihTranslateFontSize();
        religiouseFontSize = ReligiouseSetting.getFontSize();
        Log.e("MainAdapterReligiiouse", religiouseFontSize + "");

        nahjFontSize = NahjSetting.getNahjFontSize();
        translateNahjFontSize = NahjSetting.getTranslateFontSize();
    }

    protected void setFonts() {

    }

}
