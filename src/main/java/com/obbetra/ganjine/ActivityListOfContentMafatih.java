/*
 * Shows the titles of one Mafatih category and opens the content screen for the title the user
 * taps. The title list comes from a string-array resource chosen by category. It is read on a
 * background task each time the activity resumes. The intent extras must be read before the
 * widgets are set up, because the header text comes from them. A search panel filters the loaded
 * titles by substring as the user types, and each hit is mapped back to its place in the full
 * list. That way a hit sends the same part number and id as tapping the row in the main list.
 */
package com.obbetra.ganjine;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetra.ganjine.adapters.ListAdapterDetailMafatih;
import com.obbetra.ganjine.adapters.ListAdapterSearchTitleMafatih;
import com.obbetra.ganjine.enums.MafatihType;
import com.obbetra.ganjine.setting.AppSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityListOfContentMafatih extends ActivityMultiLanguage {

    private ListView listViewListOfContentMafatih;
    private TextView listTitle;
    private ListAdapterDetailMafatih adapterDetailMafatih;
    private String[] allMainId;
    private MafatihType mafatihType;
    private String item;
    private EditText txtSearch;
    private View layoutSearch;
    private ListView listSearch;
    private ListAdapterSearchTitleMafatih searchAdapter;
    private List<String> titles;
    private ArrayList<String> partSearchResult = new ArrayList<>();
    private Button btnCancel;
    //Activity Create
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before RegisterWidget, since listTitle.setText uses item and would otherwise
        // get null.
        getExtera();
        RegisterWidget();
        setListener();
    }

    //Activity Resume
    @Override
    protected void onResume() {
        super.onResume();
        // Titles are reloaded on every resume, not only after create; each run replaces titles and
        // the main list's adapter.
        loadData();
    }

    //Getting Extra's Values
    private void getExtera() {
        item = getIntent().getStringExtra("title");
        // The extra is an ordinal into MafatihType; when it is absent the default 0 selects the
        // first constant.
        mafatihType = MafatihType.values()[getIntent().getIntExtra("category", 0)];
        allMainId = getIntent().getStringArrayExtra("allMainId");
    }

    private void loadData() {
        GetTitles getTitles = new GetTitles();
        getTitles.execute();
    }

    //Regstering widgets
    private void RegisterWidget() {
        //Set installed font for this page
        final View layout = LayoutInflater.from(this).inflate(R.layout.activity_list_of_content_mafatih, null, false);
        // Fonts are set on the inflated tree before setContentView, so the views found below
        // already carry them.
        AppSetting.overrideFonts((layout));
        //Complete setting font
        setContentView(layout);
        //Register widgets
        listViewListOfContentMafatih = (ListView) findViewById(R.id.listviewListOfContentMafatih);
        listTitle = (TextView) findViewById(R.id.txtviewTitleListMafatih);
        listTitle.setText(item);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        txtSearch = (EditText) findViewById(R.id.txtSearch);
        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the keyboard's search action is reported as handled, and it starts no
                // search of its own, because afterTextChanged already filters on every edit.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    handled = true;
                }
                return handled;
            }
        });
        layoutSearch = (View) findViewById(R.id.layoutSearchTitle);
        listSearch = (ListView) findViewById(R.id.listSearchTitleMafatih);
        // The adapter is bound to partSearchResult, the same list that searchInTitles clears and
        // refills.
        searchAdapter = new ListAdapterSearchTitleMafatih(this,
                partSearchResult);
        listSearch.setAdapter(searchAdapter);
        txtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                btnCancel.setVisibility(View.VISIBLE);
            }
        });
    }

    //Register Listeners
    private void setListener() {
        listViewListOfContentMafatih.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ActivityShowContentMafatih.class);
                intent.putExtra("category", mafatihType.ordinal());
                // Part numbers are 1-based, so row 0 sends 1, while allMainId is indexed by the
                // 0-based row; this needs allMainId to run parallel to titles.
                intent.putExtra("mafatih_part_number", position + 1);
                intent.putExtra("allMainId", allMainId[position]);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getApplicationContext(), ActivityShowContentMafatih.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("category", mafatihType.ordinal());
                // Maps the hit back to the full list: if the hit equals titles[4], indexOf gives
                // 4, so part number 5 and allMainId[4] are sent. indexOf returns the first match,
                // so duplicate titles resolve to the earliest one.
                intent.putExtra("mafatih_part_number", titles.indexOf(partSearchResult.get(position)) + 1);
                intent.putExtra("allMainId", allMainId[titles.indexOf(partSearchResult.get(position))]);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCancel.setVisibility(View.VISIBLE);
            }
        });

        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit, including deleting back to an empty field, which leaves
                // the results empty.
                searchInTitles();
            }
        });
    }

    private void searchInTitles() {
        // Cleared first, so an empty query yields no results rather than the previous ones.
        partSearchResult.clear();
        if (!TextUtils.isEmpty(txtSearch.getText().toString())) {
            for (String st : titles) {
                // Case-sensitive substring match; hits keep the order they have in titles.
                if (st.indexOf(txtSearch.getText().toString()) > -1)
                    partSearchResult.add(st);
            }
        }
        // A fresh adapter is built on each search over the same result list.
        searchAdapter = new ListAdapterSearchTitleMafatih(getApplicationContext(),
                partSearchResult);
        listSearch.setAdapter(searchAdapter);
    }


    public void onClickOpenSearch(View view) {
        layoutSearch.setVisibility(View.VISIBLE);
        // Opening the panel hides the cancel button; focusing or clicking the search field shows
        // it again.
        btnCancel.setVisibility(View.GONE);
    }

    public void onClickCancel(View view) {
        // Hides only the clicked view itself, the one passed in by the layout, not the search
        // panel.
        view.setVisibility(View.GONE);
    }

    public void onClickSearch(View view) {
        searchInTitles();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search panel, and only a second press finishes the activity.
        if (layoutSearch.getVisibility() == View.VISIBLE) {
            layoutSearch.setVisibility(View.GONE);
        } else
            finish();
    }

    private class GetTitles extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread and only reads resources; the views are updated in
            // onPostExecute.
            titles = getTitles();
            return null;
        }

        private List<String> getTitles() {
            List<String> temp;
            switch (mafatihType) {
                case Adeiye:
                    temp = Arrays.asList(getResources().getStringArray(R.array.mafatih_adeiye));
                    break;
                case Aamal:
                    temp = Arrays.asList(getResources().getStringArray(R.array.mafatih_amal));
                    break;
                case Ziyarat:
                    temp = Arrays.asList(getResources().getStringArray(R.array.mafatih_zyarat));
                    break;
                case Molhaghat:
                    temp = Arrays.asList(getResources().getStringArray(R.array.mafatih_molhaghat));
                    break;
                // Any other category falls back to the adeiye array.
                default:
                    temp = Arrays.asList(getResources().getStringArray(R.array.mafatih_adeiye));
                    break;
            }
            return temp;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            adapterDetailMafatih = new ListAdapterDetailMafatih(
                    ActivityListOfContentMafatih.this,
                    titles);
            listViewListOfContentMafatih.setAdapter(adapterDetailMafatih);
            // The ids are handed to the adapter only after it is set on the list.
            adapterDetailMafatih.setAllMainId(allMainId);
        }
    }
}
