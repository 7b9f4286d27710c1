/*
 * Lists the entries of one Mafatih activities category from the MafatihRoozha database and opens
 * ActivityShowContentMafatihActivities for the tapped row. The order in onCreate matters. The
 * context and database helper must exist before loadData queries. The intent is created in
 * RegisterWidget before the click listener fills and sends it. The category decides which query
 * fills the list and which extras a click adds.
 */
package com.obbetra.ganjine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetra.ganjine.adapters.ListAdapterDetailMafatihActivites;
import com.obbetra.ganjine.database.MafatihRoozha;
import com.obbetra.ganjine.enums.MafatihActivitiestType;
import com.obbetra.ganjine.objects.day;
import com.obbetra.ganjine.objects.mounth;
import com.obbetra.ganjine.objects.week;
import com.obbetra.ganjine.setting.AppSetting;

import java.util.ArrayList;

public class ActivityListOfContentMafatihActivities extends ActivityMultiLanguage {
    private ListView listViewListOfContentMafatih;
    private TextView listTitle;
    private ListAdapterDetailMafatihActivites adapterDetailMafatih;
    private String title;
    private MafatihActivitiestType mafatihType;
    private ArrayList<week> days;
    private ArrayList<mounth> mounths;
    private ArrayList<day> weeks;
    private Intent intent;
    private Context context;
    private MafatihRoozha mafatihRoozhaDb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        mafatihRoozhaDb=new MafatihRoozha(context);
        getExtera();
        RegisterWidget();
        loadData();
        setListeners();
    }

    private void getExtera() {
        context=this;
        title = getIntent().getStringExtra("title");
        // Ordinal into MafatihActivitiestType; a missing extra gives 0, the first constant.
        mafatihType = MafatihActivitiestType.values()[getIntent().getIntExtra(
                "category", 0)];
    }

    private void RegisterWidget() {
        //Set installed font for this page
        final View layout = LayoutInflater.from(this).inflate(R.layout.activity_list_of_content_mafatih_activities, null, false);
        AppSetting.overrideFonts((layout));
        //Complete setting font
        setContentView(layout);
        //Register Widgets
        listViewListOfContentMafatih = (ListView) findViewById(R.id.listviewListOfContentMafatihActivities);
        listTitle = (TextView) findViewById(R.id.txtviewTitleListMafatihActivities);
        listTitle.setText(title);
        // One intent object is reused for every click, so extras put by an earlier click stay on
        // it unless a later click overwrites them.
        intent = new Intent(this, ActivityShowContentMafatihActivities.class);
    }

    private void loadData() {
        // Only ACTIVITY and RULINGS load data; any other category leaves the list without an
        // adapter.
        switch (mafatihType) {
            case ACTIVITY:
                GetDayEvents();
                break;
            case RULINGS:
                GetWeekEvents();
                break;
        }
    }

    private void GetDayEvents() {
        // The query returns week objects, kept in the field named days for use by the click
        // handler.
        days = mafatihRoozhaDb.getdayEvents();
        adapterDetailMafatih = new ListAdapterDetailMafatihActivites(context, days);
        listViewListOfContentMafatih.setAdapter(adapterDetailMafatih);
    }

    private void GetWeekEvents() {
        // This query returns day objects, kept in the field named weeks.
        weeks = mafatihRoozhaDb.getWeekEventsList();
        adapterDetailMafatih = new ListAdapterDetailMafatihActivites(context, weeks);
        listViewListOfContentMafatih.setAdapter(adapterDetailMafatih);
    }

    private void setListeners() {
        listViewListOfContentMafatih
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view,
                                            int pos, long l) {
                        // Only ACTIVITY rows add week_doa_id and the check marker; RULINGS rows
                        // send just the category and the row index.
                        switch (mafatihType) {
                            case ACTIVITY:
                                intent.putExtra("week_doa_id", days.get(pos).getWeek_doa_id());
                                intent.putExtra("check", "activity");
                                break;
                        }
                        intent.putExtra("category", mafatihType.ordinal());
                        // The 0-based position of the tapped row.
                        intent.putExtra("selected", pos);
                        startActivity(intent);
                    }
                });
    }
}
