/*
 * Schedules and cancels one daily repeating alarm that starts NotificationService. Both methods
 * build an equivalent PendingIntent with the same request code and target, so the cancel call
 * finds the alarm that the set call registered.
 */
package com.obbetra.ganjine.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class GanjineNotificationManager
{
	/**
	 * This is the shared request code. Changing it in only one method would stop
	 * cancelNotification from matching the scheduled alarm.
	 */
	private static final int key = 1020161616;

	public static void setNotifications(Context context, int hour, int minute)
	{
		//Setting a repeating alarm to call the service daily at a given hour and minute

		Calendar calendar = Calendar.getInstance();

		// Only the hour, minute and second are set on today's date. If that time has already
		// passed, the first trigger time lies in the past.
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// FLAG_UPDATE_CURRENT reuses a matching PendingIntent, so calling this again replaces the
		// earlier schedule instead of adding a second alarm.
		PendingIntent pi = PendingIntent.getService(context, key,
				new Intent(context, NotificationService.class),
				PendingIntent.FLAG_UPDATE_CURRENT);

		// RTC_WAKEUP uses wall-clock time and wakes the device. After the first trigger, the alarm
		// repeats every INTERVAL_DAY.
		am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, pi);
	}

	public static void cancelNotification(Context context)
	{
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		PendingIntent pi = PendingIntent.getService(context,key,
				new Intent(context, NotificationService.class),
				PendingIntent.FLAG_UPDATE_CURRENT);

		// This matches by request code and target class, so it cancels the alarm whatever hour and
		// minute it was set with.
		am.cancel(pi);
	}
}
