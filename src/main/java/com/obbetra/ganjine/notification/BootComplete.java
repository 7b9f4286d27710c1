/*
 * Reads the saved daily reminder hour, minute and on/off switch from the default shared
 * preferences when any broadcast arrives. If the switch is on, it passes them to
 * GanjineNotificationManager.setNotifications to register the repeating alarm again. When the keys
 * are missing, the defaults are 12:00 and off.
 */
package com.obbetra.ganjine.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/*
    SharedPreferences Keys
 */

public class BootComplete extends BroadcastReceiver
{
    private static SharedPreferences sharedPreferences;

    /**
     * These three keys must match the keys used wherever the reminder settings are saved, or the
     * defaults are read.
     */
    private static final String quranNotificationHourKey = "q_n_h";

    private static final String quranNotificationMinuteKey = "q_n_m";

    private static final String quranNotificationKey = "q_n_o";

    /*
        times
     */

    private static int quranNotificationHour = 12;

    private static int quranNotificationMinute = 0;

    private static boolean quranNotificationMode = false;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The static field starts as null, so it is fetched from the receiving context on every
        // broadcast before any read.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // Get Values From SharedPreferences
        quranNotificationHour = sharedPreferences.getInt(quranNotificationHourKey, 12);

        quranNotificationMinute = sharedPreferences.getInt(quranNotificationMinuteKey, 0);

        quranNotificationMode = sharedPreferences.getBoolean(quranNotificationKey, false);

        // With the switch off, nothing is scheduled, and an alarm set earlier is neither changed
        // nor cancelled here.
        if (quranNotificationMode)
        {
            GanjineNotificationManager.setNotifications(context,quranNotificationHour,quranNotificationMinute);
        }
    }
}
