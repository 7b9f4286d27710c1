/*
 * Shows the bookmarks of one book, chosen by the "book" intent extra, as a drill-down over the
 * three pages of a ViewFlipper. One AsyncTask per book loads that book's bookmarks from its
 * database off the UI thread. It groups them by sura, doa, part within category or Nahj type into
 * this activity's result fields, then installs the first-level adapter. A click on page 0 fills
 * page 1 and records resultPosition. A click on page 1 either opens a content activity or fills
 * page 2 and records resultPositionStage2, and a click on page 2 opens the content activity, so
 * each handler depends on the fields set by the load and by the earlier clicks; Back walks the
 * pages back and finishes from the first.
 */
package com.obbetra.ganjine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.obbetra.ganjine.adapters.ListAdapterAllSearchShowResultMafatih1;
import com.obbetra.ganjine.adapters.ListAdapterBookmarkNahjStage1;
import com.obbetra.ganjine.adapters.ListAdapterBookmarkNahjStage2;
import com.obbetra.ganjine.adapters.ListAdapterBookmarkNahjStage3;
import com.obbetra.ganjine.adapters.ListAdapterMafatihBookMark;
import com.obbetra.ganjine.adapters.ListAdapterMafatihBookmarkNoteSelect;
import com.obbetra.ganjine.adapters.ListAdapterQuranBookMark;
import com.obbetra.ganjine.adapters.ListAdapterQuranBookmarkSelect;
import com.obbetra.ganjine.adapters.ListAdapterSahifeBookMark;
import com.obbetra.ganjine.adapters.ListAdapterSahifeBookmarkNoteSelect;
import com.obbetra.ganjine.database.MafatihDB;
import com.obbetra.ganjine.database.NahjDB;
import com.obbetra.ganjine.database.QuranDB;
import com.obbetra.ganjine.database.SahifeDB;
import com.obbetra.ganjine.enums.AdapterMode;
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

import java.util.ArrayList;

public class ActivityBookMark extends ActivityMultiLanguage {

    private ListView listViewBookMark;
    private ListView listviewBookmarkSelect;
    private ListView listviewBookmarkStage2;
    /**
     * Index of the first-level row last clicked; the second- and third-level handlers find the
     * chosen group through it.
     */
    private int resultPosition;
    /**
     * Index of the second-level row chosen for Nahj or Mafatih; the Mafatih third-level click
     * reads its part through it.
     */
    private int resultPositionStage2;
    private ViewFlipper flipper;
    /**
     * Grouped results written by the load tasks and read by the click handlers; only the field for
     * the current book is filled.
     */
    private ArrayList<MafatihCategoryResult> mafatihFinalResult;
    private ArrayList<SahifeResult> sahifeFinalRessult;
    private ArrayList<QuranResult> quranFinalRessult;
    private Books book;
    /**
     * Nahj category picked on page 0; it decides which lists pages 1 and 2 read and which category
     * the content view receives.
     */
    private NahjType nahjType;
    private ListAdapterBookmarkNahjStage1 listAdapterBookmarkNahjStage1;
    private ListAdapterBookmarkNahjStage2 listAdapterBookmarkNahjStage2;
    private ListAdapterBookmarkNahjStage3 listAdapterBookmarkNahjStage3;

    /**
     * Title-bar colours indexed by the Books ordinal, so the array needs one entry for each book
     * value.
     */
    private Integer[] colors_title = {0xFF001B43, 0xFF2E1B0B, 0xFF082A1B, 0xFF370D44};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_bookmark, null, false);
        AppSetting.overrideFonts(view);
        setContentView(view);
        // A missing extra falls back to ordinal 0, the first Books value.
        book = Books.values()[getIntent().getIntExtra("book", 0)];
        final RelativeLayout TopLayotBookMark = findViewById(R.id.TopLayot_BookMark);
        listViewBookMark = findViewById(R.id.ListView_BookMark);
        listviewBookmarkSelect = findViewById(R.id.ListView_BookMark_Select);
        listviewBookmarkStage2 = findViewById(R.id.ListView_BookMark_Stage2);
        flipper = findViewById(R.id.viewflipperBookmark);
        // The lists stay empty until the task's onPostExecute installs an adapter, so no row can
        // be clicked before the result fields are filled.
        setBookMarkData();
        TopLayotBookMark.setBackgroundColor(colors_title[book.ordinal()]);
        // Page 0 clicks go to onListviewBookmarkSelectClick, which fills the select list on page
        // 1; page 1 clicks go to onListViewBookMarkClick.
        listViewBookMark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListviewBookmarkSelectClick(position);
            }
        });
        this.listviewBookmarkSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                onListViewBookMarkClick(i);
            }
        });
        this.listviewBookmarkStage2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                onListResultClick2(i);
            }
        });
    }

    /**
     * Builds the page 1 adapter from the first-level group at position: the ayas of one sura, the
     * farazs of one doa, the parts of one Mafatih category, or the grouped list of the picked Nahj
     * type. It then shows page 1 and keeps position for the next level.
     */
    private void onListviewBookmarkSelectClick(int position) {
        switch (book) {
            case Quran:
                ListAdapterQuranBookmarkSelect listAdapterBookmarkSelect = new ListAdapterQuranBookmarkSelect(this.getApplicationContext(), quranFinalRessult.get(position).getAyes(), AdapterMode.BookMark);
                listviewBookmarkSelect.setAdapter(listAdapterBookmarkSelect);
                break;
            case Nahj:
                flipper.setDisplayedChild(1);
                // Must be set before the stage 2 builder runs, since that builder switches on it
                // and the later Nahj handlers read it too.
                nahjType = listAdapterBookmarkNahjStage1.getNahjType(position);
                listAdapterBookmarkNahjStage2 = getListAdapterBookmarkNahjStage2(nahjType);
                listviewBookmarkSelect.setAdapter(listAdapterBookmarkNahjStage2);
                break;
            case Mafatih:
                flipper.setDisplayedChild(1);
                ListAdapterMafatihBookMark listAdapterMafatihBookMark = new ListAdapterMafatihBookMark(this.getApplicationContext(), mafatihFinalResult.get(position).getResults());
                listviewBookmarkSelect.setAdapter(listAdapterMafatihBookMark);
                break;
            case Safihe:
                ListAdapterSahifeBookmarkNoteSelect listAdapterSahifeBookmarkSelect = new ListAdapterSahifeBookmarkNoteSelect(this.getApplicationContext(), sahifeFinalRessult.get(position).getFarazs(), AdapterMode.BookMark);
                listviewBookmarkSelect.setAdapter(listAdapterSahifeBookmarkSelect);
                break;
        }
        // Runs for every book, so Quran and Sahife, whose cases do not flip themselves, also land
        // on page 1.
        flipper.setDisplayedChild(1);
        resultPosition = position;
    }

    /**
     * Quran and Sahife open the reading activity at the bookmarked aya or faraz, while Nahj and
     * Mafatih fill page 2. For example, resultPosition 1 and position 3 pick the fourth aya of the
     * second sura group.
     */
    private void onListViewBookMarkClick(int position) {
        switch (book) {
            case Quran:
                Intent intent = new Intent(getApplicationContext(), ActivityShowContentQuran.class);
                intent.putExtra("sure_number", ((Aye) quranFinalRessult.get(resultPosition).getAyes().get(position)).getSureNumber());
                intent.putExtra("start_number", ((Aye) quranFinalRessult.get(resultPosition).getAyes().get(position)).getAyeNumber());
                startActivity(intent);
                break;
            case Nahj:
                flipper.setDisplayedChild(2);
                listAdapterBookmarkNahjStage3 = getListAdapterBookmarkNahjStage3(nahjType, position);
                listviewBookmarkStage2.setAdapter(listAdapterBookmarkNahjStage3);
                resultPositionStage2 = position;
                break;
            case Mafatih:
                flipper.setDisplayedChild(2);
                ListAdapterMafatihBookmarkNoteSelect listAdapterMafatihBookmark_noteSelect = new ListAdapterMafatihBookmarkNoteSelect(this.getApplicationContext(), ((MafatihResult) mafatihFinalResult.get(resultPosition).getResults().get(position)).getFarazs(), AdapterMode.BookMark);
                listviewBookmarkStage2.setAdapter(listAdapterMafatihBookmark_noteSelect);
                resultPositionStage2 = position;
                break;
            case Safihe:
                Intent intent2 = new Intent(getApplicationContext(), ActivityShowContentSahife.class);
                intent2.putExtra("doa_number", ((SahifeFaraz) sahifeFinalRessult.get(resultPosition).getFarazs().get(position)).getDoaNumber());
                intent2.putExtra("faraz_number", ((SahifeFaraz) sahifeFinalRessult.get(resultPosition).getFarazs().get(position)).getFarazNumber());
                startActivity(intent2);
                break;
        }
    }

    /**
     * Only Nahj and Mafatih ever put an adapter on the page 2 list, so only those books are
     * handled here.
     */
    private void onListResultClick2(int position) {
        Intent intent = null;
        switch (book) {
            case Nahj:
                intent = new Intent(getApplicationContext(), ActivityShowContentNahj.class);
                // The category goes as the Nahj type ordinal; the id and the first paragraph come
                // from the stage 3 adapter's list at the clicked row.
                intent.putExtra("category", nahjType.ordinal());
                intent.putExtra("id", getNahjId(position));
                intent.putExtra("farazStartNumber", getNahjStartFarazNumber(position));
                break;
            case Mafatih:
                intent = new Intent(getApplicationContext(), ActivityShowContentMafatih.class);
                intent.putExtra("category", mafatihFinalResult.get(resultPosition).getMafatihType().ordinal());
                // The part comes from the row chosen on page 1 (resultPositionStage2) and the
                // faraz from the clicked row; normal_mode false tells the reader this is not a
                // normal open.
                intent.putExtra("mafatih_part_number", ((MafatihResult) mafatihFinalResult.get(resultPosition).getResults().get(resultPositionStage2)).getPartNumber());
                intent.putExtra("faraz_number", ((MafatihFaraz) ((MafatihResult) mafatihFinalResult.get(resultPosition).getResults().get(resultPositionStage2)).getFarazs().get(position)).getFarazNumber());
                intent.putExtra("normal_mode", false);
                break;
        }
        startActivity(intent);
    }

    /**
     * Exactly one task runs per book, and each writes only its own result field.
     */
    private void setBookMarkData() {
        switch (book) {
            case Quran:
                new GetQuranBookMarkData().execute();
                break;
            case Nahj:
                new GetNahjBookMarkData().execute();
                break;
            case Mafatih:
                new GetMafatihBookMarkData().execute();
                break;
            case Safihe:
                new GetSahifeBookMarkData().execute();
                break;
        }
    }

    /**
     * Steps page 2 to 1 and 1 to 0, and finishes from page 0; the empty-result tasks call this
     * while page 0 is shown, so it closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (flipper.getDisplayedChild() == 1) {
            flipper.setDisplayedChild(0);
        } else if (flipper.getDisplayedChild() == 2) {
            flipper.setDisplayedChild(1);
        } else {
            finish();
        }
    }

    /**
     * Takes the grouped list for the type from the NahjResult held by the stage 1 adapter; any
     * other type falls back to sermons.
     */
    private ListAdapterBookmarkNahjStage2 getListAdapterBookmarkNahjStage2(NahjType nahjType) {
        switch (nahjType) {
            case SERMON:
                return new ListAdapterBookmarkNahjStage2(getApplicationContext(), listAdapterBookmarkNahjStage1.getNahjResult().getGroupingKhotbeArrayList());
            case LETTER:
                return new ListAdapterBookmarkNahjStage2(getApplicationContext(), listAdapterBookmarkNahjStage1.getNahjResult().getGroupingNameeArrayList());
            case WISDOM:
                return new ListAdapterBookmarkNahjStage2(getApplicationContext(), listAdapterBookmarkNahjStage1.getNahjResult().getGroupingHekmatArrayList());
            default:
                return new ListAdapterBookmarkNahjStage2(getApplicationContext(), listAdapterBookmarkNahjStage1.getNahjResult().getGroupingKhotbeArrayList());
        }
    }

    /**
     * The stage 3 adapter takes three lists, and only the one matching the type is non-null, taken
     * from the group at position in the stage 2 adapter; the translation is always Persian.
     */
    private ListAdapterBookmarkNahjStage3 getListAdapterBookmarkNahjStage3(NahjType nahjType, int position) {
        switch (nahjType) {
            case SERMON:
                return new ListAdapterBookmarkNahjStage3(getApplicationContext(), ((NahjSearchResult) listAdapterBookmarkNahjStage2.getResults().get(position)).getKhotbes(), null, null, Translation.persian, nahjType);
            case LETTER:
                return new ListAdapterBookmarkNahjStage3(getApplicationContext(), null, ((NahjSearchResult) listAdapterBookmarkNahjStage2.getResults().get(position)).getNaames(), null, Translation.persian, nahjType);
            case WISDOM:
                return new ListAdapterBookmarkNahjStage3(getApplicationContext(), null, null, ((NahjSearchResult) listAdapterBookmarkNahjStage2.getResults().get(position)).getHekmats(), Translation.persian, nahjType);
            default:
                return new ListAdapterBookmarkNahjStage3(getApplicationContext(), ((NahjSearchResult) listAdapterBookmarkNahjStage2.getResults().get(position)).getKhotbes(), null, null, Translation.persian, NahjType.SERMON);
        }
    }

    /**
     * Reads the number of the clicked sermon, letter or wisdom from the stage 3 list that matches
     * nahjType.
     */
    private int getNahjId(int position) {
        switch (nahjType) {
            case SERMON:
                return ((Khotbe) listAdapterBookmarkNahjStage3.getKhotbeResults().get(position)).getKhotbe_shomare();
            case LETTER:
                return ((Naame) listAdapterBookmarkNahjStage3.getNameeResults().get(position)).getName_shomare();
            case WISDOM:
                return ((Hekmat) listAdapterBookmarkNahjStage3.getHekmatResults().get(position)).getHekmat_shomare();
            default:
                return ((Khotbe) listAdapterBookmarkNahjStage3.getKhotbeResults().get(position)).getKhotbe_shomare();
        }
    }

    /**
     * Paragraph to start reading from; wisdoms have no paragraph number here and start at 0.
     */
    private int getNahjStartFarazNumber(int position) {
        switch (nahjType) {
            case SERMON:
                return ((Khotbe) listAdapterBookmarkNahjStage3.getKhotbeResults().get(position)).getKhotbe_faraz();
            case LETTER:
                return ((Naame) listAdapterBookmarkNahjStage3.getNameeResults().get(position)).getName_faraz_shomare();
            case WISDOM:
                return 0;
            default:
                return ((Khotbe) listAdapterBookmarkNahjStage3.getKhotbeResults().get(position)).getKhotbe_shomare();
        }
    }

    /**
     * Loads the Mafatih bookmarks of each MafatihType, splits each type's rows into parts by part
     * number, and wraps each non-empty type in a MafatihCategoryResult.
     */
    private class GetMafatihBookMarkData extends AsyncTask<Void, Void, Void> {

        private ProgressDialog pdialog;
        private MafatihDB mafatihDB;
        /**
         * Part number of the group last started; starting at -1 makes the first row always open a
         * group. It is reset for each type.
         */
        private int lastPartNumber = -1;
        private ArrayList<MafatihResult> mafatihCategoryFinalRessult;
        private MafatihResult mafatihResult;
        private MafatihCategoryResult mafatihCategoryResult;
        private ArrayList<MafatihFaraz> results;
        private int index = 0;
        /**
         * Start index of each group, followed by a closing index equal to the row count.
         */
        private ArrayList<Integer> positions = new ArrayList<>();
        private ListAdapterAllSearchShowResultMafatih1 listAdapterAllSearchShowResultMafatih;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mafatihCategoryFinalRessult = new ArrayList<>();
            // Reset on the UI thread before the background step appends to it, so a rerun does not
            // keep old categories.
            mafatihFinalResult = new ArrayList<>();
            pdialog = new ProgressDialog(ActivityBookMark.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            // The user cannot dismiss the dialog; only onPostExecute closes it.
            pdialog.setCancelable(false);
            mafatihDB = new MafatihDB(getApplicationContext());
            mafatihCategoryFinalRessult.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (MafatihType mafatihType : MafatihType.values()) {
                results = mafatihDB.getAllBookMarkFaraz(mafatihType, ArabicText.arabic, Translation.persian);
                // A row opens a new group only when its part number exceeds the last one, so rows
                // must arrive sorted by part. For example, parts [3,3,7] give positions [0,2], and
                // after the closing index 3 the groups are [0,2) and [2,3). A lower number after a
                // higher one joins the current group.
                for (index = 0; index < results.size(); index++) {

                    //checks next part number
                    if (results.get(index).getPartNumber() > lastPartNumber) {
                        positions.add(index);
                        lastPartNumber = results.get(index).getPartNumber();
                    }
                }

                //adds last index to split the part content
                positions.add(index);

                //group another list based on part number
                for (int position = 0; position < positions.size() - 1; position++) {

                    //initialize the mafatih object
                    mafatihResult = new MafatihResult();
                    // Each part is a subList view of results between two consecutive positions.
                    // With no rows, positions holds only the closing index 0 and no part is made.
                    mafatihResult.setPartNumber(results.get(positions.get(position)).getPartNumber());
                    mafatihResult.setFarazs(results.subList(positions.get(position), positions.get(position + 1)));
                    mafatihResult.setResultCount(mafatihResult.getFarazs().size());
                    mafatihResult.setPartName(results.get(positions.get(position)).getPartName());
                    //put each part to another arraylist
                    mafatihCategoryFinalRessult.add(mafatihResult);
                }

                //add list to final arraylist
                if (!mafatihCategoryFinalRessult.isEmpty()) {
                    // Only types with at least one part are added. The list is replaced rather
                    // than cleared afterwards because the category result keeps the same list
                    // object.
                    mafatihCategoryResult = new MafatihCategoryResult(getApplicationContext());
                    mafatihCategoryResult.setMafatihType(mafatihType);
                    mafatihCategoryResult.setResults(mafatihCategoryFinalRessult);
                    mafatihFinalResult.add(mafatihCategoryResult);
                    mafatihCategoryFinalRessult = new ArrayList<>();
                }
                // Reset so that part numbering starts again for the next type.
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
            // With no bookmarks, a toast is shown and after 500 ms Back runs; page 0 is showing,
            // so the activity finishes.
            if (mafatihFinalResult.isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_bookmark_found), Toast.LENGTH_LONG).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 500);
            } else {
                listAdapterAllSearchShowResultMafatih = new ListAdapterAllSearchShowResultMafatih1(getApplicationContext(), mafatihFinalResult);
                listViewBookMark.setAdapter(listAdapterAllSearchShowResultMafatih);
            }

        }
    }

    /**
     * Loads the bookmarked sermons, letters and wisdoms into one NahjResult. The stage 1 adapter
     * holds it, and pages 1 and 2 read their groupings from it.
     */
    private class GetNahjBookMarkData extends AsyncTask<Void, Void, Void> {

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
            nahjResult.setKhotbes(nahjDB.getAllBookMark(NahjType.SERMON));
            nahjResult.setNammes(nahjDB.getAllBookMark(NahjType.LETTER));
            nahjResult.setHekmats(nahjDB.getAllBookMark(NahjType.WISDOM));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdialog.dismiss();
            // Counts as empty only when all three lists are empty; any one bookmark shows the
            // list.
            if (nahjResult.getKhotbes().isEmpty() && nahjResult.getNammes().isEmpty() && nahjResult.getHekmats().isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_item_found), Toast.LENGTH_LONG).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 500);
            } else {
                listAdapterBookmarkNahjStage1 = new ListAdapterBookmarkNahjStage1(getApplicationContext(), nahjResult);
                listViewBookMark.setAdapter(listAdapterBookmarkNahjStage1);
            }
        }
    }

    /**
     * Loads the Quran bookmarks and groups consecutive ayas by sura number into QuranResult
     * entries.
     */
    private class GetQuranBookMarkData extends AsyncTask<Void, Void, Void> {

        private ProgressDialog pdialog;
        private QuranDB quranDB;
        private int lastSureNumber = -1;
        private QuranResult quranSearchResult;
        private ListAdapterQuranBookMark bookMarkAdapter;
        private ArrayList<Aye> results;
        private int index = 0;
        private java.util.logging.Handler handler;
        private ArrayList<Integer> positions = new ArrayList<>();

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
            // For example, sura numbers [2,2,5,5,5] give positions [0,2], and after the closing
            // index 5 the groups are sura 2 over [0,2) with count 2 and sura 5 over [2,5) with
            // count 3. Rows must be sorted by sura for each sura to form one group.
            for (index = 0; index < results.size(); index++) {
                //check for next sure number
                if (results.get(index).getSureNumber() > lastSureNumber) {
                    positions.add(index);
                    lastSureNumber = results.get(index).getSureNumber();
                }
            }

            //adds last index
            positions.add(index);

            //group another list based on sure number
            for (int position = 0; position < positions.size() - 1; position++) {

                //initialize a quranSearchResult
                quranSearchResult = new QuranResult();
                // The sura number and name are taken from the group's first row; the ayas are a
                // subList view sharing storage with results.
                quranSearchResult.setSureNumber(results.get(positions.get(position)).getSureNumber());
                //group the results in ayes array list
                quranSearchResult.setAyes(results.subList(positions.get(position), positions.get(position + 1)));
                quranSearchResult.setResultCount(quranSearchResult.getAyes().size());
                quranSearchResult.setSureName(results.get(positions.get(position)).getSureName());
                // add the quranSearchResult into the final result arrayList
                quranFinalRessult.add(quranSearchResult);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdialog.dismiss();
            // Unlike the Mafatih and Nahj tasks, the adapter is installed even after the return is
            // scheduled, and it then holds an empty list.
            if (quranFinalRessult.isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_bookmark_found), Toast.LENGTH_LONG).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 500);
            }
            bookMarkAdapter = new ListAdapterQuranBookMark(getApplicationContext(), quranFinalRessult);
            listViewBookMark.setAdapter(bookMarkAdapter);
        }
    }

    /**
     * Loads the Sahife bookmarks and groups consecutive farazs by doa number; lastFarazNumber
     * tracks the last doa number seen.
     */
    private class GetSahifeBookMarkData extends AsyncTask<Void, Void, Void> {

        private ProgressDialog pdialog;
        private SahifeDB sahifeDB;
        private int lastFarazNumber = -1;
        private SahifeResult sahifeResult;
        private ListAdapterSahifeBookMark sahifeBookMarkAdapter;
        private ArrayList<SahifeFaraz> results;
        private int index = 0;
        private ArrayList<Integer> positions = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            sahifeFinalRessult = new ArrayList<>();
            sahifeDB = new SahifeDB(getApplicationContext());
            pdialog = new ProgressDialog(ActivityBookMark.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);
            sahifeFinalRessult.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            results = sahifeDB.getAllBookMarkFaraz(ArabicText.arabic, Translation.persian);
            // The grouping rule matches the Quran task: a new group opens only when the doa number
            // rises, so rows must be sorted by doa.
            for (index = 0; index < results.size(); index++) {
                //check for the next doa number
                if (results.get(index).getDoaNumber() > lastFarazNumber) {
                    positions.add(index);
                    lastFarazNumber = results.get(index).getDoaNumber();
                }
            }
            //adds last index
            positions.add(index);

            //get list based on doa number
            for (int position = 0; position < positions.size() - 1; position++) {

                //init sahifeResult
                sahifeResult = new SahifeResult();
                // The doa number and name come from the group's first row, and the count is the
                // size of the subList between its two positions.
                sahifeResult.setDoaNumber(results.get(positions.get(position)).getDoaNumber());
                sahifeResult.setFarazs(results.subList(positions.get(position), positions.get(position + 1)));
                sahifeResult.setResultCount(sahifeResult.getFarazs().size());
                sahifeResult.setDoaName(results.get(positions.get(position)).getDoaName());
                //add to the final result
                sahifeFinalRessult.add(sahifeResult);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdialog.dismiss();
            // With no bookmarks, Back runs after 500 ms; the empty adapter below is still set on
            // the list.
            if (sahifeFinalRessult.isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_bookmark_found), Toast.LENGTH_LONG).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 500);
            }
            sahifeBookMarkAdapter = new ListAdapterSahifeBookMark(getApplicationContext(), sahifeFinalRessult);
            listViewBookMark.setAdapter(sahifeBookMarkAdapter);
        }
    }
}
