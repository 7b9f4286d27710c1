/*
 * Builds the Quran settings screen as a ViewFlipper: page 0 is the main menu, and pages 1 to 5
 * hold language, Quran font, translation font, help video and about. Each onResume re-inflates the
 * layout, loads stored values from AppSetting and QuranSetting into two seek bars, three radio
 * groups and their labels, and only then attaches the radio listeners. That order keeps the
 * initial setChecked calls from writing settings back. Radio changes are saved at once through
 * QuranSetting or AppSetting, while both font sizes are held in memory during a drag and saved
 * when it ends.
 */
package com.obbetra.ganjine;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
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

import com.obbetra.ganjine.enums.ArabicFonts;
import com.obbetra.ganjine.enums.EnglishFonts;
import com.obbetra.ganjine.enums.Language;
import com.obbetra.ganjine.enums.PersianFonts;
import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.setting.QuranSetting;

public class ActivitySettingQuran extends ActivityMultiLanguage implements
		SeekBar.OnSeekBarChangeListener {

	private RadioGroup rbgroupLanguage, rbgroupQuranFont, rbgroupTranslateFont;
	private ViewFlipper flipper;
	private TextView txtquran, txtVersion, txtFontQuran, txtFontTranslate,
			txttranslate;
	private ViewGroup layoutMainSetting;
	private View languageView;
	private PersianFonts persianFonts;
	private ArabicFonts arabicFonts;
	private EnglishFonts englishFonts;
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
		// Everything is rebuilt on each resume, including the direct call from onBackPressed after
		// a language change, so labels show the newly chosen language.
		super.onResume();
		getExtera();
		registerWidgets();
		setListener();
	}

	private void getExtera() {
		fullOptions = getIntent().getBooleanExtra("fullOptions", true);
		
	}

	private void registerWidgets() {
		Log.e("register widgets", "call");
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_setting_quran, null, false);
		AppSetting.overrideFonts(view);
		setContentView(view);
		languageView = findViewById(R.id.layoutSetLanguageQuran);
		txtquran = (TextView) findViewById(R.id.txtSizeSeekQuarn);
		txttranslate = (TextView) findViewById(R.id.txtSizeSeekTranslate);
		txtVersion = (TextView) findViewById(R.id.textViewVersion);
		txtFontQuran = (TextView) findViewById(R.id.txtFontQuran);
		txtFontTranslate = (TextView) findViewById(R.id.txtFontTranslate);
		try {
			txtVersion.setText(getString(R.string.version)
					+ " "
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		SeekBar barquran = (SeekBar) findViewById(R.id.seekbarQuran);
		barquran.setOnSeekBarChangeListener(this);

		SeekBar bartranslate = (SeekBar) findViewById(R.id.seekbarTranslate);
		// Both bars report to this activity, and the seek bar callbacks tell them apart by view
		// id.
		bartranslate.setOnSeekBarChangeListener(this);

		// seek bar progress is the font size minus the minimum size of 20
		barquran.setProgress(QuranSetting.getQuranFontSize() - 20);

		// A bar's progress is its stored size minus 20, so a translation size of 26 puts the bar
		// at 6. The listeners are already attached, so a change here also refreshes the size
		// labels.
		bartranslate.setProgress(QuranSetting.getTranslateFontSize() - 20);

		flipper = (ViewFlipper) findViewById(R.id.viewFlipperSettingQuran);
		flipper.setDisplayedChild(0);
		layoutMainSetting = (ViewGroup) findViewById(R.id.layoutMainSetting);

		rbgroupLanguage = (RadioGroup) findViewById(R.id.rbgroupLanguage);
		rbgroupQuranFont = (RadioGroup) findViewById(R.id.rbgroupQuranFont);
		rbgroupTranslateFont = (RadioGroup) findViewById(R.id.rbgroupTranslateFont);
			
		arabicFonts=QuranSetting.getArabicFonts();
		persianFonts=QuranSetting.getPersianFonts();
		englishFonts=QuranSetting.getEnglishFonts();
		
		languageView.setVisibility(fullOptions?View.VISIBLE:View.GONE);

		for (int i = 0; i < rbgroupLanguage.getChildCount(); i++) {
			RadioButton btn=(RadioButton)rbgroupLanguage.getChildAt(i);
			btn.setTypeface(AppSetting.getAppFont());
			// Language buttons are tagged with the Language ordinal, and the one matching the
			// current app language starts checked.
			if(btn.getTag().toString().equals(AppSetting.getAppLanguage().ordinal() + "")){
				btn.setChecked(true);
			}
		}
		
		for (int i = 0; i < rbgroupQuranFont.getChildCount(); i++) {
			RadioButton btn=(RadioButton)rbgroupQuranFont.getChildAt(i);
			// Button i is previewed in the i-th ArabicFonts constant's typeface. Tags hold the
			// ordinal plus one, so the first constant matches tag "1".
			btn.setTypeface(getTemproraryArabicFont(i));
			
			if(btn.getTag().toString().equals(arabicFonts.ordinal() + 1 + "")){
				btn.setChecked(true);
				txtFontQuran.setText(arabicFonts.toString());
			}
			
		}
		
		for (int i = 0; i < rbgroupTranslateFont.getChildCount(); i++) {
			RadioButton btn=(RadioButton)rbgroupTranslateFont.getChildAt(i);
			// The translation list is built from PersianFonts in the same way: button i is
			// previewed with the i-th constant, and matching uses the ordinal plus one.
			btn.setTypeface(getTemproraryPersianFont(i));
			
			if(btn.getTag().toString().equals(persianFonts.ordinal() + 1 + "")){
				btn.setChecked(true);
				txtFontTranslate.setText(persianFonts.toString());
			}
			
		}		
	}
	private void setListener(){
		
		rbgroupLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
		
				RadioButton rbtn=(RadioButton)findViewById(group.getCheckedRadioButtonId());
				// The checked button's tag is parsed back to a Language ordinal, which reverses
				// the mapping used when checking the button in registerWidgets.
				AppSetting.setAppLanguage(getApplicationContext(), Language.values()[Integer.parseInt(rbtn.getTag().toString())]);
			}
		});
		
		
		
		rbgroupQuranFont.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
		
				RadioButton rbtn=(RadioButton)findViewById(group.getCheckedRadioButtonId());
				// Subtracting one undoes the ordinal-plus-one tagging, so tag "3" selects the
				// third constant. The choice is saved before the label is updated.
				arabicFonts=ArabicFonts.values()[Integer.parseInt(rbtn.getTag().toString())-1];
				setArabicFont();
				txtFontQuran.setText(arabicFonts.toString());
				
			}
		});
		
		
		rbgroupTranslateFont.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
		
				RadioButton rbtn=(RadioButton)findViewById(group.getCheckedRadioButtonId());
				// Same tag rule as the Quran font list, applied to PersianFonts and saved through
				// setPersianFont.
				persianFonts = PersianFonts.values()[Integer.parseInt(rbtn.getTag().toString())-1];
				setPersianFont();
				txtFontTranslate.setText(persianFonts.toString());
				
			}
		});
		
		
	}
	

	public void ChoiceLanguage(View v) {
		flipper.setDisplayedChild(1);
	}

	public void ChoiceFontQuran(View v) {
		flipper.setDisplayedChild(2);
	}

	public void ChoiceFontTranslate(View v) {
		flipper.setDisplayedChild(3);
	}

	public void Help(View view) {
		// Shows page 4 and plays the help video. The prepared listener turns on looping, so the
		// clip repeats while the page is open.
		flipper.setDisplayedChild(4);
		VideoView videoView = (VideoView) findViewById(R.id.help_video_view);
		String uriPath = "android.resource://" + this.getPackageName()
				+ "/2131099648";
		Uri uri = Uri.parse(uriPath);
		videoView.setVideoURI(uri);
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setLooping(true);
			}
		});
		videoView.start();
	}

	public void Aboutus(View view) {
		flipper.setDisplayedChild(5);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {

		int fontsize;
		// Any bar other than the Quran bar is treated as the translation bar, so the two bars are
		// the only ones that may use this listener. For example, progress 5 gives size 25.
		if (seekBar.getId() == R.id.seekbarQuran) {
			fontsize = progress + 20;
			QuranSetting.setQuranFontSize(fontsize);
			txtquran.setText(Integer.toString(fontsize));
		} else {
			fontsize = progress + 20;
			QuranSetting.setTranslateFontSize(fontsize);
			txttranslate.setText(Integer.toString(fontsize));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Saves the size only when the drag ends, using the bar id to pick the Arabic or the
		// translation setting and the same plus-20 offset.
		if (seekBar.getId() == R.id.seekbarQuran) {
			QuranSetting.saveArabicFontSize(getApplicationContext(),
					seekBar.getProgress() + 20);
		} else {
			QuranSetting.saveTranslateFontSize(getApplicationContext(),
					seekBar.getProgress() + 20);
		}

	}

	@Override
	public void onBackPressed() {
		// Back on page 0 finishes the activity, and back elsewhere returns to page 0. Leaving the
		// language page (1) first applies the chosen language and calls onResume to rebuild the
		// screen in it.
		if (flipper.getDisplayedChild() == 0)
			finish();
		else {
			if(flipper.getDisplayedChild()==1 ){
				super.setLanguage();
				onResume();
			}
			flipper.setDisplayedChild(0);
		}
	}
	
	private void setPersianFont() {
		QuranSetting.setPersianFont(getApplicationContext(), persianFonts);
	}

	private void setArabicFont() {
		QuranSetting.setArabicFont(getApplicationContext(), arabicFonts);
	}

	private Typeface getTemproraryArabicFont(int id) {
		ArabicFonts arabicFont = ArabicFonts.values()[id];
		// A new Typeface is loaded from assets/arabic_font/<constant name>.ttf on every call.
		Typeface type = Typeface.createFromAsset(getAssets(),
				"arabic_font/" + arabicFont.name() + ".ttf");
		return type;
	}

	private Typeface getTemproraryPersianFont(int id) {
		PersianFonts persianFont = PersianFonts.values()[id];
		// Same as the Arabic loader, but reads from assets/persian_font/<constant name>.ttf.
		Typeface type = Typeface.createFromAsset(getAssets(),
				"persian_font/" + persianFont.name() + ".ttf");
		return type;
	}

}
