/*
 * Shows a book's bookmarks as a drill-down of up to three lists in a ViewFlipper. The book is one
 * of Quran, Safihe, Mafatih or Nahj, chosen by the "book" intent extra. On every resume, an
 * AsyncTask for that book reads its bookmarks from the book's database off the main thread, groups
 * them and sets the first-level adapter. A first-level tap fills the second list and flips to
 * child 1. A second-level tap either opens the Quran or Sahife reader, or, for Mafatih and Nahj,
 * fills a third list and flips to child 2, whose taps open the content activity. The click
 * handlers share state: the positions, the nahjType and the result snapshots recorded at earlier
 * levels.
 */
package com.obbetra.ganjine.AllBooksMethod.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.obbetra.ganjine.AllBooksMethod.adapters.ListAdapterBookMarkAllBooks;
import com.obbetra.ganjine.AllBooksMethod.enums.AdapterMode;
import com.obbetra.ganjine.AllBooksMethod.enums.ArabicText;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.AllBooksMethod.enums.MafatihType;
import com.obbetra.ganjine.AllBooksMethod.enums.NahjType;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Mafatih.adapters.ListAdapterAllSearchShowResultMafatih1;
import com.obbetra.ganjine.Mafatih.adapters.ListAdapterMafatihBookmarkNoteSelect;
import com.obbetra.ganjine.Mafatih.mafatihActivities.ActivityShowContentMafatih;
import com.obbetra.ganjine.Mafatih.mafatihDatabase.newMafatihDb;
import com.obbetra.ganjine.Mafatih.mafatihObjects.Mafatih;
import com.obbetra.ganjine.Mafatih.mafatihObjects.MafatihCategoryResult;
import com.obbetra.ganjine.Mafatih.mafatihObjects.MafatihResult;
import com.obbetra.ganjine.Mafatih.mafatihSetting.MafatihSetting;
import com.obbetra.ganjine.NahjolBalaghe.adapters.ListAdapterBookmarkNahjStage1;
import com.obbetra.ganjine.NahjolBalaghe.adapters.ListAdapterBookmarkNahjStage2;
import com.obbetra.ganjine.NahjolBalaghe.adapters.ListAdapterBookmarkNahjStage3;
import com.obbetra.ganjine.NahjolBalaghe.nahjActivities.ActivityShowContentNahj;
import com.obbetra.ganjine.NahjolBalaghe.nahjDataBase.NahjDB;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Hekmat;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Khotbe;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Naame;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.NahjResult;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.NahjSearchResult;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.SokhananeDoshvar;
import com.obbetra.ganjine.Quran.adapters.ListAdapterQuranBookmarkSelect;
import com.obbetra.ganjine.Quran.quranActivities.ActivityShowContentQuran;
import com.obbetra.ganjine.Quran.quranDatabase.QuranDB;
import com.obbetra.ganjine.Quran.quranObjects.Aye;
import com.obbetra.ganjine.Quran.quranObjects.QuranResult;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Sahife.adapters.ListAdapterSahifeBookmarkNoteSelect;
import com.obbetra.ganjine.Sahife.sahifeActivities.ActivityShowContentSahife;
import com.obbetra.ganjine.Sahife.sahifeDatabase.newSahifaDb;
import com.obbetra.ganjine.Sahife.sahifeObjects.SahifeFaraz;
import com.obbetra.ganjine.Sahife.sahifeObjects.SahifeResult;

import java.util.ArrayList;

public class ActivityBookMark extends ActivityMultiLanguage {
    /**
     * Level 0, level 1 and level 2 lists: the click handlers fill a list's adapter and then flip
     * the ViewFlipper to child 0, 1 or 2 to show it.
     */
    private ListView listViewBookMark,listviewBookmarkSelect,listviewBookmarkStage2;
    /**
     * Chosen from the intent extra's ordinal; every switch in this class branches on it.
     */
    private Books book;
    /**
     * Grouped results rebuilt by the loader tasks: each QuranResult holds the bookmarked ayes of
     * one sure, each SahifeResult those of one doa, and each MafatihCategoryResult the bookmarked
     * parts of one MafatihType.
     */
    private ArrayList<QuranResult> quranFinalRessult;
    private ArrayList<SahifeResult> sahifeFinalRessult;
    private ArrayList<MafatihCategoryResult> mafatihFinalResult;
    /**
     * Index of the tapped level-0 item; the level-1 and level-2 handlers index the shown*
     * snapshots with it.
     */
    private int resultPosition;
    /**
     * Index of the tapped level-1 item; the level-2 handler reads it to find the Mafatih part
     * whose farazs are listed.
     */
    private int resultPositionStage2;
    // The result lists the open levels were built from; reloads on resume replace the fields above.
    private ArrayList<QuranResult> shownQuranResult;
    private ArrayList<SahifeResult> shownSahifeResult;
    private ArrayList<MafatihCategoryResult> shownMafatihResult;
    private ViewFlipper flipper;
    private ListAdapterBookmarkNahjStage2 listAdapterBookmarkNahjStage2;
    /**
     * Nahj category picked at level 0; it stays null if the stage-1 adapter returns no type for
     * the tapped row. Later steps then either skip building or fall back to SERMON.
     */
    private NahjType nahjType;
    private ListAdapterBookmarkNahjStage1 listAdapterBookmarkNahjStage1;
    private ListAdapterBookmarkNahjStage3 listAdapterBookmarkNahjStage3;
    /**
     * Header colours indexed by book ordinal, so every book that can reach this screen needs an
     * entry here; an ordinal of 4 or more would throw ArrayIndexOutOfBoundsException.
     */
    private Integer[] colors_title = {0xFF001B43,0xFF2E1B0B,0xFF082A1B,0xFF370D44};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand so AppSetting.overrideFonts can walk the whole view tree before it
        // becomes the content view.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_bookmark, null, false);
        AppSetting.overrideFonts(view);
        setContentView(view);
        // With no "book" extra, getIntExtra returns 0 and the first Books constant is used.
        book = Books.values()[getIntent().getIntExtra("book",0)];

        RelativeLayout TopLayotBookMark =(RelativeLayout) findViewById(R.id.TopLayot_BookMark);
        listViewBookMark = (ListView)findViewById(R.id.ListView_BookMark);
        listviewBookmarkSelect = (ListView)findViewById(R.id.ListView_BookMark_Select);
        listviewBookmarkStage2=(ListView)findViewById(R.id.ListView_BookMark_Stage2);
        flipper =(ViewFlipper) findViewById(R.id.viewflipperBookmark);
        TopLayotBookMark.setBackgroundColor(colors_title[book.ordinal()]);
        // The level-0 list calls onListviewBookmarkSelectClick and the level-1 list calls
        // onListViewBookMarkClick; the handler names are crossed with the list names.
        listViewBookMark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListviewBookmarkSelectClick(position);
            }
        });


        listviewBookmarkSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onListViewBookMarkClick(i);
            }
        });

        listviewBookmarkStage2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onListResultClick2(i);
            }
        });


    }

    /**
     * Runs after onCreate and again on every return from a reader, so the level-0 list is rebuilt
     * each time; the level-1 and level-2 lists keep their adapters and the shown* snapshots.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setBookMarkData();
    }

    /**
     * Level-0 tap: builds the level-1 adapter from the group at position, then records the
     * position and the snapshots that the deeper handlers read.
     */
    private void onListviewBookmarkSelectClick(int position) {
        switch (book){
            case Quran:
                // Quran level 1 lists the bookmarked ayes of the tapped sure group.
                ListAdapterQuranBookmarkSelect listAdapterBookmarkSelect = new ListAdapterQuranBookmarkSelect(getApplicationContext(),quranFinalRessult.get(position).getAyes(), AdapterMode.BookMark);
                listviewBookmarkSelect.setAdapter(listAdapterBookmarkSelect);
                break;
            case Safihe:
                final ListAdapterSahifeBookmarkNoteSelect listAdapterSahifeBookmarkSelect =new ListAdapterSahifeBookmarkNoteSelect(getApplicationContext(),sahifeFinalRessult.get(position).getFarazs(), AdapterMode.BookMark);
                listviewBookmarkSelect.setAdapter(listAdapterSahifeBookmarkSelect);
                break;
            case Mafatih:
                flipper.setDisplayedChild(1);
                // Mafatih level 1 lists the bookmarked parts of the tapped category.
                ListAdapterBookMarkAllBooks listAdapterMafatihBookMark=new ListAdapterBookMarkAllBooks(getApplicationContext(),mafatihFinalResult.get(position).getResults());
                listviewBookmarkSelect.setAdapter(listAdapterMafatihBookMark);
                resultPosition=position;
                break;

            case Nahj:
                flipper.setDisplayedChild(1);
                // The stage-1 adapter maps the row to its category; only a non-null type rebuilds
                // the stage-2 adapter from that adapter's grouped lists.
                nahjType = listAdapterBookmarkNahjStage1.getNahjType(position);
                if (nahjType != null)
                    listAdapterBookmarkNahjStage2 = getListAdapterBookmarkNahjStage2(nahjType);
                listviewBookmarkSelect.setAdapter(listAdapterBookmarkNahjStage2);
                break;
        }
        // Done for every book after the switch, so Quran and Safihe also show child 1 and have
        // resultPosition set here.
        flipper.setDisplayedChild(1);
        resultPosition=position;
        // The level-1 and level-2 handlers read only these snapshots, so their indexes keep
        // matching the adapters on screen even after an onResume reload swaps the result fields.
        shownQuranResult = quranFinalRessult;
        shownSahifeResult = sahifeFinalRessult;
        shownMafatihResult = mafatihFinalResult;
    }

    /**
     * Level-1 tap: Quran and Safihe open their reader at the tapped entry, while Mafatih and Nahj
     * fill the level-2 list.
     */
    private void onListViewBookMarkClick(int position) {
        switch (book) {
            case Quran:
                Intent intent = new Intent(getApplicationContext(), ActivityShowContentQuran.class);
                // Example: with resultPosition 2 and position 0, the first bookmarked aye of the
                // third sure group gives both the sure number and the aye number passed to the
                // reader.
                intent.putExtra("sure_number", shownQuranResult.get(resultPosition).getAyes().get(position).getSureNumber());
                intent.putExtra("start_number", shownQuranResult.get(resultPosition).getAyes().get(position).getAyeNumber());
                startActivity(intent);
                break;
            case Safihe:
                Intent intent2 = new Intent(getApplicationContext(), ActivityShowContentSahife.class);
                // Same lookup as the Quran case, passing the doa number and faraz number of the
                // tapped entry.
                intent2.putExtra("doa_number", shownSahifeResult.get(resultPosition).getFarazs().get(position).getDoaNumber());
                intent2.putExtra("faraz_number", shownSahifeResult.get(resultPosition).getFarazs().get(position).getFarazNumber());
                startActivity(intent2);
                break;
            case Mafatih:
                flipper.setDisplayedChild(2);
                // Level 2 for Mafatih lists the bookmarked farazs of the tapped part within the
                // category chosen at level 0.
                final ListAdapterMafatihBookmarkNoteSelect listAdapterMafatihBookmark_noteSelect =new ListAdapterMafatihBookmarkNoteSelect(getApplicationContext(),shownMafatihResult.get(resultPosition).getResults().get(position).getFarazs(), AdapterMode.BookMark);
                listviewBookmarkStage2.setAdapter(listAdapterMafatihBookmark_noteSelect);
                resultPositionStage2=position;
                break;

            case Nahj:
                flipper.setDisplayedChild(2);
                // The stage-3 adapter is built from the stage-2 adapter's group at position;
                // without a nahjType, level 2 keeps whatever adapter it last had.
                if (nahjType != null) {
                    listAdapterBookmarkNahjStage3 = getListAdapterBookmarkNahjStage3(nahjType, position);
                    listviewBookmarkStage2.setAdapter(listAdapterBookmarkNahjStage3);
                }
                resultPositionStage2=position;
                break;
        }
    }
    /**
     * Level-2 tap: only the Mafatih and Nahj cases build an intent here; they read both stored
     * positions and the stage-3 adapter.
     */
    private void onListResultClick2(int position) {
        Intent intent=null;
        switch (book) {
            case Quran:

                break;
            case Safihe:

                break;
            case Mafatih:
                intent = new Intent(getApplicationContext(), ActivityShowContentMafatih.class);
                // MafatihSetting resolves the category's main ids and the index of the part whose
                // name matches the bookmarked part; both are passed on with the category ordinal.
                MafatihType mafatihType = shownMafatihResult.get(resultPosition).getMafatihType();
                String[] allMainId = MafatihSetting.getAllMainIdByType(this,mafatihType);
                final String name = shownMafatihResult.get(resultPosition).getResults().get(resultPositionStage2).getPartName();
                final int selectedPart = MafatihSetting.findSelectPartByNameAndType(this, mafatihType, name);
                Log.d("Seleted Item",name+" "+selectedPart+" "+resultPosition+" "+resultPositionStage2);
                intent.putExtra("title", shownMafatihResult.get(resultPosition).getResults().get(resultPositionStage2).getPartName());
                intent.putExtra("category", mafatihType.ordinal());
                intent.putExtra("allMainId", allMainId);
                intent.putExtra("selectedPart", selectedPart);
                // The part number, together with the satr number of the tapped faraz, tells the
                // reader where to start.
                intent.putExtra("mafatih_part_number", shownMafatihResult.get(resultPosition).getResults().get(resultPositionStage2).getPartNumber());
                intent.putExtra("faraz_number", shownMafatihResult.get(resultPosition).getResults().get(resultPositionStage2).getFarazs().get(position).getSatr_number());
                intent.putExtra("normal_mode",false);
                break;

            case Nahj:
                intent = new Intent(getApplicationContext(), ActivityShowContentNahj.class);
                // Falls back to SERMON so the category extra always has an ordinal to send.
                if (nahjType == null) {
                    nahjType = NahjType.SERMON;
                }

                intent.putExtra("category", nahjType.ordinal());
                // Both ids are read from the stage-3 adapter's list for the current category at
                // the tapped position.
                intent.putExtra("id", getTitleNahjId(position));
                intent.putExtra("objectId", getNahjId(position));

                break;
        }
        startActivity(intent);
    }

    /**
     * Starts the loader task for the current book; each task resets its result list in
     * onPreExecute before querying.
     */
    private void setBookMarkData() {
        switch (book) {
            case Quran:
                GetQuranBookMarkData getQuranNoteData = new GetQuranBookMarkData();
                getQuranNoteData.execute();
                break;
            case Safihe:
                GetSahifeBookMarkData getSahifeNoteData =new GetSahifeBookMarkData();
                getSahifeNoteData.execute();
                break;
            case Mafatih:
                GetMafatihBookMarkData getMafatihBookMarkData =new GetMafatihBookMarkData();
                getMafatihBookMarkData.execute();
                break;
            case Nahj:
                GetNahjBookMarkData getNahjBookMarkData =new GetNahjBookMarkData();
                getNahjBookMarkData.execute();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back one level: child 2 goes to 1, child 1 goes to 0, and from child 0 the
        // activity finishes. The loaders' empty-result path calls this too, so at level 0 it
        // closes the screen.
        if(flipper.getDisplayedChild()==1)
            flipper.setDisplayedChild(0);
        else if(flipper.getDisplayedChild()==2)
            flipper.setDisplayedChild(1);
        else
            finish();
    }

    /**
     * Mafatih loader: queries bookmarks for every MafatihType in turn. It splits each type's rows
     * into parts by subject number and adds a category entry for each type that has at least one
     * part.
     */
    private class GetMafatihBookMarkData  extends AsyncTask<Void, Void, Void> {
        private newMafatihDb mafatihDB;
        private ListAdapterAllSearchShowResultMafatih1 listAdapterAllSearchShowResultMafatih;
        private ProgressDialog pdialog;
        private ArrayList<Mafatih> results;
        private MafatihResult mafatihResult;
        /**
         * Grouping state; it is reset at the end of each type's pass so one type's numbers never
         * affect the next type.
         */
        private int lastPartNumber = -1;
        private int index = 0;
        private MafatihCategoryResult mafatihCategoryResult;
        private ArrayList<Integer> positions = new ArrayList<>();
        private ArrayList<MafatihResult> mafatihCategoryFinalRessult;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mafatihCategoryFinalRessult = new ArrayList<>();
            // A new list is assigned on the main thread before the background pass fills it, so
            // the level-0 adapter is only set from a complete list in onPostExecute.
            mafatihFinalResult = new ArrayList<>();
            pdialog = new ProgressDialog(ActivityBookMark.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            pdialog.setCancelable(false);
            mafatihDB = new newMafatihDb(getApplicationContext());
            mafatihCategoryFinalRessult.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (MafatihType mafatihType :MafatihType.values() ) {
                results = mafatihDB.getAllBookMarkFaraz(mafatihType, ArabicText.arabic, Translation.persian);
                index = 0;
                // Record the start index of each part group in the result list
                while (index < results.size()) {
                    // A new group starts only where the subject number rises above the last
                    // group's number. The rows must therefore come back ordered by subject number;
                    // an equal or lower number stays in the current group.
                    if (results.get(index).getSubject_number() > lastPartNumber) {
                        positions.add(index);
                        lastPartNumber = results.get(index).getSubject_number();
                    }
                    index++;
                }
                // The end index closes the last group. Example: subject numbers 3,3,5,5,5 give
                // positions 0,2,5, and the loop cuts [0,2) and [2,5). With no rows, positions is
                // just [0] and no part is made.
                positions.add(index);
                for (int i = 0; i < positions.size() - 1; i++) {
                    mafatihResult = new MafatihResult();
                    mafatihResult.setPartNumber(results.get(positions.get(i)).getSubject_number());
                    // subList returns views backed by results; the field is later pointed at a new
                    // list rather than cleared, so these views keep their rows.
                    mafatihResult.setFarazs(results.subList(positions.get(i), positions.get(i + 1)));
                    mafatihResult.setResultCount(mafatihResult.getFarazs().size());
                    mafatihResult.setPartName(results.get(positions.get(i)).getPartName());
                    mafatihCategoryFinalRessult.add(mafatihResult);
                }
                // Only types with at least one part become categories. A fresh list follows so the
                // next type's parts are not appended to this category.
                if(!mafatihCategoryFinalRessult.isEmpty()) {
                    mafatihCategoryResult = new MafatihCategoryResult(getApplicationContext());
                    mafatihCategoryResult.setMafatihType(mafatihType);
                    mafatihCategoryResult.setResults(mafatihCategoryFinalRessult);
                    mafatihFinalResult.add(mafatihCategoryResult);
                    mafatihCategoryFinalRessult =new ArrayList<>();
                }
                lastPartNumber = -1;
                positions = new ArrayList<>();
                results = new ArrayList<>();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdialog.dismiss();
            // With nothing found, a toast shows and, 500 ms later, onBackPressed runs; at level 0
            // this finishes the activity.
            if (mafatihFinalResult.isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_bookmark_found), Toast.LENGTH_LONG).show();
                final android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 500);
            } else {
                listAdapterAllSearchShowResultMafatih = new ListAdapterAllSearchShowResultMafatih1(getApplicationContext(),mafatihFinalResult);
                listViewBookMark.setAdapter(listAdapterAllSearchShowResultMafatih);
            }
        }
    }

    /**
     * Sahife loader: one query for all bookmarked farazs, split into SahifeResult groups by doa
     * number using the same start-index scheme as the Mafatih loader.
     */
    private class GetSahifeBookMarkData  extends AsyncTask<Void, Void, Void> {
        private newSahifaDb sahifeDB;
        private ProgressDialog pdialog;
        private ArrayList<SahifeFaraz> results;
        private SahifeResult sahifeResult;
        private int lastFarazNumber = -1;
        private int index = 0;
        private ArrayList<Integer> positions = new ArrayList<>();
        private ListAdapterBookMarkAllBooks sahifeBookMarkAdapter;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            sahifeFinalRessult = new ArrayList<>();
            sahifeDB = new newSahifaDb(getApplicationContext());
            pdialog = new ProgressDialog(ActivityBookMark.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);
            sahifeFinalRessult.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            results = sahifeDB.getAllBookMarkFaraz(ArabicText.arabic, Translation.persian);
            index = 0;
            // Record the start index of each doa group in the result list
            while (index < results.size()) {
                // For doa numbers 1,1,4 the positions become 0,2 and then the end index 3, giving
                // groups [0,2) and [2,3).
                if (results.get(index).getDoaNumber() > lastFarazNumber) {
                    positions.add(index);
                    lastFarazNumber = results.get(index).getDoaNumber();
                }
                index++;
            }
            positions.add(index);
            for (int i = 0; i < positions.size() - 1; i++) {
                sahifeResult = new SahifeResult();
                sahifeResult.setDoaNumber(results.get(positions.get(i)).getDoaNumber());
                // Each group's farazs are a subList view of results; the group's name and number
                // are taken from its first row.
                sahifeResult.setFarazs(results.subList(positions.get(i), positions.get(i + 1)));
                sahifeResult.setResultCount(sahifeResult.getFarazs().size());
                sahifeResult.setDoaName(results.get(positions.get(i)).getDoaName());
                sahifeFinalRessult.add(sahifeResult);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdialog.dismiss();
            // An empty result schedules onBackPressed after 500 ms; the adapter is set in both
            // cases, with an empty list when nothing was found.
            if (sahifeFinalRessult.isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_bookmark_found), Toast.LENGTH_LONG).show();
                final android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 500);
            }
            sahifeBookMarkAdapter =new ListAdapterBookMarkAllBooks(getApplicationContext(),sahifeFinalRessult);
            listViewBookMark.setAdapter(sahifeBookMarkAdapter);
        }
    }

    /**
     * Quran loader: one query for all bookmarked ayes, split into QuranResult groups by sure
     * number, one group per consecutive run of a rising sure number.
     */
    private class GetQuranBookMarkData extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pdialog;
        private ArrayList<Aye> results;
        private QuranResult quranSearchResult;
        private int lastSureNumber = -1;
        private int index = 0;
        private ArrayList<Integer> positions = new ArrayList<>();
        private java.util.logging.Handler handler;
        private QuranDB quranDB;
        private ListAdapterBookMarkAllBooks bookMarkAdapter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            quranDB = new QuranDB(getApplicationContext());
            quranFinalRessult = new ArrayList<>();
            pdialog = new ProgressDialog(ActivityBookMark.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);
            quranFinalRessult.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            results = quranDB.getAllBookMarkAye(ArabicText.arabic, Translation.persian);
            index = 0;
            // Record the start index of each sure group in the result list
            while (index < results.size()) {
                // Example: sure numbers 2,2,2,18 give positions 0,3 and then the end index 4, so
                // the groups are [0,3) for sure 2 and [3,4) for sure 18.
                if (results.get(index).getSureNumber() > lastSureNumber) {
                    positions.add(index);
                    lastSureNumber = results.get(index).getSureNumber();
                }
                index++;
            }
            positions.add(index);
            for (int i = 0; i < positions.size() - 1; i++) {
                quranSearchResult = new QuranResult();
                quranSearchResult.setSureNumber(results.get(positions.get(i)).getSureNumber());
                quranSearchResult.setAyes(results.subList(positions.get(i), positions.get(i + 1)));
                quranSearchResult.setResultCount(quranSearchResult.getAyes().size());
                // The sure name and number come from the group's first aye, which the grouping
                // guarantees shares the group's sure number.
                quranSearchResult.setSureName(results.get(positions.get(i)).getSureName());
                quranFinalRessult.add(quranSearchResult);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdialog.dismiss();
            if (quranFinalRessult.isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_bookmark_found), Toast.LENGTH_LONG).show();
                final android.os.Handler handler = new android.os.Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 500);
            }
                bookMarkAdapter = new ListAdapterBookMarkAllBooks(getApplicationContext(),quranFinalRessult);
                listViewBookMark.setAdapter(bookMarkAdapter);
        }
     }

    /**
     * Nahj loader: fetches the bookmarks of the four categories into one NahjResult without
     * grouping. The later stage adapters read grouped lists back from the stage-1 adapter's
     * NahjResult.
     */
    private class GetNahjBookMarkData  extends AsyncTask<Void, Void, Void> {
        private ProgressDialog pdialog;
        private NahjResult nahjResult;
        private NahjDB nahjDB;

        @Override
         protected void onPreExecute() {
            super.onPreExecute();
            nahjResult = new NahjResult();
            nahjDB = new NahjDB(getApplicationContext());
            pdialog = new ProgressDialog(ActivityBookMark.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Each category is queried separately; NahjType.HEKMAT fills the hekmat list and
            // NahjType.WISDOM fills the doshvar list.
            nahjResult.setKhotbes(nahjDB.getAllBookMark(NahjType.SERMON));
            nahjResult.setNammes(nahjDB.getAllBookMark(NahjType.LETTER));
            nahjResult.setHekmats(nahjDB.getAllBookMark(NahjType.HEKMAT));
            nahjResult.setDoshvars(nahjDB.getAllBookMark(NahjType.WISDOM));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdialog.dismiss();
            // Only when all four categories are empty does the activity finish, and it does so at
            // once rather than after the 500 ms delay the other loaders use.
            if(nahjResult.getKhotbes().isEmpty() && nahjResult.getNammes().isEmpty() && nahjResult.getHekmats().isEmpty() && nahjResult.getDoshvars().isEmpty()){
                Toast.makeText(getApplicationContext(), getString(R.string.no_item_found), Toast.LENGTH_LONG).show();
                finish();
            } else {
                listAdapterBookmarkNahjStage1 = new ListAdapterBookmarkNahjStage1(getApplicationContext(), nahjResult);
                listViewBookMark.setAdapter(listAdapterBookmarkNahjStage1);
            }
        }
    }

    /**
     * Builds level 1 for Nahj from the grouped list that matches the category in the stage-1
     * adapter's NahjResult; unmatched types use the sermon grouping.
     */
    private ListAdapterBookmarkNahjStage2 getListAdapterBookmarkNahjStage2(NahjType nahjType) {
        ListAdapterBookmarkNahjStage2 stage;
        switch (nahjType) {
            case SERMON:
                stage = new ListAdapterBookmarkNahjStage2(getApplicationContext(), listAdapterBookmarkNahjStage1.getNahjResult().getGroupingKhotbeArrayList());
                break;
            case LETTER:
                stage = new ListAdapterBookmarkNahjStage2(getApplicationContext(), listAdapterBookmarkNahjStage1.getNahjResult().getGroupingNameeArrayList());
                break;
            case HEKMAT:
                stage = new ListAdapterBookmarkNahjStage2(getApplicationContext(), listAdapterBookmarkNahjStage1.getNahjResult().getGroupingHekmatArrayList());
                break;
            case WISDOM:
                stage = new ListAdapterBookmarkNahjStage2(getApplicationContext(), listAdapterBookmarkNahjStage1.getNahjResult().getGroupingDoshvarArrayList());
                break;
            default:
                stage = new ListAdapterBookmarkNahjStage2(getApplicationContext(), listAdapterBookmarkNahjStage1.getNahjResult().getGroupingKhotbeArrayList());
                break;
        }
        return stage;
    }

    /**
     * The stage-3 constructor takes one list per category in the order sermon, letter, hekmat,
     * doshvar, and only the slot for nahjType is filled. Position indexes the stage-2 adapter's
     * groups, so the stage-2 adapter must already have been built for the same category.
     */
    private ListAdapterBookmarkNahjStage3 getListAdapterBookmarkNahjStage3(NahjType nahjType, int position) {
        ListAdapterBookmarkNahjStage3 stage;
        switch (nahjType) {
            case SERMON:
                stage = new ListAdapterBookmarkNahjStage3(getApplicationContext(), listAdapterBookmarkNahjStage2.getResults().get(position).getKhotbes(), null, null, null, Translation.persian, nahjType);
                break;
            case LETTER:
                stage = new ListAdapterBookmarkNahjStage3(getApplicationContext(), null, listAdapterBookmarkNahjStage2.getResults().get(position).getNaames(), null, null, Translation.persian, nahjType);
                break;
            case HEKMAT:
                stage = new ListAdapterBookmarkNahjStage3(getApplicationContext(), null, null, listAdapterBookmarkNahjStage2.getResults().get(position).getHekmats(), null, Translation.persian, nahjType);
                break;
            case WISDOM:
                stage = new ListAdapterBookmarkNahjStage3(getApplicationContext(), null, null, null, listAdapterBookmarkNahjStage2.getResults().get(position).getDoshvars(), Translation.persian, nahjType);
                break;
            default:
                // The default case passes NahjType.SERMON explicitly so the adapter's type matches
                // the sermon list it received.
                stage = new ListAdapterBookmarkNahjStage3(getApplicationContext(), listAdapterBookmarkNahjStage2.getResults().get(position).getKhotbes(), null, null, null, Translation.persian, NahjType.SERMON);
                break;
        }
        return stage;
    }

    /**
     * Returns the title id of the tapped stage-3 row for the current category, or 0 when no
     * category is set. Letters use their name_shomare, and WISDOM rows use the hekmat title id
     * getter.
     */
    private int getTitleNahjId(int position) {
        int id;
        if (nahjType == null) {
            id = 0;
        } else {
            switch (nahjType) {
                case SERMON:
                    id = listAdapterBookmarkNahjStage3.getKhotbeResults().get(position).getKhotbe_title_id();
                    break;
                case LETTER:
                    id = listAdapterBookmarkNahjStage3.getNameeResults().get(position).getName_shomare();
                    break;
                case HEKMAT:
                    id = listAdapterBookmarkNahjStage3.getHekmatResults().get(position).getHekmat_title_id();
                    break;
                case WISDOM:
                    id = listAdapterBookmarkNahjStage3.getDoshvarResults().get(position).getHekmat_title_id();
                    break;
                default:
                    id = listAdapterBookmarkNahjStage3.getKhotbeResults().get(position).getKhotbe_title_id();
            }
        }
        return id;
    }

    /**
     * Returns the row id of the tapped stage-3 entry for the current category, read from the same
     * per-category list as getTitleNahjId, or 0 when nahjType is null.
     */
    public int getNahjId(int position) {
        int id;
        if (nahjType == null) {
            id = 0;
        } else {
            switch (nahjType) {
                case SERMON:
                    id = listAdapterBookmarkNahjStage3.getKhotbeResults().get(position).getId();
                    break;
                case LETTER:
                    id = listAdapterBookmarkNahjStage3.getNameeResults().get(position).getId();
                    break;
                case HEKMAT:
                    id = listAdapterBookmarkNahjStage3.getHekmatResults().get(position).getId();
                    break;
                case WISDOM:
                    id = listAdapterBookmarkNahjStage3.getDoshvarResults().get(position).getId();
                    break;
                default:
                    id = listAdapterBookmarkNahjStage3.getKhotbeResults().get(position).getId();
            }
        }
        return id;
    }

    /**
     * Gives the start faraz number of the tapped stage-3 row. Sermons and letters read it from
     * their row; HEKMAT, WISDOM and a null nahjType give 0, and the default case reads
     * khotbe_shomare.
     */
    private int getNahjStartFarazNumber(int position) {
        int farazNumber = 0;
        if (nahjType != null) {
            switch (nahjType) {
                case SERMON:
                    farazNumber = listAdapterBookmarkNahjStage3.getKhotbeResults().get(position).getKhotbe_faraz();
                    break;
                case LETTER:
                    farazNumber = listAdapterBookmarkNahjStage3.getNameeResults().get(position).getName_faraz_shomare();
                    break;
                case HEKMAT:
                case WISDOM:
                    farazNumber = 0;
                    break;
                default:
                    farazNumber = listAdapterBookmarkNahjStage3.getKhotbeResults().get(position).getKhotbe_shomare();
                    break;
            }
        }
        return farazNumber;
    }

}
