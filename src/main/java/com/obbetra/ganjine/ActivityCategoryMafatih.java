/*
 * Lists the Mafatih categories and offers a search over all titles, with a ViewFlipper switching
 * between the category list (child 0) and the search page (child 1). Tapping a category sends its
 * array of main ids to the content list screen. A search, started by the keyboard search action or
 * by a button, runs on a Searcher task that queries MafatihDB off the main thread and then fills
 * the search list. Tapping a result opens the content screen directly, and Back leaves the search
 * page before it closes the activity.
 */
package com.obbetra.ganjine;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obbetra.ganjine.adapters.ListAdapterCategoryMafatih;
import com.obbetra.ganjine.adapters.ListAdapterSearchCategotyMafatih;
import com.obbetra.ganjine.database.MafatihDB;
import com.obbetra.ganjine.objects.MafatihFaraz;
import com.obbetra.ganjine.setting.AppSetting;

import java.util.ArrayList;

public class ActivityCategoryMafatih extends ActivityMultiLanguage {

    private Context context;
    private ListView listviewCategoryMafatih;
    private ListAdapterCategoryMafatih adapterCategoryMafatih;
    private String itemCategory[];
    private ListView listSearch;
    private ListAdapterSearchCategotyMafatih adapterSearchCategotyMafatih;
    private EditText txtSearch;
    private ViewFlipper flipper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // context is set before registerWidgets because the category adapter is built with it
        // there, and setListener runs last since it needs the views that registerWidgets finds.
        context = this;
        itemCategory = getResources().getStringArray(R.array.category_mafatih);
        registerWidgets();
        setListener();
    }

    private void registerWidgets() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_category_mafatih, null, false);
        AppSetting.overrideFonts(view);
        setContentView(view);

        listSearch = (ListView) findViewById(R.id.listSearchCategoryMafatih);
        flipper = (ViewFlipper) findViewById(R.id.flipperCategory);
        txtSearch = (EditText) findViewById(R.id.txtSearchCatMafatih);
        listviewCategoryMafatih = (ListView) findViewById(R.id.listviewCategoryMafatih);
        adapterCategoryMafatih = new ListAdapterCategoryMafatih(context, itemCategory);
        listviewCategoryMafatih.setAdapter(adapterCategoryMafatih);
    }

    private void setListener() {
        listviewCategoryMafatih.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps positions 0 to 3 to their main-id arrays, and any other position falls back
                // to the first array; the same position also indexes itemCategory for the title
                // and is passed on as the category number.
                int arrayId;
                switch (position) {
                    case 0:
                        arrayId = R.array.mainIdDoa;
                        break;
                    case 1:
                        arrayId = R.array.mainIdAmal;
                        break;
                    case 2:
                        arrayId = R.array.mainIdZiarat;
                        break;
                    case 3:
                        arrayId = R.array.mainIdMolhaghat;
                        break;
                    default:
                        arrayId = R.array.mainIdDoa;
                        break;
                }
                String[] allMainId = getResources().getStringArray(arrayId);
                Intent intent = new Intent(context, ActivityListOfContentMafatih.class);
                intent.putExtra("allMainId", allMainId);
                intent.putExtra("title", itemCategory[position]);
                intent.putExtra("category", position);
                startActivity(intent);
            }
        });

        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each result supplies its part number, its faraz number and its type's ordinal as
                // the category, so the content screen opens directly without the list screen;
                // normal_mode is sent as false.
                Intent intent = new Intent(context, ActivityShowContentMafatih.class);
                intent.putExtra("title", adapterSearchCategotyMafatih.getItemAt(position).getPartName());
                intent.putExtra("category", adapterSearchCategotyMafatih.getItemAt(position).getMafatihType().ordinal());
                intent.putExtra("mafatih_part_number", adapterSearchCategotyMafatih.getItemAt(position).getPartNumber());
                intent.putExtra("faraz_number", adapterSearchCategotyMafatih.getItemAt(position).getFarazNumber());
                intent.putExtra("normal_mode", false);

                startActivity(intent);
            }
        });

        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchInAllTitles();
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // for the action still runs.
                return false;
            }
        });
    }

    private void searchInAllTitles() {
        // Blank input starts nothing; each search builds a fresh Searcher because an AsyncTask
        // instance can be executed only once.
        if (!TextUtils.isEmpty(txtSearch.getText().toString())) {
            Searcher searcher = new Searcher();
            searcher.execute(txtSearch.getText().toString());
        }
    }

    /**
     * Runs one title search: onPreExecute on the main thread shows a progress dialog and creates
     * the database helper, doInBackground queries it on a worker thread, and onPostExecute
     * dismisses the dialog and replaces the search adapter with the results.
     */
    private class Searcher extends AsyncTask<String, Void, Void> {

        private MafatihDB mafatihDB;
        private ArrayList<MafatihFaraz> mafatihFarazs;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mafatihFarazs = new ArrayList<>();
            mafatihDB = new MafatihDB(context);
            progressDialog = new ProgressDialog(ActivityCategoryMafatih.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(String... strings) {

            mafatihFarazs = mafatihDB.searchInAllTitels(strings[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();

            // A new adapter is made for each search, so the list shows only the latest results.
            adapterSearchCategotyMafatih = new ListAdapterSearchCategotyMafatih(context, mafatihFarazs);
            listSearch.setAdapter(adapterSearchCategotyMafatih);
        }
    }

    public void onClickShowSearch(View view) {
        flipper.setDisplayedChild(1);
    }

    public void onClickSearchMafatih(View view) {
        searchInAllTitles();
    }

    @Override
    public void onBackPressed() {
        // Back from the search page returns to the category list instead of closing the activity.
        if (flipper.getDisplayedChild() == 0) {
            finish();
        } else {
            flipper.setDisplayedChild(0);
        }
    }
}
