/*
 * Builds the Nahj settings screen as a ViewFlipper: page 0 is the main menu, and pages 1 to 4 hold
 * language, Arabic font, help video and about. Each onResume re-inflates the layout, loads the
 * current values from AppSetting and NahjSetting into the radio buttons, seek bar and labels, and
 * only then attaches the radio listeners. Because of that order, the initial setChecked calls do
 * not write settings back. Radio changes are saved at once, while the font size is set in memory
 * during a drag and saved when the drag ends.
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
import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.setting.NahjSetting;

public class ActivitySettingNahj extends ActivityMultiLanguage implements
		SeekBar.OnSeekBarChangeListener {

	private RadioGroup rbgroupLanguage, rbgroupNahjFont;
	private ViewFlipper flipper;
	private TextView txtNahj, txtVersion, txtFontNahj, txttranslate;
	private ViewGroup layoutMainSetting;
	private View languageView;
	private ArabicFonts arabicFonts;
	/**
	 * Comes from the launching intent's "fullOptions" extra and defaults to true; when it is
	 * false, the language row on the main page is hidden.
	 */
	private boolean fullOptions = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// The whole view is rebuilt on every resume, including when onBackPressed calls onResume
		// after a language change, so all text picks up the new language.
		super.onResume();
		getExtera();
		registerWidgets();
		setListener();
	}

	private void getExtera() {
		fullOptions = getIntent().getBooleanExtra("fullOptions", true);
	}

	private void registerWidgets() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_setting_nahj, null, false);
		AppSetting.overrideFonts(view);
		setContentView(view);

		flipper = (ViewFlipper) findViewById(R.id.flipper_nahj);
		languageView = findViewById(R.id.layoutSetLanguagenahj);
		txtNahj = (TextView) findViewById(R.id.txtSizeSeekNahj);
		txtVersion = (TextView) findViewById(R.id.textViewVersion);
		txtFontNahj = (TextView) findViewById(R.id.txtFontNahj);
		try {
			txtVersion.setText(getString(R.string.version)
					+ " "
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		SeekBar barquran = (SeekBar) findViewById(R.id.seekbarnahj);
		// The listener is attached before setProgress, so a change made by setProgress already
		// updates the size label.
		barquran.setOnSeekBarChangeListener(this);

		// seek bar progress is the font size minus the minimum size of 20
		barquran.setProgress(NahjSetting.getNahjFontSize() - 20);

		flipper.setDisplayedChild(0);

		layoutMainSetting = (ViewGroup) findViewById(R.id.layoutMainSetting);

		rbgroupLanguage = (RadioGroup) findViewById(R.id.rbgroupLanguage);
		rbgroupNahjFont = (RadioGroup) findViewById(R.id.rbgroupnahjFont);

		languageView.setVisibility(fullOptions ? View.VISIBLE : View.GONE);

		arabicFonts = NahjSetting.getArabicFonts();

		// Language buttons carry the enum ordinal as their tag, so tag "0" matches the first
		// Language constant and starts checked when that language is current.
		for (int i = 0; i < rbgroupLanguage.getChildCount(); i++) {
			RadioButton btn = (RadioButton) rbgroupLanguage.getChildAt(i);
			btn.setTypeface(AppSetting.getAppFont());
			if (btn.getTag().toString()
					.equals(AppSetting.getAppLanguage().ordinal() + "")) {
				btn.setChecked(true);
			}

		}

		// Font buttons are tagged with the ordinal plus one, so the first ArabicFonts constant
		// matches tag "1". Button i is previewed in the i-th constant's typeface, so the enum
		// needs at least as many constants as there are buttons.
		for (int i = 0; i < rbgroupNahjFont.getChildCount(); i++) {
			RadioButton btn = (RadioButton) rbgroupNahjFont.getChildAt(i);
			btn.setTypeface(getTemproraryArabicFont(i));
			if (btn.getTag().toString()
					.equals(NahjSetting.getArabicFonts().ordinal() + 1 + "")) {
				btn.setChecked(true);
				txtFontNahj.setText(NahjSetting.getArabicFonts().toString());
			}

		}
	}

	private void setListener() {
		rbgroupLanguage
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						RadioButton rbtn = (RadioButton) findViewById(group
								.getCheckedRadioButtonId());
						AppSetting.setAppLanguage(getApplicationContext(),
								Language.values()[Integer.parseInt(rbtn
										.getTag().toString())]);
					}
				});

		rbgroupNahjFont
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						RadioButton rbtn = (RadioButton) findViewById(group
								.getCheckedRadioButtonId());
						// Subtracting one undoes the ordinal-plus-one tagging, so tag "2" selects
						// the second constant.
						arabicFonts = ArabicFonts.values()[Integer
								.parseInt(rbtn.getTag().toString()) - 1];
						setArabicFonts();
						txtFontNahj.setText(NahjSetting.getArabicFonts()
								.toString());

					}
				});
	}

	public void onClickAbout(View view) {
		flipper.setDisplayedChild(4);
	}

	public void onClickHelp(View view) {
		flipper.setDisplayedChild(3);
		VideoView videoView = (VideoView) findViewById(R.id.help_video_view);
		String uriPath = "android.resource://" + this.getPackageName()
				+ "/2131099648";
		Uri uri = Uri.parse(uriPath);
		videoView.setVideoURI(uri);
		videoView.start();
	}

	public void onClickFont(View view) {
		flipper.setDisplayedChild(2);
	}

	public void onClickLanguage(View view) {
		flipper.setDisplayedChild(1);
	}

	@Override
	public void onBackPressed() {
		// Back on page 0 closes the activity, and back on any other page returns to page 0.
		// Leaving the language page (1) first applies the language through the parent class and
		// re-runs onResume.
		if (flipper.getDisplayedChild() == 0)
			finish();
		else {
			if (flipper.getDisplayedChild() == 1) {
				super.setLanguage();
				onResume();
			}
			flipper.setDisplayedChild(0);
		}
	}
	private void setArabicFonts() {
		NahjSetting.setFont(getApplicationContext(), arabicFonts);
	}

	private Typeface getTemproraryArabicFont(int id) {
		ArabicFonts arabicFont = ArabicFonts.values()[id];
		// A fresh Typeface is created from assets/arabic_font/<constant name>.ttf on every call.
		Typeface type = Typeface.createFromAsset(getAssets(), "arabic_font/"
				+ arabicFont.name() + ".ttf");
		return type;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		// Progress 0 means size 20, so progress 8 gives 28. The size is persisted only in
		// onStopTrackingTouch.
		int fontsize = progress + 20;
		NahjSetting.setNahjFontSize(fontsize);
		txtNahj.setText(Integer.toString(fontsize));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Persists the final size when the user lifts off, using the same plus-20 offset as
		// onProgressChanged.
		NahjSetting.saveNahjFontSize(getApplicationContext(),
				seekBar.getProgress() + 20);

	}
}
