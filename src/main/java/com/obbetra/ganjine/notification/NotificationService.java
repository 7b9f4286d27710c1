/*
 * Started by the daily alarm, it builds and posts one notification that opens ActivityFinishQuran,
 * then stops itself. The text combines a string resource with the current termination step from
 * QuranSetting. A fixed notification id means each run replaces the previous notification.
 */
package com.obbetra.ganjine.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obbetra.ganjine.ActivityFinishQuran;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.setting.QuranSetting;

public class NotificationService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service can only be started.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		//Get an instance of NotificationManager//

		NotificationManager nm = (NotificationManager) getSystemService(
				NOTIFICATION_SERVICE);

		// Set the info
		CharSequence from = getString(R.string.app_name);

		// The step number is appended only when it is positive. For example, step 3 gives the
		// resource text, a space and 3, while step 0 leaves just a trailing space.
		CharSequence message = getString(R.string.finish_quran_step) + " " + (QuranSetting.getQuranTerminationStep() > 0 ? QuranSetting.getQuranTerminationStep() : "");

		Intent notificationIntent = new Intent(this , ActivityFinishQuran.class);

		// Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK, because there
		// is no calling task to join.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// This extra lets ActivityFinishQuran tell that it was opened from this notification.
		notificationIntent.putExtra("notification_mode",true);

		// Request code 0 and no flags mean the same PendingIntent is reused on every run.
		PendingIntent contentIntent = PendingIntent.getActivity(this , 0 , notificationIntent ,0);

		//Build notification

		Notification notification = new Notification(R.drawable.icon,
				getString(R.string.finish_quran_notification),
				System.currentTimeMillis());

		/*
		Hide the notification after it's selected
		 */
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(this, from, message, contentIntent);

		notification.defaults = Notification.DEFAULT_SOUND;

		// The fixed id 1 makes each alarm replace the earlier notification instead of stacking a
		// new one.
		nm.notify(1, notification);

		// The work is finished once the notification is posted, so the service stops right away
		// instead of staying alive until the next alarm.
		this.stopSelf();

		/*
		returning START_NOT_STICKY - if the service is killed it is not
		restarted; the next alarm starts it again.
		 */
		return Service.START_NOT_STICKY;
	}
}
