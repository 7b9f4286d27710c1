/*
 * Shows the saved bookmark entries of the religious content and opens the tapped one. Each time
 * the screen resumes, an AsyncTask shows a blocking progress dialog and reads all favorites from
 * ReligiouseAnnoteDb off the main thread into the shared ajvabeContents list. It then binds that
 * list to the ListView. The click listener reads the same list by position, so the adapter and the
 * list must stay in step.
 */
package com.obbetra.ganjine.Resalat.resaleActivities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.AllBooksMethod.adapters.ListAdapterBookMarkAllBooks;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Resalat.resaleDataBases.ReligiouseAnnoteDb;
import com.obbetra.ganjine.Resalat.resaleObjects.AjvabeContent;
import com.obbetra.ganjine.Sahife.sahifeObjects.SahifeFaraz;
import com.obbetra.ganjine.Sahife.sahifeObjects.SahifeResult;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivityBookMarkReligiouse extends ActivityMultiLanguage {

    /*
     widgets
     */
    private TextView txt_Title_BookMark;
    private ViewFlipper flipper;

    /*
    Variables
     */
    private Intent intent;

    /*
    list
     */
    private ListView ListView_BookMark;
    private ListAdapterBookMarkAllBooks listAdapterReligiouseBookMark;
    /**
     * Replaced by every GetReligiouseBookMarkData run, and list view positions index straight into
     * it.
     */
    private ArrayList<AjvabeContent> ajvabeContents;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_religiouse);

        registerWigets();
        setListeners();
    }

    @Override
    protected void onResume() {
        // Loading in onResume rather than onCreate refreshes the list whenever the user comes back
        // to this screen.
        super.onResume();
        //load bookmarks from data base for show
        new GetReligiouseBookMarkData().execute();
    }

    private void registerWigets() {
        // Built once and reused for every click; each tap overwrites the objectContent extra
        // before starting the content screen.
        intent = new Intent(this, ActivityShowContentReligous.class);
        txt_Title_BookMark = findViewById(R.id.txt_Title_BookMarkReligiouse);
        flipper = findViewById(R.id.viewflipperBookmarkReligiouse);
        ListView_BookMark = findViewById(R.id.ListView_BookMarkReligiouse);
    }

    private void setListeners() {
        ListView_BookMark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityListOfContentReligious.ObjectReligiousCategory obj = new ActivityListOfContentReligious.ObjectReligiousCategory();
                // The entry is passed whole as a Serializable extra, so the cast needs
                // AjvabeContent to implement Serializable at runtime or it throws
                // ClassCastException.
                intent.putExtra("objectContent", (Serializable) ajvabeContents.get(position));
                startActivity(intent);

            }
        });

    }


    /*
       class for get bookmark data
       */
    private class GetReligiouseBookMarkData extends AsyncTask<Void, Void, Void> {

        private ArrayList<SahifeFaraz> results;
        private SahifeResult sahifeResult;
        private ProgressDialog pdialog;
        private ListAdapterBookMarkAllBooks sahifeBookMarkAdapter;
        private ReligiouseAnnoteDb religiouseAnnoteDb;
        private int lastFarazNumber = -1;
        private int index = 0;
        private ArrayList<Integer> positions = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            ajvabeContents = new ArrayList<>();


            religiouseAnnoteDb = new ReligiouseAnnoteDb(getApplicationContext());

            pdialog = new ProgressDialog(ActivityBookMarkReligiouse.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            // Not cancelable, so the user cannot dismiss it before the background read finishes
            // and onPostExecute dismisses it.
            pdialog.setCancelable(false);

            ajvabeContents.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Swaps in the list returned by the database for the one made in onPreExecute; the
            // adapter is built only after this completes.
            ajvabeContents = religiouseAnnoteDb.getAllFAvorites();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdialog.dismiss();


            if (ajvabeContents.isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_bookmark_found), Toast.LENGTH_LONG).show();
                // With no bookmarks the toast shows, and 500 ms later the screen closes itself as
                // if Back were pressed; the adapter below is still set on the empty list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 500);

            }

            //Create object of adapter and set and call it
            listAdapterReligiouseBookMark = new ListAdapterBookMarkAllBooks<>(getApplicationContext(), ajvabeContents);
            ListView_BookMark.setAdapter(listAdapterReligiouseBookMark);
        }
    }
}
