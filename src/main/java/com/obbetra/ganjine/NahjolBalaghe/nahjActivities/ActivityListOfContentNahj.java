/*
 * Lists the entries of one category, chosen by the "id" intent extra (default 1), next to a
 * parallel numbered list, and lets the user search titles in an overlay. A background LoadData
 * task opens the database, builds the detail adapter for the category and stores it in the adapter
 * field; onPostExecute then gives it to the detail list and sizes the counter list from its count.
 * onItemClick reads that adapter field, or the searchResult map filled by searchInTitles, to find
 * the entry id. It then starts ActivityShowContentNahj with the id, position and category.
 */
package com.obbetra.ganjine.NahjolBalaghe.nahjActivities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.AllBooksMethod.adapters.ListAdapterCounter;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.AllBooksMethod.utils.CharHelper;
import com.obbetra.ganjine.NahjolBalaghe.adapters.DetailItemNahjAdapter;
import com.obbetra.ganjine.NahjolBalaghe.adapters.ListAdapterSearchTitleNahj;
import com.obbetra.ganjine.NahjolBalaghe.nahjDataBase.NahjDB;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Hekmat;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Khotbe;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Naame;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.SokhananeDoshvar;
import com.obbetra.ganjine.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityListOfContentNahj<T> extends ActivityMultiLanguage implements AdapterView.OnItemClickListener {

    private NahjDB nahjDB;
    private ListView listviewNumberNahj, listviewNahjDetail, listSearch;
    boolean check = false;
    private String[] titles, category_title;
    private int category;
    private ArrayList<String> list_nahj;
    private DetailItemNahjAdapter adapter;
    private ArrayList<HashMap<Integer, String>> nahjTitles, nahjTitlesSearchResult;
    private TextView fehrest_nahj;
    private View layoutSearch;
    private HashMap<Integer, String> searchResult;
    private ListAdapterSearchTitleNahj searchAdapter;
    private EditText txtSearch;
    private String titles_category;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_list_of_content_nahj, null, false);
        AppSetting.overrideFonts(view);
        setContentView(view);
        list_nahj = new ArrayList<>();
        // category indexes both title arrays and selects the query and item type. The switches
        // handle only 0 to 3.
        category = getIntent().getIntExtra("id", 1);
        nahjDB = new NahjDB(this);
        titles = getResources().getStringArray(R.array.category_nahj);
        category_title = getResources().getStringArray(R.array.category_nahj_Title);
        nahjTitlesSearchResult = new ArrayList<>();
        fehrest_nahj = (TextView) findViewById(R.id.fehrest_nahj);
        listviewNumberNahj = (ListView) findViewById(R.id.listview_Number_Nahj);
        listviewNahjDetail = (ListView) findViewById(R.id.listview_nahj_detail);
        // An index outside the category_nahj array throws here, before any data is loaded.
        fehrest_nahj.setText(titles[category]);
        titles_category = category_title[category];
        // The task runs asynchronously, so the listeners below are attached before its result
        // arrives.
        loadData();
        listviewNumberNahj.setOnItemClickListener(this);
        listviewNahjDetail.setOnItemClickListener(this);
        txtSearch = (EditText) findViewById(R.id.txtSearch);
        layoutSearch = findViewById(R.id.layoutSearchTitleNahj);
        listSearch = (ListView) findViewById(R.id.listview_searchTitle);

        listviewNahjDetail.setOnScrollListener(new AbsListView.OnScrollListener() {


            @SuppressLint("NewApi")
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Forced on at every scroll state change, so the thumb shows while the list moves.
                listviewNahjDetail.setFastScrollAlwaysVisible(true);
                if (i == SCROLL_STATE_IDLE && listviewNahjDetail.isFastScrollEnabled()) {
                    // hide the fast scroll thumb shortly after scrolling stops
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listviewNahjDetail.setFastScrollAlwaysVisible(false);
                        }
                    }, 500);
                }

            }


            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        // The keyboard's search action runs the same search as typing. Returning true consumes the
        // action, and other actions fall through with false.
        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean b = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchInTitles();
                    b = true;
                }
                return b;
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
                // Searching after every edit refreshes results as the user types. Each call
                // queries the database and builds a new adapter.
                searchInTitles();
            }
        });
        listSearch.setOnItemClickListener(this);

    }

    /**
     * Clearing the text fires afterTextChanged with an empty key, which searchInTitles ignores.
     * The old results stay in the list, so the next line hides them.
     */
    public void onClickShowSearchTitle(View view) {
        layoutSearch.setVisibility(View.VISIBLE);
        EnableLayout(false);
        AppSetting.showKeyBoard(true, this, txtSearch);
        txtSearch.getText().clear();
        listSearch.setVisibility(View.INVISIBLE);
    }

    public void onClickSearchTitleNahj(View view) {
        searchInTitles();
    }

    private void searchInTitles() {
        // The typed text is normalized with CharHelper.ARtoFA before the query, so stored titles
        // and input are compared in the same character form.
        String searchKey = CharHelper.ARtoFA(txtSearch.getText().toString());
        // An empty key changes nothing: the previous results and the list's visibility stay as
        // they were.
        if (!TextUtils.isEmpty(searchKey)) {
            searchResult = nahjDB.getSearchTitle(searchKey, category);
            // The list stays invisible when the query matches nothing, instead of showing an empty
            // list.
            listSearch.setVisibility(searchResult.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            searchAdapter = new ListAdapterSearchTitleNahj(getApplicationContext(), searchResult);
            listSearch.setAdapter(searchAdapter);
        }
    }


    @Override
    public void onBackPressed() {
        // While the search overlay is open, back closes it and re-enables the lists. Only a back
        // press without the overlay finishes the activity.
        if (layoutSearch.getVisibility() == View.VISIBLE) {
            EnableLayout(true);
        } else
            finish();
    }

    /**
     * Disabling both lists while the overlay is shown stops taps under it from opening entries.
     */
    private void EnableLayout(boolean isEnable) {
        layoutSearch.setVisibility(isEnable ? View.GONE : View.VISIBLE);
        listviewNumberNahj.setEnabled(isEnable);
        listviewNahjDetail.setEnabled(isEnable);
    }

    private void loadData() {
        new LoadData().execute();
    }

    // الیکت کردن تک تک منو ها

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent putData = new Intent(this, ActivityShowContentNahj.class);
        // One listener serves all three lists, and the parent's view id tells them apart.
        switch (parent.getId()) {
            case R.id.listview_Number_Nahj:
            case R.id.listview_nahj_detail:
                // Both the counter list and the detail list resolve the entry from the detail
                // adapter. Row n of the counter list therefore opens detail item n. The cast must
                // match the object type the category's query returned.
                switch (category) {
                    case 0:
                        Khotbe khotbe = (Khotbe) adapter.getItem(position);
                        putData.putExtra("id", khotbe.getId());
                        break;
                    case 1:
                        Naame naame = (Naame) adapter.getItem(position);
                        putData.putExtra("id", naame.getId());
                        break;
                    case 2:
                        Hekmat hekmat = (Hekmat) adapter.getItem(position);
                        putData.putExtra("id", hekmat.getId());
                        break;
                    case 3:
                        SokhananeDoshvar sokhananeDoshvar = (SokhananeDoshvar) adapter.getItem(position);
                        putData.putExtra("id", sokhananeDoshvar.getId());
                        break;
                }
                // The row position is passed as well, so the next screen knows where in the
                // category the entry sits.
                putData.putExtra("chooseItem", position);
                break;


            case R.id.listview_searchTitle:
                // Positions are mapped to ids in the key iteration order of the HashMap returned
                // by the search.
                List<Integer> keyList = new ArrayList<Integer>(searchResult.keySet());
                int idSearch = keyList.get(position);
                putData.putExtra("id", idSearch);
                // Map keys are unique, so indexOf returns the same value as position. For example,
                // a tap on row 2 gives chooseItem 2.
                int chooseItem = keyList.indexOf(idSearch);
                putData.putExtra("chooseItem", chooseItem);
                putData.putExtra("searchFlag", true);

                if (category != 0) {
                    Log.e("asd", "" + category);
                }
                break;

        }

        // Added for every branch, so the next screen always knows which category the id belongs
        // to.
        putData.putExtra("category", category);
        startActivity(putData);

    }

    // درج NumberListView   اطلاعات در

    private class LoadData extends AsyncTask<String, Void, DetailItemNahjAdapter<T>> {
        private ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new task instance starts with no dialog, so one is created per load.
            if (pdialog == null) {
                pdialog = new ProgressDialog(ActivityListOfContentNahj.this);
                pdialog.setMessage(getString(R.string.please_wait));
                // Not cancelable, so the user cannot reach the lists before the adapter is set.
                pdialog.setCancelable(false);
            }
            pdialog.show();
        }

        @Override
        protected DetailItemNahjAdapter<T> doInBackground(String... params) {

            if (nahjTitles != null) {
                nahjTitles.clear();
                nahjTitles = null;
            }

            // finally closes the database even when a category query throws.
            try {
                nahjDB.openDB();
                switch (category) {
                    case 0:
                        // The field is assigned as well as returned, because onItemClick reads the
                        // field after loading.
                        adapter = new DetailItemNahjAdapter(ActivityListOfContentNahj.this, nahjDB.setSermons(), titles_category);
                        break;
                    case 1:
                        adapter = new DetailItemNahjAdapter(ActivityListOfContentNahj.this, nahjDB.setNaame(), titles_category);
                        break;
                    case 2:
                        adapter = new DetailItemNahjAdapter(ActivityListOfContentNahj.this, nahjDB.setHekmat(), titles_category);
                        break;
                    case 3:
                        adapter = new DetailItemNahjAdapter(ActivityListOfContentNahj.this, nahjDB.setSokhananeDoshvar(), titles_category);
                        break;
                }
            } finally {
                nahjDB.closeDB();
            }
            return adapter;
        }


        @Override
        protected void onPostExecute(DetailItemNahjAdapter adapter) {


            super.onPostExecute(adapter);
            pdialog.dismiss();
            listviewNahjDetail.setAdapter(adapter);
            // The counter list gets as many rows as the detail adapter has items, which keeps the
            // two lists aligned row by row.
            ListAdapterCounter adaptNahjNumber = new ListAdapterCounter(ActivityListOfContentNahj.this, adapter.getCount(), "nahj");
            listviewNumberNahj.setAdapter(adaptNahjNumber);

        }
    }


}
