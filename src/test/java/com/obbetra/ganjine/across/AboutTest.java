/*
 * Opens a book's about screen from the dashboard and checks the three things it takes from the
 * chosen book: the title from a resource array, the header's solid colour and the description
 * text.
 */
package com.obbetra.ganjine.across;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityAbout;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.Flow;
import com.obbetra.ganjine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** About a book, from the dashboard's "about" action. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutABookShowsItsTitleColourAndText() {
        // Action 0 of Mafatih is "about"; giving the class makes Flow.next assert that this
        // activity was the one started.
        ActivityAbout about = Flow.action(Flow.dashboard(), Books.Mafatih, 0, ActivityAbout.class);
        assertEquals(about.getResources().getStringArray(R.array.aboute_book_title)[2],
                ((TextView) about.findViewById(R.id.txt_Title_AboutActivity)).getText().toString());
        // The header background must be a ColorDrawable, or the cast fails before the colour is
        // compared.
        assertEquals(0xFF082A1B, ((ColorDrawable) about.findViewById(R.id.TopLayot_Aboutbook).getBackground()).getColor());
        assertEquals(about.getString(R.string.about_mafatih),
                ((TextView) about.findViewById(R.id.txt_Details_AboutActivity)).getText().toString());
    }
}
