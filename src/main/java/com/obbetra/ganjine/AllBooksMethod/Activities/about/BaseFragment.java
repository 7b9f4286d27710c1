/*
 * Base fragment that forces the Persian locale when it is created and applies the app typeface to
 * every text widget once its view exists. setLanguage runs in onCreate, after the fragment is
 * attached, so getActivity() is available there. It changes the locale of the whole host activity,
 * not just this fragment. overrideFont walks the view tree recursively and sets
 * GanjineApp.getAppFont on each text-bearing leaf it reaches.
 */
package com.obbetra.ganjine.AllBooksMethod.Activities.about;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obbetra.ganjine.AllBooksMethod.GanjineApp;
import com.obbetra.ganjine.AllBooksMethod.enums.Language;

import java.util.Locale;

public class BaseFragment extends Fragment {
    public Language language;
    private Configuration configuration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLanguage();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fonts are set before the superclass hook runs, on the views the subclass has just
        // inflated.
        overrideFont(view);

        super.onViewCreated(view, savedInstanceState);
    }

    protected void setLanguage() {
        configuration = new Configuration(getResources().getConfiguration());
        // Language is set to Persian just before the switch, so the locale always becomes "fa".
        // Any other enum value would leave the copied locale unchanged.
        language = Language.Persian;
        switch (language) {
            case Persian:
                configuration.locale = new Locale("fa");
                break;
            case English:
                configuration.locale = new Locale("en");
                break;
        }
        // Calling this.onConfigurationChanged lets subclass overrides react to the new locale
        // before the Fragment base handles it.
        this.onConfigurationChanged(configuration);
        super.onConfigurationChanged(configuration);
        // Writes the locale into the activity's Resources, so string lookups that happen later
        // anywhere in that activity use it.
        getActivity().getResources().updateConfiguration(configuration, getActivity().getResources().getDisplayMetrics());
    }

    /**
     * Applies the app font to every text view under the given view.
     */
    protected void overrideFont(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                //recursive call
                overrideFont(child);
            }
        } else {
            // Button, EditText, RadioButton and ToggleButton all extend TextView, so the TextView
            // branch already covers them, and these views get the same font more than once.
            // ViewGroups themselves receive no typeface; only their leaf views do.
            if (view instanceof Button) {
                ((Button) view).setTypeface(GanjineApp.getAppFont(getActivity()));
            }
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(GanjineApp.getAppFont(getActivity()));
            }
            if (view instanceof EditText) {
                ((EditText) view).setTypeface(GanjineApp.getAppFont(getActivity()));
            }
            if (view instanceof RadioButton) {
                ((RadioButton) view).setTypeface(GanjineApp.getAppFont(getActivity()));
            }
            if (view instanceof ToggleButton) {
                ((ToggleButton) view).setTypeface(GanjineApp.getAppFont(getActivity()));
            }

        }
    }
}
