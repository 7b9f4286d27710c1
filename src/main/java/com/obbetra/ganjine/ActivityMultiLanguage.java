/*
 * Base activity for the screens. onCreate loads the app, Quran, Sahife, Mafatih and Nahj settings,
 * then switches the resources to the saved language. Subclasses call super.onCreate before
 * setContentView, so their layouts inflate in that locale.
 */
package com.obbetra.ganjine;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obbetra.ganjine.enums.Language;
import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.setting.MafatihSetting;
import com.obbetra.ganjine.setting.NahjSetting;
import com.obbetra.ganjine.setting.QuranSetting;
import com.obbetra.ganjine.setting.SahifeSetting;

import java.util.Locale;

public class ActivityMultiLanguage extends Activity {

	/**
	 * Loads all settings and applies the chosen app language.
	 * 
	 * @param savedInstanceState
	 */

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Settings load before setLanguage, which reads the language from AppSetting.
		AppSetting.loadSetting(this.getApplicationContext());
		QuranSetting.loadSetting(this.getApplicationContext());
		SahifeSetting.loadSetting(this.getApplicationContext());
		MafatihSetting.loadSetting(this.getApplicationContext());
		NahjSetting.loadSetting(this.getApplicationContext());
		setLanguage();

	}

	private Configuration configuration;
	private Language language;

	protected void setLanguage() {
		// Works on a copy of the current configuration. A language not matched below keeps the
		// current locale.
		configuration = new Configuration(getResources().getConfiguration());

		language = AppSetting.getAppLanguage();

		switch (language) {
		case Persian:
			configuration.locale = new Locale("fa");
			break;
		case English:
			configuration.locale = new Locale("en");
			break;
		case Arabic:
			configuration.locale = new Locale("ar");
			break;
		case Spanish:
			configuration.locale = new Locale("es");
			break;
		default:
			break;
		}

		// Both the overridable and the base onConfigurationChanged see the new locale. It is then
		// applied to the base context's resources, which later string and layout lookups use.
		onConfigurationChanged(configuration);
		super.onConfigurationChanged(configuration);
		getBaseContext().getResources().updateConfiguration(configuration,
				getBaseContext().getResources().getDisplayMetrics());

	}

}
