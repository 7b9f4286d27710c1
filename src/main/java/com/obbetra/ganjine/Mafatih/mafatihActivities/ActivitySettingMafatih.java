/*
 * Builds the Mafatih settings screen: two font-size seek bars, Arabic and translation font
 * choices, app language, an about link and a help video, each shown as a page of one ViewFlipper.
 * Every onResume rebuilds the whole screen in a fixed order: getExtera reads the intent flag,
 * registerWidgets inflates the layout and seeds each control from MafatihSetting and AppSetting,
 * then setListener attaches the radio-group listeners. Because the listeners come last, the
 * setChecked calls that restore saved choices do not write the settings back. Seek-bar progress
 * maps to font size by a fixed offset of 20. Back navigation returns to page 0 before it closes
 * the screen.
 */
package com.obbetra.ganjine.Mafatih.mafatihActivities;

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
import com.obbetra.ganjine.Mafatih.mafatihSetting.MafatihSetting;
import com.obbetra.ganjine.R;

public class ActivitySettingMafatih extends ActivityMultiLanguage implements
		SeekBar.OnSeekBarChangeListener {
	private TextView txtMafatih, txttranslate, txtVersion, txtFontMafatih,
			txtFontTransalateMafatih, txt_aboutUsMafatih;

	private RadioGroup rbgroupLanguage;
	private RadioGroup rbgroupMafatihFont, rbgroupTranslateFont;
	private Typeface appFont;
	private PersianFonts persianFonts;
	private ArabicFonts arabicFonts;
	private View languageView;
	ViewFlipper flipper;
	/**
	 * Stays true unless the launching intent passes false, and false hides the language section in
	 * registerWidgets.
	 */
	private boolean fullOptions=true;
	private ViewGroup layoutMainSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * onBackPressed also calls this method after a language change, so the layout is inflated
	 * again and picks up strings in the new language.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getExtera();
		registerWidgets();
		setListener();
		// setProgress only calls onProgressChanged when the progress value actually changes, so
		// the translation size label is written directly here as well.
		txttranslate.setText(MafatihSetting.getMafatihTranslateFontSize() + "");

	}

	private void getExtera() {
		fullOptions=getIntent().getBooleanExtra("fullOptions", true);
	}

	private void registerWidgets() {
		// A freshly inflated tree replaces the previous content view, so the state of every
		// control is reloaded from the settings rather than kept from the last visit.
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_setting_mafatih, null, false);
		// The fonts are overridden on the detached tree before it becomes the content view, so
		// they cover every child at once.
		AppSetting.overrideFonts(view);
		setContentView(view);
		languageView = findViewById(R.id.layoutSetLanguagemafatih);
		txtMafatih = (TextView) findViewById(R.id.txtSizeSeekMafatih);
		txttranslate = (TextView) findViewById(R.id.txtSizeSeekTranslate);
		txtVersion = (TextView) findViewById(R.id.textViewVersion);
		txtFontMafatih = (TextView) findViewById(R.id.txtFontMafatih);
		txtFontTransalateMafatih = (TextView) findViewById(R.id.txtFontTransalateMafatih);
		txt_aboutUsMafatih = (TextView) findViewById(R.id.txt_aboutUsMafatih);
		appFont = Typeface.createFromAsset(getAssets(), "persian_font/nazanin.ttf");
		txt_aboutUsMafatih.setTypeface(appFont);
		// If the package lookup fails, the version label keeps its layout text and the screen
		// still loads.
		try {
			txtVersion.setText(getString(R.string.version) + " "
					+ this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		SeekBar barquran = (SeekBar) findViewById(R.id.seekbarmafatih);
		barquran.setOnSeekBarChangeListener(this);
		SeekBar bartranslate = (SeekBar) findViewById(R.id.seekbarTranslatemafatih);
		bartranslate.setOnSeekBarChangeListener(this);
		// Progress is the font size minus 20; for example, a saved size of 28 gives progress 8,
		// and onProgressChanged adds the 20 back.
		barquran.setProgress(MafatihSetting.getMafatihFontSize() - 20);
		bartranslate.setProgress(MafatihSetting.getMafatihTranslateFontSize() - 20);
		flipper = (ViewFlipper) findViewById(R.id.flipper_mafatih);
		// Page 0 is the main menu; the onClick handlers below open page 1 for language, 2 for
		// font, 3 for translation and 4 for help.
		flipper.setDisplayedChild(0);
		layoutMainSetting=(ViewGroup) findViewById(R.id.layoutMainSetting);
		
		/**
		 * Fonts & Language
		 */
		rbgroupLanguage = (RadioGroup) findViewById(R.id.rbgroupLanguage);
		rbgroupMafatihFont = (RadioGroup) findViewById(R.id.rbgroupmafatihFont);
		rbgroupTranslateFont = (RadioGroup) findViewById(R.id.rbgroupTranslateFont);
		arabicFonts = MafatihSetting.getArabicFonts();
		persianFonts = MafatihSetting.getPersianFonts();
		languageView.setVisibility(fullOptions?View.VISIBLE:View.GONE);
		for (int i = 0; i < rbgroupLanguage.getChildCount(); i++) {
			RadioButton radioButton = (RadioButton) rbgroupLanguage
					.getChildAt(i);
			radioButton.setTypeface(AppSetting.getAppFont());
			// Each language button's tag holds a Language ordinal as text, and the button whose
			// tag matches the current app language is checked.
			if (radioButton.getTag().toString()
					.equals(AppSetting.getAppLanguage().ordinal() + "")) {
				radioButton.setChecked(true);
			}
		}
		/**
		 * Arabic Font***
		 */
		for (int i = 0; i < rbgroupMafatihFont.getChildCount(); i++) {
			RadioButton radioButton = (RadioButton) rbgroupMafatihFont
					.getChildAt(i);
			// The i-th button previews the i-th ArabicFonts constant, so the button order has to
			// follow the enum order.
			radioButton.setTypeface(getTemproraryArabicFont(i));
			// Font tags are 1-based: ordinal 0 matches tag "1", and the font listeners subtract 1
			// to get the constant back.
			if (radioButton.getTag().toString()
					.equals((arabicFonts.ordinal() + 1) + "")) {
				radioButton.setChecked(true);
				txtFontMafatih.setText(arabicFonts.toString());
			}
		}
		/**
		 * Persian Font ***
		 */
		for (int i = 0; i < rbgroupTranslateFont.getChildCount(); i++) {
			RadioButton radioButton = (RadioButton) rbgroupTranslateFont
					.getChildAt(i);
			radioButton.setTypeface(getTemproraryPersianFont(i));
			if (radioButton.getTag().toString()
					.equals((persianFonts.ordinal() + 1) + "")) {
				radioButton.setChecked(true);
				txtFontTransalateMafatih.setText(persianFonts.toString());
			}
		}
	}

	private void setListener() {
		rbgroupLanguage
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// The language is stored as soon as a button is picked, but the screen
						// text only changes when onBackPressed leaves page 1.
						RadioButton radioButton = (RadioButton) findViewById(group
								.getCheckedRadioButtonId());
						AppSetting
								.setAppLanguage(getApplicationContext(), Language
										.values()[Integer.parseInt(radioButton
										.getTag().toString())]);

					}
				});
		/***
		 * Change Mafatih font
		 */

		rbgroupMafatihFont
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						RadioButton radioButton = (RadioButton) findViewById(group
								.getCheckedRadioButtonId());
						// Converts the 1-based tag back to an ArabicFonts constant; for example,
						// tag "3" gives values()[2]. The choice is then saved and shown in the
						// label.
						arabicFonts = ArabicFonts
								.values()[Integer.parseInt(radioButton.getTag()
								.toString()) - 1];
						setArabicFont();
						txtFontMafatih.setText(arabicFonts.toString());
					}
				});
		/**
		 * Change translation font
		 */
		rbgroupTranslateFont
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						RadioButton radioButton = (RadioButton) findViewById(group
								.getCheckedRadioButtonId());
						// Uses the same tag-minus-one mapping as the Arabic font group, applied to
						// PersianFonts.
						persianFonts = PersianFonts
								.values()[Integer.parseInt(radioButton.getTag()
								.toString()) - 1];
						setPersianFont();
						txtFontTransalateMafatih.setText(persianFonts
								.toString());
					}
				});
	}

	/**
	 * About Us
	 */
	public void onClickAbout(View view) {
		startActivity(new Intent(ActivitySettingMafatih.this,
				AboutActivity.class));
	}

	public void onClickHelp(View view) {
		// The help video is played from a raw resource through an android.resource URI built from
		// the package name and the resource id.
		flipper.setDisplayedChild(4);
		VideoView videoView = (VideoView) findViewById(R.id.help_video_view);
		String videoPath = "android.resource://" + getPackageName()	+ "/" + R.raw.help_mafatih;
		Uri uri = Uri.parse(videoPath);
		videoView.setVideoURI(uri);
		videoView.start();
	}

	public void onClickTranslate(View view) {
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
		// On the main page, back closes the screen; on any other page, it returns to the main
		// page.
		if (flipper.getDisplayedChild() == 0)
			finish();
		else
		{
			// Leaving the language page applies the stored language through the parent class, then
			// runs onResume to rebuild the layout in that language.
			if (flipper.getDisplayedChild() == 1) {
				super.setLanguage();
				onResume();
			}
			flipper.setDisplayedChild(0);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Inverse of the offset used in registerWidgets: progress 0 gives size 20, and progress 8
		// gives 28.
		int fontsize = progress + 20;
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
	public void onStopTrackingTouch(SeekBar sekBar) {
		// The save methods run once per drag, when the thumb is released, using the same +20
		// offset, while onProgressChanged runs on every step.
		if (sekBar.getId() == R.id.seekbarmafatih)
			MafatihSetting.saveArabicFontSize(getApplicationContext(), sekBar.getProgress() + 20);
		else if (sekBar.getId() == R.id.seekbarTranslatemafatih)
			MafatihSetting.saveTranslateFontSize(getApplicationContext(), sekBar.getProgress() + 20);
	}

	private void setPersianFont() {
		MafatihSetting.setPersianFont(getApplicationContext(), persianFonts);
	}

	private void setArabicFont() {
		MafatihSetting.setArabicFont(getApplicationContext(), arabicFonts);

	}

	/**
	 * Loads "arabic_font/<constant name>.ttf" from assets. postion must be less than the number of
	 * ArabicFonts constants, otherwise the array access throws.
	 */
	private Typeface getTemproraryArabicFont(int postion) {
		ArabicFonts fonts = ArabicFonts.values()[postion];
		return Typeface.createFromAsset(getAssets(), "arabic_font/"	+ fonts.name() + ".ttf");
	}

	/**
	 * Same lookup as the Arabic font loader, using the persian_font asset folder and the
	 * PersianFonts constants.
	 */
	private Typeface getTemproraryPersianFont(int postion) {
		PersianFonts fonts = PersianFonts.values()[postion];
		return Typeface.createFromAsset(getAssets(), "persian_font/" + fonts.name() + ".ttf");

	}

}
