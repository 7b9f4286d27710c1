/*
 * Runs a text search over one of four books and shows the hits in a three-level drill-down held by
 * a ViewFlipper. The book comes from the intent's "book" extra. The keyboard's search action or
 * onClickSearch calls doSearch, which turns the checked radio button into a Translation and starts
 * a fresh AsyncTask for that book. Each task queries its database off the UI thread, groups the
 * flat hit list (by sure, part or doa number; Nahj by category), stores the groups in an activity
 * field and shows them in listSearch. Clicks move from child 0 to child 1 to child 2 using the
 * saved positions and nahjType, then open a content activity; back walks one child at a time.
 */
package com.obbetra.ganjine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.obbetra.ganjine.adapters.ListAdapterAllSearchMafatih2;
import com.obbetra.ganjine.adapters.ListAdapterAllSearchNahj;
import com.obbetra.ganjine.adapters.ListAdapterAllSearchQuran;
import com.obbetra.ganjine.adapters.ListAdapterAllSearchResultMafatih3;
import com.obbetra.ganjine.adapters.ListAdapterAllSearchResultNahj;
import com.obbetra.ganjine.adapters.ListAdapterAllSearchResultNahj3;
import com.obbetra.ganjine.adapters.ListAdapterAllSearchResultQuran;
import com.obbetra.ganjine.adapters.ListAdapterAllSearchResultSahife;
import com.obbetra.ganjine.adapters.ListAdapterAllSearchSahife;
import com.obbetra.ganjine.adapters.ListAdapterAllSearchShowResultMafatih1;
import com.obbetra.ganjine.database.MafatihDB;
import com.obbetra.ganjine.database.NahjDB;
import com.obbetra.ganjine.database.QuranDB;
import com.obbetra.ganjine.database.SahifeDB;
import com.obbetra.ganjine.enums.ArabicText;
import com.obbetra.ganjine.enums.Books;
import com.obbetra.ganjine.enums.MafatihType;
import com.obbetra.ganjine.enums.NahjType;
import com.obbetra.ganjine.enums.Translation;
import com.obbetra.ganjine.objects.Aye;
import com.obbetra.ganjine.objects.Hekmat;
import com.obbetra.ganjine.objects.Khotbe;
import com.obbetra.ganjine.objects.MafatihCategoryResult;
import com.obbetra.ganjine.objects.MafatihFaraz;
import com.obbetra.ganjine.objects.MafatihResult;
import com.obbetra.ganjine.objects.Naame;
import com.obbetra.ganjine.objects.NahjResult;
import com.obbetra.ganjine.objects.NahjSearchResult;
import com.obbetra.ganjine.objects.QuranResult;
import com.obbetra.ganjine.objects.SahifeFaraz;
import com.obbetra.ganjine.objects.SahifeResult;
import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.widgets.CustomRadioButton;

import java.util.ArrayList;

/**
 * The fields below must be filled in order. doSearch sets translation, the book's searcher fills
 * its final result list, and each click stores the index the next click handler reads back.
 */
public class ActivitySearch extends ActivityMultiLanguage {

    /**
     * Child 0 lists grouped search results, child 1 the hits inside one group, and child 2 the
     * hits one level further down for Nahj and Mafatih; onBackPressed depends on this numbering.
     */
    private ViewFlipper viewFlipper;
    // title background color per book, indexed by Books ordinal
    private Integer[] colors_title = { -16770237, -13755637, -16242149, -13169340 };
    /**
     * Set once in onCreate and fixed for the activity's life; every switch below dispatches on it.
     */
    private Books book;
    private RadioGroup radioGroupSearch;
    private Button btnCancel;
    private Button btnSearch;
    private TextView txtTitleSearch;
    private TextView txtTitleSearchResult;
    private TextView txtTitleSearchStage2;
    private EditText txtSearch;
    private TextView txtSurahSearch;
    private CustomRadioButton rbArabic, rbFarsi, rbEnglish, rbSpanish;
    /**
     * Null until the first doSearch; if no listed radio button is checked, doSearch leaves it as
     * it was. The searchers treat Translation.non as a search in the Arabic text.
     */
    private Translation translation;
    private View layoutSearch;
    private View layoutSearchResult;
    private View layoutSearchResultStage2;
    /**
     * listSearch belongs to child 0, listSearchResualt to child 1 and listSearchResualtStage2 to
     * child 2.
     */
    private ListView listSearch;
    private ListView listSearchResualt;
    private ListView listSearchResualtStage2;

    ////////////////////// Quran
    private ArrayList<QuranResult> quranFinalRessult;
    /**
     * Child 0 adapter for a Quran search, built in QuranSearcher.onPostExecute over
     * quranFinalRessult, which every search replaces.
     */
    private ListAdapterAllSearchQuran listAdapterAllSearch;
    private ListAdapterAllSearchResultQuran listAdapterAllSearchResult;
    /////////////////////////

    //////////////////// Nahj
    private ArrayList<QuranResult> nahjFinalRessult;
    /**
     * Built in NahjSearcher.onPostExecute; onListSearchClick and getSearchResultNahjAdapter read
     * the chosen category and the grouped lists back from it, so they only work after a Nahj
     * search has shown hits.
     */
    private ListAdapterAllSearchNahj listAdapterAllSearchNahj;
    /**
     * Child 1 adapter for Nahj; getAllSearchResultMafatih3 and getPartname cast its result items
     * to NahjSearchResult.
     */
    private ListAdapterAllSearchResultNahj listAdapterAllSearchResultNahj;
    /**
     * Child 2 adapter for Nahj; getNahjId and getNahjStartFarazNumber read the clicked item from
     * whichever of its three lists matches nahjType.
     */
    private ListAdapterAllSearchResultNahj3 listAdapterAllSearchResultNahj3;
    ////////////////////////////

    ///////////////////////////// Mafatih
    private ArrayList<MafatihCategoryResult> mafatihFinalResult;
    /**
     * Shown in child 1 for Mafatih and rebuilt on each child 0 click to cover the parts of the
     * chosen category.
     */
    private ListAdapterAllSearchMafatih2 listAdapterAllSearchMafatih;
    /**
     * Child 0 adapter for Mafatih, one row per category that had hits.
     */
    private ListAdapterAllSearchShowResultMafatih1 listAdapterAllSearchShowResultMafatih;
    /**
     * Child 2 adapter for Mafatih, listing the matching farazs of one part.
     */
    private ListAdapterAllSearchResultMafatih3 listAdapterAllSearchResultMafatih;
    ///////////////////////

    //////////////////////////// Sahife
    private ArrayList<SahifeResult> sahifeFinalRessult;
    /**
     * Child 0 and child 1 adapters for Sahife; this book has no child 2 stage because a child 1
     * click opens the content screen.
     */
    private ListAdapterAllSearchSahife listAdapterAllSearchSahife;
    private ListAdapterAllSearchResultSahife listAdapterAllSearchResultSahife;


    /////////////////////////////
    private int resultPosition;
    /**
     * Row picked in child 1, kept so the Mafatih branch of onListResultClick2 can find the part
     * again; resultPosition holds the row picked in child 0 for Quran, Mafatih and Sahife.
     */
    private int resultPositionStage2;
    /**
     * Category of the Nahj group picked in child 0; every Nahj helper below switches on it, so
     * onListSearchClick must set it before they run.
     */
    private NahjType nahjType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand so AppSetting.overrideFonts can be applied to the root
        // before setContentView; the views fetched afterwards also get the app font set one by
        // one.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_search, null, false);
        AppSetting.overrideFonts(root);
        setContentView(root);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        listSearch = (ListView) findViewById(R.id.listSearch);
        radioGroupSearch = (RadioGroup) findViewById(R.id.radioGroupSearch);
        rbArabic = (CustomRadioButton) findViewById(R.id.rbArabic);
        rbFarsi = (CustomRadioButton) findViewById(R.id.rbFarsi);
        rbEnglish = (CustomRadioButton) findViewById(R.id.rbEnglish);
        rbSpanish = (CustomRadioButton) findViewById(R.id.rbSpanish);
        txtTitleSearch = (TextView) findViewById(R.id.txt_main_title);
        // The ids do not match the field names: txt_main_title feeds txtTitleSearch,
        // txtTitleSearch feeds txtTitleSearchResult and txtSurahSearchStage2 feeds
        // txtTitleSearchStage2.
        txtTitleSearchResult = (TextView) findViewById(R.id.txtTitleSearch);
        txtTitleSearchStage2 = (TextView) findViewById(R.id.txtSurahSearchStage2);
        txtSearch = (EditText) findViewById(R.id.txtSearch);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        txtTitleSearch.setTypeface(AppSetting.getAppFont());
        txtTitleSearchResult.setTypeface(AppSetting.getAppFont());
        txtTitleSearchStage2.setTypeface(AppSetting.getAppFont());
        txtSearch.setTypeface(AppSetting.getAppFont());
        btnCancel.setTypeface(AppSetting.getAppFont());

        // get category destination from intent

        book = Books.values()[getIntent().getIntExtra("book",
                Books.Quran.ordinal())]; // defaults to Quran

        // ViewFlipper
        viewFlipper = (ViewFlipper) findViewById(R.id.switcher);
        // Lists for flipper children 1 and 2; child 0's list was fetched above as listSearch.
        listSearchResualt = (ListView) findViewById(R.id.listSearchResualt);
        listSearchResualtStage2 = (ListView) findViewById(R.id.listSearchResualtStage2);

        layoutSearch = findViewById(R.id.layoutSearch);
        layoutSearchResult = findViewById(R.id.layoutSearchResult);
        layoutSearchResultStage2 = findViewById(R.id.layoutSearchResultStage2);
        // set background color
        layoutSearch.setBackgroundColor(colors_title[book.ordinal()]);
        // All three flipper pages take the same colour from colors_title. That array has four
        // entries, so every Books ordinal used here needs its own slot or the lookup throws
        // ArrayIndexOutOfBoundsException.
        layoutSearchResult.setBackgroundColor(colors_title[book.ordinal()]);
        layoutSearchResultStage2.setBackgroundColor(colors_title[book
                .ordinal()]);

        // Books other than the one at ordinal 0 offer only the Arabic and Farsi buttons, and
        // rbFarsi is then given corner style 2.
        if (book.ordinal() != 0) {
            rbEnglish.setVisibility(View.GONE);
            rbSpanish.setVisibility(View.GONE);
            rbFarsi.setCorner(2);
        }

        // Each button is styled by the book's ordinal, the same index used for colors_title.
        rbArabic.setStyle(book.ordinal());
        rbFarsi.setStyle(book.ordinal());
        rbEnglish.setStyle(book.ordinal());
        rbSpanish.setStyle(book.ordinal());

        // hide rediobutotn and button
        setHide(false);

        // display radio buttons and search button
        txtSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View p) {
                // Tapping the field reveals the language choice, the search button and the cancel
                // button; onClickCancel hides them again.
                setHide(true);
            }

        });

        txtSurahSearch = (TextView) findViewById(R.id.txtSurahSearch);
        txtSurahSearch.setTypeface(AppSetting.getAppFont());

        // Child 0 row clicks move to child 1; child 1 clicks either open content or move to child
        // 2; child 2 clicks start a content activity.
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position,
                                    long id) {
                onListSearchClick(position);
            }

        });

        listSearchResualt.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position,
                                    long id) {
                onListResultClick(position);
            }

        });

        listSearchResualtStage2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                onListResultClick2(position);
            }
        });

    }

    /**
     * Public with a View parameter, the form Android needs for a layout onClick attribute; it
     * collapses the search controls and closes the keyboard.
     */
    public void onClickCancel(View view) {
        setHide(false);
    }

    /**
     * Handles a child 0 click by switching the flipper to child 1, filling listSearchResualt with
     * the group at position and setting the header. position indexes the book's final result list
     * from the last search, so a search for this book must have shown results first.
     */
    private void onListSearchClick(int position) {

        switch (book) {
            case Quran: {
                viewFlipper.setDisplayedChild(1);

                // The adapter gets this group's Aye list plus the current field text and the
                // translation chosen at search time.
                listAdapterAllSearchResult = new ListAdapterAllSearchResultQuran(getApplicationContext(),
                        quranFinalRessult.get(position).getAyes(), txtSearch.getText().toString(), translation);
                listSearchResualt.setAdapter(listAdapterAllSearchResult);
                // QuranSearcher only opens a group at an index that exists, so every group holds
                // at least one Aye and get(0) is in range; that Aye's sure name becomes the
                // header.
                txtSurahSearch.setText(quranFinalRessult.get(position).getAyes()
                        .get(0).getSureName());
                // Saved so onListResultClick can reach the same group when an Aye row is clicked.
                resultPosition = position;

            }
            break;
            case Nahj: {
                viewFlipper.setDisplayedChild(1);
                // Nahj keeps no resultPosition. The clicked row is turned into a category, and
                // child 1 is built from that category's grouping.
                nahjType = listAdapterAllSearchNahj.getNahjType(position);
                listAdapterAllSearchResultNahj = getSearchResultNahjAdapter(nahjType);
                listSearchResualt.setAdapter(listAdapterAllSearchResultNahj);
                txtSurahSearch.setText(getNahjCategoryName());
            }
            break;
            case Mafatih: {

                viewFlipper.setDisplayedChild(1);

                // Child 1 for Mafatih lists the parts of the chosen category, each part being one
                // block built in MafatihSearcher.
                listAdapterAllSearchMafatih = new ListAdapterAllSearchMafatih2(
                        getApplicationContext(), mafatihFinalResult.get(
                        position).getResults());
                listSearchResualt.setAdapter(listAdapterAllSearchMafatih);
                txtSurahSearch.setText(mafatihFinalResult.get(position)
                        .getCategoryName());
                resultPosition = position;
            }
            break;
            case Safihe: {
                viewFlipper.setDisplayedChild(1);

                listAdapterAllSearchResultSahife = new ListAdapterAllSearchResultSahife(getApplicationContext(),
                        sahifeFinalRessult.get(position).getFarazs(),
                        txtSearch.getText().toString(), translation);
                listSearchResualt.setAdapter(listAdapterAllSearchResultSahife);
                // Every Sahife group has at least one faraz, so get(0) is in range; the first
                // faraz supplies the doa name for the header.
                txtSurahSearch.setText(sahifeFinalRessult.get(position)
                        .getFarazs().get(0).getDoaName());
                resultPosition = position;
            }
            break;
            default:
                break;
        }

    }

    /**
     * Handles a child 1 click. Quran and Sahife stop here and open their content screen at the
     * clicked hit, while Nahj and Mafatih advance to child 2. It relies on resultPosition, or
     * nahjType for Nahj, from the preceding child 0 click.
     */
    private void onListResultClick(int position) {
        switch (book) {
            case Quran: {
                Intent intent = new Intent(getApplicationContext(), ActivityShowContentQuran.class);
                // ActivityShowContentQuran receives the sure number and the aye number to start
                // at, both read from the clicked Aye inside the group saved at child 0.
                intent.putExtra("sure_number",
                        quranFinalRessult.get(resultPosition).getAyes().get(position).getSureNumber());
                intent.putExtra("start_number", quranFinalRessult.get(resultPosition).getAyes().get(position).getAyeNumber());
                startActivity(intent);
            }
            break;
            case Nahj:
                viewFlipper.setDisplayedChild(2);
                // getAllSearchResultMafatih3 builds the Nahj child 2 adapter from the clicked
                // group, filling only the list that matches nahjType.
                listAdapterAllSearchResultNahj3 = getAllSearchResultMafatih3(nahjType, position);
                listSearchResualtStage2.setAdapter(listAdapterAllSearchResultNahj3);
                txtTitleSearchStage2.setText(getPartname(position));
                // Nahj stores this index too, though its later steps read the clicked item from
                // listAdapterAllSearchResultNahj3.
                resultPositionStage2 = position;
                break;
            case Mafatih:
                viewFlipper.setDisplayedChild(2);

                // The farazs shown come from the part at position within the category saved in
                // resultPosition; the two indexes together locate one part.
                listAdapterAllSearchResultMafatih = new ListAdapterAllSearchResultMafatih3(
                        getApplicationContext(), mafatihFinalResult.get(
                        resultPosition).getResults().get(position).getFarazs(),
                        txtSearch.getText().toString(), translation);
                listSearchResualtStage2.setAdapter(listAdapterAllSearchResultMafatih);
                txtTitleSearchStage2.setText(mafatihFinalResult.get(resultPosition).getResults().get(position).getPartName());

                // onListResultClick2 needs this index to find the part again when a faraz is
                // clicked.
                resultPositionStage2 = position;
                break;
            case Safihe: {
                Intent intent = new Intent(getApplicationContext(), ActivityShowContentSahife.class);
                // ActivityShowContentSahife receives the doa number and faraz number of the
                // clicked hit.
                intent.putExtra("doa_number",
                        sahifeFinalRessult.get(resultPosition).getFarazs().get(position).getDoaNumber());
                intent.putExtra("faraz_number",
                        sahifeFinalRessult.get(resultPosition).getFarazs().get(position).getFarazNumber());
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Handles a child 2 click; only Nahj and Mafatih fill child 2. For Nahj the id and starting
     * faraz come from the clicked item. For Mafatih the part and category come from resultPosition
     * and resultPositionStage2, and the faraz comes from position.
     */
    private void onListResultClick2(int position) {
        Intent intent = null;
        switch (book) {
            case Quran:
                break;
            case Nahj:
                intent = new Intent(getApplicationContext(), ActivityShowContentNahj.class);
                // The category is sent as the NahjType ordinal; the id and start faraz are numbers
                // read by the helpers below.
                intent.putExtra("category", nahjType.ordinal());
                intent.putExtra("id", getNahjId(position));
                intent.putExtra("farazStartNumber", getNahjStartFarazNumber(position));
                break;
            case Mafatih:
                intent = new Intent(getApplicationContext(), ActivityShowContentMafatih.class);
                intent.putExtra("title", mafatihFinalResult.get(resultPosition).getResults().get(resultPositionStage2).getPartName());
                intent.putExtra("category", mafatihFinalResult.get(resultPosition).getMafatihType().ordinal());
                intent.putExtra("mafatih_part_number", mafatihFinalResult.get(resultPosition).getResults().get(resultPositionStage2).getPartNumber());
                intent.putExtra("faraz_number", mafatihFinalResult.get(resultPosition).getResults().get(resultPositionStage2).getFarazs().get(position).getFarazNumber());
                // normal_mode is false for every launch from this screen.
                intent.putExtra("normal_mode", false);
                break;
            case Safihe:
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    /**
     * true shows the cancel button, the language radio group and the search button. false hides
     * them, restores the search hint and closes the soft keyboard. Both branches then install the
     * editor action listener, so the keyboard's search key works from the setHide(false) call in
     * onCreate onward.
     */
    private void setHide(boolean isHide) {
        if (isHide) {
            btnCancel.setVisibility(View.VISIBLE);
            radioGroupSearch.setVisibility(View.VISIBLE);
            btnSearch.setVisibility(View.VISIBLE);

        } else {
            btnCancel.setVisibility(View.GONE);
            radioGroupSearch.setVisibility(View.GONE);
            btnSearch.setVisibility(View.GONE);
            // set hint
            txtSearch.setHint(getResources().getString(R.string.search));

            // Setting the soft input mode to hidden keeps the keyboard closed when the window
            // regains focus, not just closed now.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            imm.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
        }

        // setOnEditorActionListener replaces any earlier listener, so repeated setHide calls leave
        // exactly one in place.
        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // Other editor actions return false so the system applies its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // set translation for search
                    doSearch();
                    handled = true;
                }
                return handled;
            }
        });

    }

    /**
     * Maps the checked radio button to a Translation, with Arabic meaning Translation.non, then
     * runs the book's search. An unmatched or absent check leaves translation unchanged, so the
     * previous choice carries over.
     */
    private void doSearch() {
        switch (radioGroupSearch.getCheckedRadioButtonId()) {
            case R.id.rbArabic:
                translation = Translation.non;
                break;
            case R.id.rbFarsi:
                translation = Translation.persian;
                break;
            case R.id.rbEnglish:
                translation = Translation.english;
                break;
            case R.id.rbSpanish:
                translation = Translation.spanish;
                break;

            default:
                break;
        }
        runSearch();
    }

    public void onClickSearch(View view) {
        doSearch();
    }

    /**
     * A new AsyncTask is created each time because an AsyncTask instance can be executed only
     * once. Each searcher replaces its book's final result list in onPreExecute, so earlier
     * results are dropped before new ones arrive.
     */
    private void runSearch() {
        switch (book) {
            case Quran: {
                QuranSearcher quranSearcher = new QuranSearcher();
                quranSearcher.execute();
                break;
            }
            case Nahj: {
                NahjSearcher nahjSearcher = new NahjSearcher();
                nahjSearcher.execute();
                break;
            }

            case Mafatih: {
                MafatihSearcher mafatihSearcher = new MafatihSearcher();
                mafatihSearcher.execute();
                break;
            }
            case Safihe: {
                SahifeSearcher sahifeSearcher = new SahifeSearcher();
                sahifeSearcher.execute();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Walks back one flipper child at a time, from 2 to 1 and from 1 to 0, and finishes the
     * activity only from child 0.
     */
    @Override
    public void onBackPressed() {

        if (viewFlipper.getDisplayedChild() == 1) {
            viewFlipper.setDisplayedChild(0);
        } else if (viewFlipper.getDisplayedChild() == 2) {
            viewFlipper.setDisplayedChild(1);
        } else {
            finish();
        }
    }

    /**
     * Builds the child 1 Nahj adapter from the chosen category's grouping list, kept in the child
     * 0 adapter's NahjResult. The return after the switch is needed because Java does not treat a
     * switch over an enum as exhaustive; it falls back to sermons.
     */
    private ListAdapterAllSearchResultNahj getSearchResultNahjAdapter(
            NahjType nahjType) {
        switch (nahjType) {
            case SERMON:
                return new ListAdapterAllSearchResultNahj(
                        getApplicationContext(),
                        listAdapterAllSearchNahj.getNahjResult()
                                .getGroupingKhotbeArrayList());
            case LETTER:
                return new ListAdapterAllSearchResultNahj(
                        getApplicationContext(),
                        listAdapterAllSearchNahj.getNahjResult()
                                .getGroupingNameeArrayList());
            case WISDOM:
                return new ListAdapterAllSearchResultNahj(
                        getApplicationContext(),
                        listAdapterAllSearchNahj.getNahjResult()
                                .getGroupingHekmatArrayList());

        }

        // should't go here
        return new ListAdapterAllSearchResultNahj(getApplicationContext(),
                listAdapterAllSearchNahj.getNahjResult()
                        .getGroupingKhotbeArrayList());
    }

    /**
     * Builds the child 2 Nahj adapter for the group at position in child 1. The adapter has three
     * list slots (sermons, letters, wisdoms) and gets only the one matching nahjType, with the
     * others null, plus the current query, translation and type.
     */
    private ListAdapterAllSearchResultNahj3 getAllSearchResultMafatih3(
            NahjType nahjType, int position) {

        switch (nahjType) {
            case SERMON:
                return new ListAdapterAllSearchResultNahj3(
                        getApplicationContext(),
                        ((NahjSearchResult) listAdapterAllSearchResultNahj.getResults().get(position))
                                .getKhotbes(), null, null, txtSearch.getText()
                        .toString(), translation, nahjType);

            case LETTER:
                return new ListAdapterAllSearchResultNahj3(
                        getApplicationContext(),
                        null,
                        ((NahjSearchResult) listAdapterAllSearchResultNahj.getResults().get(position))
                                .getNaames(), null, txtSearch.getText()
                        .toString(), translation, nahjType);
            case WISDOM:
                return new ListAdapterAllSearchResultNahj3(
                        getApplicationContext(),
                        null,
                        null,
                        ((NahjSearchResult) listAdapterAllSearchResultNahj.getResults().get(position))
                                .getHekmats(), txtSearch.getText().toString(),
                        translation, nahjType);

        }

        // should't go here
        return new ListAdapterAllSearchResultNahj3(getApplicationContext(),
                ((NahjSearchResult) listAdapterAllSearchResultNahj.getResults().get(position))
                        .getKhotbes(), null, null, txtSearch.getText()
                .toString(), translation, NahjType.SERMON);
    }

    /**
     * Reads the number of the clicked child 2 item from the list matching nahjType; the list and
     * cast must agree with how getAllSearchResultMafatih3 filled the adapter.
     */
    private int getNahjId(int position) {
        switch (nahjType) {
            case SERMON:
                return ((Khotbe) listAdapterAllSearchResultNahj3
                        .getKhotbeResults().get(position)).getKhotbe_shomare();
            case LETTER:
                return ((Naame) listAdapterAllSearchResultNahj3
                        .getNameeResults().get(position)).getName_shomare();
            case WISDOM:
                return ((Hekmat) listAdapterAllSearchResultNahj3
                        .getHekmatResults().get(position)).getHekmat_shomare();
        }

        // should't go here
        return ((Khotbe) listAdapterAllSearchResultNahj3.getKhotbeResults()
                .get(position)).getKhotbe_shomare();
    }

    /**
     * Starting faraz for the content screen: sermons and letters supply their own faraz number,
     * and wisdoms always start at 0.
     */
    private int getNahjStartFarazNumber(int position) {
        switch (nahjType) {
            case SERMON:
                return ((Khotbe) listAdapterAllSearchResultNahj3
                        .getKhotbeResults().get(position)).getKhotbe_faraz();
            case LETTER:
                return ((Naame) listAdapterAllSearchResultNahj3
                        .getNameeResults().get(position)).getName_faraz_shomare();
            case WISDOM:
                return 0;
        }

        // should't go here
        return ((Khotbe) listAdapterAllSearchResultNahj3.getKhotbeResults()
                .get(position)).getKhotbe_shomare();
    }

    /**
     * Category title from the category_nahj string array, indexed by NahjType ordinal, so the
     * array needs one entry per type in the same order.
     */
    private String getNahjCategoryName() {
        String[] aNahjCategories = getResources().getStringArray(R.array.category_nahj);
        return aNahjCategories[nahjType.ordinal()];
    }

    /**
     * Title for child 2, taken from the first item of the clicked group; get(0) requires that
     * group to hold at least one item.
     */
    private String getPartname(int position) {
        switch (nahjType) {
            case SERMON:
                return ((Khotbe) ((NahjSearchResult) listAdapterAllSearchResultNahj.getResults().get(position)).getKhotbes().get(0)).getKhotbe_title_persian_simple();
            case LETTER:
                return ((Naame) ((NahjSearchResult) listAdapterAllSearchResultNahj.getResults().get(position)).getNaames().get(0)).getName_title_persian_simple();
            case WISDOM:
                return ((Hekmat) ((NahjSearchResult) listAdapterAllSearchResultNahj.getResults().get(position)).getHekmats().get(0)).getHekmat_title();
        }

        return ((Khotbe) ((NahjSearchResult) listAdapterAllSearchResultNahj.getResults().get(position)).getKhotbes().get(0)).getKhotbe_title_persian_simple();
    }

    /**
     * Searches every aye for the query on a worker thread and splits the flat hit list into one
     * QuranResult per sure. onPreExecute and onPostExecute run on the UI thread and wrap the query
     * in a progress dialog the user cannot dismiss.
     */
    private class QuranSearcher extends AsyncTask<Void, Void, Void> {
        /**
         * Starts below any sure number, so the first hit always opens a group.
         */
        private int lastSureNumber = -1;
        private int index = 0, resultCount = 0;
        private QuranResult quranSearchResult;
        private ProgressDialog pdialog;
        private QuranDB quranDB;
        /**
         * Start index of each group in results, followed by one end marker equal to
         * results.size().
         */
        private ArrayList<Integer> positions = new ArrayList<Integer>();
        private ArrayList<Aye> results;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // quranFinalRessult is replaced here and filled only in doInBackground, so it holds
            // just this search's groups.
            quranFinalRessult = new ArrayList<QuranResult>();
            quranDB = new QuranDB(getApplicationContext());
            pdialog = new ProgressDialog(ActivitySearch.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            pdialog.setCancelable(false);
            quranFinalRessult.clear();
            // Clears child 0 so rows from a previous search are not shown while this one runs.
            listSearch.setAdapter(null);

        }

        @Override
        protected Void doInBackground(Void... params) {

            // Translation.non searches the simple Arabic text; any other value searches that
            // translation.
            if (translation == Translation.non) {
                results = quranDB.searchInAllArabicAye(
                        txtSearch.getText().toString(), ArabicText.simpleArabic);
            } else {
                results = quranDB.searchInAllTranslation(txtSearch.getText()
                        .toString(), translation);
            }
            // Total hits, shown in the toast; the group count can be smaller.
            resultCount = results.size();
            // start index of each sure's block in the results
            for (index = 0; index < results.size(); index++) {
                // A new group opens whenever the sure number rises. For sure numbers 2,2,5,5,5,9,
                // positions becomes 0,2,5. Hits must arrive sorted by sure number, since a smaller
                // number after a larger one stays in the current group.
                if (results.get(index).getSureNumber() > lastSureNumber) {
                    positions.add(index);
                    lastSureNumber = results.get(index).getSureNumber();
                }

            }
            // End marker: after the loop index equals results.size(), so the example gets 6 and
            // reads 0,2,5,6. With no hits positions is just 0 and no group is built.
            positions.add(index);

            // Each pair of neighbouring positions bounds one group: 0,2,5,6 gives [0,2), [2,5) and
            // [5,6), holding 2, 3 and 1 ayes.
            for (int i = 0; i < positions.size() - 1; i++) {
                quranSearchResult = new QuranResult();
                quranSearchResult.setSureNumber(results.get(positions.get(i))
                        .getSureNumber());
                quranSearchResult.setAyes(results.subList(positions.get(i),
                        positions.get(i + 1)));
                quranSearchResult.setResultCount(quranSearchResult.getAyes()
                        .size());
                quranSearchResult.setSureName(results.get(positions.get(i))
                        .getSureName());
                quranFinalRessult.add(quranSearchResult);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pdialog.dismiss();
            // No groups means no hits; onPreExecute already cleared the old adapter, so only the
            // toast appears.
            if (quranFinalRessult.isEmpty()) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.no_item_found), Toast.LENGTH_LONG)
                        .show();
            } else {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.number_of_result) + resultCount,
                        Toast.LENGTH_LONG).show();
                // Child 0 gets one row per sure group.
                listAdapterAllSearch = new ListAdapterAllSearchQuran(getApplicationContext(), quranFinalRessult);
                listSearch.setAdapter(listAdapterAllSearch);
            }
        }
    }

    /**
     * Runs three searches, one per NahjType (sermons, letters, wisdoms), and keeps them as
     * separate lists in one NahjResult instead of grouping by number here; the child 0 adapter is
     * built from that NahjResult.
     */
    private class NahjSearcher extends AsyncTask<Void, Void, Void> {
        private int resultCount = 0;
        private ProgressDialog pdialog;
        private NahjResult nahjResult;
        private NahjDB nahjDB;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh NahjResult per run, so hits from an earlier search do not mix in.
            nahjResult = new NahjResult();
            nahjDB = new NahjDB(getApplicationContext());
            pdialog = new ProgressDialog(ActivitySearch.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);
            listSearch.setAdapter(null);

        }

        @Override
        protected Void doInBackground(Void... params) {

            // Each category uses the Arabic search when translation is Translation.non and the
            // translation search otherwise; resultCount sums the three list sizes.
            if (translation == Translation.non) {
                nahjResult.setKhotbes(nahjDB.searchInAllArabicFaraz(NahjType.SERMON, txtSearch.getText().toString()));
                resultCount += nahjResult.getKhotbes().size();
            } else {
                nahjResult.setKhotbes(nahjDB.searchInAllTranslation(NahjType.SERMON, txtSearch.getText().toString()));
                resultCount += nahjResult.getKhotbes().size();
            }

            if (translation == Translation.non) {
                nahjResult.setNammes(nahjDB.searchInAllArabicFaraz(NahjType.LETTER, txtSearch.getText().toString()));
                resultCount += nahjResult.getNammes().size();
            } else {
                nahjResult.setNammes(nahjDB.searchInAllTranslation(NahjType.LETTER, txtSearch.getText().toString()));
                resultCount += nahjResult.getNammes().size();
            }

            if (translation == Translation.non) {
                nahjResult.setHekmats(nahjDB.searchInAllArabicFaraz(NahjType.WISDOM, txtSearch.getText().toString()));
                resultCount += nahjResult.getHekmats().size();
            } else {
                nahjResult.setHekmats(nahjDB.searchInAllTranslation(NahjType.WISDOM, txtSearch.getText().toString()));
                resultCount += nahjResult.getHekmats().size();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pdialog.dismiss();
            // Results are shown if any one of the three categories has a hit.
            if (nahjResult.getKhotbes().isEmpty() && nahjResult.getNammes().isEmpty() && nahjResult.getHekmats().isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_item_found), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.number_of_result) + resultCount, Toast.LENGTH_LONG).show();
                listAdapterAllSearchNahj = new ListAdapterAllSearchNahj(getApplicationContext(), nahjResult);
                listSearch.setAdapter(listAdapterAllSearchNahj);
            }
        }
    }

    /**
     * Searches each MafatihType in turn and builds two levels: one MafatihCategoryResult per
     * category, holding one MafatihResult per block of hits that share a part number. Categories
     * with no hits are left out, so child 0 positions need not line up with MafatihType ordinals.
     */
    private class MafatihSearcher extends AsyncTask<Void, Void, Void> {
        private int lastPartNumber = -1;
        private int index = 0, resultCount = 0;
        private MafatihResult mafatihResult;
        private MafatihCategoryResult mafatihCategoryResult;
        /**
         * Part groups of the category being processed; swapped for a new list once handed to a
         * MafatihCategoryResult.
         */
        private ArrayList<MafatihResult> mafatihCategoryFinalRessult;
        private ProgressDialog pdialog;
        private MafatihDB mafatihDB;
        private ArrayList<Integer> positions = new ArrayList<Integer>();
        private ArrayList<MafatihFaraz> results;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mafatihCategoryFinalRessult = new ArrayList<MafatihResult>();
            // mafatihFinalResult is replaced before the query so only this search's categories are
            // kept.
            mafatihFinalResult = new ArrayList<MafatihCategoryResult>();
            pdialog = new ProgressDialog(ActivitySearch.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);
            mafatihDB = new MafatihDB(getApplicationContext());
            mafatihCategoryFinalRessult.clear();
            listSearch.setAdapter(null);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Categories are visited in declaration order, which becomes the row order of child 0.
            for (MafatihType mafatihType : MafatihType.values()) {
                if (translation == Translation.non) {
                    results = mafatihDB.searchInAllArabicFaraz(mafatihType, txtSearch.getText().toString());
                } else {
                    results = mafatihDB.searchInAllTranslation(mafatihType, txtSearch.getText().toString());
                }

                // resultCount accumulates over all categories for the toast.
                resultCount += results.size();
                // start index of each part's block in the results
                for (index = 0; index < results.size(); index++) {
                    // Same grouping as in QuranSearcher, keyed on part number: parts 3,3,7 give
                    // positions 0,2 and then 3, so two parts holding 2 and 1 farazs. Hits within a
                    // category must be sorted by part number.
                    if (results.get(index).getPartNumber() > lastPartNumber) {
                        positions.add(index);
                        lastPartNumber = results.get(index).getPartNumber();
                    }
                }
                positions.add(index);

                for (int i = 0; i < positions.size() - 1; i++) {
                    mafatihResult = new MafatihResult();
                    mafatihResult.setPartNumber(results.get(positions.get(i)).getPartNumber());
                    mafatihResult.setFarazs(results.subList(positions.get(i), positions.get(i + 1)));
                    mafatihResult.setResultCount(mafatihResult.getFarazs().size());
                    mafatihResult.setPartName(results.get(positions.get(i)).getPartName());
                    mafatihCategoryFinalRessult.add(mafatihResult);
                }

                // Only categories with at least one part are added; a new list is then started so
                // the next category does not append to the one just stored.
                if (!mafatihCategoryFinalRessult.isEmpty()) {
                    mafatihCategoryResult = new MafatihCategoryResult(getApplicationContext());
                    mafatihCategoryResult.setMafatihType(mafatihType);
                    mafatihCategoryResult.setResults(mafatihCategoryFinalRessult);
                    mafatihFinalResult.add(mafatihCategoryResult);
                    mafatihCategoryFinalRessult = new ArrayList<MafatihResult>();
                }
                // Reset for each category; without it, the previous category's last part number
                // would merge lower-numbered parts into one group, and its positions would add
                // stale boundaries.
                lastPartNumber = -1;
                positions = new ArrayList<Integer>();
                results = new ArrayList<MafatihFaraz>();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pdialog.dismiss();
            if (mafatihFinalResult.isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_item_found), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.number_of_result) + resultCount, Toast.LENGTH_LONG).show();
                listAdapterAllSearchShowResultMafatih = new ListAdapterAllSearchShowResultMafatih1(getApplicationContext(), mafatihFinalResult);
                listSearch.setAdapter(listAdapterAllSearchShowResultMafatih);
            }
        }
    }

    /**
     * Same grouping as QuranSearcher, keyed on doa number, producing one SahifeResult per doa with
     * its matching farazs.
     */
    private class SahifeSearcher extends AsyncTask<Void, Void, Void> {
        private int lastDoaNumber = -1;
        private int index = 0, resultCount = 0;
        private SahifeResult sahifeResult;
        private ProgressDialog pdialog;
        private SahifeDB sahifeDB;
        ArrayList<Integer> positions = new ArrayList<Integer>();
        private ArrayList<SahifeFaraz> results;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            sahifeFinalRessult = new ArrayList<SahifeResult>();
            pdialog = new ProgressDialog(ActivitySearch.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);
            sahifeDB = new SahifeDB(getApplicationContext());
            sahifeFinalRessult.clear();
            listSearch.setAdapter(null);
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (translation == Translation.non) {
                results = sahifeDB.searchInAllArabicFaraz(txtSearch.getText().toString());
            } else {
                results = sahifeDB.searchInAllTranslation(txtSearch.getText().toString());
            }

            // Total farazs found, shown in the toast.
            resultCount = results.size();
            // start index of each doa's block in the results
            for (index = 0; index < results.size(); index++) {
                // For doa numbers 1,1,4, positions becomes 0,2 and then 3, giving two doas with 2
                // and 1 farazs; hits must come sorted by doa number.
                if (results.get(index).getDoaNumber() > lastDoaNumber) {
                    positions.add(index);
                    lastDoaNumber = results.get(index).getDoaNumber();
                }
            }
            positions.add(index);

            for (int i = 0; i < positions.size() - 1; i++) {
                sahifeResult = new SahifeResult();
                sahifeResult.setDoaNumber(results.get(positions.get(i)).getDoaNumber());
                // Each doa's farazs are the hits from its start index up to the next group's
                // start.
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
            if (sahifeFinalRessult.isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_item_found), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.number_of_result) + resultCount, Toast.LENGTH_LONG).show();
                listAdapterAllSearchSahife = new ListAdapterAllSearchSahife(getApplicationContext(), sahifeFinalRessult);
                listSearch.setAdapter(listAdapterAllSearchSahife);
            }
        }
    }
}
