/*
 * Lets the user pick one religious-rulings source from a spinner, load that source's whole
 * category tree into memory, and search the category names for typed text. getData builds the
 * spinner list: a built-in entry pointing at ajvabe.db in the app's private "data" directory,
 * followed by downloaded entries that pass isExistResale and whose database file exists. Selecting
 * an entry sets path, peopleId and refrenceName and runs LoadData, which fills arrayObject from a
 * cached .gnj JSON file or from AjvabeDB, and writes that cache when it was missing. SearchData
 * matches the last " » " segment of each name and binds the hits. Tapping a hit either replaces
 * the list with its children, tracked on stachResult, or opens ActivityShowContentReligous when it
 * has none.
 */
package com.obbetra.ganjine.Resalat.resaleActivities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.AllBooksMethod.utils.CharHelper;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Resalat.adapters.ListAdapterSearchResale;
import com.obbetra.ganjine.Resalat.resaleDataBases.AjvabeDB;
import com.obbetra.ganjine.Resalat.resaleDataBases.ResaleDbDownload;
import com.obbetra.ganjine.Resalat.resaleObjects.AjvabeContent;
import com.obbetra.ganjine.Resalat.resaleSetting.ResaleSetting;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Stack;

public class ActivitySearchReligiouse extends ActivityMultiLanguage {

    private EditText txtSearchReligiouse;
    private Button btnSearchReligiouse, btnCancelReligiouse;
    private ListView listSearchReligiouse;
    private Context context;
    private String[] arrayPrimaryData;
    private ProgressDialog progressDialog;
    /**
     * Stack of lists that have been shown. SearchData pushes its result and each drill-down pushes
     * the children list. Back pops the top list and redisplays it. doSearch replaces the stack, so
     * each new search starts with an empty history.
     */
    private Stack<ArrayList<ActivityListOfContentReligious.ObjectReligiousCategory>> stachResult;
    /**
     * The list bound to the adapter. SearchData appends into it from its background thread, and
     * item clicks index into it by position, so it must match the displayed adapter.
     */
    private ArrayList<ActivityListOfContentReligious.ObjectReligiousCategory> searchResult;
    private ListAdapterSearchResale adapterSearch;
    /**
     * Flat list of every category of the selected source. Both search and drill-down scan it, so
     * nothing works until LoadData has filled it.
     */
    private ArrayList<ActivityListOfContentReligious.ObjectReligiousCategory> arrayObject;
    private String refrenceName = "";
    private String path = "", peopleId;
    private Intent intent;
    private ActivityListOfContentReligious.ObjectReligiousCategory objectReligiousCategory;
    private Spinner spinner ;
    private ResaleDbDownload resaleDbDownload ;
    private AjvabeDB ajvabeDB;
    private Gson gson ;
    private ArrayList<ResaleDbDownload.ObjectResale> array;
    private ArrayList<AjvabeContent> FinalRessult;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_religiouse);
        context = this;
        gson = new Gson();
        arrayPrimaryData = getResources().getStringArray(R.array.List_religious);
        resaleDbDownload = new ResaleDbDownload(context) ;
        registerWidgets();
        getData();
        initSpinner();
        setListeners();
    }

    private void getData() {
        array = new ArrayList<>() ;
        ArrayList<ResaleDbDownload.ObjectResale> Religious = new ArrayList<>() ;
        ResaleDbDownload.ObjectResale primaryResale = new ResaleDbDownload.ObjectResale() ;
        primaryResale.setCOL_NAME_FA(arrayPrimaryData[0]);
        // The built-in source's database sits under the app-private "data" directory. Its people
        // id "0" also names its cache folder in LoadData.
        primaryResale.setCOL_PATH(getDir("data", MODE_PRIVATE) + "/databases/" +"ajvabe.db");
        primaryResale.setCOL_PEOPLE_ID("0");
        Religious.add(primaryResale) ;
        Cursor c = null ;
        try{
            resaleDbDownload.open();
            c = resaleDbDownload.getAllData() ;
            // The built-in entry is placed in Religious first, so it also goes through the
            // existence checks in the loop below.
            Religious.addAll(resaleDbDownload.convertCursorToArray(resaleDbDownload.getAllData())) ;
            // Added before the loop, so index 0 of array, and of the spinner built from it, is
            // always the built-in source.
            array.add(primaryResale);
            for (ResaleDbDownload.ObjectResale resale  : Religious) {

                // A downloaded entry is offered only when isExistResale accepts its id and its
                // database file is present on disk.
                if (resaleDbDownload.isExistResale(resale.getCOL_PEOPLE_ID())){

                    File f = new File(resale.getCOL_PATH()) ;
                    if (f.exists()){
                        array.add(resale) ;
                    }
                }
            }
        }finally {
            // Closes the cursor and the download database in finally, so they are released even if
            // reading throws.
            if (c!=null){
                c.close();
            }
            resaleDbDownload.close();
        }

    }

    private void registerWidgets() {
        txtSearchReligiouse = (EditText) findViewById(R.id.txtSearchReligiouse);
        btnSearchReligiouse = (Button) findViewById(R.id.btnSearchReligiouse);
        listSearchReligiouse = (ListView) findViewById(R.id.listSearchReligiouse);
        btnCancelReligiouse = (Button) findViewById(R.id.btnCancelReligiouse);
        spinner = (Spinner) findViewById(R.id.spinner);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        // Created once and reused for every item click, so each putExtra below overwrites the
        // previous extra.
        intent = new Intent(this, ActivityShowContentReligous.class);


    }


    /**
     * Spinner labels are the Persian names taken in order from array, so spinner position i maps
     * straight to array.get(i) in onItemSelected.
     */
    private void initSpinner() {

        ArrayList<String> data = new ArrayList<>() ;
        for (int i=0 ; i <array.size() ; i++) {
            data.add(array.get(i).getCOL_NAME_FA());

        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<> (this ,android.R.layout.simple_spinner_item, data) ;
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    private void doSearch() {
        stachResult = new Stack<>();
        searchResult = new ArrayList<>();
        // The text is trimmed here, but the listeners test the untrimmed text. Whitespace-only
        // input therefore passes their check and only clears the list here.
        String text = txtSearchReligiouse.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            listSearchReligiouse.setAdapter(null);
        } else {
            SearchData searcher = new SearchData();
            // The query is passed through CharHelper.ARtoFA before matching, and SearchData
            // receives it as params[0].
            searcher.execute(CharHelper.ARtoFA(text));
        }

    }

    private void setListeners() {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private LoadData loadData;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ResaleDbDownload.ObjectResale resale = array.get(position);
                path = resale.getCOL_PATH();
                peopleId = resale.getCOL_PEOPLE_ID();
                refrenceName = resale.COL_NAME_FA;
                // A fresh list is needed so categories of the previously selected source are not
                // carried into the list handed to getAllCatContentData.
                arrayObject  = new ArrayList<>();
                ajvabeDB = new AjvabeDB(getApplicationContext(), path);
                loadData = new LoadData();
                loadData.execute("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        txtSearchReligiouse.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search. Returning false leaves the
                // editor's default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (TextUtils.isEmpty(v.getText().toString())) {
                        Toast.makeText(context, context.getString(R.string.noFound), Toast.LENGTH_SHORT).show();
                    } else {
                        doSearch();
                    }

                }
                return false;
            }
        });
        btnSearchReligiouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(txtSearchReligiouse.getText().toString())) {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_item_found), Toast.LENGTH_LONG).show();
                } else {
                    doSearch();
                }
                AppSetting.showKeyBoard(false, context, txtSearchReligiouse);

            }
        });
        listSearchReligiouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                objectReligiousCategory = searchResult.get(position);
                // getChilderen collects the items whose child field equals the clicked item's
                // parent field. It returns true when there are none, and otherwise has already
                // replaced searchResult and pushed the new list.
                boolean isLastChild = getChilderen(objectReligiousCategory.parent);
                if (!isLastChild) {
                    listViewFillData();
                } else {
                    // No children remain, so a new object is built for the content screen. Its
                    // child takes the clicked parent, and its cat and parent take the clicked
                    // child.
                    ActivityListOfContentReligious.ObjectReligiousCategory objCat = new ActivityListOfContentReligious.ObjectReligiousCategory();
                    objCat.child = objectReligiousCategory.parent;
                    objCat.cat =objCat.parent= objectReligiousCategory.child;
                    // Only the last segment of the breadcrumb name is sent. For example, "A » B »
                    // C" splits into three parts, and name becomes "C".
                    String [] data = objectReligiousCategory.name.split(" » ");
                    objCat.name = data[data.length-1] ;
                    objCat.pepopleId = peopleId;
                    objCat.path = path;
                    objCat.refrenceName = refrenceName;
                    intent.putExtra("dataCategoryReligious", objCat);
                    startActivity(intent);
                }
            }
        });
        btnCancelReligiouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHide(false);
            }
        });
    }

    private void setHide(boolean isHide) {
        // true shows the cancel button and the keyboard. false, the only value passed in this
        // class, clears the query and hides the keyboard.
        if (isHide) {
            btnCancelReligiouse.setVisibility(View.VISIBLE);
            AppSetting.showKeyBoard(true, this, txtSearchReligiouse);
        } else {
            txtSearchReligiouse.setText("");
            AppSetting.showKeyBoard(false, this, txtSearchReligiouse);
        }
    }

    @Override
    public void onBackPressed() {
        // With no stored lists, for example before any search, Back falls through to normal
        // activity handling.
        if (stachResult != null && !stachResult.isEmpty()) {
            searchResult = stachResult.pop();
            listViewFillData();
        } else {
            super.onBackPressed();
        }
    }

    private boolean getChilderen(int id) {
        ArrayList<ActivityListOfContentReligious.ObjectReligiousCategory> array = new ArrayList<>();
        for (ActivityListOfContentReligious.ObjectReligiousCategory objCat : arrayObject) {
            if (objCat.child == id) {
                array.add(objCat);
            }
        }
        // An empty match list leaves searchResult and the stack untouched, so the current list
        // stays on screen.
        if (!array.isEmpty()) {
            searchResult = array;
            stachResult.push(array);
        }
        return array.isEmpty();
    }

    private void listViewFillData() {
        // A new adapter is built on every refresh from the current searchResult, query text,
        // source path and people id.
        adapterSearch = new ListAdapterSearchResale(context, searchResult, txtSearchReligiouse.getText().toString(), path, peopleId);
        listSearchReligiouse.setAdapter(adapterSearch);
    }

    /**
     * Serialises the list with Gson and overwrites the file (append false). Errors are only
     * printed, so a failed write leaves no cache or a partial one.
     */
    public void saveArrayToFile(File file, ArrayList<ActivityListOfContentReligious.ObjectReligiousCategory> array) {
        try {
            String jsonInput = gson.toJson(array);
            FileOutputStream fileOutput = new FileOutputStream(file, false);
            byte[] contentInBytes = jsonInput.getBytes();
            fileOutput.write(contentInBytes);
            fileOutput.close();
            fileOutput.flush();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file as one string by joining its lines without separators, which JSON
     * tolerates, then parses it as an array. An empty file yields the empty list created first.
     */
    public ArrayList<ActivityListOfContentReligious.ObjectReligiousCategory> getArrayFromFile(File file) {

        ArrayList<ActivityListOfContentReligious.ObjectReligiousCategory> array = new ArrayList<>();
        String line;
        StringBuilder stringBuilder = null;
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            stringBuilder = new StringBuilder();
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        String jsonInput = stringBuilder.toString();
        if (jsonInput != null && !TextUtils.isEmpty(jsonInput)) {
            ActivityListOfContentReligious.ObjectReligiousCategory[] data = gson.fromJson(jsonInput, ActivityListOfContentReligious.ObjectReligiousCategory[].class);
            array = new ArrayList<>(Arrays.asList(data));
        }


        return array;
    }

    private class SearchData extends AsyncTask<String, String, ArrayList<ActivityListOfContentReligious.ObjectReligiousCategory>> {

        @Override
        protected ArrayList<ActivityListOfContentReligious.ObjectReligiousCategory> doInBackground(String... params) {
            // Matching is a case-sensitive substring test on the last " » " segment only. With the
            // query "Time", "Prayer » Times" matches, but the query "Prayer" does not match it.
            for (ActivityListOfContentReligious.ObjectReligiousCategory _obj : arrayObject) {
                String [] result = _obj.name.split(" » ");
                if (result[result.length-1].contains(params[0])) {
                    searchResult.add(_obj);
                }
            }
            return searchResult;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(ArrayList<ActivityListOfContentReligious.ObjectReligiousCategory> data) {
            super.onPostExecute(data);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // An empty result still gets pushed and bound below, so the list is cleared while the
            // toast reports nothing found.
            if (data == null || data.isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(R.string.noFound), Toast.LENGTH_SHORT).show();
            }
            searchResult = data;
            stachResult.push(data);
            listViewFillData();
        }
    }

    private class LoadData extends AsyncTask<String, String, ArrayList<ActivityListOfContentReligious.ObjectReligiousCategory>> {
        /**
         * Set in onPreExecute on the UI thread before doInBackground runs, because the cache path
         * depends on the peopleId that is current when the task starts.
         */
        private File file;

        @Override
        protected ArrayList<ActivityListOfContentReligious.ObjectReligiousCategory> doInBackground(String... peopleIdDirectory) {
            // A cached JSON file wins over the database. The database is queried only when no
            // cache exists yet for this people id.
            if (file.exists()) {
                arrayObject = getArrayFromFile(file);
            } else {
                ajvabeDB.openDB();
                ajvabeDB.getAllCatContentData("", peopleId, 0, arrayObject);
                ajvabeDB.closeDB();
            }
            return arrayObject;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cache path is root + id + "/" + id + ".gnj". For the built-in source with id "0",
            // that gives root + "0/0.gnj".
            file = new File(ResaleSetting.getRootResalePath(context) + peopleId + "/" + peopleId + ".gnj");
            // Made non-cancelable so the user cannot dismiss the dialog while arrayObject is still
            // being filled.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(ArrayList<ActivityListOfContentReligious.ObjectReligiousCategory> s) {
            super.onPostExecute(s);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (s != null && !s.isEmpty()) {

                // The cache is written only after a non-empty load and only when it was absent.
                // Parent folders are created first, because the id folder may not exist yet.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    saveArrayToFile(file, arrayObject);
                }
                // Clears results left over from the previously selected source.
                listSearchReligiouse.setAdapter(null);
            }


        }
    }
}
