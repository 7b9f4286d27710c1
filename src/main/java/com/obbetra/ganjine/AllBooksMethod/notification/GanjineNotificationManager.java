/*
 * Schedules and cancels the daily reminder alarm, and posts or clears the app's status
 * notification. setNotifications and cancelNotification build equal PendingIntents for
 * NotificationService with the same request code, which is how the cancel finds the alarm. show
 * and cancelNotificationUnzipping share one notification id, so each show replaces the previous
 * message and the cancel removes it.
 */
package com.obbetra.ganjine.AllBooksMethod.notification;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.obbetra.ganjine.R;

import java.util.Calendar;

public class GanjineNotificationManager {
    private static final int NOTIFY_ME_ID = 13588531;
    private static final int key = 1020161616;

    /**
     * The first trigger is today at the given hour and minute with seconds zeroed, repeating
     * daily. A time already past today is in the past, so AlarmManager fires it at once. An equal
     * PendingIntent makes a second call replace the earlier alarm instead of adding one.
     */
    public static void setNotifications(Context context, int quranNotificationHour, int quranNotificationMinute) {
        Calendar calender = Calendar.getInstance();
        calender.set(Calendar.HOUR_OF_DAY, quranNotificationHour);
        calender.set(Calendar.MINUTE, quranNotificationMinute);
        calender.set(Calendar.SECOND, 0);
        final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intentAlerm = new Intent(context, NotificationService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, key, intentAlerm, PendingIntent.FLAG_UPDATE_CURRENT);
        am.setRepeating(AlarmManager.RTC_WAKEUP, calender.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    public static void cancelNotification(Context context) {
        final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intentAlerm = new Intent(context, NotificationService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, key, intentAlerm, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pendingIntent);
    }

    public static void show(Context context, String message) {
        Intent notificationIntent = new Intent();
        PendingIntent intent = PendingIntent.getActivity(context, NOTIFY_ME_ID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(message)
                        .setContentIntent(intent);
        // The default notification sound is set on every call.
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.notify(NOTIFY_ME_ID, mBuilder.build());
    }

    public static void cancelNotificationUnzipping(Context ctx) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(ns);
        nMgr.cancel(NOTIFY_ME_ID);
    }
}
