/*
 * Robolectric tests that drive the app's start from the launcher intent: the splash activity, the
 * language dialog on a first launch, the dashboard the splash hands over to, and the opening of
 * each book from the dashboard. Each test builds real activities and checks their views, the
 * default shared preferences, AppSetting's static state and files under the app's data directory
 * and external storage. The tests step between screens with the statically imported Flow helpers.
 * The private helpers at the end read the language dialog, the dashboard's action list, row texts,
 * bitmap colours and the largest list on a screen.
 */
package com.obbetra.ganjine.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityBookMark;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivitySplash;
import com.obbetra.ganjine.AllBooksMethod.GanjineApp;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.AllBooksMethod.enums.Language;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Flow;
import com.obbetra.ganjine.Mafatih.mafatihActivities.ActivityCategoryMafatih;
import com.obbetra.ganjine.NahjolBalaghe.nahjActivities.ActivityCategoryNahj;
import com.obbetra.ganjine.Quran.quranActivities.ActivityListOfContentQuran;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Resalat.resaleActivities.ActivityCategoryReligious;
import com.obbetra.ganjine.Sahife.sahifeActivities.ActivityListOfContentSahife;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.obbetra.ganjine.Flow.dashboard;
import static com.obbetra.ganjine.Flow.next;
import static com.obbetra.ganjine.Flow.run;
import static com.obbetra.ganjine.Flow.until;
import static com.obbetra.ganjine.Flow.wheel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start of the app: splash, language choice, dashboard, and opening each book from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * The Robolectric application, cast to GanjineApp in the second test, so the app's Application
     * class must be GanjineApp; getDir("data", 0) under it holds the copied book databases.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The launcher intent; every test that builds the splash passes it, so the splash starts as it
     * would from the home screen icon.
     */
    private final Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    @Test
    public void firstLaunchAsksTheLanguageThenOpensTheDashboard() throws Exception {
        // Both files must already exist before any activity of this test is built, so they cannot
        // come from the splash.
        File data = new File(Environment.getExternalStorageDirectory(), "ganjineh/data");
        assertTrue(new File(data, "Nots/Notes").exists());
        assertTrue(new File(data, "BookMark/BookMarks").exists());

        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, launch).setup().get();
        // languageList() gives null until the dialog is showing, so this waits for the dialog to
        // be up.
        until(() -> languageList() != null);
        ListView languages = languageList();
        // Kept before the choice so that the later assertNotSame can show that choosing a language
        // replaced the font object.
        Typeface font = AppSetting.getAppFont();
        assertEquals(4, languages.getAdapter().getCount());
        assertEquals("English", languages.getAdapter().getItem(1));
        // Clicks row 1, English, with a row view built from the adapter, position 1 and id 1.
        languages.performItemClick(languages.getAdapter().getView(1, null, languages), 1, 1);
        run(2100);

        // The choice is kept under "G_l_n" as the Language ordinal; the default of -1 makes a
        // missing key fail the assertion.
        assertEquals(Language.English.ordinal(), prefs().getInt("G_l_n", -1));
        assertEquals(Language.English, AppSetting.getAppLanguage());
        assertNotSame(font, AppSetting.getAppFont());
        ActivityDashBoard dashboard = next(splash, ActivityDashBoard.class);
        assertTrue(splash.isFinishing());
        assertEquals(7, actions(dashboard).getAdapter().getCount());
    }

    @Test
    public void laterLaunchLoadsTheSettingsAndHighlightingABookChangesItsActions() throws Exception {
        // A later process start: the app removes the copied book databases (copied again on use).
        File databases = new File(context.getDir("data", 0), "databases");
        // mkdirs returns true only if it made the folder, so the databases folder did not exist
        // before this line.
        assertTrue(new File(databases, "quran.db").getParentFile().mkdirs());
        // With a saved language the app treats this start as a later one; commit writes the value
        // before onCreate runs.
        prefs().edit().putInt("G_l_n", 0).commit();
        ((GanjineApp) context).onCreate();
        // Running onCreate again must have removed the whole databases folder, quran.db included.
        assertFalse(databases.exists());

        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, launch).setup().get();
        // With a language already saved, no dialog appears and the splash starts the next activity
        // by itself.
        until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertNull(languageList());
        assertFalse(AppSetting.isAppFirstLaunch());
        ActivityDashBoard dashboard = next(splash, ActivityDashBoard.class);

        ListView actions = actions(dashboard);
        assertEquals(7, actions.getAdapter().getCount());
        // Before any scroll the action list shows the Quran texts: row 6 is the seventh entry of
        // the Quran array.
        assertEquals(dashboard.getResources().getStringArray(R.array.listitem_doshboard_quran)[6], text(actions, 6));
        // Background and emblem colours are read before the scroll so the last two assertions can
        // show that both changed.
        int background = colour(dashboard.findViewById(R.id.main_linearLayout).getBackground());
        ImageView emblem = (ImageView) ((ViewGroup) dashboard.findViewById(R.id.layoutList)).getChildAt(0);
        int emblemColour = colour(emblem.getDrawable());

        // Scrolls the wheel by the height of its first row, one row; the highlighted item then has
        // id 1, and that book has 6 actions instead of 7.
        wheel(dashboard).scrollListBy(wheel(dashboard).getChildAt(0).getHeight());
        run(300);
        assertEquals(1, wheel(dashboard).getAdapter().getItemId(wheel(dashboard).getCurrentHighlitePosition()));
        assertEquals(6, actions.getAdapter().getCount());
        assertNotEquals(background, colour(dashboard.findViewById(R.id.main_linearLayout).getBackground()));
        assertNotEquals(emblemColour, colour(emblem.getDrawable()));
    }

    @Test
    public void tappingTheHighlightedBookCopiesItsDatabaseAndOpensItsHome() throws Exception {
        // Both arrays are indexed like Books.values(): entry i is the database and the home
        // activity of the i-th book, so the first five Books constants must keep this order.
        String[] databases = {"quran.db", "Lightnahj_b.db", "new_mafatih.db", "sahifa.db", "ajvabe.db"};
        Class<?>[] homes = {ActivityListOfContentQuran.class, ActivityCategoryNahj.class,
                ActivityCategoryMafatih.class, ActivityListOfContentSahife.class, ActivityCategoryReligious.class};
        for (int book = 0; book < 5; book++) {
            File database = new File(context.getDir("data", 0), "databases/" + databases[book]);
            // Each test starts with no copied databases, so every book's file is missing before
            // its first tap.
            assertFalse(database.exists());
            ActivityDashBoard dashboard = dashboard();
            Flow.turnTo(dashboard, Books.values()[book]);
            Flow.tapBook(dashboard);
            // Right after the tap no activity has started: the home activity is started only once
            // the database file exists, which the next line waits for.
            assertNull("nothing opens before the copy", shadowOf(dashboard).peekNextStartedActivity());
            until(database::exists);
            Activity home = next(dashboard, homes[book].asSubclass(Activity.class));
            // The home screen must hold at least one list with rows; the message names the
            // activity that failed.
            assertTrue(homes[book].getSimpleName(), rows(home.getWindow().getDecorView()) > 0);
        }
    }

    @Test
    public void afterAnUpdateEachBookCopiesItsNewDatabaseOnItsFirstTap() throws Exception {
        File quran = new File(context.getDir("data", 0), "databases/quran.db");
        File nahj = new File(context.getDir("data", 0), "databases/Lightnahj_b.db");
        ActivityDashBoard dashboard = dashboard();
        // Opens Quran and Nahj once, so both databases are copied before the update.
        for (Books book : new Books[]{Books.Quran, Books.Nahj}) {
            Flow.turnTo(dashboard, book);
            Flow.tapBook(dashboard);
            next(dashboard);
        }
        // The app is updated, and a later launch loads the settings again.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 7;
        AppSetting.loadSetting(context);
        // A modified time of 0 marks the old copies; a non-zero time after the tap shows the file
        // was written again.
        quran.setLastModified(0);
        nahj.setLastModified(0);
        dashboard = dashboard();
        Flow.turnTo(dashboard, Books.Quran);
        Flow.tapBook(dashboard);
        next(dashboard, ActivityListOfContentQuran.class);
        assertNotEquals(0, quran.lastModified());
        Flow.turnTo(dashboard, Books.Nahj);
        Flow.tapBook(dashboard);
        next(dashboard, ActivityCategoryNahj.class);
        assertNotEquals("the second book gets its new database too", 0, nahj.lastModified());
    }

    @Test
    public void anActionOfABookNotYetCopiedOpensOnceItsDatabaseIsCopied() throws Exception {
        ActivityDashBoard dashboard = dashboard();
        // Taps action 3 of the Quran, which opens the bookmarks screen, while quran.db is still
        // missing.
        Flow.tap(dashboard, Books.Quran, 3);
        assertNull("nothing opens before the copy", shadowOf(dashboard).peekNextStartedActivity());
        next(dashboard, ActivityBookMark.class);
        assertTrue(new File(context.getDir("data", 0), "databases/quran.db").exists());
    }

    @Test
    public void backTwiceLeavesTheDashboard() throws Exception {
        ActivityDashBoard dashboard = dashboard();
        // The first back shows the alertDialog text as a toast and keeps the dashboard; only a
        // second back finishes it.
        dashboard.onBackPressed();
        assertEquals(dashboard.getString(R.string.alertDialog), ShadowToast.getTextOfLatestToast());
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static ListView languageList() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null both when no dialog was ever shown and when the latest one is dismissed, so callers
        // can poll it and check that no dialog is open.
        return dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.listviewLanguage) : null;
    }

    private static ListView actions(ActivityDashBoard dashboard) {
        return dashboard.findViewById(R.id.listviewDoshboard_items);
    }

    private static String text(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.txtDashbord_item)).getText().toString();
    }

    /** The centre pixel of a bitmap drawable (the placeholders are one colour each). */
    private static int colour(Drawable drawable) {
        // Only a BitmapDrawable will do; any other drawable throws ClassCastException. A 100 by 60
        // bitmap is read at pixel (50, 30).
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The most rows any list of the screen holds. */
    private static int rows(View view) {
        // Takes this view's adapter count when it is an AdapterView with an adapter, otherwise 0,
        // then keeps the largest count among its children; a layout with a 12-row list and a 3-row
        // grid gives 12.
        int rows = view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null
                ? ((AdapterView<?>) view).getAdapter().getCount() : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows = Math.max(rows, rows(((ViewGroup) view).getChildAt(i)));
            }
        }
        return rows;
    }
}
