/*
 * Started service that posts one Quran-completion notification each time it is started, then asks
 * not to be restarted. It reloads QuranSetting so the step number is current and builds the text
 * from a string resource plus that step. It also attaches a one-shot PendingIntent that opens
 * ActivityFinishQuran with a notification_mode flag. Nothing is kept between starts.
 */
package com.obbetra.ganjine.AllBooksMethod.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.quranActivities.ActivityFinishQuran;
import com.obbetra.ganjine.R;

public class NotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null; // not binding
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        QuranSetting.loadSetting(getApplicationContext());
        CharSequence from = getString(R.string.app_name);
        // When the stored termination step is 0 or less, an empty string is appended, so the text
        // ends with the resource and a space. A step of 3 gives the resource, a space and 3.
        CharSequence message =
                getString(R.string.finish_quran_step) + " " +
                        (QuranSetting.getQuranTerminationStep() > 0 ? QuranSetting.getQuranTerminationStep() : "");


        Intent startActivityIntent;


        startActivityIntent =  new Intent(this, ActivityFinishQuran.class);
        startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityIntent.putExtra("notification_mode", true);
        // FLAG_ONE_SHOT lets this PendingIntent fire only once, so a second tap on a stale copy
        // does nothing.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                startActivityIntent, PendingIntent.FLAG_ONE_SHOT);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(from).setContentText(message)
                .setSmallIcon(R.drawable.icon);


        mNotifyBuilder.setContentIntent(contentIntent);

        int defaults = 0;
        defaults = defaults | Notification.DEFAULT_LIGHTS;
        defaults = defaults | Notification.DEFAULT_VIBRATE;
        defaults = defaults | Notification.DEFAULT_SOUND;
        mNotifyBuilder.setDefaults(defaults);
        mNotifyBuilder.setContentText(message);
        mNotifyBuilder.setAutoCancel(true);
        // ServiceGcm also posts with id 0, so either notification replaces the other one if it is
        // still showing.
        mNotificationManager.notify(0, mNotifyBuilder.build());

        // START_NOT_STICKY means the system does not recreate the service for this start if the
        // process is killed.
        return START_NOT_STICKY;
    }

}
