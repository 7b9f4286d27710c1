/*
 * Checks the purchase gate in front of ActivityFinishQuran. While the isPremium preference is
 * unset, the plan screen finishes during create and starts ActivityInApp. The tests expect the
 * flag to be written only after a click on the purchase button with BillingStandIn marked as
 * purchased, and the plan screen then stays open. purchaseScreenFromTheGate goes from dashboard
 * action 6 to the purchase screen, openGate opens the plan screen again afterwards, and premium
 * reads the flag. resetBilling clears the purchase after each test, so every test starts unpaid.
 */
package com.obbetra.ganjine.start;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.obbetra.ganjine.AllBooksMethod.ActivityInApp;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.Flow;
import com.obbetra.ganjine.Quran.quranActivities.ActivityFinishQuran;
import com.obbetra.ganjine.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import billing.BillingStandIn;

import static com.obbetra.ganjine.Flow.dashboard;
import static com.obbetra.ganjine.Flow.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The purchase screen behind the premium check, reached from the dashboard's Quran "khatm" action. */
@RunWith(RobolectricTestRunner.class)
public class InAppTest {

    @After
    public void resetBilling() {
        BillingStandIn.setPurchased(false);
    }

    @Test
    public void unpaidPurchaseAndCouponLeaveTheGateClosed() throws Exception {
        ActivityInApp inApp = purchaseScreenFromTheGate();
        // performClick returns true only if the button has a click listener; without a purchase
        // the toast asks the user to buy, and the screen stays open.
        assertTrue(inApp.findViewById(R.id.btnRequestPurchase).performClick());
        assertEquals(inApp.getString(R.string.pleaseBuy), ShadowToast.getTextOfLatestToast());
        assertFalse(inApp.isFinishing());

        // The coupon dialog is sent with an email and a code; the toast reports that the email is
        // not registered.
        inApp.findViewById(R.id.btnRequestCupon).performClick();
        Dialog coupon = ShadowDialog.getLatestDialog();
        ((EditText) coupon.findViewById(R.id.edtEmailDialogCoupn)).setText("a@b.c");
        ((EditText) coupon.findViewById(R.id.edtEnterDialogCoupn)).setText("1234");
        coupon.findViewById(R.id.btnSendDialogCoupn).performClick();
        assertEquals(inApp.getString(R.string.errorNoRegisterEmail), ShadowToast.getTextOfLatestToast());

        assertFalse(premium());
        // Without the flag the plan screen finishes at once.
        assertTrue(openGate().isFinishing());
    }

    @Test
    public void paidPurchaseWritesTheFlagAndOpensTheGate() throws Exception {
        ActivityInApp inApp = purchaseScreenFromTheGate();
        // The purchase is marked before the click, so the request meets a paid state.
        BillingStandIn.setPurchased(true);
        inApp.findViewById(R.id.btnRequestPurchase).performClick();
        assertEquals(inApp.getString(R.string.userPurchased), ShadowToast.getTextOfLatestToast());
        // A paid purchase finishes the purchase screen and writes isPremium.
        assertTrue(inApp.isFinishing());
        assertTrue(premium());

        ActivityFinishQuran plan = openGate();
        assertFalse(plan.isFinishing());
        // With the flag set the plan screen starts no activity, so no purchase screen either.
        assertNull(shadowOf(plan).getNextStartedActivity());
    }

    /** Dashboard, Quran, khatm: with the flag unset the plan screen opens the purchase screen and closes. */
    private ActivityInApp purchaseScreenFromTheGate() throws Exception {
        // Every walk through the gate starts with the flag unset.
        assertFalse(premium());
        ActivityDashBoard dashboard = dashboard();
        // Dashboard action 6 is the Quran khatm action, and started returns the intent that action
        // launched for ActivityFinishQuran.
        Flow.tapAction(dashboard, 6);
        Intent intent = Flow.started(dashboard, ActivityFinishQuran.class);
        // Only create is run, which is enough for the gate to finish the screen.
        ActivityFinishQuran plan = Robolectric.buildActivity(ActivityFinishQuran.class, intent).create().get();
        assertTrue(plan.isFinishing());
        // next returns the ActivityInApp that the plan screen started.
        ActivityInApp inApp = next(plan, ActivityInApp.class);
        assertFalse(inApp.isFinishing());
        return inApp;
    }

    /** Opens the gated plan screen; it closes at once (after asking for the purchase) unless premium. */
    private ActivityFinishQuran openGate() {
        ActivityController<ActivityFinishQuran> controller = Robolectric.buildActivity(ActivityFinishQuran.class).create();
        // A screen that is already finishing is returned after create alone; otherwise start and
        // resume run so the screen is fully shown.
        return controller.get().isFinishing() ? controller.get() : controller.start().resume().get();
    }

    private static boolean premium() {
        // The default is false, so a flag that was never written reads as not premium.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("isPremium", false);
    }
}
