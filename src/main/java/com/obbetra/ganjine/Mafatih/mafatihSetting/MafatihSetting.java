/*
 * Keeps Mafatih reading settings in static state backed by the default SharedPreferences: Arabic
 * and Persian font choices with their asset-loaded Typefaces, text and translation sizes, the
 * chosen reciter, and a saved reading position that setChubAlef also mirrors into the
 * ChubeAlefForAllBooks database under the key mafatih. It also maps a MafatihType to its title and
 * main-id string arrays and builds audio folder paths under QuranSetting's audio path. loadSetting
 * must run before the font getters, which otherwise return null, and before the sizes are read,
 * which stay 25 until then.
 */
package com.obbetra.ganjine.Mafatih.mafatihSetting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;

import com.obbetra.ganjine.AllBooksMethod.database.ChubeAlefForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.enums.ArabicFonts;
import com.obbetra.ganjine.AllBooksMethod.enums.Language;
import com.obbetra.ganjine.AllBooksMethod.enums.MafatihType;
import com.obbetra.ganjine.AllBooksMethod.enums.PersianFonts;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.Mafatih.mafatihDatabase.MafatihReciterDB;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;


public class MafatihSetting {

    /*sound setting*/
    public static final String mafatihSoundKey="m_v";
    public static final String mafatihSoundPositionKey="m_p_v";


    public static final String urlRequestSound="http://www.audio-host.example/ganjineh_ws/main.php";
    public static final String rootUrlRequest="http://www.audio-host.example/";

    private static final String mafatihArabicFontKey="m_ar_f";
    private static final String mafatihPersianFontKey="m_pr_f";
    private static final String mafatihFontSizeKey="m_a_s";
    private static final String mafatihTranslateFontSizeKey="m_tr_s";

    private static final String mafatihChubAlefCategoryKey="m_cha_ca";
    private static final String mafatihChubAlefDoaNumberKey="m_cha_do";
    private static final String mafatihChubAlefFarazNumberKey="m_cha_fa";
    private static final String mafatihChubAlefNamePart="m_cha_name";


    /**
     * Every method that uses this field first reassigns it from its own context, so no method
     * depends on an earlier call having set it.
     */
    private static SharedPreferences sharedPreferences;

    private static Typeface arabicFont;
    private static Typeface persianFont;

    /**
     * 25 lasts only until loadSetting, which replaces it with the stored value or 35; the
     * translation size likewise becomes the stored value or 20.
     */
    private static int mafatihFontSize=25;
    private static ArabicFonts arabicFonts;
    private static PersianFonts persianFonts;

    private static int mafatihTranslateFontSize=25;


    private static String keyForDb="mafatih";

    /**
     * Only builds the path string; unlike getRootPathDataAudioMafatih, it creates no directory.
     */
    public static String getRootPathAudioMafatih(Context context){
        return QuranSetting.getAudioPath(context)+"mafatih/";
    }
    public static String getRootPathDataAudioMafatih(Context context){
        String root= MafatihSetting.getRootPathAudioMafatih(context)+"data/";
        File file=new File(root);
        // mkdirs also creates missing parent folders, and its result is not checked, so the path
        // is returned whether or not creation succeeded.
        if (!file.exists()) {
            file.mkdirs();
        }
        return root;
    }

    public static boolean isExistReciter(Context context,String allMainId,String id){
        MafatihReciterDB db=new MafatihReciterDB(context);
        return db.isExistReciter(allMainId, id);

    }


    public static void loadSetting(Context context){
        sharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
        // Font choices are stored as enum constant names, defaulting to NoorZar and mitra when
        // nothing has been saved.
        String arabic=sharedPreferences.getString(mafatihArabicFontKey, ArabicFonts.NoorZar.toString());
        String persian=sharedPreferences.getString(mafatihPersianFontKey,PersianFonts.mitra.toString());
        // The Typeface is built before valueOf, so a stored name with no asset fails in
        // createFromAsset, and a name with no enum constant throws IllegalArgumentException at
        // valueOf.
        arabicFont= MafatihSetting.createArabicFont(context, arabic);
        persianFont= MafatihSetting.createPersianFont(context,persian);

        arabicFonts=ArabicFonts.valueOf(arabic);
        persianFonts=PersianFonts.valueOf(persian);
        mafatihFontSize=sharedPreferences.getInt(mafatihFontSizeKey,35);
        mafatihTranslateFontSize=sharedPreferences.getInt(mafatihTranslateFontSizeKey,20);
    }

    public static int getChooseReciterPosition(Context context) {
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 0 when no position has been saved.
        return sharedPreferences.getInt(MafatihSetting.mafatihSoundPositionKey, 0);
    }

    public static void saveChooseReciterPosition(Context context, int pos) {
        sharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously, so the value is persisted when this returns.
        sharedPreferences.edit().putInt(MafatihSetting.mafatihSoundPositionKey, pos).commit();
    }

    private static List<String> getTitles(Context context,MafatihType mafatihType) {
        List<String> names=null;
        // Matches on constant names, and any other MafatihType falls back to the adeiye titles;
        // Arrays.asList gives a fixed-size list backed by the resource array.
        switch (mafatihType){
            case Adeiye:
                names= Arrays.asList(context.getResources().getStringArray(R.array.mafatih_adeiye));
                break;
            case Amal:
                names=Arrays.asList(context.getResources().getStringArray(R.array.mafatih_amal));
                break;
            case Ziyarat:
                names=Arrays.asList(context.getResources().getStringArray(R.array.mafatih_zyarat));
                break;
            case Molhaghat:
                names=Arrays.asList(context.getResources().getStringArray(R.array.mafatih_molhaghat));
                break;
            default:
                names=Arrays.asList(context.getResources().getStringArray(R.array.mafatih_adeiye));

        }
        return names;
    }

    public static int findSelectPartByNameAndType(Context context,MafatihType mafatihType,String name){
        int selectedPart=-1;
        List<String> names=getTitles(context,mafatihType);
        Log.d("titrrr", mafatihType.toString() + " " + name);

        // Linear search comparing trimmed strings and stopping at the first match: for a name " X
        // " and titles ["A", "X"] it returns 1, and with no match it returns -1. A null name
        // throws NullPointerException at trim.
        for (int i=0;i<names.size();i++){
            if(name.trim().equals(names.get(i).trim())){
                selectedPart=i;
                break;
            }
        }
        return selectedPart;
    }

    public static void saveChooseReciter(Context context, String reciterNameAndPath) {
        sharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        // Stored under a literal key distinct from mafatihSoundKey and mafatihSoundPositionKey, so
        // it does not overwrite the saved reciter position.
        editor.putString("chooseMafatihReciter", reciterNameAndPath);
        editor.commit();
    }

    public static String[] getAllMainIdByType(Context context,MafatihType mafatihType){
        int d=R.array.mainIdDoa;
        // Switches on ordinal, not constant name, so it depends on declaration order: ordinal 2
        // picks mainIdZiarat, and any ordinal above 3 keeps mainIdDoa. It lines up with getTitles
        // only while Adeiye, Amal, Ziyarat and Molhaghat are declared in that order.
        switch (mafatihType.ordinal()){
            case 0:
                d=R.array.mainIdDoa;
                break;
            case 1:
                d=R.array.mainIdAmal;
                break;
            case 2:
                d=R.array.mainIdZiarat;
                break;
            case 3:
                d=R.array.mainIdMolhaghat;
                break;
        }


        return context.getResources().getStringArray(d);
    }
    /**
     * Updates the enum, the cached Typeface and the stored name together, so the getters see the
     * change at once and the next loadSetting restores it.
     */
    public static void setArabicFont(Context context,ArabicFonts arabic){
        MafatihSetting.arabicFonts=arabic;

        arabicFont= MafatihSetting.createArabicFont(context,arabic.toString());
        saveArabicFont(context,arabic);
    }
    public static void setPersianFont(Context context,PersianFonts persian){
        MafatihSetting.persianFonts=persian;

        persianFont= MafatihSetting.createPersianFont(context,persian.toString());
        savePersianFont(context, persian);
    }
    public static ArabicFonts getArabicFonts(){
        return arabicFonts;
    }
    public static PersianFonts getPersianFonts(){
        return persianFonts;
    }
    private static Typeface createPersianFont(Context context,String fontName){
        // The asset file is the enum constant name plus .ttf under persian_font, so renaming a
        // PersianFonts constant needs a matching asset rename; the Arabic variant below works the
        // same way under arabic_font.
        Typeface myFont = Typeface.createFromAsset(context.getAssets(), "persian_font/"+fontName+".ttf");
        return myFont;
    }
    private static Typeface createArabicFont(Context context,String fontName){
        Typeface myFont = Typeface.createFromAsset(context.getAssets(), "arabic_font/"+fontName+".ttf");
        return myFont;
    }
    public static Typeface getArabicFont(){
        return arabicFont;
    }
    public static Typeface getPersianFont(){
        return persianFont;
    }

    public static int getMafatihFontSize() {
        return mafatihFontSize;
    }

    /**
     * Changes only the in-memory size; saveArabicFontSize must also be called, or loadSetting will
     * restore the stored value.
     */
    public static void setMafatihFontSize(int mafatihFontSize) {
        MafatihSetting.mafatihFontSize = mafatihFontSize;
    }

    public static int getMafatihTranslateFontSize() {
        return mafatihTranslateFontSize;
    }

    public static void setMafatihTranslateFontSize(int mafatihTranslateFontSize) {
        MafatihSetting.mafatihTranslateFontSize = mafatihTranslateFontSize;
    }

    private static void saveArabicFont(Context context,ArabicFonts arabicFont){
        sharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        // Concatenating with an empty string gives the same text as toString, which loadSetting
        // later passes to valueOf.
        editor.putString(mafatihArabicFontKey, ""+arabicFont.toString());
        editor.commit();
    }
    private static void savePersianFont(Context context,PersianFonts persianFont){
        sharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(mafatihPersianFontKey, ""+persianFont.toString());
        editor.commit();
    }
    public static void saveArabicFontSize(Context context,int size){
        sharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt(mafatihFontSizeKey, size);
        editor.commit();
    }
    public static void saveTranslateFontSize(Context context,int size){
        sharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putInt(mafatihTranslateFontSizeKey, size);
        editor.commit();
    }
    public static void setChubAlef(Context context,MafatihType mafatihType,int doaNumber,int farazNumber,String namePart){
        // The previous numbers are read before the new ones are written, because the else branch
        // below deletes the old database record by them; on first use they are the defaults 1 and
        // 1.
        int doa=MafatihSetting.getChubAlefDoaNumber(context);
        int faraz=MafatihSetting.getChubAlefFarazNumber(context);

        sharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        // The category is stored as its ordinal, which getChubAlefCategory turns back into a
        // constant through values().
        editor.putInt(mafatihChubAlefCategoryKey, mafatihType.ordinal());
        editor.putInt(mafatihChubAlefDoaNumberKey,doaNumber);
        editor.putInt(mafatihChubAlefFarazNumberKey,farazNumber);
        editor.putString(mafatihChubAlefNamePart,namePart);
        editor.commit();

        //update the existing record, or replace the old one with the new one in chubeAlef DB
        ChubeAlefForAllBooks chubeAlefForAllBooks=new ChubeAlefForAllBooks(context);
        // If a record for the new pair already exists, it is updated with both the new and the
        // previous numbers; otherwise the previous pair's record is deleted and a new one is
        // added. For example, moving from 3/5 to 7/2 with no 7/2 record deletes mafatih 3/5 and
        // adds mafatih 7/2.
        if (chubeAlefForAllBooks.chekChubeAlefIsExist(keyForDb, "" + doaNumber , "" + farazNumber)){
            chubeAlefForAllBooks.updateChubeAlef(keyForDb,""+doaNumber,""+farazNumber,""+doa,""+faraz,"");
        }else {
            chubeAlefForAllBooks.deleteChubeAlef(keyForDb,""+doa,""+faraz);
            chubeAlefForAllBooks.addChubeAlef(keyForDb,""+doaNumber,""+farazNumber,"");

        }

    }

    public static String getPartName(Context context){
        sharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
        List<String> names=MafatihSetting.getTitles(context,MafatihType.Adeiye);
        // Falls back to the first Adeiye title when no part name is saved, which throws if that
        // array is empty.
        return sharedPreferences.getString(mafatihChubAlefNamePart, names.get(0));
    }

    public static MafatihType getChubAlefCategory(Context context){
        sharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
        // A stored ordinal at or beyond the number of MafatihType constants throws
        // ArrayIndexOutOfBoundsException; with nothing stored, the first constant is returned.
        return MafatihType.values()[sharedPreferences.getInt(mafatihChubAlefCategoryKey,0)];
    }
    public static int getChubAlefDoaNumber(Context context){
        sharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 1, as does the faraz number below.
        return sharedPreferences.getInt(mafatihChubAlefDoaNumberKey,1);
    }
    public static int getChubAlefFarazNumber(Context context){
        sharedPreferences=PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt(mafatihChubAlefFarazNumberKey,1);
    }

    public static Translation getTranslationByLanguage(Language language){
        Translation translation=Translation.persian;
        // Only Persian maps to Translation.persian; English, Spanish and Arabic map to non, and
        // any other Language keeps the persian default.
        switch (language){
            case Persian:
                translation=Translation.persian;
                break;
            case English:
                translation=Translation.non;
                break;
            case Spanish:
                translation=Translation.non;
                break;
            case Arabic:
                translation=Translation.non;
                break;
        }
        return translation;
    }



}
