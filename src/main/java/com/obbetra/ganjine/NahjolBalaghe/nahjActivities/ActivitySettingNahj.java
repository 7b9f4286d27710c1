/*
 * Settings screen whose ViewFlipper holds a main page (0), language (1), font choice (2),
 * translation font (3) and a help video (4). Setup first reads the "fullOptions" extra, which
 * decides whether the language section is shown. It then preselects radios and seek bars from the
 * values in NahjSetting and AppSetting. Only after that are the radio listeners attached, so the
 * initial checks do not write settings back. Seek bars store size minus 20: dragging changes the
 * size in memory, and releasing persists it.
 */
package com.obbetra.ganjine.NahjolBalaghe.nahjActivities;

import android.content.Intent;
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

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.AllBooksMethod.Activities.about.AboutActivity;
import com.obbetra.ganjine.AllBooksMethod.enums.ArabicFonts;
import com.obbetra.ganjine.AllBooksMethod.enums.Language;
import com.obbetra.ganjine.AllBooksMethod.enums.PersianFonts;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.NahjolBalaghe.nahjSetting.NahjSetting;
import com.obbetra.ganjine.R;

public class ActivitySettingNahj extends ActivityMultiLanguage implements SeekBar.OnSeekBarChangeListener {

    private TextView txtVersion, txtviewSizeTranslate, txtSizeSeekNahj, AboutUsNahj, txtSizeSeekTranslate;
    private ViewFlipper flipper;
    private View languageView;
    private ViewGroup layoutMainSetting;
    private SeekBar seekbarnahj, seekbarTranslate;
    private RadioGroup rbgroupLanguage, rbgroupNahjFont, rbgroupTranslateFont;
    private ArabicFonts arabicFonts;
    private PersianFonts persianFonts;
    private Typeface appFont;
    private boolean fullOptions = true;
    private TextView txtFontNahj, txtFontTranslate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtera();
        registerWidgets();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the translation size label. onBackPressed also calls this after a language
        // change.
        txtSizeSeekTranslate.setText(NahjSetting.getTranslateFontSize() + "");

    }

    private void getExtera() {
        fullOptions = getIntent().getBooleanExtra("fullOptions", true);
    }

    private void registerWidgets() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_setting_nahj, null, false);
        AppSetting.overrideFonts(view);
        setContentView(view);
        flipper = (ViewFlipper) findViewById(R.id.flipper_nahj);
        languageView = findViewById(R.id.layoutSetLanguagenahj);
        txtSizeSeekNahj = (TextView) findViewById(R.id.txtSizeSeekNahj);
        txtVersion = (TextView) findViewById(R.id.textViewVersion);

        txtFontNahj = (TextView) findViewById(R.id.txtFontNahj);
        txtFontTranslate = (TextView) findViewById(R.id.txtFontTranslate);
        txtviewSizeTranslate = (TextView) findViewById(R.id.txtviewSizeTranslate);
        txtSizeSeekTranslate = (TextView) findViewById(R.id.txtSizeSeekTranslate);
        AboutUsNahj = (TextView) findViewById(R.id.AboutUsNahj);
        // The nazanin asset font is applied only to the about text, separately from the
        // overrideFonts call above.
        appFont = Typeface.createFromAsset(getAssets(), "persian_font/nazanin.ttf");
        AboutUsNahj.setTypeface(appFont);

        seekbarTranslate = (SeekBar) findViewById(R.id.seekbarTranslate);
        seekbarnahj = (SeekBar) findViewById(R.id.seekbarnahj);

        try {
            // If the package lookup fails, the stack trace is printed and the version text stays
            // unset.
            txtVersion.setText(getString(R.string.version) + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        flipper.setDisplayedChild(0);
        layoutMainSetting = (ViewGroup) findViewById(R.id.layoutMainSetting);
        rbgroupLanguage = (RadioGroup) findViewById(R.id.rbgroupLanguage);
        rbgroupNahjFont = (RadioGroup) findViewById(R.id.rbgroupnahjFont);
        rbgroupTranslateFont = (RadioGroup) findViewById(R.id.rbgroupTranslateFont);

        // When "fullOptions" is false, the language section is removed from the layout.
        languageView.setVisibility(fullOptions ? View.VISIBLE : View.GONE);

        arabicFonts = NahjSetting.getArabicFonts();
        persianFonts = NahjSetting.getPersianFonts();

        for (int i = 0; i < rbgroupLanguage.getChildCount(); i++) {
            RadioButton button = (RadioButton) rbgroupLanguage.getChildAt(i);
            button.setTypeface(AppSetting.getAppFont());
            // Language tags hold the 0-based Language ordinal. A tag of "1" is checked when the
            // app language has ordinal 1.
            if (button.getTag().toString().equals("" + AppSetting.getAppLanguage().ordinal()))
                button.setChecked(true);
        }

        for (int i = 0; i < rbgroupNahjFont.getChildCount(); i++) {
            RadioButton button = (RadioButton) rbgroupNahjFont.getChildAt(i);
            // Child i previews the font of enum constant i, so the radio order follows ArabicFonts
            // declaration order.
            button.setTypeface(getTemproraryArabicFont(i));
            // Font tags are 1-based, one more than the enum ordinal. Ordinal 2 checks the button
            // tagged "3".
            if (button.getTag().toString().equals("" + (NahjSetting.getArabicFonts().ordinal() + 1))) {
                button.setChecked(true);
                txtFontNahj.setText(NahjSetting.getArabicFonts().toString());
            }
        }

        for (int i = 0; i < rbgroupTranslateFont.getChildCount(); i++) {
            RadioButton button = (RadioButton) rbgroupTranslateFont.getChildAt(i);
            button.setTypeface(getTemproraryPersianFont(i));
            if (button.getTag().toString().equals("" + (NahjSetting.getPersianFonts().ordinal() + 1))) {
                button.setChecked(true);
                txtFontTranslate.setText(NahjSetting.getPersianFonts().toString());
            }
        }

        // The listener is attached before setProgress, so the initial progress can reach
        // onProgressChanged and set the in-memory size.
        seekbarTranslate.setOnSeekBarChangeListener(this);
        seekbarnahj.setOnSeekBarChangeListener(this);
        // A stored size of 28 becomes progress 8, and onProgressChanged adds the 20 back.
        seekbarnahj.setProgress(NahjSetting.getNahjFontSize() - 20);
        seekbarTranslate.setProgress(NahjSetting.getTranslateFontSize() - 20);
        txtSizeSeekTranslate.setText(NahjSetting.getTranslateFontSize() + "");


    }

    private void setListener() {
        rbgroupLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rbSelected = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                // The tag is used directly as an index into Language.values(), matching the
                // 0-based tags.
                AppSetting.setAppLanguage(getApplicationContext(), Language.values()[Integer.parseInt(rbSelected.getTag().toString())]);

            }
        });

        rbgroupNahjFont.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rbSelected = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                // The 1-based tag is shifted back: tag "3" selects ArabicFonts.values()[2].
                arabicFonts = ArabicFonts.values()[Integer.parseInt(rbSelected.getTag().toString()) - 1];
                setArabicFonts();
                // The label is read back from NahjSetting after saving, while the translation
                // listener below uses its own field.
                txtFontNahj.setText(NahjSetting.getArabicFonts().toString());

            }
        });
        rbgroupTranslateFont.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton rbSelected = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                persianFonts = PersianFonts.values()[Integer.parseInt(rbSelected.getTag().toString()) - 1];
                setPersianFont();
                txtFontTranslate.setText(persianFonts.toString());
            }
        });

    }

    public void ChoiceFontTranslate(View view) {
        flipper.setDisplayedChild(3);
    }

    public void onClickAbout(View v) {
        startActivity(new Intent(this, AboutActivity.class));
    }

    public void onClickHelp(View v) {
        flipper.setDisplayedChild(4);
        VideoView mVideoView = (VideoView) findViewById(R.id.help_video_view);
        // An android.resource URI built from the package name addresses the raw help video for
        // VideoView.
        String path = "android.resource://" + getPackageName() + "/" + R.raw.help_nahj_androis;
        Uri uri = Uri.parse(path);
        mVideoView.setVideoURI(uri);
        mVideoView.start();
    }

    public void onClickFont(View v) {
        flipper.setDisplayedChild(2);
    }

    public void onClickLanguage(View view) {
        flipper.setDisplayedChild(1);
    }

    @Override
    public void onBackPressed() {
        // Back from the main page sets the static flag on ActivityShowContentNahj before
        // finishing. Back from any other page returns to the main page instead.
        if (flipper.getDisplayedChild() == 0) {
            ActivityShowContentNahj.fromSetting = true;
            finish();
        } else {
            if (flipper.getDisplayedChild() == 1) {
                // Leaving the language page re-applies the chosen language, and calling onResume
                // refreshes the size label.
                super.setLanguage();
                this.onResume();
            }
            flipper.setDisplayedChild(0);
        }
    }

    private void setArabicFonts() {
        NahjSetting.setFont(getApplicationContext(), arabicFonts);
    }

    private void setPersianFont() {
        NahjSetting.setTranslateFont(getApplicationContext(), persianFonts);
    }

    private Typeface getTemproraryArabicFont(int position) {
        ArabicFonts arabicFont = ArabicFonts.values()[position];
        // The asset path is built from the enum name, so each ArabicFonts constant needs an
        // arabic_font/<name>.ttf asset. createFromAsset throws when the file is missing.
        Typeface font = Typeface.createFromAsset(getAssets(), "arabic_font/" + arabicFont.name() + ".ttf");
        return font;
    }

    private Typeface getTemproraryPersianFont(int position) {
        PersianFonts persianFont = PersianFonts.values()[position];
        Typeface font = Typeface.createFromAsset(getAssets(), "persian_font/" + persianFont.name() + ".ttf");
        return font;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Progress starts at 0 for a size of 20, so progress 12 gives size 32.
        int size = i + 20;
        switch (seekBar.getId()) {
            case R.id.seekbarnahj:
                // Only the in-memory size changes while dragging. It is persisted in
                // onStopTrackingTouch.
                NahjSetting.setNahjFontSize(size);
                txtSizeSeekNahj.setText(Integer.toString(size));
                break;
            case R.id.seekbarTranslate:
                NahjSetting.setTranslateFontSize(size);
                txtSizeSeekTranslate.setText(Integer.toString(size));
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.seekbarnahj:
                // Saves the final size once the finger lifts, using the same +20 offset as
                // onProgressChanged.
                NahjSetting.saveNahjFontSize(getApplicationContext(), seekBar.getProgress() + 20);
                break;
            case R.id.seekbarTranslate:
                NahjSetting.saveNahjTranslateFontSize(getApplicationContext(), seekBar.getProgress() + 20);
                break;
        }
    }

}
