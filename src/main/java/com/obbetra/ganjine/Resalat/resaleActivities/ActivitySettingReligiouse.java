/*
 * Runs the settings screen of the religious-rulings section on a ViewFlipper whose child 0 is the
 * main page and whose other children are sub-pages. registerWidgets inflates a fresh copy of the
 * layout, applies AppSetting.overrideFonts, makes it the content view and binds the views, the
 * font radio buttons and their listener. setListeners then wires the font-size seek bar. Both run
 * in onCreate and again in every onResume, so the views bound after resume belong to the newest
 * inflated layout. The font size is stored as seek-bar progress plus 20, and the font radio
 * buttons are tagged with the 1-based ordinal of PersianFonts.
 */
package com.obbetra.ganjine.Resalat.resaleActivities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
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
import com.obbetra.ganjine.AllBooksMethod.enums.PersianFonts;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Resalat.resaleSetting.ReligiouseSetting;

public class ActivitySettingReligiouse extends ActivityMultiLanguage {
    private Typeface appFont;

    private TextView txtSizeSeekTranslate, txtVersion, txtReligiouse;

    private TextView txttranslate, txtFontReligiouse, txtFontTransalateReligiouse, txt_aboutUsReligiouse;
    private SeekBar bartranslate;
    private RadioGroup rbgroupLanguage, rbgroupTranslateFont, rbgroupReligiouseFont;
    ViewFlipper flipper;
    private ViewGroup layoutMainSetting;
    private PersianFonts persianFonts;
    private boolean fullOptions = true;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_religiouse);

        registerWidgets();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerWidgets();
        setListeners();
        // Shows the stored size in the freshly inflated layout, because registerWidgets has just
        // replaced the views filled by onCreate.
        txttranslate.setText("" + ReligiouseSetting.getFontSize());
        Log.e("resumeSize", "" + ReligiouseSetting.getFontSize());


    }

    @Override
    public void onBackPressed() {
        // Back on the main page (child 0) closes the screen. On any other page it returns to the
        // main page first.
        if (flipper.getDisplayedChild() == 0)
        {
            finish();
        } else {
            flipper.setDisplayedChild(0);
        }
    }


    private void registerWidgets() {
        // Inflated manually rather than through setContentView(id) so that overrideFonts can walk
        // the view tree before it is shown.
        View baseLayout = LayoutInflater.from(this).inflate(R.layout.activity_setting_religiouse, null, false);
        AppSetting.overrideFonts(baseLayout);
        setContentView(baseLayout);
        txttranslate = (TextView) findViewById(R.id.txtSizeSeek);
        txtSizeSeekTranslate = (TextView) findViewById(R.id.txtSizeSeekTranslate);
        txtVersion = (TextView) findViewById(R.id.textViewVersion);
        txtFontReligiouse = (TextView) findViewById(R.id.txtFontReligiouse);
        // Looked up with the same id as txtFontReligiouse, so both fields refer to one view.
        txtFontTransalateReligiouse = (TextView) findViewById(R.id.txtFontReligiouse);

        txt_aboutUsReligiouse = (TextView) findViewById(R.id.txt_aboutUsReligiouse);
        appFont = Typeface.createFromAsset(getAssets(), "persian_font/nazanin.ttf");
        txt_aboutUsReligiouse.setTypeface(appFont);
        try {
            txtVersion.setText(getString(R.string.version) + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        bartranslate = (SeekBar) findViewById(R.id.seekbarReligiouse);
        // Progress is the size minus 20. A stored size of 24 shows as progress 4, and
        // onProgressChanged adds the 20 back.
        bartranslate.setProgress(ReligiouseSetting.getFontSize() - 20);
        flipper = (ViewFlipper) findViewById(R.id.flipper_Religiouse);
        flipper.setDisplayedChild(0);
        layoutMainSetting = (ViewGroup) findViewById(R.id.layoutMainSetting);
        rbgroupLanguage = (RadioGroup) findViewById(R.id.rbgroupLanguage);
        rbgroupTranslateFont = (RadioGroup) findViewById(R.id.rbgroupReligiouseFont);
        // Both group fields use R.id.rbgroupReligiouseFont, so the loop below and this listener
        // act on the same radio group.
        rbgroupReligiouseFont = (RadioGroup) findViewById(R.id.rbgroupReligiouseFont);

        persianFonts = ReligiouseSetting.getPersianFontsEnum();
        for (int i = 0; i < rbgroupTranslateFont.getChildCount(); i++) {
            RadioButton rb = (RadioButton) rbgroupTranslateFont.getChildAt(i);
            // The i-th button is drawn in the i-th PersianFonts constant, so the button order has
            // to match the enum order.
            rb.setTypeface(getTemproraryPersianFont(i));
            // A tag is compared with the ordinal plus 1. A saved font with ordinal 0 checks the
            // button tagged "1".
            if (rb.getTag().toString().equals("" + (persianFonts.ordinal() + 1))) {
                rb.setChecked(true);
                txtFontTransalateReligiouse.setText(persianFonts.toString());
            }
        }

        rbgroupReligiouseFont.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton rb = (RadioButton) findViewById(group.getCheckedRadioButtonId());
                // Reverses the tag rule: a tag "3" selects PersianFonts.values()[2], which is then
                // saved through setPersianFont.
                persianFonts = PersianFonts.values()[Integer.parseInt(rb.getTag().toString()) - 1];
                setPersianFont();
                txtFontReligiouse.setText(persianFonts.toString());
            }
        });

    }

    private void setListeners() {
        bartranslate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress back to a size. For example, progress 0 gives 20 and progress 10
                // gives 30.
                int fontsize = progress + 20;
                ReligiouseSetting.setFontSize(fontsize);
                txttranslate.setText("" + fontsize);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // onProgressChanged calls setFontSize on every move, while saveTranslateFontSize
                // with a context is called once, when the drag ends.
                ReligiouseSetting.saveTranslateFontSize(getApplicationContext(), seekBar.getProgress() + 20);
            }
        });


    }

    public void onClickAbout(View v) {
        startActivity(new Intent(this, AboutActivity.class));
    }

    public void onClickHelp(View v) {
        // Switches to page 4 and plays the raw resource video through an android.resource URI
        // built from the package name and resource id.
        flipper.setDisplayedChild(4);
        VideoView videoHolder = (VideoView) findViewById(R.id.help_video_view);
        int id = R.raw.comming_soon;
        String path = "android.resource://" + this.getPackageName() + "/" + id;

        videoHolder.setVideoURI(Uri.parse(path));
        videoHolder.start();
    }


    public void onClickTranslate(View v) {
        flipper.setDisplayedChild(3);

    }


    private void setPersianFont() {
        ReligiouseSetting.setPersianFont(getApplicationContext(), persianFonts);
    }

    /**
     * Loads "persian_font/<constant name>.ttf" from the assets, so each PersianFonts constant
     * needs a matching asset file. An index past the number of constants throws.
     */
    private Typeface getTemproraryPersianFont(int index) {
        PersianFonts persianFonts = PersianFonts.values()[index];
        return Typeface.createFromAsset(getAssets(), "persian_font/" + persianFonts.name() + ".ttf");
    }

}
