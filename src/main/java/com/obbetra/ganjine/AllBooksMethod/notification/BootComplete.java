/*
 * Re-creates the daily Quran reminder alarm each time this receiver fires, because AlarmManager
 * alarms are lost on reboot. It reads the saved hour, minute and on/off flag from default shared
 * preferences, and schedules the repeating alarm through GanjineNotificationManager only when the
 * flag is on.
 */
package com.obbetra.ganjine.AllBooksMethod.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BootComplete extends BroadcastReceiver {
	private static SharedPreferences sharedPreferences;
	private static int quranNotificationHour = 12;
	private static int quranNotificationMinute = 0;
	private static boolean quranNotificationMode = false;
	private static final String quranNotificationHourKey = "q_n_h";
	private static final String quranNotificationMinuteKey = "q_n_m";
	private static final String quranNotificationKey = "q_n_o";

	@Override
	public void onReceive(Context context, Intent intent) {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// With nothing saved, the defaults of 12, 0 and false set no alarm. If the flag is on but
		// no time was saved, the alarm fires at 12:00.
		quranNotificationHour = sharedPreferences.getInt(quranNotificationHourKey, 12);
		quranNotificationMinute = sharedPreferences.getInt(quranNotificationMinuteKey, 0);
		quranNotificationMode = sharedPreferences.getBoolean(quranNotificationKey, false);
		if (quranNotificationMode)
			GanjineNotificationManager.setNotifications(context, quranNotificationHour, quranNotificationMinute);
	}
}
