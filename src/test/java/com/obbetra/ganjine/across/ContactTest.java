/*
 * Reaches the contact form through a book's settings and the about screen, then checks its
 * validation messages and a full send. Each validation message is read from the latest toast right
 * after the send button is clicked. The full send needs the local server, which appends each
 * comment to comments.jsonl in its store, and the test checks the fields of the newest record.
 */
package com.obbetra.ganjine.across;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.Activities.about.AboutActivity;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.Flow;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Sahife.sahifeActivities.ActivitySettingSahife;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** About the app and the contact form, from a book's settings. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    @Test
    public void theFormRefusesWhatIsMissingWithTheCodesMessages() {
        AboutActivity about = contactForm();
        fill(about, "a@b", true, "hi");
        // An address without a dot after the at sign is rejected.
        assertEquals(about.getString(R.string.invalid_email), send(about));
        fill(about, "", true, "hi");
        // An empty address gets its own message rather than the invalid-address one.
        assertEquals(about.getString(R.string.insert_email), send(about));
        fill(about, "a@b.c", true, "");
        // With a valid address, an empty comment is refused.
        assertEquals(about.getString(R.string.insert_content), send(about));
    }

    @Test
    public void aFilledFormReachesTheServerWhichRecordsIt() throws Exception {
        // Port 0 lets the server take any free port.
        LocalServer.start(0);
        AboutActivity about = contactForm();
        ((EditText) about.findViewById(R.id.edtName)).setText("Ali");
        fill(about, "a@b.c", true, "a good app 7");
        // The user takes a moment to write; meanwhile the device-names lookup (a thread) answers.
        for (int i = 0; i < 40; i++) {
            Flow.run(50);
            Flow.pause(25);
        }
        about.findViewById(R.id.btnSend).performClick();
        // The record_comment toast appears only once the server has answered.
        Flow.until(() -> about.getString(R.string.record_comment).equals(ShadowToast.getTextOfLatestToast()));
        // reduce keeps only the last line, so records written by earlier runs do not matter.
        String stored = Files.readAllLines(new File(LocalServer.store(), "comments.jsonl").toPath(), StandardCharsets.UTF_8)
                .stream().reduce((first, last) -> last).get();
        assertTrue(stored, stored.contains("\"type\":\"set_comment\""));
        assertTrue(stored, stored.contains("\"name\":\"Ali\",\"email\":\"a@b.c\""));
        // Checking rdbBug makes the subject the khata string.
        assertTrue(stored, stored.contains("\"subject\":\"" + about.getString(R.string.khata) + "\",\"content\":\"a good app 7\""));
        // The device description comes from the device-names library: five parts.
        assertTrue(stored, stored.matches("(?s).*\"user_device\":\"[^\",]*,[^\",]*,[^\",]*,[^\",]*,[^\",]*\".*"));
    }

    /** Dashboard, a book's settings, "about", then the contact tab. */
    private static AboutActivity contactForm() {
        // Action 5 of Safihe opens its settings screen.
        ActivitySettingSahife settings = Flow.action(Flow.dashboard(), Books.Safihe, 5, ActivitySettingSahife.class);
        settings.findViewById(R.id.txt_aboutUs).performClick();
        AboutActivity about = Flow.next(settings, AboutActivity.class);
        // The email view shows the about screen opened on its first tab.
        assertNotNull(about.findViewById(R.id.txt_email));
        about.findViewById(R.id.contact).performClick();
        Flow.run(100);
        // The heading changes to send_comment only after the contact tab is shown.
        assertEquals(about.getString(R.string.send_comment), ((TextView) about.findViewById(R.id.txtaboutt)).getText().toString());
        return about;
    }

    /**
     * All three fields are set on each call, so no value from an earlier case carries over.
     */
    private static void fill(AboutActivity about, String email, boolean bug, String comment) {
        ((EditText) about.findViewById(R.id.edtEmail)).setText(email);
        ((RadioButton) about.findViewById(R.id.rdbBug)).setChecked(bug);
        ((EditText) about.findViewById(R.id.edtComment)).setText(comment);
    }

    /**
     * The toast is read right after the click with no looper run, so it is the message the click
     * itself showed.
     */
    private static String send(AboutActivity about) {
        about.findViewById(R.id.btnSend).performClick();
        return ShadowToast.getTextOfLatestToast();
    }
}
