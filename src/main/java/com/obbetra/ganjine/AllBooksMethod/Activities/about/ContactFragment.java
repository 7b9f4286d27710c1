/*
 * Shows a contact form whose send button checks the email, a chosen subject and the comment text
 * before posting them, with app and device details, to a comment web service through Retrofit.
 * onCreateView inflates the layout, looks up the widgets and only then attaches listeners, since
 * the listeners use the widget fields. Each onResume asks the DeviceName library for device
 * details and stores them as the comma-joined userDevice string sent with the comment. The four
 * subject radio buttons share the subject field, which the send handler reads. A progress dialog
 * stays up until the asynchronous call answers.
 */
package com.obbetra.ganjine.AllBooksMethod.Activities.about;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jaredrummler.android.device.DeviceName;
import com.obbetra.ganjine.AllBooksMethod.GanjineApp;
import com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass.Init;
import com.obbetra.ganjine.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ContactFragment extends BaseFragment {
    private EditText edtName;
    private EditText edtMobile;
    private EditText edtEmail;
    private EditText edtComment;
    private TextView btnSend;
    private RadioButton rdbBug;
    private RadioButton rdbCriticism;
    private RadioButton rdbAppreciation;
    private RadioButton rdbOther;
    /**
     * Empty until a subject radio button is checked, and the send handler refuses to submit while
     * it stays empty. Afterwards it holds the checked button's string resource text.
     */
    private String subject = "";
    /**
     * Last body returned by the service. It is null when the response carried no parsed body.
     */
    private SetAppCommentResponse appCommentResponse;
    private View view;

    private String manufacturer;
    private String marketName;
    private String model;
    private String codename;
    private String deviceName;
    /**
     * Manufacturer, market name, model, codename and name joined by commas. It is set only inside
     * the DeviceName callback, so it stays null until that callback has run.
     */
    private String userDevice;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact, container, false);

        registerWidgets();
        setListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the device fields are refreshed each time the fragment comes
        // back to the foreground.
        DeviceName.with(getActivity()).request(new DeviceName.Callback() {
            @Override
            public void onFinished(DeviceName.DeviceInfo info, Exception error) {

                manufacturer = info.manufacturer;
                marketName = info.marketName;
                model = info.model;
                codename = info.codename;
                deviceName = info.getName();

                userDevice = manufacturer + "," + marketName + "," + model + "," + codename + "," + deviceName;

                Log.e(manufacturer + "," + marketName + "," + model + "," + codename + "," + deviceName, "model");
            }
        });
    }

    private void registerWidgets() {
        edtName = (EditText) view.findViewById(R.id.edtName);
        edtMobile = (EditText) view.findViewById(R.id.edtMobile);
        edtEmail = (EditText) view.findViewById(R.id.edtEmail);
        edtComment = (EditText) view.findViewById(R.id.edtComment);
        btnSend = (TextView) view.findViewById(R.id.btnSend);
        rdbBug = (RadioButton) view.findViewById(R.id.rdbBug);
        rdbCriticism = (RadioButton) view.findViewById(R.id.rdbCriticism);
        rdbAppreciation = (RadioButton) view.findViewById(R.id.rdbAppreciation);
        rdbOther = (RadioButton) view.findViewById(R.id.rdbOther);
    }

    private void setListener() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure with a single toast:
                // empty email, then email shape, then no subject, then empty comment. Name and
                // mobile are never required.
                if (edtEmail.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.insert_email), Toast.LENGTH_SHORT).show();
                } else if (!isEmailValid()) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.invalid_email), Toast.LENGTH_SHORT).show();
                } else if (subject.equals("")) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.choose_subject), Toast.LENGTH_SHORT).show();
                } else if (edtComment.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.insert_content), Toast.LENGTH_SHORT).show();
                } else {
                    sendAppComment();
                }
            }
        });

        rdbBug.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Each subject button stores its own string and then calls radioUncheck, so
                    // only that button stays checked.
                    subject = getActivity().getString(R.string.khata);
                    radioUncheck(rdbBug);
                }
            }
        });

        rdbCriticism.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    subject = getActivity().getString(R.string.enteghad);
                    radioUncheck(rdbCriticism);
                }
            }
        });

        rdbAppreciation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    subject = getActivity().getString(R.string.taghdir);
                    radioUncheck(rdbAppreciation);
                }
            }
        });

        rdbOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    subject = getActivity().getString(R.string.sayer);
                    radioUncheck(rdbOther);
                }
            }
        });
    }

    /**
     * Clears all four subject buttons and rechecks the given one, so exactly one stays checked
     * whichever was chosen before. Buttons that flip from checked to unchecked notify their
     * listeners with isChecked false, which the listeners ignore, so subject keeps the newly
     * chosen value.
     */
    private void radioUncheck(RadioButton radioButton) {
        rdbBug.setChecked(false);
        rdbAppreciation.setChecked(false);
        rdbCriticism.setChecked(false);
        rdbOther.setChecked(false);
        radioButton.setChecked(true);
    }

    /**
     * Reads versionName from the package manager for this activity's own package; the value is
     * sent with each comment.
     */
    private String getVersionName() {
        PackageInfo pInfo = null;
        try {
            pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo.versionName;
        return version;
    }

    /**
     * Only checks that '@' and '.' both appear somewhere, in any order. For example, 'a.b@c'
     * passes and 'ab@c' fails.
     */
    private boolean isEmailValid() {
        return edtEmail.getText().toString().contains("@") && edtEmail.getText().toString().contains(".");
    }

    private void sendAppComment() {
        // Non-cancelable progress dialog that stays open until one of the callbacks dismisses it.
        final Dialog dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(false);
        dialog.show();

        Retrofit retrofit = Init.initAppComment();
        AppComment service = retrofit.create(AppComment.class);
        // Builds the request from the current form values plus platform, OS release, app version
        // and userDevice. subject is the text set by the checked radio button.
        final Call<SetAppCommentResponse> call = service.setAppComment(new AppCommentRequest("set_comment", edtName.getText().toString(),
                edtEmail.getText().toString(), edtMobile.getText().toString(), subject, edtComment.getText().toString(), "", GanjineApp.getSui(),
                "0", "0", "android", Build.VERSION.RELEASE, "Ganjineh", getVersionName(),userDevice));

        //this is method for cancel loading
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // On cancel, the pending Retrofit call is aborted and the whole host activity is
                // closed, not just the dialog.
                if (call != null) {
                    call.cancel();
                    getActivity().finish();
                }
            }
        });

        // enqueue runs the request off the main thread and delivers onResponse or onFailure back
        // to the main thread.
        call.enqueue(new Callback<SetAppCommentResponse>() {
            @Override
            public void onResponse(Call<SetAppCommentResponse> call, Response<SetAppCommentResponse> response) {
                appCommentResponse = response.body();
                // The fragment may have been detached while the request ran. Without an activity
                // there is no context for toasts, so the callback returns early.
                if (getActivity() == null) {
                    return;
                }

                // Success is shown only when a body was parsed and its code equals "100". Any
                // other code, an empty body or an HTTP error status (which leaves body null) shows
                // the send-error toast.
                if (appCommentResponse != null && appCommentResponse.getCode().equals("100")) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.record_comment), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.error_send_comment), Toast.LENGTH_SHORT).show();
                }

                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<SetAppCommentResponse> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                // A network failure, or a body that can't be converted, lands here and shows the
                // server-error toast.
                Toast.makeText(getActivity(), getActivity().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }
}
