/*
 * Settings screen for Quran reading that lets the user pick the app language, the translation, the
 * Quran and translation fonts and their sizes, and opens help and about pages. The whole layout is
 * rebuilt in onResume: the intent extra is read first, then widgets are inflated and preselected
 * from QuranSetting and AppSetting, and only then are listeners attached. One ViewFlipper holds
 * the main page and the sub-pages, and the back key returns to the main page. Font-size changes go
 * to QuranSetting while dragging and are saved when the drag ends. A DialogTranslateDownload
 * reports translation changes back through onRefreshTranslateListener.
 */
package com.obbetra.ganjine.Quran.quranActivities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.AllBooksMethod.Activities.about.AboutActivity;
import com.obbetra.ganjine.AllBooksMethod.ActivityInApp;
import com.obbetra.ganjine.AllBooksMethod.enums.ArabicFonts;
import com.obbetra.ganjine.AllBooksMethod.enums.EnglishFonts;
import com.obbetra.ganjine.AllBooksMethod.enums.Language;
import com.obbetra.ganjine.AllBooksMethod.enums.PersianFonts;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.R;

/**
 * Acts as listener for both font-size seek bars and as the refresh callback of the translation
 * dialog.
 */
public class ActivitySettingQuran extends ActivityMultiLanguage implements
        SeekBar.OnSeekBarChangeListener, DialogTranslateDownload.RefreshTranslateListener {

    private Translation translation;
    private TextView txttranslate;
    private TextView txtquran;
    private TextView txtFontQuran;
    private TextView txtFontTranslate;
    private View languageView;
    private View chooseTransalteView;
    private TextView aboutUsQuran;

    private Typeface appFont;
    private ViewFlipper flipper;
    private ViewGroup layoutMainSetting;
    private RadioGroup rbgroupLanguage;
    private RadioGroup rbgroupQuranFont;
    private RadioGroup rbgroupTranslateFont;
    private ArabicFonts arabicFonts;
    private PersianFonts persianFonts;
    private EnglishFonts englishFonts;
    private TextView txtVersion;
    private TextView txtChooseTransalteQuran;
    private Context context;
    private DialogTranslateDownload dialogTranslateDownload;
    /**
     * When false, the language row is hidden; it defaults to true when the starting intent has no
     * such extra.
     */
    private boolean fullOptions=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the context is kept here; the layout is built in onResume so that returning to the
        // screen, or changing the language, rebuilds it with current settings.
        context=this;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Must run before registerWidgets, which reads fullOptions to decide whether the language
        // row is shown.
        getExtera();


        registerWidgets();
        // Listeners are attached after registerWidgets has checked the saved radio buttons, so
        // those initial setChecked calls raise no change events and write nothing back.
        setListener();
        // The translation depends on the current app language, so after a language change onResume
        // picks up a different one and creates a new dialog for it.
        translation = QuranSetting.getTranslationByLanguage(AppSetting.getAppLanguage());
        dialogTranslateDownload=new DialogTranslateDownload(context,translation);

        dialogTranslateDownload.setOnRefreshTranslateListener(this);

        String name = QuranSetting.getChooseNameTranslate(context, translation);
        txtChooseTransalteQuran.setText(name);


    }


    private void getExtera() {
        fullOptions=getIntent().getBooleanExtra("fullOptions",true);
    }

    /**
     * @desc inflates the settings layout and binds its widgets to the current settings
     */
    private void registerWidgets() {
        Log.e("register widgets", "call");
        View view = LayoutInflater.from(this).inflate(
                R.layout.activity_setting_quran, null, false);
        // Fonts are overridden on the inflated tree before it becomes the content view, so every
        // text view starts with the app font.
        AppSetting.overrideFonts(view);
        setContentView(view);

        languageView = (View) findViewById(R.id.layoutSetLanguageQuran);
        chooseTransalteView = (View) findViewById(R.id.layoutChooseTransalteQuran);
        txtChooseTransalteQuran = (TextView) findViewById(R.id.txtChooseTransalteQuran);

        txtquran = (TextView) findViewById(R.id.txtSizeSeekQuarn);
        txttranslate = (TextView) findViewById(R.id.txtSizeSeekTranslate);

        txtVersion = (TextView) findViewById(R.id.textViewVersion);
        txtFontQuran = (TextView) findViewById(R.id.txtFontQuran);
        txtFontTranslate = (TextView) findViewById(R.id.txtFontTranslate);

        aboutUsQuran=(TextView) findViewById(R.id.aboutUsQuran);

        appFont=Typeface.createFromAsset(getAssets(), "persian_font/nazanin.ttf");
        aboutUsQuran.setTypeface(appFont);

        // If the package info lookup fails, the version label keeps its text from the layout.
        try {
            txtVersion.setText(getString(R.string.version)+" "+this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        SeekBar barquran = (SeekBar) findViewById(R.id.seekbarQuran);
        // Listeners are set before setProgress so that the initial progress can reach
        // onProgressChanged and fill the size labels.
        barquran.setOnSeekBarChangeListener(this);
        SeekBar bartranslate = (SeekBar) findViewById(R.id.seekbarTranslate);
        bartranslate.setOnSeekBarChangeListener(this);

        // Progress is the font size minus 20, so a stored size of 28 gives progress 8;
        // onProgressChanged adds the 20 back.
        barquran.setProgress(QuranSetting.getQuranFontSize() -20);
        bartranslate.setProgress(QuranSetting.getTranslateFontSize() - 20);

        flipper = (ViewFlipper) findViewById(R.id.viewFlipperSettingQuran);
        flipper.setDisplayedChild(0);

        layoutMainSetting = (ViewGroup) findViewById(R.id.layoutMainSetting);

        rbgroupLanguage = (RadioGroup) findViewById(R.id.rbgroupLanguage);
        rbgroupQuranFont = (RadioGroup) findViewById(R.id.rbgroupQuranFont);
        rbgroupTranslateFont = (RadioGroup) findViewById(R.id.rbgroupTranslateFont);

        arabicFonts = QuranSetting.getArabicFonts();
        persianFonts = QuranSetting.getPersianFonts();
        englishFonts = QuranSetting.getEnglishFonts();


        languageView.setVisibility(fullOptions ? View.VISIBLE : View.GONE);



        // Language radio tags hold the Language ordinal as text, zero based, so the button whose
        // tag equals the current language's ordinal is checked.
        for (int i = 0; i < rbgroupLanguage.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) rbgroupLanguage.getChildAt(i);
            radioButton.setTypeface(AppSetting.getAppFont());
            if (radioButton.getTag().toString()
                    .equals("" + AppSetting.getAppLanguage().ordinal()))
                radioButton.setChecked(true);
        }


        // Font radio tags are one based: tag "1" matches ordinal 0. Child i also gets the preview
        // typeface of enum value i, so the children must follow the enum order.
        for (int i = 0; i < rbgroupQuranFont.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) rbgroupQuranFont.getChildAt(i);
            radioButton.setTypeface(getTemproraryArabicFont(i));

            if (radioButton.getTag().toString()
                    .equals("" + (arabicFonts.ordinal()+1))) {
                radioButton.setChecked(true);
                txtFontQuran.setText(arabicFonts.toString());
            }

        }

        for (int i = 0; i < rbgroupTranslateFont.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) rbgroupTranslateFont.getChildAt(i);
            radioButton.setTypeface(getTemproraryPersianFont(i));

            if (radioButton.getTag().toString()
                    .equals("" + (persianFonts.ordinal()+1))) {
                radioButton.setChecked(true);
                txtFontTranslate.setText(persianFonts.toString());
            }

        }


    }

    private void setListener() {
        // Reads the checked button's tag, turns it into a Language by ordinal and saves it. The
        // new language is applied to the screen only when the back key leaves this page.
        rbgroupLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                AppSetting.setAppLanguage(getApplicationContext(), Language.values()[Integer.parseInt(
                        radioButton.getTag().toString())]);

            }
        });

        rbgroupQuranFont.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) findViewById(group
                        .getCheckedRadioButtonId());
                // Tag minus one gives the enum index: tag "3" selects ArabicFonts.values()[2],
                // which is then saved and shown in the label.
                arabicFonts = ArabicFonts.values()[Integer.parseInt(radioButton
                        .getTag().toString()) -1];
                setArabicFont();
                txtFontQuran.setText(arabicFonts.toString());

            }
        });

        rbgroupTranslateFont
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        RadioButton radioButton = (RadioButton) findViewById(group
                                .getCheckedRadioButtonId());
                        // Uses the same one-based tag rule as the Quran font group, but indexes
                        // PersianFonts.
                        persianFonts = PersianFonts.values()[Integer.parseInt(radioButton
                                .getTag().toString())-1];
                        setPersianFont();
                        txtFontTranslate.setText(persianFonts.toString());
                    }
                });
    }

    public void ChoiceLanguage(View v) {
        flipper.setDisplayedChild(1);
    }

    public void ChoiceTranslate(View v) {

        SharedPreferences prefs =  PreferenceManager.getDefaultSharedPreferences(this);
        // A missing flag counts as not premium, so the purchase screen opens instead of the
        // translation dialog.
        boolean mIsPremium = prefs.getBoolean("isPremium", false);
        if (!mIsPremium){
            Intent intent = new Intent(this,ActivityInApp.class);
            startActivity(intent);
        }else {


            dialogTranslateDownload.loadData();
        }



    }

    public void ChoiceFontQuran(View v) {
        flipper.setDisplayedChild(2);

    }

    public void ChoiceFontTranslate(View v) {
        flipper.setDisplayedChild(3);
    }

    /**
     * Shows flipper page 4 and plays a bundled video from the app's raw resources, looping it once
     * the player is prepared.
     */
    public void Help(View v) {
        flipper.setDisplayedChild(4);
        VideoView videoView = (VideoView)findViewById(R.id.help_video_view);
        String uriPath = "android.resource://"+getPackageName()+"/2131099648";
        videoView.setVideoURI(Uri.parse(uriPath));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);


            }
        });
        videoView.start();
    }

    public void Aboutus(View v) {
        Intent Intent = new Intent(this, AboutActivity.class);
        startActivity(Intent);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Converts progress back to a font size and updates only the value in memory and its
        // label. Any seek bar other than the Quran one is treated as the translation bar.
        int fontsize = progress + 20;

        if (seekBar.getId() == R.id.seekbarQuran)
        {QuranSetting.setQuranFontSize(fontsize);
            txtquran.setText(Integer.toString(fontsize));
        }

        else
        {QuranSetting.setTranslateFontSize(fontsize);
            txttranslate.setText(Integer.toString(fontsize));
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.seekbarQuran)
            QuranSetting.saveArabicFontSize(getApplicationContext(), seekBar.getProgress() + 20);
        else
            QuranSetting.saveTranslateFontSize(getApplicationContext(), seekBar.getProgress() + 20);

    }

    @Override
    public void onBackPressed() {
        // Page 0 is the main page, so back closes the screen there; on any sub-page it returns to
        // page 0.
        if (flipper.getDisplayedChild() == 0)
            finish();
        else {
            // Leaving the language page applies the chosen language and calls onResume again,
            // which re-inflates the layout so its strings use the new language.
            if (flipper.getDisplayedChild() == 1) {
                super.setLanguage();
                onResume();
            }
            flipper.setDisplayedChild(0);
        }
        // Runs on every back press, whether the screen closes or only the page changes.
        dialogTranslateDownload.setCancelWebSevices();
    }

    private void setPersianFont() {
        QuranSetting.setPersianFont(getApplicationContext(), persianFonts);

    }

    private void setArabicFont() {
        QuranSetting.setArabicFont(getApplicationContext(), arabicFonts);
    }


    /**
     * Loads the typeface from "arabic_font/<enum name>.ttf"; the position must be a valid
     * ArabicFonts index, or the array access throws.
     */
    private Typeface getTemproraryArabicFont(int position) {
        ArabicFonts arabicFonts = ArabicFonts.values()[position];

        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "arabic_font/" + arabicFonts.name() + ".ttf");

        return typeface;
    }

    /**
     * Same pattern for PersianFonts, loading from the "persian_font/" asset folder.
     */
    private Typeface getTemproraryPersianFont(int position) {
        PersianFonts persianFonts = PersianFonts.values()[position];

        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "persian_font/" + persianFonts.name() + ".ttf");

        return typeface;
    }

    @Override
    public void onRefreshTranslateListener() {

            // Reads the chosen translation name again after the dialog reports a change, so the
            // row shows the new choice without rebuilding the screen.
            String name = QuranSetting.getChooseNameTranslate(context, translation);
            txtChooseTransalteQuran.setText(name);

    }
}
