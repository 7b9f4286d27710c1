package com.obbetra.ganjine.NahjolBalaghe.nahjActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Mafatih.adapters.ListAdapterCategory;
import com.obbetra.ganjine.R;

/**
 * Home of the Nahj book: its four categories (khotbe, naame, hekmat, sokhanane doshvar). A tap
 * opens the contents of that category.
 */
public class ActivityCategoryNahj extends ActivityMultiLanguage {

    private Context context;
    private ListView listviewCategoryNahj;
    private ListAdapterCategory adapterCategoryNahj;
    private String[] itemCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        itemCategory = getResources().getStringArray(R.array.category_nahj);
        registerWidgets();
        setListener();
    }

    private void registerWidgets() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_category_nahj, null, false);
        AppSetting.overrideFonts(view);
        setContentView(view);

        listviewCategoryNahj = (ListView) findViewById(R.id.listviewCategoryNahj);
        // category_nahj lists the categories in NahjType order, so the row position is the
        // category number.
        adapterCategoryNahj = new ListAdapterCategory(context, itemCategory, "nahjCategory");
        listviewCategoryNahj.setAdapter(adapterCategoryNahj);
    }

    private void setListener() {
        listviewCategoryNahj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ActivityListOfContentNahj.class);
                // ActivityListOfContentNahj reads the category from "id".
                intent.putExtra("id", position);
                startActivity(intent);
            }
        });
    }
}
