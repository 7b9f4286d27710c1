/*
 * Runs a text search over one book (Quran, Sahife, Nahj or Mafatih), chosen by the "book" intent
 * extra, and walks the user through the hits on the three pages of a ViewFlipper. The checked
 * language button sets the translation field, then runSearch starts a per-book AsyncTask that
 * queries that book's database, groups the hits and fills listSearch on page 0. A tap on page 0
 * fills page 1 and records resultPosition. For Quran and Sahife a tap on page 1 opens the content
 * screen; for Nahj and Mafatih it fills page 2, whose tap opens the content screen. Back steps one
 * page down before it closes the screen.
 */
package com.obbetra.ganjine.AllBooksMethod.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.obbetra.ganjine.AllBooksMethod.adapters.ListAdapterAllSearch;
import com.obbetra.ganjine.AllBooksMethod.adapters.ListAdapterAllSearchResault;
import com.obbetra.ganjine.AllBooksMethod.enums.Books;
import com.obbetra.ganjine.AllBooksMethod.enums.MafatihType;
import com.obbetra.ganjine.AllBooksMethod.enums.NahjType;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.AllBooksMethod.objects.Reqularexperision;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.AllBooksMethod.utils.CharHelper;
import com.obbetra.ganjine.AllBooksMethod.widgets.CustomRadioButton;
import com.obbetra.ganjine.Mafatih.adapters.ListAdapterAllSearchMafatih2;
import com.obbetra.ganjine.Mafatih.adapters.ListAdapterAllSearchResultMafatih3;
import com.obbetra.ganjine.Mafatih.adapters.ListAdapterAllSearchShowResultMafatih1;
import com.obbetra.ganjine.Mafatih.mafatihActivities.ActivityShowContentMafatih;
import com.obbetra.ganjine.Mafatih.mafatihDatabase.newMafatihDb;
import com.obbetra.ganjine.Mafatih.mafatihObjects.Mafatih;
import com.obbetra.ganjine.Mafatih.mafatihObjects.MafatihCategoryResult;
import com.obbetra.ganjine.Mafatih.mafatihObjects.MafatihResult;
import com.obbetra.ganjine.Mafatih.mafatihSetting.MafatihSetting;
import com.obbetra.ganjine.NahjolBalaghe.adapters.ListAdapterAllSearchNahj;
import com.obbetra.ganjine.NahjolBalaghe.adapters.ListAdapterAllSearchResultNahj;
import com.obbetra.ganjine.NahjolBalaghe.adapters.ListAdapterAllSearchResultNahj3;
import com.obbetra.ganjine.NahjolBalaghe.nahjActivities.ActivityShowContentNahj;
import com.obbetra.ganjine.NahjolBalaghe.nahjDataBase.NahjDB;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Hekmat;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Khotbe;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Naame;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.NahjResult;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.NahjSearchResult;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.quranActivities.ActivityShowContentQuran;
import com.obbetra.ganjine.Quran.quranDatabase.QuranDB;
import com.obbetra.ganjine.Quran.quranDatabase.TranslateDb;
import com.obbetra.ganjine.Quran.quranObjects.Aye;
import com.obbetra.ganjine.Quran.quranObjects.QuranResult;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Sahife.sahifeActivities.ActivityShowContentSahife;
import com.obbetra.ganjine.Sahife.sahifeDatabase.newSahifaDb;
import com.obbetra.ganjine.Sahife.sahifeObjects.SahifeFaraz;
import com.obbetra.ganjine.Sahife.sahifeObjects.SahifeResult;

import java.util.ArrayList;

public class ActivitySearch extends ActivityMultiLanguage {
    private Button btnCancel, btnSearch;
    private RadioGroup radioGroupSearch;
    private InputMethodManager imm;
    private CustomRadioButton rbArabic, rbFarsi, rbEnglish, rbSpanish;
    private TextView txtTitleSearch, txtSurahSearch, txtTitleSearchResult, txtTitleSearchStage2;
    private EditText txtSearch;
    /**
     * Set once in onCreate and read by every switch in the class; its ordinal also picks the
     * header colour and the radio button style.
     */
    private Books book;
    /**
     * Pages 0, 1 and 2 of viewFlipper show these lists in order: groups, the hits of one group,
     * and for Nahj and Mafatih the lines inside one item.
     */
    private ListView listSearch, listSearchResualt, listSearchResualtStage2;
    private View layoutSearch, layoutSearchResult, layoutSearchResultStage2;
    private ListAdapterAllSearch listAdapterAllSearch, listAdapterAllSearchSahife;
    private ListAdapterAllSearchResault listAdapterAllSearchResult, listAdapterAllSearchResultSahife;
    private ListAdapterAllSearchNahj listAdapterAllSearchNahj;
    private ListAdapterAllSearchShowResultMafatih1 listAdapterAllSearchShowResultMafatih;
    private ListAdapterAllSearchResultNahj listAdapterAllSearchResultNahj;
    private ListAdapterAllSearchMafatih2 listAdapterAllSearchMafatih;
    private ListAdapterAllSearchResultMafatih3 listAdapterAllSearchResultMafatih;
    /**
     * Quran hits grouped by sura, rebuilt by each QuranSearcher; a row position in listSearch
     * indexes into it.
     */
    private ArrayList<QuranResult> quranFinalRessult;
    private ArrayList<QuranResult> nahjFinalRessult;
    private ArrayList<SahifeResult> sahifeFinalRessult;
    /**
     * Mafatih hits grouped first by MafatihType and then by part; a type appears only if it had at
     * least one hit.
     */
    private ArrayList<MafatihCategoryResult> mafatihFinalResult;
    private Reqularexperision reqularexperision;
    /**
     * resultPosition is the group tapped on page 0 (Nahj keeps nahjType instead) and
     * resultPositionStage2 is the item tapped on page 1. Later taps use them to reach back into
     * the same group. title_id is only passed to the Nahj page-1 adapters.
     */
    private int resultPosition, resultPositionStage2, title_id;
    /**
     * Nahj category picked on page 0; every Nahj helper below reads it, so they only work after
     * onListSearchClick has set it.
     */
    private NahjType nahjType;
    /**
     * Set by doSearch before each search and passed to the result adapters along with the search
     * text.
     */
    private Translation translation;
    // header background color per book, indexed by Books ordinal
    private Integer[] colors_title = new Integer[]{0xFF001B43, 0xFF2E1B0B, 0xFF082A1B, 0xFF370D44, 0xFF33656B};
    private ListAdapterAllSearchResultNahj3 listAdapterAllSearchResultNahj3;
    private ViewFlipper viewFlipper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated first so that AppSetting.overrideFonts can apply the app font to
        // the whole view tree before it becomes the content view.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_search, null, false);
        AppSetting.overrideFonts(view);
        setContentView(view);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        listSearch = (ListView) findViewById(R.id.listSearch);
        radioGroupSearch = (RadioGroup) findViewById(R.id.radioGroupSearch);
        rbArabic = (CustomRadioButton) findViewById(R.id.rbArabic);
        rbFarsi = (CustomRadioButton) findViewById(R.id.rbFarsi);
        rbEnglish = (CustomRadioButton) findViewById(R.id.rbEnglish);
        rbSpanish = (CustomRadioButton) findViewById(R.id.rbSpanish);
        txtTitleSearch = (TextView) findViewById(R.id.txt_main_title);
        txtTitleSearchResult = (TextView) findViewById(R.id.txtTitleSearch);
        txtTitleSearchStage2 = (TextView) findViewById(R.id.txtSurahSearchStage2);
        txtSearch = (EditText) findViewById(R.id.txtSearch);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        txtTitleSearch.setTypeface(AppSetting.getAppFont());
        txtTitleSearchResult.setTypeface(AppSetting.getAppFont());
        txtTitleSearchStage2.setTypeface(AppSetting.getAppFont());
        txtSearch.setTypeface(AppSetting.getAppFont());
        btnCancel.setTypeface(AppSetting.getAppFont());

        // Falls back to Quran when the extra is absent; any int that is not a valid ordinal makes
        // values()[...] throw.
        book = Books.values()[getIntent().getIntExtra("book", Books.Quran.ordinal())];
        viewFlipper = (ViewFlipper) findViewById(R.id.switcher);
        listSearchResualt = (ListView) findViewById(R.id.listSearchResualt);
        listSearchResualtStage2 = (ListView) findViewById(R.id.listSearchResualtStage2);
        layoutSearch = findViewById(R.id.layoutSearch);
        layoutSearchResult = findViewById(R.id.layoutSearchResult);
        layoutSearchResultStage2 = findViewById(R.id.layoutSearchResultStage2);

        // colors_title has five entries, so the book ordinal must be between 0 and 4.
        layoutSearch.setBackgroundColor(colors_title[book.ordinal()]);
        layoutSearchResult.setBackgroundColor(colors_title[book.ordinal()]);
        layoutSearchResultStage2.setBackgroundColor(colors_title[book.ordinal()]);

        // Hides the English and Spanish choices, leaving only Arabic and Persian for the user;
        // doSearch still maps their ids.
        if (book.ordinal() != -1) {
            rbEnglish.setVisibility(View.GONE);
            rbSpanish.setVisibility(View.GONE);
            rbFarsi.setCorner(2);

        }
        // Each button takes the style of the current book, matching the header colour.
        rbArabic.setStyle(book.ordinal());
        rbFarsi.setStyle(book.ordinal());
        rbEnglish.setStyle(book.ordinal());
        rbSpanish.setStyle(book.ordinal());

        // Starts with the search controls and keyboard shown; this call also installs the editor
        // listener that runs doSearch.
        setHide(true);

        // Clears the text and hides the keyboard but leaves the buttons and language group
        // visible; onClickCancel is the handler that hides those through setHide(false).
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtSearch.setText("");
                txtSearch.setHint(getResources().getString(R.string.search));
                AppSetting.showKeyBoard(false, getApplicationContext(), txtSearch);
            }
        });

        // Tapping the field shows the search controls and keyboard again after a search has hidden
        // the keyboard.
        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHide(true);
            }
        });

        txtSurahSearch = (TextView) findViewById(R.id.txtSurahSearch);
        txtSurahSearch.setTypeface(AppSetting.getAppFont());
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListSearchClick(position);
            }
        });

        listSearchResualt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                onListResultClick(position);
            }
        });
        listSearchResualtStage2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                onListResultClick2(position);
            }
        });

    }

    /**
     * Takes a View so it matches the signature of an android:onClick handler; hides the controls,
     * resets the hint and hides the keyboard.
     */
    public void onClickCancel(View view) {
        setHide(false);
    }

    /**
     * Fills page 1 from the group at position and flips to it. For Quran and Sahife the group's
     * hits are shown with the ARtoFA form of the search text and the current translation, and the
     * title comes from the first hit; every group holds at least one hit, so get(0) is in range.
     * For Nahj, position picks a category through the page-0 adapter, and the title comes from
     * category_nahj.
     */
    private void onListSearchClick(int position) {
        switch (book) {
            case Quran:
                viewFlipper.setDisplayedChild(1);
                listAdapterAllSearchResult = new ListAdapterAllSearchResault<>(getApplicationContext(), quranFinalRessult.get(position).getAyes(), CharHelper.ARtoFA(txtSearch.getText().toString()), translation);
                listSearchResualt.setAdapter(listAdapterAllSearchResult);
                txtSurahSearch.setText(quranFinalRessult.get(position).getAyes().get(0).getSureName());
                resultPosition = position;
                break;
            case Safihe:
                viewFlipper.setDisplayedChild(1);
                listAdapterAllSearchResultSahife = new ListAdapterAllSearchResault<>(getApplicationContext(), sahifeFinalRessult.get(position).getFarazs(), CharHelper.ARtoFA(txtSearch.getText().toString()), translation);
                listSearchResualt.setAdapter(listAdapterAllSearchResultSahife);
                txtSurahSearch.setText(sahifeFinalRessult.get(position).getFarazs().get(0).getDoaName());
                resultPosition = position;
                break;
            case Nahj:
                viewFlipper.setDisplayedChild(1);
                // nahjType set here is what getSearchResultNahjAdapter and every later Nahj helper
                // depend on.
                nahjType = listAdapterAllSearchNahj.getNahjType(position);
                listAdapterAllSearchResultNahj = getSearchResultNahjAdapter(nahjType);
                listSearchResualt.setAdapter(listAdapterAllSearchResultNahj);
                txtSurahSearch.setText(getNahjCategoryName());
                break;
            case Mafatih:
                viewFlipper.setDisplayedChild(1);
                listAdapterAllSearchMafatih = new ListAdapterAllSearchMafatih2(getApplicationContext(), mafatihFinalResult.get(position).getResults());
                listSearchResualt.setAdapter(listAdapterAllSearchMafatih);
                txtSurahSearch.setText(mafatihFinalResult.get(position).getCategoryName());
                resultPosition = position;
                break;
        }
    }

    /**
     * Handles a tap on page 1. Quran and Sahife open the content screen at the tapped hit, finding
     * the group again through resultPosition; for example, group 3 and row 0 send the sura and aya
     * numbers of the first hit in the fourth group. Nahj and Mafatih instead fill page 2 with the
     * lines inside the tapped item and store its index in resultPositionStage2.
     */
    private void onListResultClick(int position) {
        switch (book) {
            case Quran:
                Intent intent = new Intent(getApplicationContext(), ActivityShowContentQuran.class);
                intent.putExtra("sure_number", quranFinalRessult.get(resultPosition).getAyes().get(position).getSureNumber());
                intent.putExtra("start_number", quranFinalRessult.get(resultPosition).getAyes().get(position).getAyeNumber());
                startActivity(intent);
                break;
            case Safihe:
                Intent intent1 = new Intent(getApplicationContext(), ActivityShowContentSahife.class);
                intent1.putExtra("doa_number", sahifeFinalRessult.get(resultPosition).getFarazs().get(position).getDoaNumber());
                intent1.putExtra("faraz_number", sahifeFinalRessult.get(resultPosition).getFarazs().get(position).getFarazNumber());
                startActivity(intent1);
                break;
            case Nahj:
                String text = "";
                viewFlipper.setDisplayedChild(2);
                // Reads listAdapterAllSearchResultNahj, the page-1 adapter, so it must follow
                // onListSearchClick for the same nahjType.
                listAdapterAllSearchResultNahj3 = getAllSearchResultMafatih3(nahjType, position);
                listSearchResualtStage2.setAdapter(listAdapterAllSearchResultNahj3);
                switch (nahjType) {
                    case SERMON:
                        text = getString(R.string.khotbe);
                        break;
                    case LETTER:
                        text = getString(R.string.naame);
                        break;
                    case HEKMAT:
                        text = getString(R.string.hekmat);
                        break;
                }
                // The title is the category word plus the item's title id; a new page-1 adapter
                // over the same grouped list is built to read that id.
                txtTitleSearchStage2.setText(text + " " + getSearchResultNahjAdapter(nahjType).getTitle_id(position));
                resultPositionStage2 = position;
                break;
            case Mafatih:
                viewFlipper.setDisplayedChild(2);
                // The tapped part's lines are shown with the ARtoFA search text and the current
                // translation.
                listAdapterAllSearchResultMafatih = new ListAdapterAllSearchResultMafatih3(getApplicationContext(), mafatihFinalResult.get(resultPosition).getResults().get(position).getFarazs(), CharHelper.ARtoFA(txtSearch.getText().toString()), translation);
                listSearchResualtStage2.setAdapter(listAdapterAllSearchResultMafatih);
                txtTitleSearchStage2.setText(mafatihFinalResult.get(resultPosition).getResults().get(position).getPartName());
                resultPositionStage2 = position;
                break;
        }
    }

    /**
     * Handles a tap on page 2, which only the Nahj and Mafatih branches of onListResultClick fill,
     * and opens that book's content screen. Nahj sends the category ordinal and three numbers read
     * from the page-2 adapter; Mafatih sends the type, the part and the tapped line.
     */
    private void onListResultClick2(int position) {
        Intent intent = null;
        switch (book) {
            case Nahj:
                intent = new Intent(getApplicationContext(), ActivityShowContentNahj.class);
                intent.putExtra("category", nahjType.ordinal());
                intent.putExtra("id", getNahjId(position));
                intent.putExtra("farazStartNumber", getNahjStartFarazNumber(position));
                intent.putExtra("objectId", getID(position));
                break;
            case Mafatih:
                intent = new Intent(getApplicationContext(), ActivityShowContentMafatih.class);
                MafatihType mafatihType = mafatihFinalResult.get(resultPosition).getMafatihType();
                // The content screen receives every main id of this type together with the index
                // of the tapped part, found by matching its name within the type.
                String[] allMainId = MafatihSetting.getAllMainIdByType(this, mafatihType);
                String name = mafatihFinalResult.get(resultPosition).getResults().get(resultPositionStage2).getPartName();
                int selectedPart = MafatihSetting.findSelectPartByNameAndType(this, mafatihType, name);
                Log.d("Seleted Item",  name + " " + selectedPart + " " + resultPosition + " " + resultPositionStage2);
                intent.putExtra("title", mafatihFinalResult.get(resultPosition).getResults().get(resultPositionStage2).getPartName());
                intent.putExtra("category", mafatihType.ordinal());
                intent.putExtra("allMainId", allMainId);
                intent.putExtra("selectedPart", selectedPart);
                intent.putExtra("mafatih_part_number", mafatihFinalResult.get(resultPosition).getResults().get(resultPositionStage2).getPartNumber());
                // The tapped line's satr number is sent as faraz_number.
                intent.putExtra("faraz_number", mafatihFinalResult.get(resultPosition).getResults().get(resultPositionStage2).getFarazs().get(position).getSatr_number());
                intent.putExtra("normal_mode", false);
                break;
        }
        startActivity(intent);

    }

    /**
     * true shows the cancel and search buttons, the language group and the keyboard; false hides
     * them, restores the hint and hides the keyboard. Each call sets the IME listener again;
     * setOnEditorActionListener keeps only the last listener, so repeated calls do not stack
     * handlers.
     */
    private void setHide(boolean isHide) {

        if (isHide) {
            btnCancel.setVisibility(View.VISIBLE);
            radioGroupSearch.setVisibility(View.VISIBLE);
            btnSearch.setVisibility(View.VISIBLE);
            AppSetting.showKeyBoard(true, this, txtSearch);
        } else {
            btnCancel.setVisibility(View.GONE);
            radioGroupSearch.setVisibility(View.GONE);
            btnSearch.setVisibility(View.GONE);
            txtSearch.setHint(getResources().getString(R.string.search));
            AppSetting.showKeyBoard(false, this, txtSearch);
        }

        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * Maps the checked button to a Translation and then starts the search. When none of the four
     * ids is checked, translation keeps its earlier value, which is null before the first search.
     */
    private void doSearch() {
        switch (radioGroupSearch.getCheckedRadioButtonId()) {
            case R.id.rbArabic:
                translation = Translation.non;
                break;
            case R.id.rbFarsi:
                translation = Translation.simple_Persian_text;
                break;
            case R.id.rbEnglish:
                translation = Translation.english;
                break;
            case R.id.rbSpanish:
                translation = Translation.spanish;
                break;
        }
        runSearch();
    }

    public void onClickSearch(View view) {
        doSearch();
    }

    /**
     * Starts a new task for the current book; the keyboard is hidden as soon as execute returns,
     * while the query is still running in the background. A book outside these four cases starts
     * no search.
     */
    private void runSearch() {
        switch (book) {
            case Quran:
                QuranSearcher searcher = new QuranSearcher();
                searcher.execute();
                break;
            case Safihe:
                SahifeSearcher sahifeSearcher = new SahifeSearcher();
                sahifeSearcher.execute();
                break;
            case Nahj:
                NahjSearcher nahjSearcher = new NahjSearcher();
                nahjSearcher.execute();
                break;
            case Mafatih:
                MafatihSearcher mafatihSearcher = new MafatihSearcher();
                mafatihSearcher.execute();
                break;
        }
        AppSetting.showKeyBoard(false, this, txtSearch);
    }

    /**
     * From page 2 back goes to page 1 and from page 1 to page 0; only on page 0 does it close the
     * screen.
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
     * Quran search: onPreExecute reads the text and resets the shared list on the UI thread,
     * doInBackground queries and groups the hits by sura, and onPostExecute reports the count and
     * fills listSearch.
     */
    private class QuranSearcher extends AsyncTask<Void, Void, Void> {

        private QuranDB quranDB;
        private ProgressDialog pdialog;
        private ArrayList<Aye> results;
        private QuranResult quranSearchResult;
        private String searchText;
        /**
         * Starts at -1, so the first hit opens a group for any sura number of 0 or more.
         */
        private int lastSureNumber = -1;
        private int index = 0;
        private int resultCount = 0;
        /**
         * Start index of each sura's run, followed by results.size() as the end of the last run.
         */
        private ArrayList<Integer> positions = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            searchText = txtSearch.getText().toString();
            quranFinalRessult = new ArrayList<>();
            quranDB = new QuranDB(getApplicationContext());
            pdialog = new ProgressDialog(ActivitySearch.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);
            quranFinalRessult.clear();
            // Page 0 stays empty until onPostExecute sets the new adapter.
            listSearch.setAdapter(null);
            reqularexperision = new Reqularexperision(searchText.toString().trim());
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The chosen translation id decides which database answers a Persian search.
            String translateId = QuranSetting.getChooseTransalte(ActivitySearch.this);
            TranslateDb translateDb = new TranslateDb(ActivitySearch.this, translateId);
            // No query runs unless CheckExperision accepts the trimmed text and that text also
            // contains a character matched by \w. Either failure leaves quranFinalRessult empty,
            // and onPostExecute then shows no_item_found.
            if (reqularexperision.CheckExperision()) {
                if (!searchText.toString().trim().matches(".*\\w.*")) {
                    return null;
                }


                if (translation == Translation.non) {
                    // Like the translation branches and the highlight, the Arabic search takes
                    // the text through CharHelper.ARtoFA, the form of the search columns.
                    results = quranDB.searchInAllArabicAye(CharHelper.ARtoFA(searchText.toString()));
                } else if (translation == Translation.simple_Persian_text) {
                    // Ids "0.1" and "0" search the translation held in QuranDB; any other id
                    // searches its own TranslateDb.
                    if (translateId.equals("0.1") || translateId.equals("0")) {
                        results = quranDB.searchInAllTranslation(CharHelper.ARtoFA(searchText.toString()), translation);
                    } else {
                        results = translateDb.searchInAllTranslation(CharHelper.ARtoFA(searchText));
                    }
                }

                // Total number of hits, shown in the toast; the grouping below splits this same
                // list.
                resultCount = results.size();

                // record the start index of each sura's run of results
                index = 0;
                while (index < results.size()) {
                    // A run starts only when the sura number is higher than the last run's, so a
                    // lower number after a higher one joins the current run; the grouping relies
                    // on hits arriving in ascending sura order.
                    if (results.get(index).getSureNumber() > lastSureNumber) {
                        positions.add(index);
                        lastSureNumber = results.get(index).getSureNumber();
                    }
                    index++;
                }
                // The appended end index lets group i span positions[i] up to positions[i+1].
                // Example: suras 2,2,5,5,5,9 give positions 0,2,5,6 and groups of 2, 3 and 1 hits.
                // No hits give just [0] and no groups.
                positions.add(index);

                for (int i = 0; i < positions.size() - 1; i++) {
                    quranSearchResult = new QuranResult();
                    quranSearchResult.setSureNumber(results.get(positions.get(i)).getSureNumber());
                    // subList is a view backed by results, so results must not change size
                    // afterwards; each task has its own results list.
                    quranSearchResult.setAyes(results.subList(positions.get(i), positions.get(i + 1)));
                    quranSearchResult.setResultCount(quranSearchResult.getAyes().size());
                    quranSearchResult.setSureName(results.get(positions.get(i)).getSureName());
                    quranFinalRessult.add(quranSearchResult);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdialog.dismiss();
            if (quranFinalRessult.isEmpty()) {
                if (searchText == null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.noData), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_item_found), Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.number_of_result) + resultCount, Toast.LENGTH_LONG).show();
                listAdapterAllSearch = new ListAdapterAllSearch<>(getApplicationContext(), quranFinalRessult);
                listSearch.setAdapter(listAdapterAllSearch);

            }
            setHide();
        }
    }

    /**
     * Searches every MafatihType in turn. Each type's hits are grouped into parts by subject
     * number, and each type with hits becomes a MafatihCategoryResult, so mafatihFinalResult has
     * two levels where Quran and Sahife have one.
     */
    private class MafatihSearcher extends AsyncTask<Void, Void, Void> {

        private newMafatihDb mafatihDB;
        private ProgressDialog pdialog;
        private ArrayList<Mafatih> results;
        private MafatihResult mafatihResult;
        private int lastPartNumber = -1;
        private int index = 0;
        private int resultCount = 0;
        private ArrayList<Integer> positions = new ArrayList<>();
        private String text;
        private MafatihCategoryResult mafatihCategoryResult;
        private ArrayList<MafatihResult> mafatihCategoryFinalRessult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mafatihCategoryFinalRessult = new ArrayList<>();
            mafatihFinalResult = new ArrayList<>();
            // The text is converted with ARtoFA before the check, and both the Arabic and the
            // translation queries use that converted form.
            text = CharHelper.ARtoFA(txtSearch.getText().toString());
            pdialog = new ProgressDialog(ActivitySearch.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);
            mafatihDB = new newMafatihDb(getApplicationContext());
            mafatihCategoryFinalRessult.clear();
            listSearch.setAdapter(null);
            reqularexperision = new Reqularexperision(text.toString().trim());
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (reqularexperision.CheckExperision()) {

                if (!text.toString().trim().matches(".*\\w.*")) {
                    return null;
                }

                // values() order is the order in which the categories appear on page 0.
                for (MafatihType mafatihType : MafatihType.values()) {
                    // Any choice other than Arabic searches the translation.
                    if (translation == Translation.non) {
                        results = mafatihDB.searchInAllArabicFaraz(mafatihType, text);
                    } else {
                        results = mafatihDB.searchInAllTranslation(mafatihType, text);
                    }

                    // Accumulates over all types, unlike the per-type grouping state that is reset
                    // at the end of each pass.
                    resultCount += results.size();

                    // record the start index of each part's run of results
                    index = 0;
                    while (index < results.size()) {
                        // Part runs are split as with the Quran suras, so subject numbers must
                        // ascend within one type.
                        if (results.get(index).getSubject_number() > lastPartNumber) {
                            positions.add(index);
                            lastPartNumber = results.get(index).getSubject_number();
                        }
                        index++;
                    }
                    positions.add(index);

                    for (int i = 0; i < positions.size() - 1; i++) {
                        mafatihResult = new MafatihResult();
                        mafatihResult.setPartNumber(results.get(positions.get(i)).getSubject_number());
                        mafatihResult.setFarazs(results.subList(positions.get(i), positions.get(i + 1)));
                        mafatihResult.setResultCount(mafatihResult.getFarazs().size());
                        mafatihResult.setPartName(results.get(positions.get(i)).getPartName());
                        mafatihCategoryFinalRessult.add(mafatihResult);
                    }
                    // A type with no hits adds nothing. After a type is added a new list is
                    // started, so the next type does not append to the list already stored.
                    if (!mafatihCategoryFinalRessult.isEmpty()) {
                        mafatihCategoryResult = new MafatihCategoryResult(getApplicationContext());
                        mafatihCategoryResult.setMafatihType(mafatihType);
                        mafatihCategoryResult.setResults(mafatihCategoryFinalRessult);
                        mafatihFinalResult.add(mafatihCategoryResult);
                        mafatihCategoryFinalRessult = new ArrayList<>();
                    }
                    // Reset so the next type starts its runs from -1 with new indexes. results
                    // gets a new list instead of being cleared, which leaves the backing list of
                    // the stored sublists unchanged.
                    lastPartNumber = -1;
                    positions = new ArrayList<>();
                    results = new ArrayList<>();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdialog.dismiss();
            if (mafatihFinalResult.isEmpty()) {
                if (text == null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.noData), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_item_found), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.number_of_result) + resultCount, Toast.LENGTH_LONG).show();
                listAdapterAllSearchShowResultMafatih = new ListAdapterAllSearchShowResultMafatih1(getApplicationContext(), mafatihFinalResult);
                listSearch.setAdapter(listAdapterAllSearchShowResultMafatih);
            }
            setHide();
        }
    }

    /**
     * Searches the sermons, letters and sayings of Nahj separately into one NahjResult; page 1
     * later reads its grouped lists through getNahjResult().
     */
    private class NahjSearcher extends AsyncTask<Void, Void, Void> {
        private NahjResult nahjResult;
        private NahjDB nahjDB;
        private ProgressDialog pdialog;
        private int resultCount = 0;
        private String txt;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // ARtoFA is applied here and again after trimming below.
            txt = CharHelper.ARtoFA(txtSearch.getText().toString());
            nahjResult = new NahjResult();
            nahjDB = new NahjDB(getApplicationContext());
            pdialog = new ProgressDialog(ActivitySearch.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);
            listSearch.setAdapter(null);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Unlike the other searchers, this one runs the check in the background on the
            // untrimmed text.
            reqularexperision = new Reqularexperision(txt);
            // Any exception from the check or the queries is caught, which keeps the lists set so
            // far and the count reached at that point.
            try {
                if (reqularexperision.CheckExperision()) {
                    if (!txt.trim().matches(".*\\w.*")) {
                        return null;
                    }

                    txt = CharHelper.ARtoFA(txt.trim());

                    // Each of the three categories uses its Arabic query when translation is non
                    // and its Persian query otherwise; resultCount is the sum of the three list
                    // sizes.
                    if (translation == Translation.non) {
                        nahjResult.setKhotbes(nahjDB.selectAllKhotbesArabicSearch(txt));
                        resultCount += nahjResult.getKhotbes().size();
                    } else {
                        nahjResult.setKhotbes(nahjDB.selectAllKhotbesPersianSearch(txt));
                        resultCount += nahjResult.getKhotbes().size();

                    }
                    if (translation == Translation.non) {
                        nahjResult.setNammes(nahjDB.selectAllNaameArabicSearch(txt));
                        resultCount += nahjResult.getNammes().size();

                    } else {
                        nahjResult.setNammes(nahjDB.selectAllNaamePersianSearch(txt));
                        resultCount += nahjResult.getNammes().size();

                    }
                    if (translation == Translation.non) {
                        nahjResult.setHekmats(nahjDB.selectAllHekmatArabicSearch(txt));
                        resultCount += nahjResult.getHekmats().size();

                    } else {
                        nahjResult.setHekmats(nahjDB.selectAllHekmatPersianSearch(txt));
                        resultCount += nahjResult.getHekmats().size();

                    }
                }
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdialog.dismiss();
            // All three lists empty gives no_item_found; unlike the other searchers, there is no
            // separate noData toast here.
            if (nahjResult.getKhotbes().isEmpty() && nahjResult.getNammes().isEmpty() && nahjResult.getHekmats().isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_item_found), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.number_of_result) + resultCount, Toast.LENGTH_LONG).show();
                listAdapterAllSearchNahj = new ListAdapterAllSearchNahj(getApplicationContext(), nahjResult);
                listSearch.setAdapter(listAdapterAllSearchNahj);
            }
            setHide();
        }
    }

    /**
     * Sahife search, grouping the hits into one SahifeResult per doa in the same run-based way as
     * QuranSearcher.
     */
    private class SahifeSearcher extends AsyncTask<Void, Void, Void> {

        private newSahifaDb sahifeDB;
        private ProgressDialog pdialog;
        private ArrayList<SahifeFaraz> results;
        private SahifeResult sahifeResult;
        private int lastDoaNumber = -1;
        private int index = 0;
        private int resultCount = 0;
        ArrayList<Integer> positions = new ArrayList<>();
        private String text;
        /**
         * Stays null unless both checks pass, and onPostExecute uses this to tell a rejected text
         * (noData) from a search with no hits (no_item_found).
         */
        private String search;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            sahifeFinalRessult = new ArrayList<>();
            text = txtSearch.getText().toString();
            pdialog = new ProgressDialog(ActivitySearch.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);
            sahifeDB = new newSahifaDb(getApplicationContext());
            sahifeFinalRessult.clear();
            listSearch.setAdapter(null);
            reqularexperision = new Reqularexperision(text.toString().trim());

        }

        @Override
        protected Void doInBackground(Void... voids) {

            if (reqularexperision.CheckExperision()) {

                if (!text.toString().trim().matches(".*\\w.*")) {
                    return null;
                }

                search = text.toString().trim();

                if (translation == Translation.non) {
                    results = sahifeDB.searchInAllArabicFaraz(CharHelper.ARtoFA(search));
                } else {
                    results = sahifeDB.searchInAllTranslation(CharHelper.ARtoFA(search));

                }

                resultCount = results.size();

                // record the start index of each doa's run of results
                index = 0;
                while (index < results.size()) {
                    // Doa numbers must ascend for each doa to form one run. Example: doas 1,1,4
                    // give positions 0 and 2, then end index 3.
                    if (results.get(index).getDoaNumber() > lastDoaNumber) {
                        positions.add(index);
                        lastDoaNumber = results.get(index).getDoaNumber();
                    }
                    index++;
                }
                positions.add(index);

                for (int i = 0; i < positions.size() - 1; i++) {
                    sahifeResult = new SahifeResult();
                    sahifeResult.setDoaNumber(results.get(positions.get(i)).getDoaNumber());
                    sahifeResult.setFarazs(results.subList(positions.get(i), positions.get(i + 1)));
                    sahifeResult.setResultCount(sahifeResult.getFarazs().size());
                    sahifeResult.setDoaName(results.get(positions.get(i)).getDoaName());
                    sahifeFinalRessult.add(sahifeResult);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdialog.dismiss();
            if (sahifeFinalRessult.isEmpty()) {
                if (search == null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.noData), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_item_found), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.number_of_result) + resultCount, Toast.LENGTH_LONG).show();
                listAdapterAllSearchSahife = new ListAdapterAllSearch<>(getApplicationContext(), sahifeFinalRessult);
                listSearch.setAdapter(listAdapterAllSearchSahife);

            }
            setHide();
        }
    }


    /**
     * Builds a page-1 adapter over the grouped list of the given category, taken from the
     * NahjResult of the page-0 adapter; any other value falls back to sermons. It needs
     * listAdapterAllSearchNahj from a finished NahjSearcher.
     */
    private ListAdapterAllSearchResultNahj getSearchResultNahjAdapter(NahjType nahjType) {
        ArrayList<NahjSearchResult> array;
        switch (nahjType) {
            case SERMON:
                array = listAdapterAllSearchNahj.getNahjResult().getGroupingKhotbeArrayList();
                break;
            case LETTER:
                array = listAdapterAllSearchNahj.getNahjResult().getGroupingNameeArrayList();
                new ListAdapterAllSearchResultNahj(getApplicationContext(), listAdapterAllSearchNahj.getNahjResult().getGroupingNameeArrayList(), nahjType, title_id);
                break;
            case HEKMAT:
                array = listAdapterAllSearchNahj.getNahjResult().getGroupingHekmatArrayList();
                break;
            default:
                array = listAdapterAllSearchNahj.getNahjResult().getGroupingKhotbeArrayList();
                break;
        }
        ListAdapterAllSearchResultNahj listAdapterAllSearchResultNahj = new ListAdapterAllSearchResultNahj(getApplicationContext(), array, nahjType, title_id);
        return listAdapterAllSearchResultNahj;
    }

    /**
     * Builds the Nahj page-2 adapter. The item at position in the page-1 adapter supplies its
     * sermons, letters or sayings in the matching slot, with null in the other two, plus the
     * trimmed ARtoFA text and the translation. Any other nahjType returns null.
     */
    private ListAdapterAllSearchResultNahj3 getAllSearchResultMafatih3(NahjType nahjType, int position) {
        String txt = CharHelper.ARtoFA(txtSearch.getText().toString().trim());
        ListAdapterAllSearchResultNahj3 listAdapterAllSearchResultNahj3 = null;
        switch (nahjType) {
            case SERMON:
                listAdapterAllSearchResultNahj3 = new ListAdapterAllSearchResultNahj3(getApplicationContext(), listAdapterAllSearchResultNahj.getResults().get(position).getKhotbes(), null, null, txt, translation, nahjType);
                break;
            case LETTER:
                listAdapterAllSearchResultNahj3 = new ListAdapterAllSearchResultNahj3(getApplicationContext(), null, listAdapterAllSearchResultNahj.getResults().get(position).getNaames(), null, txt, translation, nahjType);
                break;
            case HEKMAT:
                listAdapterAllSearchResultNahj3 = new ListAdapterAllSearchResultNahj3(getApplicationContext(), null, null, listAdapterAllSearchResultNahj.getResults().get(position).getHekmats(), txt, translation, nahjType);
                break;
        }
        return listAdapterAllSearchResultNahj3;
    }

    /**
     * Value sent as "id": the title id for sermons and sayings and the letter number for letters,
     * read from the tapped page-2 row; 0 when nahjType matches no case.
     */
    private int getNahjId(int position) {
        int id = 0;
        switch (nahjType) {
            case SERMON:
                id = listAdapterAllSearchResultNahj3.getKhotbeResults().get(position).getKhotbe_title_id();
                break;
            case LETTER:
                id = listAdapterAllSearchResultNahj3.getNameeResults().get(position).getName_shomare();
                break;
            case HEKMAT:
                id = listAdapterAllSearchResultNahj3.getHekmatResults().get(position).getHekmat_title_id();
                break;
        }
        return id;
    }

    /**
     * The row's own getId value, sent as objectId.
     */
    private int getID(int position) {
        int id = 0;
        switch (nahjType) {
            case SERMON:
                id = listAdapterAllSearchResultNahj3.getKhotbeResults().get(position).getId();
                break;
            case LETTER:
                id = listAdapterAllSearchResultNahj3.getNameeResults().get(position).getId();
                break;
            case HEKMAT:
                id = listAdapterAllSearchResultNahj3.getHekmatResults().get(position).getId();
                break;
        }
        return id;
    }

    /**
     * Value sent as farazStartNumber: the letter's faraz number for letters, and the title id for
     * sermons and sayings.
     */
    private int getNahjStartFarazNumber(int position) {
        int ids = 0;
        switch (nahjType) {
            case SERMON:
                ids = listAdapterAllSearchResultNahj3.getKhotbeResults().get(position).getKhotbe_title_id();
                break;
            case LETTER:
                ids = listAdapterAllSearchResultNahj3.getNameeResults().get(position).getName_faraz_shomare();
                break;
            case HEKMAT:
                ids = listAdapterAllSearchResultNahj3.getHekmatResults().get(position).getHekmat_title_id();
                break;
        }
        return ids;
    }

    /**
     * category_nahj must list its names in NahjType order, since the ordinal indexes the array.
     */
    private String getNahjCategoryName() {
        String[] names = getResources().getStringArray(R.array.category_nahj);
        return names[nahjType.ordinal()];
    }

    /**
     * Title of the first entry in the page-1 item at position: the Persian title for sermons, the
     * Arabic title for letters and the plain title for sayings.
     */
    private String getPartname(int position) {
        String text = "";
        switch (nahjType) {
            case SERMON:
                text = listAdapterAllSearchResultNahj.getResults().get(position).getKhotbes().get(0).getKhotbe_title_persian();
                break;
            case LETTER:
                text = listAdapterAllSearchResultNahj.getResults().get(position).getNaames().get(0).getName_title_arabic();
                break;
            case HEKMAT:
                text = listAdapterAllSearchResultNahj.getResults().get(position).getHekmats().get(0).getHekmat_title();
                break;
        }
        return text;
    }

    /**
     * Only hides the keyboard, by setting the window's soft input state to hidden and closing the
     * input for the search field; the search controls stay as they are. Each searcher calls it at
     * the end of onPostExecute.
     */
    public void setHide() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        imm.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
    }
}
