/*
 * Lists the entries of one category, chosen by the "id" intent extra, and opens a chosen entry in
 * ActivityShowContentNahj. At creation a background task loads title maps from NahjDB, turns them
 * into display strings and 1-based row numbers, and then fills a number list and a title list side
 * by side. A search overlay filters the loaded title maps by substring as the user types, and its
 * results open entries by their map key. The check flag, set while the later-wisdoms category
 * loads, shifts the ids that row clicks send.
 */
package com.obbetra.ganjine;

import android.app.ProgressDialog;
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

import com.obbetra.ganjine.adapters.DetailItemNahjAdapter;
import com.obbetra.ganjine.adapters.ListAdapterCounterNahj;
import com.obbetra.ganjine.adapters.ListAdapterSearchTitleNahj;
import com.obbetra.ganjine.database.NahjDB;
import com.obbetra.ganjine.enums.NahjType;
import com.obbetra.ganjine.setting.AppSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class ActivityListOfContentNahj extends ActivityMultiLanguage {

    private NahjDB nahjDB;

    private TextView fehrest_nahj;
    private ListView listviewNumberNahj;
    private ListView listviewNahjDetail;
    /**
     * Row numbers 1..n shown in the number list, filled in step with list_nahj by the loader.
     */
    private ArrayList<Integer> counter;
    /**
     * Display titles, one per entry of nahjTitles, in the same order.
     */
    private ArrayList<String> list_nahj;
    /**
     * Each map holds one entry, keyed by the entry id and mapped to its title; search reads only
     * the first key of each map.
     */
    private ArrayList<HashMap<Integer, String>> nahjTitles;

    private String[] category_title;
    private int size = 0;
    /**
     * Category index from the intent, defaulting to 0. The loader maps 0 to sermons, 1 to letters,
     * and 2 and 3 to two slices of the wisdoms; it also indexes the category string arrays.
     */
    private int chooseitem;
    private String[] titles;
    private String titles_category;
    /**
     * Written by the loader for category 3 and read by the row click handlers to choose the id
     * offset.
     */
    boolean check = false;
    String title;

    private EditText txtSearch;
    private View layoutSearch;
    private ListView listSearch;
    private Button btnCancel;
    private ListAdapterSearchTitleNahj searchAdapter;
    /**
     * Maps from nahjTitles whose title matches the search text; a result's position indexes this
     * list.
     */
    private ArrayList<HashMap<Integer,String>> nahjTitlesSearchResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v= LayoutInflater.from(this).inflate(R.layout.activity_list_of_content_nahj,null,false);
        AppSetting.overrideFonts(v);
        setContentView(v);

        counter = new ArrayList<>();
        list_nahj = new ArrayList<>();

        Intent intent = getIntent();
        chooseitem = intent.getIntExtra("id", 0);

        // The task starts before titles_category and the list views are set below. This works
        // because onPostExecute runs on the main thread, which only reaches it after onCreate
        // returns.
        loadData();

        titles = getResources().getStringArray(R.array.category_nahj);
        category_title=getResources().getStringArray(R.array.category_nahj_Title);

        nahjTitlesSearchResult=new ArrayList<>();

        fehrest_nahj = (TextView) findViewById(R.id.fehrest_nahj);

        listviewNumberNahj = (ListView) findViewById(R.id.listview_Number_Nahj);
        listviewNahjDetail = (ListView) findViewById(R.id.listview_nahj_detail);

        fehrest_nahj.setText(titles[chooseitem]);

        titles_category=category_title[chooseitem];

        listviewNumberNahj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActivityListOfContentNahj.this, ActivityShowContentNahj.class);
                intent.putExtra("category",chooseitem);
                // Row numbers are 1-based ids; the later-wisdoms list starts at id 502.
                intent.putExtra("id",check ? position+502 : position+1);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        listviewNahjDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActivityListOfContentNahj.this, ActivityShowContentNahj.class);
                intent.putExtra("category",chooseitem);
                // the later-wisdoms list starts at id 502
                if (check == true) {
                    intent.putExtra("id", position + 502);
                    startActivity(intent);

                } else if (check == false) {
                    intent.putExtra("id", position + 1);
                    startActivity(intent);
                }

            }
        });


        txtSearch = (EditText) findViewById(R.id.txtSearch);
        layoutSearch = findViewById(R.id.layoutSearchTitleNahj);
        listSearch = (ListView) findViewById(R.id.listview_searchTitle);
        btnCancel= (Button) findViewById(R.id.btnCancel);

        // The cancel button is shown on any focus change, whether focus is gained or lost.
        txtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                btnCancel.setVisibility(View.VISIBLE);
            }
        });
        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnCancel.setVisibility(View.VISIBLE);
            }
        });

        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchInTitles();
                    handled = true;
                }
                return handled;
            }
        });

        // Searching runs after every edit, so results follow the typed text live.
        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                searchInTitles();
            }
        });

        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each result map holds a single entry, so its first key is the id sent to the
                // detail screen.
                int title_id = 0;
                HashMap<Integer, String> hash_map = nahjTitlesSearchResult.get(position);
                Set<Integer> keys = hash_map.keySet();
                for (Integer key : keys) {
                    title_id = key;
                    break;
                }
                Intent intent = new Intent(ActivityListOfContentNahj.this, ActivityShowContentNahj.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("category", chooseitem);
                intent.putExtra("id", title_id);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }
    /**
     * Opening search shows the overlay and disables both lists so taps reach only the results.
     */
    public void onClickShowSearchTitle(View v) {
        layoutSearch.setVisibility(View.VISIBLE);
        EnableLayout(false);
    }
    public void onClickSearchTitleNahj(View v) {
        searchInTitles();
    }
    public void onClickCancel(View v) {
        EnableLayout(true);
    }

    /**
     * Rebuilds the result list from scratch on each call. When the text is empty, no map is added,
     * so the results list is shown empty. Matching uses String.indexOf, which is case-sensitive;
     * for example, "war" matches "Of war" but not "War". A new adapter is set every time rather
     * than notifying the old one.
     */
    private void searchInTitles() {
        nahjTitlesSearchResult.clear();
        int hashMapCode = 0;
        if (TextUtils.isEmpty(txtSearch.getText().toString()) == false) {
            for (HashMap<Integer, String> item : nahjTitles) {
                Set<Integer> keys = item.keySet();
                for (Integer key : keys) {
                    hashMapCode = key;
                    break;
                }
                int index = item.get(hashMapCode).indexOf(txtSearch.getText().toString());
                if (index > -1) {
                    nahjTitlesSearchResult.add(item);
                }
            }
        }
        searchAdapter = new ListAdapterSearchTitleNahj(getApplicationContext(), nahjTitlesSearchResult);
        listSearch.setAdapter(searchAdapter);
    }


    /**
     * Back first closes an open search overlay and only finishes the activity when none is
     * visible.
     */
    @Override
    public void onBackPressed() {
        if (layoutSearch.getVisibility() == View.VISIBLE) {
            EnableLayout(true);
        } else {
            finish();
        }
    }

    /**
     * Passing false shows the overlay and locks both lists; passing true hides it and unlocks
     * them.
     */
    private void EnableLayout(boolean enabled) {
        layoutSearch.setVisibility(enabled ? View.GONE : View.VISIBLE);
        listviewNumberNahj.setEnabled(enabled);
        listviewNahjDetail.setEnabled(enabled);
    }


    private void loadData(){
        LoadData load=new LoadData();
        load.execute();
    }
    /**
     * Loads titles off the main thread behind a progress dialog that cannot be cancelled, then
     * attaches adapters once loading is done.
     */
    private class LoadData extends AsyncTask<String, Void, Boolean> {
        private ProgressDialog pdialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(ActivityListOfContentNahj.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            nahjDB = new NahjDB(getApplicationContext());
               // Drops any earlier title list so the switch below starts from null.
               if(nahjTitles != null){
                nahjTitles.clear();
                nahjTitles = null;
            }
            // Each case first calls the matching set method on NahjDB and then fetches titles from
            // that category's column.
            switch (chooseitem) {
                case 0:
                    nahjDB.setSermons();
                    try{
                        nahjTitles = nahjDB.getAllFields(NahjType.SERMON,"khotbe_title_persian");
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    break;
                case 1:
                    nahjDB.setLetters();
                    try{
                        nahjTitles = nahjDB.getAllFields(NahjType.LETTER,"name_title_persian");
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    break;
                case 2:
                    nahjDB.setWisdoms();
                    try{
                        nahjTitles = nahjDB.getAllFields(NahjType.WISDOM,"hekmat_title");
                        // Category 2 keeps two slices of the wisdom list, the items before index
                        // 259 and those from 268 up to the end index given, and joins them into
                        // one list.
                        ArrayList<HashMap<Integer, String>> list1=new ArrayList<HashMap<Integer, String>>(nahjTitles.subList(0, 259));
                        ArrayList<HashMap<Integer, String>> list2=new ArrayList<HashMap<Integer, String>>(nahjTitles.subList(268, nahjTitles.size()-1));
                        nahjTitles.clear();
                        nahjTitles.addAll(list1);
                        nahjTitles.addAll(list2);

                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    break;
                case 3:
                    nahjDB.setWisdoms();
                    try{
                        nahjTitles = nahjDB.getAllFields(NahjType.WISDOM,"hekmat_title");
                        // Category 3 keeps only the slice from index 261 to 268, and its ids are
                        // offset by the check flag.
                        nahjTitles=new ArrayList<HashMap<Integer, String>>(nahjTitles.subList(261, 269));
                        check = true;
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    break;
            }
            // A map's values print as "[title]", so the brackets are turned into spaces and
            // trimmed. For example, "[First sermon]" becomes "First sermon". Any brackets inside a
            // title are replaced the same way.
            for (int j = 0; j < nahjTitles.size(); j++) {
                list_nahj.add(String.valueOf(nahjTitles.get(j).values())
                        .replace("[", " ")
                        .replace("]", " ").trim());
                counter.add(j + 1);
            }
            // The returned flag is passed to onPostExecute, which hands it on to the detail
            // adapter.
            return check;
        }

        @Override
        protected void onPostExecute(Boolean check) {
            super.onPostExecute(check);
            // The dialog is dismissed before the adapters are built from the lists filled in the
            // background.
            pdialog.dismiss();
            ListAdapterCounterNahj adaptNahjNumber = new ListAdapterCounterNahj(ActivityListOfContentNahj.this, counter);
            listviewNumberNahj.setAdapter(adaptNahjNumber);
            DetailItemNahjAdapter adaptNahjDetail = new DetailItemNahjAdapter(ActivityListOfContentNahj.this, list_nahj, titles_category, check);

            listviewNahjDetail.setAdapter(adaptNahjDetail);
        }
    }
}
