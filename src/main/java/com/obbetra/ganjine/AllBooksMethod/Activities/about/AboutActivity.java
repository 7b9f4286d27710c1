/*
 * Shows the about and contact screens as two tabs sharing one frame. initFragment builds both
 * fragments once, keeps them in mFragments at indexes 0 (about) and 1 (contact), and shows the
 * about one. bottomTab then wires the two tab labels to swap the frame content and the header
 * text. The listeners index mFragments, so initFragment must run before any tab can be clicked,
 * which the order in onCreate ensures.
 */
package com.obbetra.ganjine.AllBooksMethod.Activities.about;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.R;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends ActivityMultiLanguage {

    TextView aboutUs, contactUs;
    private List<Fragment> mFragments;
    private int[] testColors = {0xffD41355,0xffD41355};
    private TextView txtaboutt;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_contact_us);
        txtaboutt=(TextView) findViewById(R.id.txtaboutt);
        aboutUs = (TextView) findViewById(R.id.about);
        contactUs = (TextView) findViewById(R.id.contact);
        initFragment();
        bottomTab();






    }

    private void bottomTab() {
        aboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The stored instance is placed again on every click, so switching tabs reuses the
                // same fragment object rather than creating a new one.
                transaction.replace(R.id.frameLayout, mFragments.get(0));
                transaction.commit();
                // The header text follows the selected tab: relation_us for about, send_comment
                // for contact.
                txtaboutt.setText(getString(R.string.relation_us));

            }
        });
        contactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frameLayout, mFragments.get(1));
                transaction.commit();
                txtaboutt.setText(getString(R.string.send_comment));



            }
        });
    }


    /**
     * The fragment gets an empty argument bundle, so it starts with no arguments.
     */
    private Fragment initAboutFragment() {

        AboutFragment presoFrag = new AboutFragment();
        Bundle bundle = new Bundle();
        presoFrag.setArguments(bundle);
        return presoFrag;
    }


    private Fragment initContactFragment() {
        ContactFragment contactFragment = new ContactFragment();
        Bundle bundle = new Bundle();
        contactFragment.setArguments(bundle);
        return contactFragment;


    }


    /**
     * The about fragment replaces whatever a recreated activity restored into the frame. The
     * title is left as the layout sets it.
     */
    private void initFragment() {
        mFragments = new ArrayList<>();
        mFragments.add(initAboutFragment());
        mFragments.add(initContactFragment());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout, mFragments.get(0));
        transaction.commit();
    }   }
