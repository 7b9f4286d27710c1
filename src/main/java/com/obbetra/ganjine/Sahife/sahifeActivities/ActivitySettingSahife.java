/*
 * Settings screen for the Sahife reader. A ViewFlipper holds the main page (child 0) and sub-pages
 * for language (1), Arabic font (2), translation font (3) and a help video (4); the click handlers
 * switch pages and back returns to page 0. Each onResume inflates the layout again, seeds the
 * seekbars and radio groups from SahifeSetting and AppSetting, and only then attaches the radio
 * listeners. Font sizes are stored as seekbar progress plus 20; sizes are held in memory while
 * dragging and saved on release.
 */
package com.obbetra.ganjine.Sahife.sahifeActivities;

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
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Sahife.sahifeSetting.SahifeSetting;

public class ActivitySettingSahife extends ActivityMultiLanguage implements SeekBar.OnSeekBarChangeListener{

    private TextView txtSahife;
    private TextView txttranslate;
    private View languageView;
    private RadioGroup rbgroupLanguage;
    private RadioGroup rbgroupSahifeFont;
    private RadioGroup rbgroupTranslateFont;
    private ArabicFonts arabicFonts;
    private PersianFonts persianFonts;
    private TextView txtFontSahife;
    private TextView txtTranslateFontSahife;
    private TextView txt_aboutUs;
    private TextView txtVersion;
    private ViewFlipper flipper;
    private ViewGroup layoutMainSetting;

    private Typeface appFont;
    /**
     * Defaults to true when the intent has no "fullOptions" extra; when false, the language
     * section is hidden.
     */
    private boolean fullOptions=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // The order matters: registerWidgets reads fullOptions, and setListener needs the radio
        // groups that registerWidgets finds.
        getExtera();
        registerWidgets();
        setListener();
        // Sets the translation size label directly, because setProgress only reports a change when
        // the value differs, and then onProgressChanged would not fill the label.
        txttranslate.setText("" + SahifeSetting.getSahifeTranslateFontSize());
    }
    private void getExtera() {
        fullOptions=getIntent().getBooleanExtra("fullOptions",true);
    }
    private void registerWidgets() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_setting_sahife, null, false);
        // Fonts are overridden before setContentView, so every view in the new tree gets the app
        // font.
        AppSetting.overrideFonts(view);
        setContentView(view);

        languageView=findViewById(R.id.layoutSetLanguageSahife);
        txtSahife = (TextView) findViewById(R.id.txtSizeSeekSahife);
        txttranslate = (TextView) findViewById(R.id.txtSizeSeekTranslate);
        txtVersion=(TextView) findViewById(R.id.textViewVersion);
        txtFontSahife=(TextView)findViewById(R.id.txtFontSahife);
        txtTranslateFontSahife=(TextView) findViewById(R.id.txtTranslateFontSahife);
        txt_aboutUs=(TextView)findViewById(R.id.txt_aboutUs);
        appFont= Typeface.createFromAsset(getAssets(),"persian_font/nazanin.ttf");
        txt_aboutUs.setTypeface(appFont);
        try {
            // If the package lookup fails, the exception is only logged and the version text keeps
            // its layout default.
            txtVersion.setText(getString(R.string.version) + " " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SeekBar barquran = (SeekBar) findViewById(R.id.seekbarSahife);
        // The listener is attached before setProgress, so seeding the bar can run
        // onProgressChanged. That writes the same size back and updates the label.
        barquran.setOnSeekBarChangeListener(this);
        SeekBar bartranslate = (SeekBar) findViewById(R.id.seekbarTranslateSahife);
        bartranslate.setOnSeekBarChangeListener(this);
        // Progress is the size minus 20. For example, a saved size of 28 gives progress 8.
        barquran.setProgress(SahifeSetting.getSahifeFontSize() - 20);
        bartranslate.setProgress(SahifeSetting.getSahifeTranslateFontSize() - 20);
        flipper = (ViewFlipper) findViewById(R.id.flipper_sahife);
        flipper.setDisplayedChild(0);

        layoutMainSetting=(ViewGroup) findViewById(R.id.layoutMainSetting);

        // GONE removes the language row from the layout entirely, not just from view.
        languageView.setVisibility(fullOptions?View.VISIBLE:View.GONE);


        rbgroupLanguage=(RadioGroup) findViewById(R.id.rbgroupLanguage);
        rbgroupSahifeFont=(RadioGroup)findViewById(R.id.rbgroupSahifeFont);
        rbgroupTranslateFont=(RadioGroup)findViewById(R.id.rbgroupTranslateFont);
        arabicFonts=SahifeSetting.getArabicFonts();
        persianFonts=SahifeSetting.getPersianFonts();

        // Checks the button whose tag equals the app language ordinal. This runs before
        // setListener, so checking it here saves nothing.
        for(int i=0;i<rbgroupLanguage.getChildCount();i++){
            RadioButton radioButton=(RadioButton) rbgroupLanguage.getChildAt(i);
            radioButton.setTypeface(AppSetting.getAppFont());
            if(radioButton.getTag().toString().equals(""+ AppSetting.getAppLanguage().ordinal()))
                radioButton.setChecked(true);

        }
        // The child index also picks the preview typeface through ArabicFonts.values()[i]. The
        // group's buttons must follow enum order and must not outnumber the constants. Tags are
        // 1-based, so ordinal 0 matches tag "1".
        for(int i=0;i<rbgroupSahifeFont.getChildCount();i++){
            RadioButton radiobutton=(RadioButton) rbgroupSahifeFont.getChildAt(i);
            radiobutton.setTypeface(getTemproraryArabicFont(i));
            if(radiobutton.getTag().toString().equals(""+(arabicFonts.ordinal()+1))){
                radiobutton.setChecked(true);
                txtFontSahife.setText(arabicFonts.toString());
            }
        }


        // Same scheme as the Arabic group: the child index picks a PersianFonts preview, and the
        // tag is the ordinal plus 1.
        for(int i=0;i<rbgroupTranslateFont.getChildCount();i++){
            RadioButton radiobutton=(RadioButton) rbgroupTranslateFont.getChildAt(i);
            radiobutton.setTypeface(getTemproraryPersianFont(i));
            if(radiobutton.getTag().toString().equals(""+(persianFonts.ordinal()+1))){
                radiobutton.setChecked(true);
                txtTranslateFontSahife.setText(persianFonts.toString());
            }
        }


    }
    private void setListener() {
        rbgroupLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button is looked up across the whole activity by the group's checked
                // id.
                RadioButton radioButton=(RadioButton) findViewById(group.getCheckedRadioButtonId());


                // The tag is parsed as an index into Language.values() and saved. The layout keeps
                // its old strings until back is pressed on the language page.
                AppSetting.setAppLanguage(getApplicationContext(), Language.values()[Integer.parseInt(radioButton.getTag().toString())]);
            }
        });
        rbgroupSahifeFont.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton=(RadioButton) findViewById(group.getCheckedRadioButtonId());
                // Tag minus one gives the enum index. For example, tag "3" gives values()[2]. The
                // choice is saved at once and shown by the enum's toString.
                arabicFonts=ArabicFonts.values()[Integer.parseInt(radioButton.getTag().toString())-1];
                setArabicFont();

                txtFontSahife.setText(arabicFonts.toString());

            }
        });
        rbgroupTranslateFont.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton=(RadioButton) findViewById(group.getCheckedRadioButtonId());
                persianFonts=PersianFonts.values()[Integer.parseInt(radioButton.getTag().toString())-1];
                setPersianFont();
                txtTranslateFontSahife.setText(persianFonts.toString());
            }
        });
    }

    public void onClickAbout(View view) {
        startActivity(new Intent(this, AboutActivity.class));
    }
    public void onClickHelp(View view) {


        // Child 4 is the help page. The video comes from the app's raw resources, addressed
        // through an android.resource URI built from the package name and resource id.
        flipper.setDisplayedChild(4);
        //set video player
        VideoView videoView=(VideoView)findViewById(R.id.help_video_view);
        String url3 = "android.resource://" + getPackageName() + "/" + R.raw.videoplnback;

        videoView.setVideoURI(Uri.parse(url3));
        videoView.start();
    }
    public void onClickTranslate(View view) {
        // The child indexes used by these handlers must match the order of children in the flipper
        // layout.
        flipper.setDisplayedChild(3);

    }
    public void onClickFont(View view) {
        flipper.setDisplayedChild(2);

    }
    public void onClickLanguage(View view) {
        flipper.setDisplayedChild(1);

    }


    @Override
    public void onBackPressed() {
        // On the main page, back closes the screen; on any other page it returns to page 0.
        if (flipper.getDisplayedChild() == 0)
            finish();
        else {
            if(flipper.getDisplayedChild() == 1){
                // Leaving the language page applies the chosen language and reruns onResume, which
                // inflates the layout again so its strings are reloaded.
                super.setLanguage();
                onResume();
            }
            flipper.setDisplayedChild(0);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Maps progress back to a size. For example, progress 10 gives 20 + 10 = 30. Any bar other
        // than the Sahife bar is treated as the translation bar.
        int fontsize = progress + 20;
        if (seekBar.getId() == R.id.seekbarSahife) {
            // This only updates the in-memory setting and the label; the value is saved later in
            // onStopTrackingTouch.
            SahifeSetting.setSahifeFontSize(fontsize);
            txtSahife.setText(Integer.toString(fontsize));
        } else {
            SahifeSetting.setSahifeTranslateFontSize(fontsize);
            txttranslate.setText(Integer.toString(fontsize));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saves the final size once the drag ends, computed again from the bar's progress.
        if (seekBar.getId() == R.id.seekbarSahife)
            SahifeSetting.saveArabicFontSize(getApplicationContext(), seekBar.getProgress() + 20);
        else
            SahifeSetting.saveTranslateFontSize(getApplicationContext(), seekBar.getProgress() + 20);
    }
    private void setPersianFont(){
        SahifeSetting.setPersianFont(getApplicationContext(),persianFonts);
    }
    private void setArabicFont(){
        SahifeSetting.setArabicFont(getApplicationContext(),arabicFonts);

    }
    private Typeface getTemproraryArabicFont(int position) {
        // The asset path is built from the enum constant's name, so the .ttf file names must match
        // the constant names exactly. A new Typeface is created on every call.
        ArabicFonts temprorary = ArabicFonts.values()[position];
        return Typeface.createFromAsset(this.getAssets(), "arabic_font/" + ((ArabicFonts) temprorary).name()+ ".ttf");
    }
    private Typeface getTemproraryPersianFont(int position) {
        PersianFonts temprorary = PersianFonts.values()[position];
        // Same scheme as the Arabic preview, using the persian_font folder.
        return Typeface.createFromAsset(this.getAssets(), "persian_font/" + ((PersianFonts) temprorary).name()+ ".ttf");
    }
}
