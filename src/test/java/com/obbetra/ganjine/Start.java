package com.obbetra.ganjine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server replacement (server.LocalServer, on a free port, with the JVM's HTTP proxy
 * pointed at it) and the app as the system does: launches ActivitySplash, runs the main looper
 * until the dashboard is up (starting each activity the app asks for), prints the texts on the
 * screen and writes a picture of it to target/start.png. On a first launch it prints the language
 * list and picks the entry given by -Dlanguage (default 0, Persian).
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        LocalServer.start(0); // the app's web server, replaced (stubs/java/server): its requests go there
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity current = Robolectric.buildActivity(ActivitySplash.class, launch).setup().get();
        boolean picked = false;
        for (int step = 0; step < 200; step++) {
            run(100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (!picked && dialog != null && dialog.isShowing()) {
                ListView list = dialog.findViewById(R.id.listviewLanguage);
                if (list != null) {
                    System.out.println("== " + current.getClass().getSimpleName() + ": choose a language");
                    print(list);
                    int position = Integer.getInteger("language", 0);
                    list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
                    picked = true;
                    continue;
                }
            }
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(cls, next).setup().windowFocusChanged(true).get();
                if (cls.getSimpleName().equals("ActivityDashBoard")) {
                    run(500);
                    break;
                }
            }
        }
        System.out.println("== " + current.getClass().getSimpleName());
        View root = current.getWindow().getDecorView();
        print(root);
        File out = new File("target/start.png");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== picture: " + out.getAbsolutePath());
    }

    /** Lets the main looper and the app's background tasks run for about ms milliseconds. */
    private static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof AdapterView && !(view instanceof ListView && ((ListView) view).getChildCount() > 0)) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, (ViewGroup) list));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
