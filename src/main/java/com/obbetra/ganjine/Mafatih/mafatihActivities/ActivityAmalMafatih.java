/*
 * Hosts the amal pager. It inflates the layout, styles the title views of the PagerTabStrip black
 * and bold in the app font, then attaches a ViewPagerAdapterMafatihAmal on the support fragment
 * manager. Each page of the pager is a FragmentMafatihAmal.
 */
package com.obbetra.ganjine.Mafatih.mafatihActivities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Mafatih.adapters.ViewPagerAdapterMafatihAmal;
import com.obbetra.ganjine.R;

public class ActivityAmalMafatih extends ActivityMultiLanguage {

    private ViewPager vpAmal;
    private Context context;
    private ViewPagerAdapterMafatihAmal adapter;
    private PagerTabStrip tabMafatihAmal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mafatih_amal);
        context = this;
        vpAmal = (ViewPager) findViewById(R.id.viewPagerMafatihAmal);
        tabMafatihAmal = (PagerTabStrip) findViewById(R.id.tabMafatihAmal);
        tabMafatihAmal.setTabIndicatorColor(Color.BLACK);
        // Styles whichever TextView children the strip holds when onCreate runs, which happens
        // before the adapter is set.
        for (int i = 0; i < tabMafatihAmal.getChildCount(); i++) {
            if (tabMafatihAmal.getChildAt(i) instanceof TextView) {
                TextView txt = (TextView) tabMafatihAmal.getChildAt(i);
                txt.setTextColor(Color.BLACK);
                txt.setTypeface(AppSetting.getAppFont(), Typeface.BOLD);
            }
        }
        // The activity is the context here; the adapter uses it for the string arrays and the date
        // names.
        adapter = new ViewPagerAdapterMafatihAmal(context, getSupportFragmentManager());
        vpAmal.setAdapter(adapter);
    }
}
