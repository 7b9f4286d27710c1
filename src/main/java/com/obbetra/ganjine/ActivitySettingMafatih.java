/*
 * Settings screen for Mafatih, built on a ViewFlipper whose pages are main (0), language (1), font
 * (2), translate (3), help (4) and about (5). The whole screen is rebuilt in every onResume: it
 * inflates a fresh layout, loads the current font sizes and fonts, checks the matching radio
 * buttons and only then attaches listeners. The two seek bars map progress to a font size offset
 * by 20: dragging updates the in-memory size and its label, and releasing the bar saves it. Radio
 * button tags hold numbers: for language the tag equals the Language ordinal, and for fonts it
 * equals the enum ordinal plus one. Choosing a font or language saves it at once, and the language
 * takes effect when the user backs out of the language page.
 */
package com.obbetra.ganjine;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.obbetra.ganjine.enums.ArabicFonts;
import com.obbetra.ganjine.enums.Language;
import com.obbetra.ganjine.enums.PersianFonts;
import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.setting.MafatihSetting;

public class ActivitySettingMafatih extends ActivityMultiLanguage implements SeekBar.OnSeekBarChangeListener {
    ViewFlipper flipper;
    private ViewGroup layoutMainSetting;
    private View languageView;
    /**
     * Defaults to true; false hides the language section on the main page.
     */
    private boolean fullOptions = true;
    private TextView txtFontMafatih;
    private TextView txtFontTransalateMafatih;
    private TextView txtVersion;
    private TextView txtMafatih;
    private TextView txttranslate;
    private ArabicFonts arabicFonts;
    private PersianFonts persianFonts;
    private RadioGroup rbgroupLanguage, rbgroupMafatihFont, rbgroupTranslateFont;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is built in onResume rather than here, so returning to the screen rebuilds
        // every view from the current settings.
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // fullOptions is read first because registerWidgets uses it. Listeners come last so the
        // setChecked calls in registerWidgets do not save settings.
        getExtera();
        registerWidgets();
        setListener();
    }

    private void getExtera() {
        fullOptions = getIntent().getBooleanExtra("fullOptions", true);
    }

    private void registerWidgets() {

        // Each call inflates a new tree and replaces the old one, so earlier view references and
        // the flipper's page are discarded.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_setting_mafatih, null, false);
        AppSetting.overrideFonts(view);
        setContentView(view);
        languageView = findViewById(R.id.layoutSetLanguagemafatih);
        txtMafatih = (TextView) findViewById(R.id.txtSizeSeekMafatih);
        txttranslate = (TextView) findViewById(R.id.txtSizeSeekTranslate);
        txtVersion = (TextView) findViewById(R.id.textViewVersion);
        txtFontMafatih = (TextView) findViewById(R.id.txtFontMafatih);
        txtFontTransalateMafatih = (TextView) findViewById(R.id.txtFontTransalateMafatih);
        try {
            // If the package info cannot be found, the stack trace is printed and the version text
            // keeps its layout value.
            txtVersion.setText(getString(R.string.version) + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SeekBar barquran = (SeekBar) findViewById(R.id.seekbarmafatih);
        barquran.setOnSeekBarChangeListener(this);
        SeekBar bartranslate = (SeekBar) findViewById(R.id.seekbarTranslatemafatih);
        bartranslate.setOnSeekBarChangeListener(this);
        // Progress equals size minus 20, so a stored size of 28 gives progress 8. The listener is
        // attached first, so a changed progress also updates the size label.
        barquran.setProgress(MafatihSetting.getMafatihFontSize() - 20);
        bartranslate.setProgress(MafatihSetting.getMafatihTranslateFontSize() - 20);

        flipper = (ViewFlipper) findViewById(R.id.flipper_mafatih);
        flipper.setDisplayedChild(0);
        layoutMainSetting = (ViewGroup) findViewById(R.id.layoutMainSetting);

        rbgroupLanguage = (RadioGroup) findViewById(R.id.rbgroupLanguage);
        rbgroupMafatihFont = (RadioGroup) findViewById(R.id.rbgroupmafatihFont);
        rbgroupTranslateFont = (RadioGroup) findViewById(R.id.rbgroupTranslateFont);


        //getting fonts
        arabicFonts = MafatihSetting.getArabicFonts();
        persianFonts = MafatihSetting.getPersianFonts();

        languageView.setVisibility(fullOptions ? View.VISIBLE : View.GONE);
        for (int i = 0; i < rbgroupLanguage.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) rbgroupLanguage.getChildAt(i);
            radioButton.setTypeface(AppSetting.getAppFont());
            // The tag is compared with the current language's ordinal as a string; ordinal 1
            // matches tag "1".
            if (radioButton.getTag().toString().equals(AppSetting.getAppLanguage().ordinal() + ""))
                radioButton.setChecked(true);
        }

        for (int i = 0; i < rbgroupMafatihFont.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) rbgroupMafatihFont.getChildAt(i);
            // Button i previews font value i, so the i-th radio button must correspond to the i-th
            // ArabicFonts value.
            radioButton.setTypeface(getTemproraryArabicFont(i));

            // Font tags are one-based: ordinal 0 matches tag "1".
            if (radioButton.getTag().toString().equals((arabicFonts.ordinal() + 1) + "")) {
                radioButton.setChecked(true);
                txtFontMafatih.setText(arabicFonts.toString());
            }

        }

        for (int i = 0; i < rbgroupTranslateFont.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) rbgroupTranslateFont.getChildAt(i);
            radioButton.setTypeface(getTemproraryPersianFont(i));

            if (radioButton.getTag().toString().equals((persianFonts.ordinal() + 1) + "")) {
                radioButton.setChecked(true);
                txtFontTransalateMafatih.setText(persianFonts.toString());
            }

        }


    }

    private void setListener() {
        rbgroupLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                // The tag is used directly as an index into Language.values(). The choice is saved
                // here and applied in onBackPressed.
                AppSetting.setAppLanguage(getApplicationContext(), Language.values()[Integer.parseInt(radioButton.getTag().toString())]);

            }
        });

        rbgroupMafatihFont.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                RadioButton radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                // Converts the one-based tag back to an enum index; tag "3" selects values()[2].
                arabicFonts = ArabicFonts.values()[Integer.parseInt(radioButton.getTag().toString()) - 1];
                setArabicFont();
                txtFontMafatih.setText(arabicFonts.toString());


            }
        });

        rbgroupTranslateFont.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                RadioButton radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                persianFonts = PersianFonts.values()[Integer.parseInt(radioButton.getTag().toString()) - 1];
                setPersianFont();
                txtFontTransalateMafatih.setText(persianFonts.toString());

            }
        });


    }


    public void onClickAbout(View v) {

        // The about page is flipper child 5.
        flipper.setDisplayedChild(5);
    }

    public void onClickHelp(View v) {

        flipper.setDisplayedChild(4);
        VideoView videoView = (VideoView) findViewById(R.id.help_video_view);
        // Plays a video bundled in the app's raw resources through an android.resource URI.
        String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.tutorial_quran_sample;
        videoView.setVideoURI(Uri.parse(uriPath));
        videoView.start();
    }

    public void onClickTranslate(View v) {

        flipper.setDisplayedChild(3);
    }

    public void onClickFont(View v) {
        flipper.setDisplayedChild(2);
    }

    public void onClickLanguage(View v) {
        flipper.setDisplayedChild(1);
    }

    @Override
    public void onBackPressed() {

        // Back on the main page closes the screen, and back on any other page returns to page 0.
        // Leaving the language page first applies the language and rebuilds the views through
        // onResume, so setDisplayedChild then acts on the new flipper.
        if (flipper.getDisplayedChild() == 0) {
            finish();

        } else {
            if (flipper.getDisplayedChild() == 1) {
                super.setLanguage();
                onResume();

            }
            flipper.setDisplayedChild(0);
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        // Progress 0 gives size 20 and progress 10 gives 30. This only updates the live size and
        // its label; saving happens in onStopTrackingTouch.
        int fontsize = i + 20;
        if (seekBar.getId() == R.id.seekbarmafatih) {
            MafatihSetting.setMafatihFontSize(fontsize);
            txtMafatih.setText(Integer.toString(fontsize));
        } else if (seekBar.getId() == R.id.seekbarTranslatemafatih) {
            MafatihSetting.setMafatihTranslateFontSize(fontsize);
            txttranslate.setText(Integer.toString(fontsize));

        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Persists the size only when the finger is lifted, using the same offset of 20.
        if (seekBar.getId() == R.id.seekbarmafatih)
            MafatihSetting.saveArabicFontSize(getApplicationContext(), seekBar.getProgress() + 20);
        else if (seekBar.getId() == R.id.seekbarTranslatemafatih)
            MafatihSetting.saveTranslateFontSize(getApplicationContext(), seekBar.getProgress() + 20);

    }


    private void setPersianFont() {
        MafatihSetting.setPersianFont(getApplicationContext(), persianFonts);


    }

    private void setArabicFont() {

        MafatihSetting.setArabicFont(getApplicationContext(), arabicFonts);

    }

    private Typeface getTemproraryArabicFont(int position) {
        ArabicFonts fondts = ArabicFonts.values()[position];
        // Loads arabic_font/<enum name>.ttf from assets, so every ArabicFonts value needs a
        // matching asset file.
        return Typeface.createFromAsset(getAssets(), "arabic_font/" + fondts.name() + ".ttf");
    }

    private Typeface getTemproraryPersianFont(int position) {
        PersianFonts fondts = PersianFonts.values()[position];
        // Loads persian_font/<enum name>.ttf from assets, so every PersianFonts value needs a
        // matching asset file.
        return Typeface.createFromAsset(getAssets(), "persian_font/" + fondts.name() + ".ttf");
    }
}
