/*
 * Exercises both push paths and the token upload. A Firebase message, or an older GCM broadcast
 * that the app turns into a ServiceGcm start, ends in a notification. The test sends that
 * notification's content intent to see which screen or link it opens. A message without a type
 * posts nothing. The token test runs a local server and counts lines in its tokens.jsonl store,
 * expecting one line when the splash screen starts and one more when the instance id service
 * refreshes.
 */
package com.obbetra.ganjine.across;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivitySplash;
import com.obbetra.ganjine.AllBooksMethod.fcm.MyFirebaseInstanceIDService;
import com.obbetra.ganjine.AllBooksMethod.fcm.MyFirebaseMessagingService;
import com.obbetra.ganjine.AllBooksMethod.notification.ServiceGcm;
import com.obbetra.ganjine.Flow;
import com.obbetra.ganjine.NahjolBalaghe.nahjActivities.ActivityShowContentNahj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages become notifications that open a place; the push token goes to the server. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The Robolectric application: its shadow records started activities and services, and its
     * notification manager collects what the services post.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPushForANahjSermonPostsANotificationWhoseTapOpensIt() throws Exception {
        // What the push service does with a message: it hands it to the app's messaging service.
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("from", "sender")
                .putExtra("title", "t").putExtra("message", "m").putExtra("type", "all_main_id").putExtra("value", "700,3");
        // The service is created and then given the message through startCommand with no flags and
        // start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        Notification notification = posted();
        assertEquals("t", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("m", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the content intent stands for the tap, and the activity it starts is recorded on
        // the application's shadow.
        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityShowContentNahj.class.getName(), opened.getComponent().getClassName());
        // The value "700,3" reaches the reader as category 0, id 94 and objectId 3. The reader is
        // then built from that same intent to show the extras lead to the text of sermon 94 in the
        // sample book.
        assertEquals(0, opened.getIntExtra("category", -1));
        assertEquals(94, opened.getIntExtra("id", -1));
        assertEquals(3, opened.getIntExtra("objectId", -1));
        ActivityShowContentNahj reader = Robolectric.buildActivity(ActivityShowContentNahj.class, opened).setup().get();
        Flow.until(() -> Flow.texts(reader.getWindow().getDecorView()).contains("نصّ الخطبة 94، الفقرة 1"));
    }

    @Test
    public void anOlderGcmPushWithAUrlOpensTheUrl() throws Exception {
        // Services started earlier are cleared, so the next started service is the one this
        // broadcast causes.
        shadowOf(app).clearStartedServices();
        // The package is set so the broadcast goes only to this app's receivers.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("title", "t").putExtra("message", "m").putExtra("type", "url_ganjineh")
                .putExtra("value", "http://www.example.org/news"));
        // Gives the broadcast time to reach the receiver, which forwards it by starting
        // ServiceGcm.
        Flow.run(50);
        Intent toService = shadowOf(app).getNextStartedService();
        assertEquals(ServiceGcm.class.getName(), toService.getComponent().getClassName());
        // The receiver only forwards the message; the service built from the forwarded intent is
        // what posts the notification.
        Robolectric.buildService(ServiceGcm.class, toService).create().startCommand(0, 1);
        posted().contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The type "url_ganjineh" makes the tap a plain ACTION_VIEW of the URL given in "value".
        assertEquals(Uri.parse("http://www.example.org/news"), opened.getData());
    }

    @Test
    public void anOlderGcmPushWithoutATypePostsNothing() throws Exception {
        ServiceGcm service = Robolectric.buildService(ServiceGcm.class).create().get();
        // what the service's worker thread runs for the message
        Method handle = ServiceGcm.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, new Intent().putExtra("title", "t").putExtra("message", "m"));
        // With no "type" extra, the notification manager stays empty.
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void theTokenReachesTheServerAtStartAndOnRefresh() throws Exception {
        // Starts the local server that appends each received token message as a line of
        // tokens.jsonl in its store.
        LocalServer.start(0);
        File tokens = new File(LocalServer.store(), "tokens.jsonl");
        // The line count before launching is the baseline, so lines left in the store by earlier
        // runs do not matter.
        int before = lines(tokens).size();
        Robolectric.buildActivity(ActivitySplash.class, new Intent(Intent.ACTION_MAIN)).setup();
        Flow.until(() -> lines(tokens).size() == before + 1);
        String start = lines(tokens).get(before);
        // The line sent at start begins with "push.example " and carries the type gcm_token.
        assertTrue(start, start.startsWith("push.example ") && start.contains("\"type\":\"gcm_token\""));

        // A token refresh sends the token again, and its line must carry the current Firebase
        // token and application "26".
        Robolectric.buildService(MyFirebaseInstanceIDService.class,
                new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT)).create().startCommand(0, 1);
        Flow.until(() -> lines(tokens).size() == before + 2);
        String refresh = lines(tokens).get(before + 1);
        assertTrue(refresh, refresh.contains("\"token\":\"" + FirebaseInstanceId.getInstance().getToken() + "\""));
        assertTrue(refresh, refresh.contains("\"application\":\"26\""));
    }

    /**
     * Waits until the manager holds exactly one notification and returns it, since each caller
     * expects a single post.
     */
    private Notification posted() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Flow.until(() -> shadowOf(manager).size() == 1);
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private static List<String> lines(File file) {
        try {
            // A missing file counts as no lines, so the baseline is 0 before the server first
            // writes. Exceptions are rethrown unchecked so that lines can be called inside the
            // lambdas given to Flow.until.
            return file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : Collections.<String>emptyList();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
