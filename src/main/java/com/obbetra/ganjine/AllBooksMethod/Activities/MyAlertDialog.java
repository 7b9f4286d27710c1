/*
 * Shows an activity with no title bar, filled only by a "please wait" progress dialog that cannot
 * be cancelled; setCancel dismisses the dialog but leaves the activity open.
 */
package com.obbetra.ganjine.AllBooksMethod.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;

import com.obbetra.ganjine.R;

public class MyAlertDialog extends Activity {
    ProgressDialog pdialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alert);
        pdialog = new ProgressDialog(this);
        pdialog.setMessage(getString(R.string.please_wait));
        pdialog.show();
        pdialog.setCancelable(false);
    }
    public void setCancel(){
        pdialog.dismiss();
    }

}
