/*
 * Builds the About view from fragment_about_app and gives its email text one click handler. That
 * handler uses the address in R.string.nashr_email twice: as the mail target and as the fallback
 * message.
 */
package com.obbetra.ganjine.AllBooksMethod.Activities.about;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetra.ganjine.R;

/**
 * About tab: who publishes the app and how to reach them. Tapping the email address opens the
 * user's mail app on a message to it.
 */
public class AboutFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_app, container, false);
        TextView txtEmail = (TextView) view.findViewById(R.id.txt_email);
        txtEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI lets only apps that handle email addresses
                // answer the intent.
                Intent intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.fromParts("mailto", getString(R.string.nashr_email), null));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app on the device takes mailto, so the address is shown instead and the
                    // user still gets it.
                    Toast.makeText(getActivity(), getString(R.string.nashr_email), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }
}
