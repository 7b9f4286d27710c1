/*
 * Shows the user's saved notes for one book, picked by the ordinal in the intent extra "book", and
 * lets the user move down from grouped results to a content screen. Every load goes through
 * setNoteData, which starts one of four AsyncTasks. Each task queries that book's database on a
 * background thread with the search text, groups the rows, stores the groups in an activity field
 * and sets the adapter of the top list. Item clicks then move the ViewFlipper forward: Quran and
 * Sahife go from group to item and open the content activity, while Mafatih and Nahj pass through
 * one more list level first. The click handlers share resultPosition, resultPositionStage2,
 * nahjType and the Nahj stage adapters, so each level must be chosen before the next one is
 * clicked; onBackPressed steps back one level at a time.
 */
package com.obbetra.ganjine.AllBooksMethod.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.obbetra.ganjine.AllBooksMethod.adapters.ListAdapterNoteAllBooks;
import com.obbetra.ganjine.AllBooksMethod.enums.AdapterMode;
import com.obbetra.ganjine.AllBooksMethod.enums.ArabicText;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.AllBooksMethod.enums.MafatihType;
import com.obbetra.ganjine.AllBooksMethod.enums.NahjType;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.AllBooksMethod.objects.Reqularexperision;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.AllBooksMethod.utils.CharHelper;
import com.obbetra.ganjine.Mafatih.adapters.ListAdapterAllSearchShowResultMafatih1;
import com.obbetra.ganjine.Mafatih.adapters.ListAdapterMafatihBookmarkNoteSelect;
import com.obbetra.ganjine.Mafatih.mafatihActivities.ActivityShowContentMafatih;
import com.obbetra.ganjine.Mafatih.mafatihDatabase.newMafatihDb;
import com.obbetra.ganjine.Mafatih.mafatihObjects.Mafatih;
import com.obbetra.ganjine.Mafatih.mafatihObjects.MafatihCategoryResult;
import com.obbetra.ganjine.Mafatih.mafatihObjects.MafatihResult;
import com.obbetra.ganjine.Mafatih.mafatihSetting.MafatihSetting;
import com.obbetra.ganjine.NahjolBalaghe.adapters.ListAdapterNahjNoteStage1;
import com.obbetra.ganjine.NahjolBalaghe.adapters.ListAdapterNahjNoteStage2;
import com.obbetra.ganjine.NahjolBalaghe.adapters.ListAdapterNahjNoteStage3;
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

/**
 * this is a general class for all books that need to show note data
 * */

public class ActivityNote extends ActivityMultiLanguage {

    /**
     * The code uses the flipper's children as list levels: child 0 holds the grouped list, child 1
     * shows listViewNoteSelect, and child 2 shows listviewBookmarkStage2, which only Mafatih and
     * Nahj reach.
     */
    private ViewFlipper flipper;
    private Button btnCancel_search_note;
    private EditText txtSearchNote;
    private View TopLayot_note;
    private ListView listViewNote;
    private TextView txt_Title_note;
    /**
     * Rebuilt from the trimmed query on each search button press; only its CheckExperision result
     * is read here.
     */
    Reqularexperision reqularexperision;
    /**
     * Set once in onCreate from the "book" intent extra; every switch in this class dispatches on
     * it.
     */
    private Books book;
    /**
     * Quran notes grouped by sura number, replaced by GetQuranNoteData on each load;
     * resultPosition indexes into it after a top-level click.
     */
    private ArrayList<QuranResult> quranFinalRessult;
    /**
     * Sahife notes grouped by doa number, replaced by GetSahifeNoteData on each load.
     */
    private ArrayList<SahifeResult> sahifeFinalRessult;
    /**
     * One entry per MafatihType that has notes, each holding that type's notes grouped by part;
     * replaced in onPreExecute and filled from the background thread of GetMafatihNoteData.
     */
    private ArrayList<MafatihCategoryResult> mafatihFinalResult;
    /**
     * Packed color ints for the title bar, indexed by book.ordinal(); a Books constant whose
     * ordinal is 5 or more would throw ArrayIndexOutOfBoundsException in onCreate.
     */
    private Integer[] colors_title = {-16770237, -13755637, -16242149, -13169340, -13408917};

    /**
     * Nahj category picked at the top level in onListViewNoteClick; every Nahj helper below reads
     * it, so they all depend on that click having happened first.
     */
    private NahjType nahjType;
    /**
     * Built in GetNahjNoteData.onPostExecute; it supplies both the category of a clicked row and
     * the NahjResult the second level is grouped from.
     */
    private ListAdapterNahjNoteStage1 listAdapterNahjNoteStage1;
    /**
     * The second and third Nahj levels are rebuilt on each click of the level above; the Nahj
     * getters further down read the lists held by the adapter stored here.
     */
    private ListAdapterNahjNoteStage2 listAdapterNahjNoteStage2;
    private ListAdapterNahjNoteStage3 listAdapterNahjNoteStage3;


    private TextView txt_Title_note_resul;
    private ListView listViewNoteSelect, listviewBookmarkStage2;
    /**
     * resultPosition is the index clicked in the top list and resultPositionStage2 the index
     * clicked in the second list; the deeper click handlers use them to find the parent group, and
     * both keep their values after going back.
     */
    private int resultPosition, resultPositionStage2;


    /**
     * Runs each time the activity resumes, including right after onCreate and on return from a
     * content activity started here: the flipper returns to the top level and the notes are
     * reloaded, so the list shows what the database holds now.
     */
    @Override
    protected void onResume() {
        super.onResume();
        flipper.setDisplayedChild(0);
        setNoteData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating first lets AppSetting.overrideFonts walk the whole view tree before it is
        // attached by setContentView.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_note, null, false);
        AppSetting.overrideFonts(view);
        setContentView(view);

        flipper = (ViewFlipper) findViewById(R.id.viewflipperNote);

        btnCancel_search_note = (Button) findViewById(R.id.btnCancel_search_note);
        txtSearchNote = (EditText) findViewById(R.id.txtSearch_note);
        TopLayot_note = findViewById(R.id.TopLayot_note);
        listViewNote = (ListView) findViewById(R.id.ListView_note);
        txt_Title_note = (TextView) findViewById(R.id.txt_Title_note);

        listViewNoteSelect = (ListView) findViewById(R.id.ListView_note_Select);
        listviewBookmarkStage2 = (ListView) findViewById(R.id.ListView_note_Stage2);
        // take book from previos activity
        book = Books.values()[getIntent().getIntExtra("book", 0)];
        // The field is cleared before the first setNoteData from onResume, which builds its query
        // from this text.
        txtSearchNote.setText("");

        txt_Title_note.setTypeface(AppSetting.getAppFont());
        txtSearchNote.setTypeface(AppSetting.getAppFont());

        // The keyboard search action reloads through setNoteData directly, without the checks
        // onClickSearch applies; returning true only for IME_ACTION_SEARCH leaves other actions to
        // their default handling.
        txtSearchNote.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    setNoteData();
                    handled = true;
                }
                return handled;
            }
        });
        TopLayot_note.setBackgroundColor(colors_title[book.ordinal()]);

        // Top-level click: builds the second list for the group at this position and moves to
        // flipper child 1.
        listViewNote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListViewNoteClick(position);
            }
        });

        // Second-level click: Quran and Sahife open content here, while Mafatih and Nahj build the
        // third level.
        listViewNoteSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                onListViewNoteSelectClick(position);
            }
        });

        // Starts with the cancel button hidden and the field cleared; tapping the field shows the
        // button again.
        setHide(false);
        txtSearchNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setHide(true);
            }
        });


        // Third-level click, reached only for Mafatih and Nahj, because only those two move the
        // flipper to child 2.
        listviewBookmarkStage2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                onListResultClick2(position);
            }
        });

    }

    /**
     * position indexes the list the current load task stored (quranFinalRessult,
     * sahifeFinalRessult, mafatihFinalResult) or, for Nahj, the rows of listAdapterNahjNoteStage1.
     * For Nahj the chosen row fixes nahjType, and the second level is built from that category's
     * grouping list. resultPosition is stored after the switch so the second-level handler can
     * find the parent group.
     */
    private void onListViewNoteClick(int position) {
        switch (book) {
            case Quran:
                ListAdapterQuranBookmarkSelect listAdapterBookmarkSelect = new ListAdapterQuranBookmarkSelect(getApplicationContext(), quranFinalRessult.get(position).getAyes(), AdapterMode.Note);
                listViewNoteSelect.setAdapter(listAdapterBookmarkSelect);
                break;

            case Safihe:
                ListAdapterSahifeBookmarkNoteSelect listAdapterSahifeBookmarkSelect = new ListAdapterSahifeBookmarkNoteSelect(getApplicationContext(), sahifeFinalRessult.get(position).getFarazs(), AdapterMode.Note);
                listViewNoteSelect.setAdapter(listAdapterSahifeBookmarkSelect);
                break;

            case Mafatih:
                ListAdapterNoteAllBooks adapter = new ListAdapterNoteAllBooks(getApplicationContext(), mafatihFinalResult.get(position).getResults());
                listViewNoteSelect.setAdapter(adapter);
                resultPosition = position;
                break;

            case Nahj:
                flipper.setDisplayedChild(1);
                // The stage-one adapter maps a row to its category; this value must be set before
                // getListAdapterNahjNoteStage2 runs on the next line.
                nahjType = listAdapterNahjNoteStage1.getNahjType(position);
                listAdapterNahjNoteStage2 = getListAdapterNahjNoteStage2(nahjType);
                listViewNoteSelect.setAdapter(listAdapterNahjNoteStage2);
                break;
        }
        flipper.setDisplayedChild(1);
        resultPosition = position;
    }

    /**
     * position indexes the second list inside the group at resultPosition. For example, with
     * resultPosition 1 and position 2, Quran reads quranFinalRessult.get(1).getAyes().get(2) and
     * sends its sure_number and start_number; Sahife sends doa_number and faraz_number in the same
     * way. Mafatih shows the lines of the chosen part and Nahj the items of the chosen stage-two
     * group, and both store the position in resultPositionStage2 for onListResultClick2.
     */
    private void onListViewNoteSelectClick(int position) {
        Intent showContent;
        switch (book) {

            case Quran:
                showContent = new Intent(getApplicationContext(), ActivityShowContentQuran.class);
                showContent.putExtra("sure_number", quranFinalRessult.get(resultPosition).getAyes().get(position).getSureNumber());
                showContent.putExtra("start_number", quranFinalRessult.get(resultPosition).getAyes().get(position).getAyeNumber());
                startActivity(showContent);
                break;

            case Safihe:
                showContent = new Intent(getApplicationContext(), ActivityShowContentSahife.class);
                showContent.putExtra("doa_number", sahifeFinalRessult.get(resultPosition).getFarazs().get(position).getDoaNumber());
                showContent.putExtra("faraz_number", sahifeFinalRessult.get(resultPosition).getFarazs().get(position).getFarazNumber());
                startActivity(showContent);
                break;
            case Mafatih:
                flipper.setDisplayedChild(2);

                // Each entry of a category's result list is a MafatihResult built in
                // GetMafatihNoteData, hence the cast; its farazs list becomes the third level.
                ListAdapterMafatihBookmarkNoteSelect listAdapterMafatihBookmark_noteSelect = new ListAdapterMafatihBookmarkNoteSelect(getApplicationContext(), ((MafatihResult) mafatihFinalResult.get(resultPosition).getResults().get(position)).getFarazs(), AdapterMode.Note);
                listviewBookmarkStage2.setAdapter(listAdapterMafatihBookmark_noteSelect);
                resultPositionStage2 = position;
                Log.d("error", mafatihFinalResult.size() + "");
                break;

            case Nahj:
                flipper.setDisplayedChild(2);
                listAdapterNahjNoteStage3 = getListAdapterNahjNoteStage3(nahjType, position);
                listviewBookmarkStage2.setAdapter(listAdapterNahjNoteStage3);
                resultPositionStage2 = position;
                break;

        }
    }

    /**
     * Resets the search UI through setHide(false): hides the cancel button, clears the text and
     * hides the keyboard, without reloading the list.
     */
    public void onClickCancel(View view) {
        setHide(false);
    }

    /**
     * true only shows the cancel button. false also clears the query, restores the search hint and
     * hides the soft keyboard through both the window's soft-input mode and InputMethodManager.
     * The cleared text is picked up by the next setNoteData call.
     */
    private void setHide(boolean isHide) {
        if (isHide) {
            btnCancel_search_note.setVisibility(View.VISIBLE);
            btnCancel_search_note.setVisibility(View.VISIBLE);
        } else {
            btnCancel_search_note.setVisibility(View.GONE);
            btnCancel_search_note.setVisibility(View.GONE);
            txtSearchNote.setText("");
            txtSearchNote.setHint(getResources().getString(R.string.search));
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            imm.hideSoftInputFromWindow(txtSearchNote.getWindowToken(), 0);
        }
    }

    /**
     * Only Mafatih and Nahj build an intent here, and they are also the only books whose
     * second-level handler moves the flipper to child 2, where this list lives. For Mafatih,
     * position picks a line inside the part addressed by resultPosition and resultPositionStage2.
     * The extras carry the part name, the category ordinal, all main ids of that category, the
     * part index found by name, the part number and the line's satr number, with normal_mode
     * false.
     */
    private void onListResultClick2(int position) {
        Intent showContents = null;
        switch (book) {

            case Mafatih:
                showContents = new Intent(getApplicationContext(), ActivityShowContentMafatih.class);

                // The part name is the lookup key: findSelectPartByNameAndType turns it into the
                // part's index within its type, which goes out as selectedPart next to the full id
                // list.
                String name = ((MafatihResult) mafatihFinalResult.get(resultPosition).getResults().get(resultPositionStage2)).getPartName();
                MafatihType mafatihType = mafatihFinalResult.get(resultPosition).getMafatihType();
                String[] allMainId = MafatihSetting.getAllMainIdByType(this, mafatihType);
                int selectedPart = MafatihSetting.findSelectPartByNameAndType(this, mafatihType, name);
                Log.d("Seleted Item", name + " " + selectedPart + " " + resultPosition + " " + resultPositionStage2);
                showContents.putExtra("title", ((MafatihResult) mafatihFinalResult.get(resultPosition).getResults().get(resultPositionStage2)).getPartName());
                showContents.putExtra("category", mafatihType.ordinal());
                showContents.putExtra("allMainId", allMainId);
                showContents.putExtra("selectedPart", selectedPart);
                showContents.putExtra("mafatih_part_number", ((MafatihResult) mafatihFinalResult.get(resultPosition).getResults().get(resultPositionStage2)).getPartNumber());
                showContents.putExtra("faraz_number", ((Mafatih) ((MafatihResult) mafatihFinalResult.get(resultPosition).getResults().get(resultPositionStage2)).getFarazs().get(position)).getSatr_number());
                showContents.putExtra("normal_mode", false);
                break;

            case Nahj:
                // Sends the category ordinal and three values read from listAdapterNahjNoteStage3
                // at this position: a title id or number, the row id, and the starting faraz
                // number, which is 0 for HEKMAT and WISDOM.
                showContents = new Intent(getApplicationContext(), ActivityShowContentNahj.class);
                showContents.putExtra("category", nahjType.ordinal());
                showContents.putExtra("id", getNahjTitleId(position));
                showContents.putExtra("objectId", getNahjId(position));
                showContents.putExtra("farazStartNumber", getNahjStartFarazNumber(position));
                break;
        }
        // Reached after the switch for either book.
        this.startActivity(showContents);
    }

    // when user click on search button
    public void onClickSearch(View view) {
        // A reload needs both checks to pass: the Reqularexperision check on the trimmed text, and
        // the pattern .*\w.*, which in Java without the UNICODE_CHARACTER_CLASS flag needs at
        // least one ASCII letter, digit or underscore somewhere in the text.
        reqularexperision = new Reqularexperision(txtSearchNote.getText().toString().trim());
        if (reqularexperision.CheckExperision() && txtSearchNote.getText().toString().trim().matches(".*\\w.*")) {
            setNoteData();
        }
    }

    // determine book and show note data
    private void setNoteData() {
        // Each call creates a new task, because an AsyncTask instance can run only once. The task
        // reads the search text when it is constructed here, so typing afterwards does not change
        // a running query. execute returns at once, so the keyboard is hidden before the results
        // arrive.
        switch (book) {
            case Quran:
                GetQuranNoteData getNoteData = new GetQuranNoteData();
                getNoteData.execute();
                break;

            case Safihe:
                GetSahifeNoteData getSahifeNoteData = new GetSahifeNoteData();
                getSahifeNoteData.execute();
                break;


            case Mafatih:
                GetMafatihNoteData getMafatihNoteData = new GetMafatihNoteData();
                getMafatihNoteData.execute();
                break;


            case Nahj:
                GetNahjNoteData getNahjNoteData = new GetNahjNoteData();
                getNahjNoteData.execute();
                break;

        }
        AppSetting.showKeyBoard(false, getApplicationContext(), txtSearchNote);
    }


    @Override
    public void onBackPressed() {
        // Steps back one flipper level; only at the top level does Back close the activity. The
        // deeper lists keep their adapters, but going forward again rebuilds them from the new
        // click.
        if (flipper.getDisplayedChild() == 1)
            flipper.setDisplayedChild(0);
        else if (flipper.getDisplayedChild() == 2)
            flipper.setDisplayedChild(1);
        else
            finish();
    }


    /**
     * Picks the grouping list that matches the category from the NahjResult held by the stage-one
     * adapter; an unmatched type falls back to the sermon grouping. This needs GetNahjNoteData to
     * have finished, since listAdapterNahjNoteStage1 is created in its onPostExecute.
     */
    private ListAdapterNahjNoteStage2 getListAdapterNahjNoteStage2(NahjType nahjType) {
        ListAdapterNahjNoteStage2 stage2;
        switch (nahjType) {
            case SERMON:
                stage2 = new ListAdapterNahjNoteStage2(getApplicationContext(), listAdapterNahjNoteStage1.getNahjResult().getGroupingKhotbeArrayList());
                break;
            case LETTER:
                stage2 = new ListAdapterNahjNoteStage2(getApplicationContext(), listAdapterNahjNoteStage1.getNahjResult().getGroupingNameeArrayList());
                break;
            case HEKMAT:
                stage2 = new ListAdapterNahjNoteStage2(getApplicationContext(), listAdapterNahjNoteStage1.getNahjResult().getGroupingHekmatArrayList());
                break;
            case WISDOM:
                stage2 = new ListAdapterNahjNoteStage2(getApplicationContext(), listAdapterNahjNoteStage1.getNahjResult().getGroupingDoshvarArrayList());
                break;
            default:
                stage2 = new ListAdapterNahjNoteStage2(getApplicationContext(), listAdapterNahjNoteStage1.getNahjResult().getGroupingKhotbeArrayList());
        }
        return stage2;
    }

    /**
     * The stage-three adapter takes four list slots in the order sermon, letter, hekmat, wisdom;
     * only the slot that matches nahjType gets the group's list and the rest are null. position
     * indexes the stage-two adapter's results, each cast to NahjSearchResult. The default case
     * passes NahjType.SERMON explicitly along with the sermon list.
     */
    private ListAdapterNahjNoteStage3 getListAdapterNahjNoteStage3(NahjType nahjType, int position) {
        ListAdapterNahjNoteStage3 stage3;
        switch (nahjType) {
            case SERMON:
                stage3 = new ListAdapterNahjNoteStage3(getApplicationContext(),
                        ((NahjSearchResult) listAdapterNahjNoteStage2.getResults().get(position)).getKhotbes(),
                        null,
                        null,
                        null,
                        Translation.persian,
                        nahjType);
                break;
            case LETTER:
                stage3 = new ListAdapterNahjNoteStage3(getApplicationContext(),
                        null,
                        ((NahjSearchResult) listAdapterNahjNoteStage2.getResults().get(position)).getNaames(),
                        null,
                        null,
                        Translation.persian,
                        nahjType);

                break;
            case HEKMAT:
                stage3 = new ListAdapterNahjNoteStage3(getApplicationContext(),
                        null,
                        null,
                        ((NahjSearchResult) listAdapterNahjNoteStage2.getResults().get(position)).getHekmats(),
                        null,
                        Translation.persian,
                        nahjType);
                break;
            case WISDOM:
                stage3 = new ListAdapterNahjNoteStage3(getApplicationContext(),
                        null,
                        null,
                        null,
                        ((NahjSearchResult) listAdapterNahjNoteStage2.getResults().get(position)).getDoshvars(),
                        Translation.persian,
                        nahjType);
                break;
            default:
                stage3 = new ListAdapterNahjNoteStage3(getApplicationContext(),
                        ((NahjSearchResult) listAdapterNahjNoteStage2.getResults().get(position)).getKhotbes(),
                        null,
                        null,
                        null,
                        Translation.persian,
                        NahjType.SERMON);
        }


        return stage3;
    }

    /**
     * Gives the value sent as "id": the title id for SERMON, HEKMAT and WISDOM, and
     * getName_shomare for LETTER. It reads the stage-three list that matches nahjType, which is
     * the only non-null one after getListAdapterNahjNoteStage3, so nahjType must not change
     * between building that adapter and this call.
     */
    private int getNahjTitleId(int position) {
        int result;
        switch (nahjType) {
            case SERMON:
                result = listAdapterNahjNoteStage3.getKhotbeResults().get(position).getKhotbe_title_id();
                break;
            case LETTER:
                result = listAdapterNahjNoteStage3.getNameeResults().get(position).getName_shomare();
                break;
            case HEKMAT:
                result = listAdapterNahjNoteStage3.getHekmatResults().get(position).getHekmat_title_id();
                break;
            case WISDOM:
                result = listAdapterNahjNoteStage3.getDoshvarResults().get(position).getHekmat_title_id();
                break;
            default:
                result = listAdapterNahjNoteStage3.getKhotbeResults().get(position).getKhotbe_shomare();
        }
        return result;
    }

    /**
     * Same dispatch as getNahjTitleId, but returns the row id of the chosen item, sent as
     * "objectId".
     */
    private int getNahjId(int position) {
        int result;
        switch (nahjType) {
            case SERMON:
                result = listAdapterNahjNoteStage3.getKhotbeResults().get(position).getId();
                break;
            case LETTER:
                result = listAdapterNahjNoteStage3.getNameeResults().get(position).getId();
                break;
            case HEKMAT:
                result = listAdapterNahjNoteStage3.getHekmatResults().get(position).getId();
                break;
            case WISDOM:
                result = listAdapterNahjNoteStage3.getDoshvarResults().get(position).getId();
                break;
            default:
                result = listAdapterNahjNoteStage3.getKhotbeResults().get(position).getId();
        }
        return result;
    }

    /**
     * Starting faraz sent as "farazStartNumber": the sermon's faraz or the letter's faraz number.
     * HEKMAT and WISDOM give 0 without reading the adapter.
     */
    private int getNahjStartFarazNumber(int position) {
        int result;
        switch (nahjType) {
            case SERMON:
                result = listAdapterNahjNoteStage3.getKhotbeResults().get(position).getKhotbe_faraz();
                break;
            case LETTER:
                result = listAdapterNahjNoteStage3.getNameeResults().get(position).getName_faraz_shomare();
                break;
            case HEKMAT:
            case WISDOM:
                result = 0;
                break;
            default:
                result = listAdapterNahjNoteStage3.getKhotbeResults().get(position).getKhotbe_shomare();
        }
        return result;
    }

    /**
     * Indexes the category_nahj string array by nahjType.ordinal(), so the array must list the
     * names in NahjType's declaration order.
     */
    private String getNahjCategoryName() {
        String category[] = getResources().getStringArray(R.array.category_nahj);
        return category[nahjType.ordinal()];
    }

    /**
     * Title of a stage-two group, taken from its first item; a group with no items would throw
     * IndexOutOfBoundsException on get(0).
     */
    private String getPartname(int position) {
        String result;
        switch (nahjType) {
            case SERMON:
                result = ((NahjSearchResult) listAdapterNahjNoteStage2.getResults().get(position)).getKhotbes().get(0).getKhotbe_title_persian_simple();
                break;
            case LETTER:
                result = ((NahjSearchResult) listAdapterNahjNoteStage2.getResults().get(position)).getNaames().get(0).getName_title_persian_simple();
                break;
            case HEKMAT:
                result = ((NahjSearchResult) listAdapterNahjNoteStage2.getResults().get(position)).getHekmats().get(0).getHekmat_title();
                break;
            case WISDOM:
                result = ((NahjSearchResult) listAdapterNahjNoteStage2.getResults().get(position)).getDoshvars().get(0).getHekmat_title();
                break;
            default:
                result = ((NahjSearchResult) listAdapterNahjNoteStage2.getResults().get(position)).getKhotbes().get(0).getKhotbe_title_persian_simple();
        }
        return result;
    }


    /**
     * in this class we get all noted mafatih from database
     * and convert them to a new structure and show in listview
     */
    private class GetMafatihNoteData extends AsyncTask<Void, Void, Void> {
        /**
         * The database helper is created in onPreExecute on the UI thread and queried in
         * doInBackground.
         */
        private newMafatihDb mafatihDB;
        private MafatihResult mafatihResult;
        private MafatihCategoryResult mafatihCategoryResult;
        private ListAdapterAllSearchShowResultMafatih1 listAdapterAllSearchShowResultMafatih;
        private ArrayList<Mafatih> results;

        /**
         * Grouping state for one MafatihType; both are reset at the end of each pass through the
         * type loop, so one type's part numbers never close another type's groups.
         */
        private int lastPartNumber = -1, index = 0;
        private ArrayList<Integer> positions = new ArrayList<>();
        private ProgressDialog pdialog;
        private ArrayList<MafatihResult> mafatihCategoryFinalRessult;
        /**
         * Captured on the UI thread when setNoteData constructs the task, after passing through
         * CharHelper.ARtoFA.
         */
        private String text = CharHelper.ARtoFA(txtSearchNote.getText().toString());

        /**
         * Runs on the UI thread before the query. It replaces mafatihFinalResult with a new list,
         * shows a progress dialog that cannot be cancelled, and clears the top list's adapter so
         * no old rows are shown or clicked while loading.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mafatihCategoryFinalRessult = new ArrayList<>();
            mafatihFinalResult = new ArrayList<>();
            pdialog = new ProgressDialog(ActivityNote.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);

            mafatihDB = new newMafatihDb(getApplicationContext());
            mafatihCategoryFinalRessult.clear();
            listViewNote.setAdapter(null);

        }

        @Override
        protected Void doInBackground(Void... params) {

            // Queries each MafatihType in turn and splits its rows into part groups. The grouping
            // assumes rows sorted by subject number: a new group starts wherever the number rises
            // above the last one seen. Example: subject numbers [3,3,7,7,7] give positions [0,2]
            // plus the end marker 5, so the loop below builds subList(0,2) for part 3 and
            // subList(2,5) for part 7.
            for (MafatihType mafatihType : MafatihType.values()) {
                results = mafatihDB.getAllNoteFaraz(mafatihType, text, Translation.persian);

                for (index = 0; index < results.size(); index++) {
                    if (results.get(index).getSubject_number() > lastPartNumber) {
                        positions.add(index);
                        lastPartNumber = results.get(index).getSubject_number();
                    }
                }
                // The end marker is results.size(); for an empty result, positions is just [0] and
                // no group is built.
                positions.add(index);

                for (int i = 0; i < positions.size() - 1; i++) {
                    mafatihResult = new MafatihResult();
                    mafatihResult.setPartNumber(results.get(positions.get(i)).getSubject_number());

                    // subList returns a view backed by results; results is later replaced rather
                    // than cleared, so these groups keep their rows.
                    mafatihResult.setFarazs(results.subList(positions.get(i), positions.get(i + 1)));
                    mafatihResult.setResultCount(mafatihResult.getFarazs().size());
                    mafatihResult.setPartName(results.get(positions.get(i)).getPartName());
                    mafatihCategoryFinalRessult.add(mafatihResult);
                }
                // A category entry is added only when the type produced at least one group, and a
                // fresh list is started for the next type so categories never share a group list.
                if (!mafatihCategoryFinalRessult.isEmpty()) {
                    mafatihCategoryResult = new MafatihCategoryResult(getApplicationContext());
                    mafatihCategoryResult.setMafatihType(mafatihType);
                    mafatihCategoryResult.setResults(mafatihCategoryFinalRessult);
                    mafatihFinalResult.add(mafatihCategoryResult);
                    mafatihCategoryFinalRessult = new ArrayList<>();

                }

                lastPartNumber = -1;
                positions = new ArrayList<>();
                results = new ArrayList<>();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            pdialog.dismiss();
            // mafatihFinalResult holds only categories with groups, so it is empty exactly when no
            // type had notes; the top list then stays empty because onPreExecute cleared its
            // adapter.
            if (mafatihFinalResult.isEmpty()) {


                Toast.makeText(getApplicationContext(), getString(R.string.no_note_found), Toast.LENGTH_LONG).show();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                    }
                }, 500);

            } else {
                // The top level lists categories, and each category row leads to its part groups
                // in onListViewNoteClick.
                listAdapterAllSearchShowResultMafatih = new ListAdapterAllSearchShowResultMafatih1(getApplicationContext(), mafatihFinalResult);
                listViewNote.setAdapter(listAdapterAllSearchShowResultMafatih);

            }

        }
    }

    /**
     * in this class we get all noted sahife from database
     * and convert them to a new structure and show in listview
     */
    private class GetSahifeNoteData extends AsyncTask<Void, Void, Void> {

        private newSahifaDb sahifeDB;
        private SahifeResult sahifeResult;
        private ArrayList<SahifeFaraz> results;
        /**
         * lastFarazNumber holds the last doa number seen, not a faraz number; a group starts
         * wherever the doa number rises.
         */
        private int lastFarazNumber = -1, index = 0;
        private ArrayList<Integer> positions = new ArrayList<>();
        private ProgressDialog pdialog;
        private String text = CharHelper.ARtoFA(txtSearchNote.getText().toString());

        /**
         * Replaces sahifeFinalRessult before the query runs and blocks input with a progress
         * dialog that cannot be cancelled; the top list keeps its old adapter until onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            sahifeDB = new newSahifaDb(getApplicationContext());
            sahifeFinalRessult = new ArrayList<>();
            pdialog = new ProgressDialog(ActivityNote.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);

            Log.e("set sure data", txtSearchNote.getText().toString());
            sahifeFinalRessult.clear();


        }

        @Override
        protected Void doInBackground(Void... params) {
            // Example: doa numbers [1,1,1,4] give positions [0,3] and then the end marker 4, so
            // the groups are subList(0,3) for doa 1 and subList(3,4) for doa 4. A smaller doa
            // number after a larger one does not start a group and joins the current one.
            results = sahifeDB.getAllNoteDoa(text, Translation.persian);

            for (index = 0; index < results.size(); index++) {
                if (results.get(index).getDoaNumber() > lastFarazNumber) {
                    positions.add(index);
                    lastFarazNumber = results.get(index).getDoaNumber();
                }
            }
            positions.add(index);

            for (int i = 0; i < positions.size() - 1; i++) {
                sahifeResult = new SahifeResult();
                sahifeResult.setDoaNumber(results.get(positions.get(i)).getDoaNumber());

                // Each group's number and name come from its first row, and its count equals the
                // size of its range.
                sahifeResult.setFarazs(results.subList(positions.get(i), positions.get(i + 1)));
                sahifeResult.setResultCount(sahifeResult.getFarazs().size());
                sahifeResult.setDoaName(results.get(positions.get(i)).getDoaName());
                sahifeFinalRessult.add(sahifeResult);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pdialog.dismiss();

            // The toast reports an empty result, but the code below still runs.
            if (sahifeFinalRessult.isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_note_found), Toast.LENGTH_LONG).show();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                    }
                }, 500);
            }


            // The adapter is set even when the list is empty, which removes the rows of an earlier
            // load.
            ListAdapterNoteAllBooks adapter = new ListAdapterNoteAllBooks(getApplicationContext(), sahifeFinalRessult);
            listViewNote.setAdapter(adapter);

        }
    }

    /**
     * in this class we get all noted quran from database
     * and convert them to a new structure and show in listview
     */
    private class GetQuranNoteData extends AsyncTask<Void, Void, Void> {
        /**
         * Same grouping as GetSahifeNoteData, keyed by sura number.
         */
        private QuranDB quranDB;
        private QuranResult quranResult;
        private ArrayList<Aye> results;
        private int lastSureNumber = -1, index = 0;
        private ArrayList<Integer> positions = new ArrayList<>();
        private ProgressDialog pdialog;
        private String text = CharHelper.ARtoFA(txtSearchNote.getText().toString());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            quranDB = new QuranDB(getApplicationContext());
            quranFinalRessult = new ArrayList<>();
            pdialog = new ProgressDialog(ActivityNote.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);


            Log.e("set sure data", txtSearchNote.getText().toString());
            quranFinalRessult.clear();

        }

        @Override
        protected Void doInBackground(Void... params) {

            // Example: sura numbers [2,2,3] give positions [0,2] plus the end marker 3, so the
            // groups are subList(0,2) for sura 2 and subList(2,3) for sura 3.
            results = quranDB.getAllNoteAye(text, ArabicText.arabic, Translation.persian);

            for (index = 0; index < results.size(); index++) {
                if (results.get(index).getSureNumber() > lastSureNumber) {
                    positions.add(index);
                    lastSureNumber = results.get(index).getSureNumber();
                }
            }
            positions.add(index);

            for (int i = 0; i < positions.size() - 1; i++) {
                quranResult = new QuranResult();
                quranResult.setSureNumber(results.get(positions.get(i)).getSureNumber());

                // Each group covers the rows from its start index up to the next group's start, so
                // resultCount equals the number of noted verses in that sura.
                quranResult.setAyes(results.subList(positions.get(i), positions.get(i + 1)));
                quranResult.setResultCount(quranResult.getAyes().size());
                quranResult.setSureName(results.get(positions.get(i)).getSureName());
                quranFinalRessult.add(quranResult);
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pdialog.dismiss();
            if (quranFinalRessult.isEmpty()) {

                Toast.makeText(getApplicationContext(), getString(R.string.no_note_found), Toast.LENGTH_LONG).show();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                    }
                }, 500);
            }

            // Set even when nothing was found, so an earlier load's rows are cleared.
            ListAdapterNoteAllBooks adapter = new ListAdapterNoteAllBooks(getApplicationContext(), quranFinalRessult);
            listViewNote.setAdapter(adapter);

        }
    }


    /**
     * in this class we get all noted nahj from database
     * and convert them to a new structure and show in listview
     */
    private class GetNahjNoteData extends AsyncTask<Void, Void, Void> {
        private NahjResult nahjResult;
        private NahjDB nahjDB;
        private ProgressDialog pdialog;
        private String text = CharHelper.ARtoFA(txtSearchNote.getText().toString());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A new NahjResult for each run, so lists from an earlier run are never mixed in.
            nahjResult = new NahjResult();
            nahjDB = new NahjDB(ActivityNote.this);
            pdialog = new ProgressDialog(ActivityNote.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);

            listViewNote.setAdapter(null);

        }

        @Override
        protected Void doInBackground(Void... params) {

            // Four separate queries, one per category, all with the same text; the grouping lists
            // used by the second level come from NahjResult, not from this task.
            nahjResult.setKhotbes(nahjDB.getAllNote(NahjType.SERMON, text));
            nahjResult.setNammes(nahjDB.getAllNote(NahjType.LETTER, text));
            nahjResult.setHekmats(nahjDB.getAllNote(NahjType.HEKMAT, text));
            nahjResult.setDoshvars(nahjDB.getAllNote(NahjType.WISDOM, text));

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pdialog.dismiss();

            // The message (no_item_found, unlike no_note_found in the other tasks) shows only when
            // all four categories are empty; the top list then stays empty since onPreExecute
            // cleared its adapter.
            if (nahjResult.getKhotbes().isEmpty() && nahjResult.getNammes().isEmpty() && nahjResult.getHekmats().isEmpty() && nahjResult.getDoshvars().isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_item_found), Toast.LENGTH_LONG).show();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                    }
                }, 500);

            } else {
                // Stored on the activity because onListViewNoteClick and
                // getListAdapterNahjNoteStage2 read it later.
                listAdapterNahjNoteStage1 = new ListAdapterNahjNoteStage1(getApplicationContext(), nahjResult);
                listViewNote.setAdapter(listAdapterNahjNoteStage1);

            }

        }
    }
}
