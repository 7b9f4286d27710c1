/*
 * Shows the Mafatih categories and a title search, and switches between them with a ViewFlipper
 * whose child 0 holds the categories and child 1 the search results. Tapping a category opens
 * ActivityListOfContentMafatih with that category's main id array. A search runs Searcher, a
 * background query on newMafatihDb, then fills the results list and flips to it. Tapping a result
 * opens ActivityShowContentMafatih directly. Both taps reset the saved reciter position to 0
 * before starting the next screen, and back returns from results to categories before finishing.
 */
package com.obbetra.ganjine.Mafatih.mafatihActivities;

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

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.AllBooksMethod.enums.MafatihType;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Mafatih.adapters.ListAdapterCategory;
import com.obbetra.ganjine.Mafatih.adapters.ListAdapterSearchCategotyMafatih;
import com.obbetra.ganjine.Mafatih.mafatihDatabase.newMafatihDb;
import com.obbetra.ganjine.Mafatih.mafatihDatabase.MafatihReciterDB;
import com.obbetra.ganjine.Mafatih.mafatihObjects.MafatihFaraz;
import com.obbetra.ganjine.Mafatih.mafatihSetting.MafatihSetting;
import com.obbetra.ganjine.R;

import java.util.ArrayList;

public class ActivityCategoryMafatih extends ActivityMultiLanguage {

    private ViewFlipper flipper;
    private Context context;
    private EditText txtSearch;
    private ListView listviewCategoryMafatih;
    private ProgressDialog pd;
    private ListAdapterCategory adapterCategoryMafatih;
    /**
     * Never reassigned in this class; it is passed on as the dataUpdateAudio extra as it stands.
     */
    private String jsonUpdateAudio = "";
    private MafatihReciterDB db;
    private String[] itemCategory;
    private ListView listSearch;
    private ListAdapterSearchCategotyMafatih adapterSearchCategotyMafatih;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        db = new MafatihReciterDB(context);
        // Must be loaded before registerWidgets, which builds the category adapter from it.
        itemCategory = getResources().getStringArray(R.array.category_mafatih);
        registerWidgets();
        setListener();
    }

    private void registerWidgets() {
        // The view is inflated by hand so overrideFonts can walk the whole tree before it becomes
        // the content view. The findViewById calls work only after setContentView.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_category_mafatih, null, false);
        AppSetting.overrideFonts(view);
        setContentView(view);

        listSearch = (ListView) findViewById(R.id.listSearchCategoryMafatih);
        flipper = (ViewFlipper) findViewById(R.id.flipperCategory);
        txtSearch = (EditText) findViewById(R.id.txtSearchCatMafatih);
        listviewCategoryMafatih = (ListView) findViewById(R.id.listviewCategoryMafatih);
        adapterCategoryMafatih = new ListAdapterCategory(context, itemCategory, "catMafatih");
        listviewCategoryMafatih.setAdapter(adapterCategoryMafatih);
    }

    private void setListener() {
        listviewCategoryMafatih.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int findId = 0;
                // List position maps to the same id arrays, in the same order, that
                // FragmentMafatihAmal numbers as categories 0 to 3. Any other position falls back
                // to the doa ids.
                switch (position) {
                    case 0:
                        findId = R.array.mainIdDoa;
                        break;
                    case 1:
                        findId = R.array.mainIdAmal;
                        break;
                    case 2:
                        findId = R.array.mainIdZiarat;
                        break;
                    case 3:
                        findId = R.array.mainIdMolhaghat;
                        break;
                    default:
                        findId=R.array.mainIdDoa;
                        break;
                }
                String[] allMainId = getResources().getStringArray(findId);
                MafatihSetting.saveChooseReciterPosition(context, 0);
                Intent intent = new Intent(context, ActivityListOfContentMafatih.class);
                intent.putExtra("dataUpdateAudio", jsonUpdateAudio);
                intent.putExtra("allMainId", allMainId);
                intent.putExtra("title", itemCategory[position]);
                // The raw list position is sent as the category number, which relies on
                // category_mafatih listing the categories in that same order.
                intent.putExtra("category", position);
                startActivity(intent);
            }
        });
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MafatihSetting.saveChooseReciterPosition(context, 0);
                Intent intent = new Intent(context, ActivityShowContentMafatih.class);
                // adapterSearchCategotyMafatih exists only after a search has finished, and this
                // list is shown only then.
                String name = adapterSearchCategotyMafatih.getItemAt(position).getPartName();
                MafatihType mafatihType = adapterSearchCategotyMafatih.getItemAt(position).getMafatihType();
                // Both the id array and the selected part are found by type and name through
                // MafatihSetting, not by the list position.
                String[] allMainId = MafatihSetting.getAllMainIdByType(ActivityCategoryMafatih.this,mafatihType);
                int selectedPart = MafatihSetting.findSelectPartByNameAndType(ActivityCategoryMafatih.this, mafatihType, name);
                intent.putExtra("title", adapterSearchCategotyMafatih.getItemAt(position).getPartName());
                // Uses the enum ordinal, so the declared order of MafatihType constants decides
                // the category number sent.
                intent.putExtra("category", mafatihType.ordinal());
                intent.putExtra("allMainId", allMainId);
                intent.putExtra("selectedPart", selectedPart);
                intent.putExtra("mafatih_part_number", adapterSearchCategotyMafatih.getItemAt(position).getPartNumber());
                intent.putExtra("faraz_number", adapterSearchCategotyMafatih.getItemAt(position).getFarazNumber());
                // In this class, only the search path sets normal_mode, and it sets it to false.
                intent.putExtra("normal_mode", false);
                startActivity(intent);
            }
        });

        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning false lets the
                // default editor handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchInAllTitles();
                }
                return false;
            }
        });
    }

    /**
     * Each run makes its own database helper and progress dialog. The result list is filled in the
     * background and used in onPostExecute on the main thread, which builds a new results adapter
     * every time.
     */
    private class Searcher extends AsyncTask<String, Void, Void> {
        private newMafatihDb mafatihDB;
        private ArrayList<MafatihFaraz> mafatihFarazs;
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mafatihFarazs = new ArrayList<>();
            mafatihDB = new newMafatihDb(context);
            progressDialog = new ProgressDialog(ActivityCategoryMafatih.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
            // Called after show(); it keeps back from dismissing the dialog while the query runs.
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
            adapterSearchCategotyMafatih=new ListAdapterSearchCategotyMafatih(context,mafatihFarazs);
            listSearch.setAdapter(adapterSearchCategotyMafatih);
            flipper.setDisplayedChild(1);
        }
    }


    private void searchInAllTitles() {
        // Empty text starts nothing and leaves the flipper where it is. Otherwise a new Searcher
        // is created, because an AsyncTask runs only once.
        if (!TextUtils.isEmpty(txtSearch.getText().toString())) {
            Searcher searcher = new Searcher();
            searcher.execute(txtSearch.getText().toString());
        }
    }

    /**
     * Public and taking a View, which is the form an XML onClick attribute needs; it goes through
     * the same empty-text check.
     */
    public void onClickSearchMafatih(View view) {
        searchInAllTitles();
    }

    @Override
    public void onBackPressed() {
        // From the results page, back flips to the categories instead of leaving the screen.
        if (flipper.getDisplayedChild() == 0) {
            finish();
        } else {
            flipper.setDisplayedChild(0);
        }
    }
}
