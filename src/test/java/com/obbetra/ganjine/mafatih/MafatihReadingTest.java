/*
 * Checks the Mafatih reading screen. One test sets a note, a bookmark and a reading mark through
 * row options and shares a line. It then reopens the part from the dashboard's continue-reading
 * action and expects the row dots and the drawer lists to match. The other test runs the drawer
 * search in each language, moves through parts with previous and next, and hides the translation
 * before sharing again. The search and header helpers read state back from the screen.
 */
package com.obbetra.ganjine.mafatih;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.Flow;
import com.obbetra.ganjine.Mafatih.mafatihActivities.ActivityShowContentMafatih;
import com.obbetra.ganjine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obbetra.ganjine.mafatih.MafatihBrowseTest.rowText;
import static com.obbetra.ganjine.Flow.mafatihLoaded;
import static com.obbetra.ganjine.Flow.option;
import static com.obbetra.ganjine.Flow.row;
import static com.obbetra.ganjine.Flow.run;
import static com.obbetra.ganjine.Flow.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mafatih book: reading a part, its line actions, the drawer and next/previous. */
@RunWith(RobolectricTestRunner.class)
public class MafatihReadingTest {

    /** A note, a bookmark and a reading mark set on lines show in the drawer and after reopening. */
    @Test
    public void lineActionsAreKeptAndTheMarkReopensThePart() throws Exception {
        ActivityShowContentMafatih reading = (ActivityShowContentMafatih) Flow.openMafatihPart(Flow.launch(), 0, 4);
        // openMafatihPart's last argument is zero-based against the title number: index 4 opens
        // "دعای 5".
        assertEquals("دعای 5", header(reading));

        // Option 0 on a row opens the note dialog; the note is typed and saved through that
        // dialog.
        option(reading.findViewById(R.id.list_ShowContent), 2, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txtNote)).setText("یادداشت آزمون");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSaveNote).performClick();
        // Options 1 and 2 on row 3 set the bookmark and the reading mark, which later show as the
        // two dots on row 3.
        option(reading.findViewById(R.id.list_ShowContent), 3, 2);
        option(reading.findViewById(R.id.list_ShowContent), 3, 1);
        run(200);
        // The note and bookmark drawer lists are each expected to hold exactly one entry after the
        // actions above.
        assertEquals(1, ((ListView) reading.findViewById(R.id.listNote_Mafatih)).getAdapter().getCount());
        assertEquals(1, ((ListView) reading.findViewById(R.id.listBookmark_Mafatih)).getAdapter().getCount());

        // Option 3 shares the line: a chooser intent whose inner intent carries the row's text.
        option(reading.findViewById(R.id.list_ShowContent), 3, 3);
        Intent share = shadowOf(reading).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("دعای 5 بند 3"));
        reading.finish();

        // the dashboard's "continue reading" action reopens the part where the mark is
        ActivityDashBoard dashboard = Flow.launch();
        // Dashboard action 2 is expected to reopen the part that holds the reading mark.
        Activity again = mafatihLoaded(Flow.action(dashboard, Books.Mafatih, 2));
        assertEquals("دعای 5", header(again));
        ListView rows = again.findViewById(R.id.list_ShowContent);
        assertEquals(View.VISIBLE, row(rows, 2).findViewById(R.id.imgNoteDot_mafatih).getVisibility());
        assertEquals(View.VISIBLE, row(rows, 3).findViewById(R.id.imgBookmarkDot_mafatih).getVisibility());
        assertEquals(View.VISIBLE, row(rows, 3).findViewById(R.id.imgChoobeAlefDot_mafatih).getVisibility());
        // The reading mark is expected only on row 3, where it was set, and not on the noted row
        // 2.
        assertEquals(View.GONE, row(rows, 2).findViewById(R.id.imgChoobeAlefDot_mafatih).getVisibility());
        assertEquals(1, ((ListView) again.findViewById(R.id.listNote_Mafatih)).getAdapter().getCount());
    }

    /** The in-part search looks in the chosen language; next/previous and the translation toggle. */
    @Test
    public void searchNextPreviousAndTranslation() throws Exception {
        // Category 1, index 10 opens "عمل 11"; its third paragraph is the expected search hit.
        ActivityShowContentMafatih reading = (ActivityShowContentMafatih) Flow.openMafatihPart(Flow.launch(), 1, 10);
        ListView found = reading.findViewById(R.id.listSearch_Mafatih);
        // The same word is expected to be found only when searching the Persian text, and the
        // Arabic word only in the Arabic text, so the language radio button decides which text is
        // searched.
        assertEquals(1, search(reading, "خدایا", R.id.rbFarsi_Mafatih));
        assertEquals(0, search(reading, "خدایا", R.id.rbArabic_Mafatih));
        assertEquals(1, search(reading, "اللهم", R.id.rbArabic_Mafatih));
        assertTrue(((TextView) found.getAdapter().getView(0, null, found).findViewById(R.id.txtReligiouse))
                .getText().toString().contains("عمل 11 بند 3"));

        // In this screen previous moves to the next higher number and next to the lower one: 11,
        // then 12, then 11 and 10.
        reading.onClickPreviuos(null);
        until(() -> header(reading).equals("عمل 12"));
        reading.onClickNext(null);
        reading.onClickNext(null);
        until(() -> header(reading).equals("عمل 10"));

        ListView rows = reading.findViewById(R.id.list_ShowContent);
        assertEquals(View.VISIBLE, row(rows, 2).findViewById(R.id.txtTranslate_ShowContentMafatih).getVisibility());
        reading.findViewById(R.id.btnTranslate_ShowContentmafatih).performClick();
        mafatihLoaded(reading);
        // After the toggle the button is expected to read "N", and the translation line of each
        // row to be hidden.
        assertEquals("N", ((Button) reading.findViewById(R.id.btnTranslate_ShowContentmafatih)).getText().toString());
        assertEquals(View.GONE, row(rows, 2).findViewById(R.id.txtTranslate_ShowContentMafatih).getVisibility());
        assertTrue(rowText(rows, 2).contains("عمل 10 بند 2"));
        option(reading.findViewById(R.id.list_ShowContent), 2, 3);
        String shared = shadowOf(reading).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // With the translation hidden, the shared text is expected to hold the Arabic line and not
        // the literal "null".
        assertTrue(shared.contains("عمل 10 بند 2") && !shared.contains("null"));
    }

    /** Runs the drawer search with the given language; returns the number of lines found. */
    private static int search(Activity reading, String text, int language) throws Exception {
        // The adapter is cleared and old toasts are reset first. Otherwise the wait could end on
        // the previous search's adapter or on an earlier no-result toast.
        ListView found = reading.findViewById(R.id.listSearch_Mafatih);
        found.setAdapter(null);
        ShadowToast.reset();
        ((RadioButton) reading.findViewById(language)).setChecked(true);
        ((EditText) reading.findViewById(R.id.txtSearch_Mafatih)).setText(text);
        ((ActivityShowContentMafatih) reading).onClickSearch(null);
        String none = reading.getString(R.string.no_item_found);
        // A search ends in either a result adapter or the no-item toast; the toast case counts as
        // zero lines found.
        until(() -> found.getAdapter() != null || ShadowToast.showedToast(none));
        return found.getAdapter() == null ? 0 : found.getAdapter().getCount();
    }

    private static String header(Activity reading) {
        return ((TextView) reading.findViewById(R.id.txtHeaderMafatih)).getText().toString();
    }
}
