/*
 * onCreate checks billing once: if billing is unsupported the purchase button is disabled, and if
 * the premium item is already owned setPremium runs at once. A restored purchase, a successful
 * purchase and a redeemed coupon all end in setPremium, which saves the flag and closes the
 * activity. The coupon dialog is built anew on each open and kept in dialogCupon so onDestroy can
 * dismiss it. Its ViewFlipper switches between the redeem page (child 0) and the forget page
 * (child 1).
 */
package com.obbetra.ganjine.AllBooksMethod;

import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.R;

import billing.BillingStandIn;

/**
 * Purchase screen, opened wherever a part needs the full version. A purchase confirmed by the
 * billing service sets the default-preferences flag "isPremium", which those parts read; nothing
 * else writes it. A coupon can be sent instead of a purchase.
 */
public class ActivityInApp extends ActivityMultiLanguage {

    public static final String PREF_PREMIUM = "isPremium";

    private Button btnRequestPurchase, btnRequestCupon;
    /**
     * Holds only the most recently opened coupon dialog; each openCuponDialog call replaces it.
     */
    private Dialog dialogCupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_inapp, null, false);
        // Fonts are set on the whole inflated tree before it becomes the content view.
        AppSetting.overrideFonts(view);
        setContentView(view);
        btnRequestPurchase = (Button) findViewById(R.id.btnRequestPurchase);
        btnRequestCupon = (Button) findViewById(R.id.btnRequestCupon);

        // When billing is unsupported, the coupon button still works, so a coupon is the only way
        // to premium here. isPurchased is asked only when billing is supported.
        if (!BillingStandIn.isBillingSupported()) {
            btnRequestPurchase.setEnabled(false);
            Toast.makeText(this, R.string.google_play_purchase_not_supported, Toast.LENGTH_LONG).show();
        } else if (BillingStandIn.isPurchased(BillingStandIn.SKU_PREMIUM)) {
            // Bought before (for example on another install): the flag is restored.
            setPremium();
        }

        btnRequestPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // purchase answers synchronously: true stores premium and closes the screen, false
                // only shows a toast and leaves the screen open.
                if (BillingStandIn.purchase(BillingStandIn.SKU_PREMIUM)) {
                    setPremium();
                } else {
                    Toast.makeText(ActivityInApp.this, R.string.pleaseBuy, Toast.LENGTH_LONG).show();
                }
            }
        });
        btnRequestCupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCuponDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a shown dialog from outliving its activity window; the field is
        // cleared so no reference to it remains.
        if (dialogCupon != null) {
            dialogCupon.dismiss();
            dialogCupon = null;
        }
    }

    /**
     * Stores the purchase, tells the user and closes the screen.
     */
    private void setPremium() {
        // commit writes the flag to disk before returning, so it is stored before finish closes
        // the screen.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean(PREF_PREMIUM, true).commit();
        Toast.makeText(this, R.string.userPurchased, Toast.LENGTH_LONG).show();
        // Because setPremium finishes the activity, the restored-purchase branch in onCreate
        // closes the screen right after it opens.
        finish();
    }

    /**
     * First page: email and coupon code. Second page (forget): email, to get the coupon again.
     */
    private void openCuponDialog() {
        dialogCupon = new Dialog(this);
        dialogCupon.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_cupon, null, false);
        AppSetting.overrideFonts(view);
        dialogCupon.setContentView(view);
        final ViewFlipper flipperCoupon = (ViewFlipper) view.findViewById(R.id.flipperCoupon);
        final EditText edtEmail = (EditText) view.findViewById(R.id.edtEmailDialogCoupn);
        final EditText edtCupon = (EditText) view.findViewById(R.id.edtEnterDialogCoupn);
        final EditText edtForgetEmail = (EditText) view.findViewById(R.id.edtForgetEmailCoupn);

        view.findViewById(R.id.btnSendDialogCoupn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = edtEmail.getText().toString().trim();
                // Only the email is checked for emptiness here; the coupon text is passed to
                // redeemCoupon as typed, trimmed.
                if (email.length() == 0) {
                    Toast.makeText(ActivityInApp.this, R.string.enterEmail, Toast.LENGTH_SHORT).show();
                } else if (BillingStandIn.redeemCoupon(email, edtCupon.getText().toString().trim())) {
                    // The dialog is dismissed before setPremium finishes the activity, so no
                    // dialog is left on a closing window.
                    dialogCupon.dismiss();
                    setPremium();
                } else {
                    Toast.makeText(ActivityInApp.this, R.string.errorNoRegisterEmail, Toast.LENGTH_SHORT).show();
                }
            }
        });
        view.findViewById(R.id.btnForgetDialogCoupn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipperCoupon.setDisplayedChild(1);
            }
        });
        view.findViewById(R.id.btnGetDialogCoupn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = edtForgetEmail.getText().toString().trim();
                if (email.length() == 0) {
                    Toast.makeText(ActivityInApp.this, R.string.enterEmail, Toast.LENGTH_SHORT).show();
                } else if (!BillingStandIn.requestCoupon(email)) {
                    Toast.makeText(ActivityInApp.this, R.string.errorNoRegisterThisEmail, Toast.LENGTH_SHORT).show();
                }
            }
        });
        view.findViewById(R.id.btnBackDialogCoupn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipperCoupon.setDisplayedChild(0);
            }
        });
        // Showing a dialog on an activity that is finishing can fail, because its window is going
        // away; the check skips show in that case.
        if (!isFinishing())
            dialogCupon.show();
    }
}
