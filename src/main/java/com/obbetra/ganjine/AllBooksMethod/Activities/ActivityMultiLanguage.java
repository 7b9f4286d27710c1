/*
 * Base activity for the app's screens. onCreate loads the app-wide settings and each book's
 * settings from the application context, then setLanguage applies the locale chosen in AppSetting.
 * setLanguage copies the current configuration, sets its locale, passes it through
 * onConfigurationChanged and writes it into the base context's resources. As a result, subclasses
 * that look up resources after super.onCreate get strings in that language.
 */
package com.obbetra.ganjine.AllBooksMethod.Activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obbetra.ganjine.AllBooksMethod.enums.Language;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Mafatih.mafatihSetting.MafatihSetting;
import com.obbetra.ganjine.NahjolBalaghe.nahjSetting.NahjSetting;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Resalat.resaleSetting.ReligiouseSetting;
import com.obbetra.ganjine.Sahife.sahifeSetting.SahifeSetting;

import java.util.Locale;

public class ActivityMultiLanguage extends FragmentActivity {

	private Configuration configuration;
	private Language language;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// AppSetting must be loaded before setLanguage reads getAppLanguage from it.
		AppSetting.loadSetting(getApplicationContext());
		QuranSetting.loadSetting(getApplicationContext());
		SahifeSetting.loadSetting(getApplicationContext());
		MafatihSetting.loadSetting(getApplicationContext());
		NahjSetting.loadSetting(getApplicationContext());
		ReligiouseSetting.loadSetting(getApplicationContext());
		setLanguage();
	}

	protected void setLanguage() {

		// Works on a copy so the live configuration is not edited in place.
		configuration = new Configuration(getResources().getConfiguration());
		language = AppSetting.getAppLanguage();

		// A language with no case here leaves the copied locale unchanged.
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
		}
		onConfigurationChanged(configuration);
		super.onConfigurationChanged(configuration);

		// Writing the configuration into the base context's resources is what makes later
		// getString calls use the new locale.
		getBaseContext().getResources().updateConfiguration(configuration,
				getBaseContext().getResources().getDisplayMetrics());
	}

}
