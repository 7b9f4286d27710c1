/*
 * Shows the titles of one category of Mafatih entries and lets the user open one, search the
 * titles, or go to the download manager. The intent extras read in onCreate fix the category and
 * the per-entry id array, and every onResume runs GetTitles again. GetTitles loads the category's
 * title array and, in the background, marks each id as downloaded, bundled or soundless, then
 * fills the list on the UI thread. The full list and the search list both start
 * ActivityShowContentMafatih with the same set of extras. A search overlay sits on top of the
 * list, and the back key closes it before it closes the screen.
 */
package com.obbetra.ganjine.Mafatih.mafatihActivities;

import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDownloadManager;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.AllBooksMethod.adapters.ListAdapterSearchTitleAllBooks;
import com.obbetra.ganjine.AllBooksMethod.enums.MafatihType;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Mafatih.adapters.ListAdapterDetailMafatih;
import com.obbetra.ganjine.Mafatih.mafatihDatabase.MafatihReciterDB;
import com.obbetra.ganjine.Mafatih.mafatihSetting.MafatihSetting;
import com.obbetra.ganjine.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityListOfContentMafatih extends ActivityMultiLanguage {

    private ListView listViewListOfContentMafatih;
    private EditText txtSearch;
    private TextView listTitle;
    private MafatihType mafatihType;
    private String item;
    private ProgressDialog pdWait;
    private ImageView img_icon_download;
    private ListView listSearch;
    private View layoutSearch;
    private View coverSearch;
    private Context context;
    /**
     * Titles that matched the last search, in their order within titles; positions in listSearch
     * index into this list.
     */
    private ArrayList<String> partSearchResult = new ArrayList<>();
    private ListAdapterSearchTitleAllBooks searchAdapter;

    private MafatihReciterDB db;
    // 1 = downloaded, 0 = bundled offline, -1 = no sound available
    private int visibleSound[];

    /**
     * Assigned on GetTitles' background thread and read by the search code and the click handlers.
     */
    private List<String> titles;
    private String[] allMainId;
    private ListAdapterDetailMafatih adapterDetailMafatih;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        db = new MafatihReciterDB(context);
        // Reads the extras first, because registerWidget sets the header text from item.
        getExtera();
        registerWidget();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs here and not in onCreate, so the list and the sound flags are rebuilt each time the
        // screen returns, for example after visiting the download manager.
        loadData();
    }

    private void getExtera() {
        item = getIntent().getStringExtra("title");
        // The int extra is an ordinal into MafatihType.values(); when it is absent, 0 selects the
        // first constant.
        mafatihType = MafatihType.values()[getIntent().getIntExtra("category", 0)];
        allMainId = getIntent().getStringArrayExtra("allMainId");

    }

    private void loadData() {
        GetTitles getTitles = new GetTitles();
        getTitles.execute();
    }

    private void registerWidget() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_list_of_content_mafatih, null, false);
        AppSetting.overrideFonts(view);
        setContentView(view);

        listViewListOfContentMafatih = (ListView) findViewById(R.id.listviewListOfContentMafatih);

        listTitle = (TextView) findViewById(R.id.txtviewTitleListMafatih);
        listTitle.setText(item);
        coverSearch = findViewById(R.id.coverSearch);
        txtSearch = (EditText) findViewById(R.id.txtSearch);
        img_icon_download = (ImageView) findViewById(R.id.img_icon_download);

        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reports the search action as handled, so the keyboard's search key does nothing
                // else; results already update as the user types.
                return actionId == EditorInfo.IME_ACTION_SEARCH;
            }
        });

        layoutSearch = findViewById(R.id.layoutSearchTitle);
        listSearch = (ListView) findViewById(R.id.listSearchTitleMafatih);
    }

    private void setListener() {
        listViewListOfContentMafatih.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Stores the tapped row so onPostExecute can scroll back to it later.
                MafatihSetting.saveChooseReciterPosition(ActivityListOfContentMafatih.this, position);

                Intent intent = new Intent(getApplicationContext(), ActivityShowContentMafatih.class);
                intent.putExtra("category", mafatihType.ordinal());
                intent.putExtra("selectedPart", position);
                intent.putExtra("allMainId", allMainId);
                // Part numbers are 1-based: the row at position 2 is sent as part 3.
                intent.putExtra("mafatih_part_number", position + 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ActivityShowContentMafatih.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Maps a row of the filtered list back to its place in the full list. For example,
                // if the first match is the entry at titles index 4, find is 4 and the part number
                // sent is 5.
                int find = titles.indexOf(partSearchResult.get(position));
                // Looks the id array up again by category instead of using the allMainId field.
                String[] allMainId = MafatihSetting.getAllMainIdByType(ActivityListOfContentMafatih.this, mafatihType);
                int selectedPart = MafatihSetting.findSelectPartByNameAndType(ActivityListOfContentMafatih.this, mafatihType, titles.get(find));

                intent.putExtra("title", titles.get(find));
                intent.putExtra("category", mafatihType.ordinal());
                intent.putExtra("selectedPart", selectedPart);
                intent.putExtra("allMainId", allMainId);
                intent.putExtra("mafatih_part_number", find + 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityListOfContentMafatih.this.startActivity(intent);
            }
        });

        img_icon_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ActivityDownloadManager.class);
                startActivity(intent);
            }
        });

        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including the clear done in onClickOpenSearch.
                searchInTitles();
            }
        });
    }

    /**
     * Keeps each title that contains the query, case-sensitive. An empty query leaves no results
     * and hides the list, and a new adapter is built on every call.
     */
    private void searchInTitles() {
        partSearchResult.clear();
        if (!TextUtils.isEmpty(txtSearch.getText().toString())) {
            for (String name : titles) {
                // indexOf returns -1 when there is no match, so any result above -1 means the
                // query occurs somewhere in the title.
                if (name.indexOf(txtSearch.getText().toString()) > -1)
                    partSearchResult.add(name);
            }
        }

        listSearch.setVisibility(partSearchResult.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        searchAdapter = new ListAdapterSearchTitleAllBooks(getApplicationContext(), partSearchResult, "mafatih");
        listSearch.setAdapter(searchAdapter);
    }

    public void onClickCoverSeach(View view) {
        onBackPressed();
    }

    public void onClickOpenSearch(View view) {
        // Opens the overlay and then clears the text; the clear fires afterTextChanged, which
        // empties the results, and the list is then hidden again.
        layoutSearch.setVisibility(View.VISIBLE);
        coverSearch.setVisibility(View.VISIBLE);
        AppSetting.showKeyBoard(true, this, txtSearch);
        txtSearch.getText().clear();
        listSearch.setVisibility(View.INVISIBLE);
    }

    public void onClickCancel(View view) {
        // Hides the tapped view and then follows the same path as the back key.
        view.setVisibility(View.GONE);
        onBackPressed();
    }

    public void onClickSearch(View view) {
        searchInTitles();
    }

    @Override
    public void onBackPressed() {

        // The first back press only closes the search overlay; a back press with the overlay
        // closed finishes the activity.
        if (layoutSearch.getVisibility() == View.VISIBLE) {
            layoutSearch.setVisibility(View.GONE);
            coverSearch.setVisibility(View.GONE);
        } else
            finish();

    }

    /**
     * Loads the titles and the sound state off the UI thread while a wait dialog is shown, then
     * binds them to the main list.
     */
    private class GetTitles extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Builds the dialog only once, so later runs from onResume reuse the same one.
            if (pdWait == null) {
                pdWait = new ProgressDialog(context);
                pdWait.setMessage(getResources().getString(R.string.please_wait));
            }
            pdWait.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            titles = getTitles();
            // Ids listed in this resource have sound bundled with the app.
            ArrayList<String> offlineAllMainId = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.offlineIdExistReciter)));
            visibleSound = new int[allMainId.length];
            db.open();
            for (int i = 0; i < allMainId.length; i++) {
                final String mainAllId = allMainId[i];
                // A download takes priority: an id that is both downloaded and bundled is marked
                // 1.
                if (db.isDownloadedDataByAllMainId(mainAllId))
                    visibleSound[i] = 1;
                else if (offlineAllMainId.indexOf(mainAllId) != -1)
                    visibleSound[i] = 0;
                else visibleSound[i] = -1;
            }
            // The database is opened and closed around this loop, so it stays open only while the
            // flags are being computed.
            db.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread, so the views can be touched safely after the background work.
            adapterDetailMafatih = new ListAdapterDetailMafatih(ActivityListOfContentMafatih.this, titles);
            listViewListOfContentMafatih.setAdapter(adapterDetailMafatih);

            adapterDetailMafatih.setAllMainId(allMainId);

            int getPos = MafatihSetting.getChooseReciterPosition(ActivityListOfContentMafatih.this);
            // Scrolls to the row saved by the last tap on the full list.
            listViewListOfContentMafatih.setSelection(getPos);

            // Passes the flags computed in doInBackground, index for index with allMainId.
            adapterDetailMafatih.setVisitedIconSound(visibleSound);
            pdWait.dismiss();
        }

        /**
         * Picks the string array for the current category; any constant not listed falls back to
         * the Adeiye titles.
         */
        private List<String> getTitles() {
            List<String> titles;
            switch (mafatihType) {

                case Adeiye:
                    titles = Arrays.asList(getResources().getStringArray(R.array.mafatih_adeiye));
                    break;

                case Amal:
                    titles = Arrays.asList(getResources().getStringArray(R.array.mafatih_amal));
                    break;

                case Ziyarat:
                    titles = Arrays.asList(getResources().getStringArray(R.array.mafatih_zyarat));
                    break;

                case Molhaghat:
                    titles = Arrays.asList(getResources().getStringArray(R.array.mafatih_molhaghat));
                    break;

                default:
                    titles = Arrays.asList(getResources().getStringArray(R.array.mafatih_adeiye));
            }

            return titles;
        }
    }

}
