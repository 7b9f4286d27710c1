/*
 * Shows one numbered part of a Nahj category as a floating-group expandable list, with a right
 * drawer for search results, bookmarks and notes. onCreate reads the intent extras. LoadData then
 * calls createData on a worker thread, which queries NahjDB for the part's rows, groups them by
 * title into group and child lists, and builds the ListAdapterShowContentNahj that onPostExecute
 * installs. A long click on a child opens the options grid from initGrid, whose actions write
 * notes, ChubAlef marks and bookmarks to NahjAnnotateDB and to the cross-book stores, or share the
 * text. Drawer lists are rebuilt from NahjAnnotateDB or SearchData, and clicking an entry scrolls
 * to its row id through jumpToChild. Next and previous change titleId with wrap-around and start a
 * fresh LoadData, which replaces the shared adapter field.
 */
package com.obbetra.ganjine.NahjolBalaghe.nahjActivities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ShareCompat;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andraskindler.quickscroll.QuickScroll;
import com.nineoldandroids.animation.ValueAnimator;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.AllBooksMethod.GanjineApp;
import com.obbetra.ganjine.AllBooksMethod.database.BookMarkForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.database.ChubeAlefForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.database.NoteForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.enums.AdapterMode;
import com.obbetra.ganjine.AllBooksMethod.enums.Language;
import com.obbetra.ganjine.AllBooksMethod.enums.NahjType;
import com.obbetra.ganjine.AllBooksMethod.enums.NahjTypeAnnote;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.AllBooksMethod.objects.Reqularexperision;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.AllBooksMethod.utils.CharHelper;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.obbetra.ganjine.Mafatih.adapters.GridAdapterDialog;
import com.obbetra.ganjine.NahjolBalaghe.adapters.ListAdapterItemDrawerNahj;
import com.obbetra.ganjine.NahjolBalaghe.adapters.ListAdapterShowContentNahj;
import com.obbetra.ganjine.NahjolBalaghe.nahjDataBase.NahjAnnotateDB;
import com.obbetra.ganjine.NahjolBalaghe.nahjDataBase.NahjDB;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Hekmat;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Khotbe;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Naame;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.NahjMoreInfo;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.SokhananeDoshvar;
import com.obbetra.ganjine.NahjolBalaghe.nahjSetting.NahjSetting;
import com.obbetra.ganjine.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity to show the content of one part of nahjol balaghe.
 *
 */
public class ActivityShowContentNahj extends ActivityMultiLanguage implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * Index of the category being shown, read from the "category" extra (default 0). Values 0 to 3
     * select the Khotbe, Naame, Hekmat and SokhananeDoshvar queries and object types in
     * createData, getRowId, shareText and SearchData. The same value indexes the titles array and
     * is the first key of every annotation.
     */
    private int category;
    /**
     * Number of the part inside the category, from the "id" extra (default 1). For category 3 it
     * runs from 482 to 489; for the others goNextPart and goPerviousPart keep it between 1 and
     * countAllFarazCategory. It is the second annotation key and the part passed to every content
     * and search query.
     */
    private int titleId;
    /**
     * Category label, set from titles in onCreate and again in createData; onPostExecute shows it
     * followed by the part number.
     */
    private String title;
    private String[] titles;


    /**
     * Wrapper around the current adapter that FloatingGroupExpandableListView is given; a new one
     * is made on every successful load.
     */
    private WrapperExpandableListAdapter wrapperAdapter;
    private boolean autoScroll = true;
    private View fastScroll;
    private DrawerLayout slider;
    private View rightDrawer;

    /**
     * Whether the fast-scroll view is shown; set from the child-count estimate in
     * LoadData.onPostExecute.
     */
    private boolean showFast;
    /**
     * Set from the "FromGcm" extra; when true, onBackPressed also starts ActivityListOfContentNahj
     * for this category.
     */
    private boolean FromGcm;
    private boolean searchFlag;
    /**
     * Translation passed to the child queries in createData. The translate button toggles it
     * between persian and non, and onResume resets it from NahjSetting.
     */
    private Translation translation;
    /**
     * Number of parts in the current category, taken from the size of the full part list in
     * createData. It is the upper wrap bound for categories 0 to 2 when stepping between parts.
     */
    private int countAllFarazCategory;
    private Reqularexperision reqularexperision;
    private TelephonyManager tm;
    private ArrayList<String> translate;

    private ArrayList<String> detailsSimplePersian;
    private ArrayList<String> detailsSimpleArabic;

    /**
     * Row id from the "objectId" extra, -1 when absent. It is only assigned in getExtras, so every
     * load, including after next or previous, calls jumpToChild with it when it is not -1.
     */
    public int getObejectId;

    private View layoutFastScroll;
    private ProgressDialog pd;
    private TextView txtFastScroll;
    /**
     * Last search term. SearchData.doInBackground writes it and onPostExecute hands it to the
     * search adapter. doSearch declares a local of the same name, so this field is set only by
     * SearchData.
     */
    private String search = "";
    private ListView listSearch;
    private ListView listBookmark;
    private ListView listNote;
    private Button btnTranslate_ShowContentNahj;
    private TextView txtTitle;
    private RadioGroup radioGroup;
    private RadioButton rbFarsi;
    private RadioButton rbArabic;
    private EditText searchEditText;
    private View layoutDrawerSearch;
    private String[] category_titles;

    private FloatingGroupExpandableListView listNahjShowContentNahj;
    private View Header;
    private TextView txtHeader;
    private RelativeLayout layoutTitleBar;

    private ValueAnimator animatorToZero;
    private ValueAnimator animatorToOne;

    private ListAdapterShowContentNahj adapter;

    /**
     * Group-to-children map for category 0 only; the other categories build local maps of their
     * own types inside createData.
     */
    HashMap<Khotbe, ArrayList<Khotbe>> data;
    ArrayList<Khotbe> section;
    ArrayList<Khotbe> subData;
    ArrayList<Khotbe> khotbeTitle;


    private NahjDB nahjDB;
    private NahjAnnotateDB nahjAnnotateDB;
    private BookMarkForAllBooks bookMarkForAllBooks;
    private ChubeAlefForAllBooks chubeAlefForAllBooks;

    private NahjType nahjType;
    private NoteForAllBooks noteForAllBooks;
    private SharedPreferences sharedPreferences;

    private ListAdapterItemDrawerNahj adapterSearch;
    private ListAdapterItemDrawerNahj adapterNote;
    private ListAdapterItemDrawerNahj adapterBookMark;
    private int farazStartNumber;


    private Dialog dialogOptions;
    private SharedPreferences.Editor editor;

    private boolean dataLoaded = false;
    private ArrayList<HashMap<Integer, String>> hashMaps;
    private String headerText = "";

    private ArrayList<Integer> counter;

    /**
     * Entries behind whichever drawer list was filled or clicked last; showBookMarks, showNots,
     * SearchData and onItemClick all overwrite it.
     */
    private ArrayList<NahjMoreInfo> moreInfos;

    private int lastFirstVisibleItem = 0;
    private int layoutTitleBarOrginalHeight = 0;


    @Override
    protected void onPause() {
        super.onPause();
    }

    private Context context;

    /**
     * Static, so it is shared by every instance. onResume reloads the content when it is true, and
     * onClickSetting clears it right after starting the settings screen.
     */
    public static boolean fromSetting = false;
    private QuickScroll quickscroll;
    private int bot = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tm = (TelephonyManager) super.getApplicationContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        context = this;

        // Starts from the stored Persian translation setting; onResume reads it again.
        translation = NahjSetting.getTranslationByLanguage(Language.Persian);
        nahjAnnotateDB = new NahjAnnotateDB(context);
        registerWidgets();
        searchFlag = false;
        FromGcm = false;
        getExtras();
        titles = getResources().getStringArray(R.array.category_nahj_Title_single);
        // category is used as an array index with no range check, so it must be a valid index of
        // this string array.
        title = titles[category];

        noteForAllBooks = new NoteForAllBooks(this);
        bookMarkForAllBooks = new BookMarkForAllBooks(this);
        chubeAlefForAllBooks = new ChubeAlefForAllBooks(this);

        // The list stays empty until LoadData.onPostExecute sets its adapter; the progress dialog
        // covers the wait.
        new LoadData().execute(translation);
        setListener();
    }


    /**
     * Called from onScrollStateChanged to turn drawer gestures off while the list scrolls and back
     * on when it stops.
     */
    public void setEnableSlider(boolean isEnable) {
        slider.setEnabled(isEnable);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The activity is the scroll listener so that it can gate the drawer in
        // onScrollStateChanged.
        listNahjShowContentNahj.setOnScrollListener(this);
        translation = NahjSetting.getTranslationByLanguage(Language.Persian);

        setTranslationButtonText();
        if (fromSetting) {
            new LoadData().execute(translation);
        }
    }

    /**
     * Reads the launch extras with their defaults: category 0, part 1, no search flag, object id
     * -1, not FromGcm. It also creates nahjDB, so it has to run before any load or search.
     */
    private void getExtras() {
        nahjDB = new NahjDB(this);
        category = getIntent().getIntExtra("category", 0);
        titleId = getIntent().getIntExtra("id", 1);
        searchFlag = getIntent().getBooleanExtra("searchFlag", false);
        getObejectId = getIntent().getIntExtra("objectId", -1);
        FromGcm = getIntent().getBooleanExtra("FromGcm", false);

    }

    /**
     * Runs on LoadData's worker thread. It opens nahjDB, fetches the rows of part titleId for the
     * current category and walks them in order. Whenever a row's title differs from the previous
     * row's title, it copies that row into a new group object, queries that group's children and
     * maps the group to them. Only adjacent rows are compared, so titles A, A, B, A give three
     * groups: A, B, A. The database is closed in finally even if a query throws. The method
     * returns the adapter field, which keeps its previous value for a category outside 0 to 3
     * (null on the first load).
     */
    private ListAdapterShowContentNahj<Object> createData() {
        try {
            nahjDB.openDB();
            switch (category) {
                case 0:// khotbe
                    title = titles[0];
                    // Only the size of the full part list is used, as the wrap bound for next and
                    // previous.
                    khotbeTitle = nahjDB.setSermons();
                    countAllFarazCategory = khotbeTitle.size();
                    section = new ArrayList<>();
                    // Content rows of the chosen part; several rows can share one section title.
                    ArrayList<Khotbe> tempArray = nahjDB.setSermonsContent(titleId);
                    data = new HashMap<>();
                    String temp = "";
                    for (int i = 0; i < tempArray.size(); i++) {
                        if (!temp.equals(tempArray.get(i).getKhotbe_title_persian_simple())) {
                            Khotbe khotbe = new Khotbe();
                            khotbe.setId(tempArray.get(i).getId());
                            khotbe.setKhotbe_arabic(tempArray.get(i).getKhotbe_arabic());
                            khotbe.setKhotbe_persian(tempArray.get(i).getKhotbe_persian());
                            khotbe.setKhotbe_title_persian_simple(tempArray.get(i).getKhotbe_title_persian_simple());
                            khotbe.setKhotbe_faraz(tempArray.get(i).getKhotbe_faraz());
                            khotbe.setKhotbe_shomare(tempArray.get(i).getKhotbe_shomare());
                            section.add(khotbe);
                            // Children are looked up by the group row's getKhotbe_faraz value,
                            // together with the current translation.
                            subData = nahjDB.setSermonstitle(tempArray.get(i).getKhotbe_faraz(), translation);
                            data.put(khotbe, subData);
                            temp = tempArray.get(i).getKhotbe_title_persian_simple();
                        }
                    }
                    // Each case builds its own adapter over its own group list and map. getRowId
                    // and shareText cast children to the type chosen here, so those switches must
                    // stay in step with this one.
                    adapter = new ListAdapterShowContentNahj<>(context, section, data);
                    break;
                case 1://name
                    title = titles[1];
                    ArrayList<Naame> naameTitle = nahjDB.setNaame();
                    countAllFarazCategory = naameTitle.size();
                    ArrayList<Naame> sectionnaame;
                    sectionnaame = new ArrayList<>();
                    ArrayList<Naame> tempArraynaame = nahjDB.setNaameContent(titleId);
                    HashMap<Naame, ArrayList<Naame>> datanaame;
                    datanaame = new HashMap<>();
                    String tempName = "";
                    for (int i = 0; i < tempArraynaame.size(); i++) {
                        // Naame groups are split on getName_faraz_title, and their children are
                        // queried by getName_faraz_id.
                        if (!tempName.equals(tempArraynaame.get(i).getName_faraz_title())) {
                            Naame naame = new Naame();
                            naame.setName_persian(tempArraynaame.get(i).getName_persian());
                            naame.setName_faraz_title(tempArraynaame.get(i).getName_faraz_title());
                            naame.setName_arabic(tempArraynaame.get(i).getName_arabic());
                            naame.setName_arabic_simple(tempArraynaame.get(i).getName_arabic_simple());
                            naame.setName_faraz_id(tempArraynaame.get(i).getName_faraz_id());
                            naame.setName_shomare(tempArraynaame.get(i).getName_shomare());
                            naame.setId(tempArraynaame.get(i).getId());
                            sectionnaame.add(naame);
                            ArrayList<Naame> subDatanaame = nahjDB.setNaameTitlet(tempArraynaame.get(i).getName_faraz_id(), translation);
                            datanaame.put(naame, subDatanaame);
                            tempName = tempArraynaame.get(i).getName_faraz_title();
                        }
                    }
                    adapter = new ListAdapterShowContentNahj<>(context, sectionnaame, datanaame);
                    break;
                case 2:// hekmat
                    title = titles[2];
                    countAllFarazCategory = nahjDB.setHekmat().size();
                    ArrayList<Hekmat> sectionhekmat;
                    sectionhekmat = new ArrayList<>();
                    // Group rows come from setTitleHekmat for the part id. The same query, called
                    // with each group's getHekmat_title_id, supplies that group's children.
                    ArrayList<Hekmat> tempArrayhekmat = nahjDB.setTitleHekmat(titleId, translation);
                    HashMap<Hekmat, ArrayList<Hekmat>> datahekmat;
                    datahekmat = new HashMap<>();
                    String temphekmat = "";
                    for (int i = 0; i < tempArrayhekmat.size(); i++) {
                        if (!temphekmat.equals(tempArrayhekmat.get(i).getHekmat_title())) {
                            Hekmat hekmat = new Hekmat();
                            hekmat.setHekmat_title_id(tempArrayhekmat.get(i).getHekmat_title_id());
                            hekmat.setId(tempArrayhekmat.get(i).getId());
                            hekmat.setHekmat_arabic(tempArrayhekmat.get(i).getHekmat_arabic());
                            hekmat.setHekmat_arabic_simple(tempArrayhekmat.get(i).getHekmat_arabic_simple());
                            hekmat.setHekmat_persian(tempArrayhekmat.get(i).getHekmat_persian());
                            hekmat.setHekmat_title(tempArrayhekmat.get(i).getHekmat_title());
                            sectionhekmat.add(hekmat);
                            ArrayList<Hekmat> subDatahekmat = nahjDB.setTitleHekmat(tempArrayhekmat.get(i).getHekmat_title_id(), translation);
                            datahekmat.put(hekmat, subDatahekmat);
                            temphekmat = tempArrayhekmat.get(i).getHekmat_title();
                        }
                    }

                    adapter = new ListAdapterShowContentNahj<>(context, sectionhekmat, datahekmat);
                    break;
                case 3://Sokhananedovshevar
                    title = titles[3];
                    countAllFarazCategory = nahjDB.setSokhananeDoshvar().size();
                    ArrayList<SokhananeDoshvar> sectionSokhananeDoshvar;
                    sectionSokhananeDoshvar = new ArrayList<>();
                    // Category 3 uses setSokhananeDoshvarContent both for the part rows and, with
                    // each group's getHekmat_title_id, for that group's children.
                    ArrayList<SokhananeDoshvar> tempArraySokhananeDoshvar = nahjDB.setSokhananeDoshvarContent(titleId, translation);
                    HashMap<SokhananeDoshvar, ArrayList<SokhananeDoshvar>> dataSokhananeDoshvar;
                    dataSokhananeDoshvar = new HashMap<>();
                    String tempSokhananeDoshvar = "";
                    for (int i = 0; i < tempArraySokhananeDoshvar.size(); i++) {
                        if (!tempSokhananeDoshvar.equals(tempArraySokhananeDoshvar.get(i).getHekmat_title())) {
                            SokhananeDoshvar sokhananeDoshvar = new SokhananeDoshvar();
                            sokhananeDoshvar.setHekmat_title_id(tempArraySokhananeDoshvar.get(i).getHekmat_title_id());
                            sokhananeDoshvar.setId(tempArraySokhananeDoshvar.get(i).getId());
                            sokhananeDoshvar.setHekmat_arabic(tempArraySokhananeDoshvar.get(i).getHekmat_arabic());
                            sokhananeDoshvar.setHekmat_arabic_simple(tempArraySokhananeDoshvar.get(i).getHekmat_arabic_simple());
                            sokhananeDoshvar.setHekmat_persian(tempArraySokhananeDoshvar.get(i).getHekmat_persian());
                            sokhananeDoshvar.setHekmat_title(tempArraySokhananeDoshvar.get(i).getHekmat_title());
                            sectionSokhananeDoshvar.add(sokhananeDoshvar);
                            int idSokhan = tempArraySokhananeDoshvar.get(i).getHekmat_title_id();
                            ArrayList<SokhananeDoshvar> subDataSokhananeDoshvar = nahjDB.setSokhananeDoshvarContent(tempArraySokhananeDoshvar.get(i).getHekmat_title_id(), translation);
                            dataSokhananeDoshvar.put(sokhananeDoshvar, subDataSokhananeDoshvar);
                            tempSokhananeDoshvar = tempArraySokhananeDoshvar.get(i).getHekmat_title();
                        }
                    }
                    adapter = new ListAdapterShowContentNahj<>(context, sectionSokhananeDoshvar, dataSokhananeDoshvar);
                    break;
                default:
                    break;
            }

        } finally {
            // This close also runs on the worker thread, before onPostExecute uses the adapter.
            nahjDB.closeDB();
        }
        return adapter;

    }

    private void setListener() {
        listBookmark.setOnItemClickListener(this);
        listNote.setOnItemClickListener(this);
        listSearch.setOnItemClickListener(this);
    }


    /**
     * Turns a group and child position into the database id of that child, by casting the
     * adapter's child to the type createData built for the current category. The result is the
     * third key of every annotation; a category outside 0 to 3 gives 0.
     */
    private int getRowId(int group, int child) {
        int rowId = 0;
        switch (category) {
            case 0:
                Khotbe khotbe = (Khotbe) adapter.getChild(group, child);
                rowId = khotbe.getId();
                break;
            case 1:
                Naame naame = (Naame) adapter.getChild(group, child);
                rowId = naame.getId();
                break;
            case 2:
                Hekmat hekmat = (Hekmat) adapter.getChild(group, child);
                rowId = hekmat.getId();
                break;
            case 3:
                SokhananeDoshvar sokhananeDoshvar = (SokhananeDoshvar) adapter.getChild(group, child);
                rowId = sokhananeDoshvar.getId();
                break;
        }
        return rowId;
    }

    /**
     * Builds, but does not show, the options dialog for one child; the long-click listener in
     * LoadData.onPostExecute shows it. The first three icons switch to their selected drawable
     * when a note, ChubAlef or bookmark annotation exists for the key (category, titleId, row id,
     * type ordinal); the fourth is share. The labels come from R.array.dialog_items, so their
     * order has to match the icon order and the positions handled in the click switch.
     */
    private void initGrid(final int group, final int child) {
        dialogOptions = new Dialog(this);
        dialogOptions.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOptions.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogOptions.setContentView(R.layout.dialog_options);

        // The annotation database is opened only for these three lookups and is closed again
        // before the grid is set up.
        nahjAnnotateDB.open();
        Integer icons[] = new Integer[4];
        icons[0] = nahjAnnotateDB.isExistAnnote(category, titleId, getRowId(group, child), NahjTypeAnnote.NOTE.ordinal()) ? R.drawable.note_select : R.drawable.note;
        icons[1] = nahjAnnotateDB.isExistAnnote(category, titleId, getRowId(group, child), NahjTypeAnnote.ChubAlef.ordinal()) ? R.drawable.choobe_alef_select : R.drawable.choobealef;
        icons[2] = nahjAnnotateDB.isExistAnnote(category, titleId, getRowId(group, child), NahjTypeAnnote.BOOKMARK.ordinal()) ? R.drawable.bookmark_select : R.drawable.bookmark;
        icons[3] = R.drawable.share;
        nahjAnnotateDB.close();
        GridView gridView = (GridView) dialogOptions.findViewById(R.id.gridviewDialog);
        GridAdapterDialog gridAdapter = new GridAdapterDialog(this, getResources().getStringArray(R.array.dialog_items), icons);
        gridView.setAdapter(gridAdapter);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opened for the whole click and closed after the switch. The note dialog reads
                // the existing note, and the bookmark branch refreshes its drawer list, while it
                // is open.
                nahjAnnotateDB.open();
                switch (position) {
                    case 0:
                        dialogOptions.dismiss();
                        openNoteDialoge(group, child);
                        break;
                    case 1:
                        // Case 1 marks this row as the ChubAlef position. The shared store first
                        // gets deleteByType for this book's type, then addChubeAlef with the same
                        // three keys as strings.
                        dialogOptions.dismiss();
                        int chAlef = getRowId(group, child);
                        Log.d("chub", category + " " + titleId + " " + getRowId(group, child));
                        nahjAnnotateDB.setChubAlef(category, titleId, getRowId(group, child));
                        chubeAlefForAllBooks.deleteByType(AppSetting.NahjForNewVersion);
                        chubeAlefForAllBooks.addChubeAlef(AppSetting.NahjForNewVersion, category + "", titleId + "", getRowId(group, child) + "");

                        break;
                    case 2:
                        // Case 2 toggles the bookmark. A new bookmark is saved with the child's
                        // Arabic text; an existing one is removed from both the annotation table
                        // and the cross-book store instead.
                        String text = "";
                        Object obj = adapter.getChild(group, child);
                        if (obj instanceof Khotbe) {
                            text = ((Khotbe) obj).getKhotbe_arabic();
                        } else if (obj instanceof Naame) {
                            text = ((Naame) obj).getName_arabic();
                        } else if (obj instanceof Hekmat) {
                            text = ((Hekmat) obj).getHekmat_arabic();
                        } else if (obj instanceof SokhananeDoshvar) {
                            text = ((SokhananeDoshvar) obj).getHekmat_arabic();
                        }
                        dialogOptions.dismiss();
                        boolean favor = nahjAnnotateDB.isExistAnnote(category, titleId, getRowId(group, child), NahjTypeAnnote.BOOKMARK.ordinal());
                        if (favor) {
                            nahjAnnotateDB.deleteByData(category, titleId, getRowId(group, child), NahjTypeAnnote.BOOKMARK.ordinal());
                            bookMarkForAllBooks.deleteBookmarkNahj(AppSetting.NahjForNewVersion, category + "", titleId + "", getRowId(group, child) + "");

                        } else {
                            nahjAnnotateDB.addAnnote(category, titleId, getRowId(group, child), text, NahjTypeAnnote.BOOKMARK.ordinal());
                            bookMarkForAllBooks.addBookMarkForNahj(AppSetting.NahjForNewVersion, category + "", titleId + "", getRowId(group, child) + "");
                        }

                        // Refreshes the bookmark drawer list while the database is still open, as
                        // showBookMarks requires.
                        showBookMarks();
                        break;
                    case 3:
                        // Case 3 shares the text through a chooser; the dialog is dismissed after
                        // the chooser starts.
                        sendEmail(group, child);
                        dialogOptions.dismiss();
                }
                nahjAnnotateDB.close();
                // Makes the list rebind its rows after an annotation change.
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Scrolls the main list to the row with the given database id. The work is posted to a Handler
     * so it runs after the current message, for example after onPostExecute has set the new
     * adapter. getIndexesById gives the group in x, and the child index used is y - 1; a result
     * below 0 selects the group itself. So y = 3 selects child 2 of group x, and y = 0 selects
     * group x. Nothing happens while adapter is null.
     */
    private void jumpToChild(final int id) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @SuppressLint("NewApi")
            @Override
            public void run() {
                if (adapter != null) {
                    int myChild = adapter.getIndexesById(id).y - 1;
                    if (myChild < 0) {
                        listNahjShowContentNahj.setSelectedGroup(adapter.getIndexesById(id).x);
                    } else
                        listNahjShowContentNahj.setSelectedChild(adapter.getIndexesById(id).x, myChild, true);
                }
            }
        });
    }


    private void showBookMarks() {
        // The caller must have nahjAnnotateDB open. This also replaces moreInfos.
        moreInfos = nahjAnnotateDB.convertCursorToArray(nahjAnnotateDB.getAllAnnotateByData(category,titleId,NahjTypeAnnote.BOOKMARK.ordinal()));
        // Lists only the bookmarks of the current category and part, with a fresh adapter on each
        // call.
        adapterBookMark = new ListAdapterItemDrawerNahj(getApplicationContext(), moreInfos, null,null, AdapterMode.BookMark);
        listBookmark.setAdapter(adapterBookMark);
    }

    /**
     * Works like showBookMarks, but for NOTE annotations. nahjAnnotateDB must already be open, and
     * moreInfos is replaced here too.
     */
    private void showNots() {
        moreInfos = nahjAnnotateDB.convertCursorToArray(nahjAnnotateDB.getAllAnnotateByData(category,titleId,NahjTypeAnnote.NOTE.ordinal()));
        adapterNote = new ListAdapterItemDrawerNahj(getApplicationContext(), moreInfos, null,null,AdapterMode.Note);
        listNote.setAdapter(adapterNote);
    }


    /**
     * Shows the note editor for one child, prefilled from getNote. That call does not open the
     * database, so it relies on the options grid click having opened it. Saving writes the note to
     * the annotation table and the cross-book store; deleting asks for confirmation first. Either
     * path refreshes the note drawer list, closes both dialogs and rebinds the list.
     */
    private void openNoteDialoge(final int group, final int child) {
        final Dialog dialogNote = new Dialog(this);
        dialogNote.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogNote.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogNote.setContentView(R.layout.dialog_note);
        dialogNote.getWindow().getAttributes().windowAnimations =
                R.style.dialog_animation_right;
        dialogNote.show();
        final EditText txtNote = (EditText) dialogNote.findViewById(R.id.txtNote);
        final Button btnSave = (Button) dialogNote.findViewById(R.id.btnSaveNote);
        final Button btnDelete = (Button) dialogNote.findViewById(R.id.btnDeleteNote);
        // Fades the pressed button to half opacity over 100 ms as click feedback.
        final Animation alpha = new AlphaAnimation(1F, 0.5F); // Change alpha from
        // fully
        // visible to
        // half visible
        alpha.setDuration(100);
        txtNote.setText(nahjAnnotateDB.getNote(category, titleId, getRowId(group, child), NahjTypeAnnote.NOTE.ordinal()));
        // builder for dialog confirm for erase note.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // One builder serves every delete click; its buttons are set again each time before a new
        // dialog is created.
        builder.setMessage(R.string.sureDelete);
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Blank text saves nothing and leaves the dialog open; removing a note goes
                // through the delete button.
                if (!TextUtils.isEmpty(txtNote.getText().toString())) {
                    v.startAnimation(alpha);
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.note_set), Toast.LENGTH_LONG).show();

                    // The grid click that opened the database has closed it by now, so saving
                    // opens it again and keeps it open through showNots.
                    nahjAnnotateDB.open();
                    // The note is stored under the same key used for the lookup, and its text is
                    // also mirrored into the shared store.
                    nahjAnnotateDB.autoInsertNote(category, titleId, getRowId(group, child), txtNote.getText().toString());
                    noteForAllBooks.addNoteNahj(AppSetting.NahjForNewVersion, category + "", titleId + "", getRowId(group, child) + "", txtNote.getText().toString());
                    showNots();
                    nahjAnnotateDB.close();
                    dialogOptions.dismiss();
                    dialogNote.dismiss();

                    adapter.notifyDataSetChanged();
                }

            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                builder.setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Reopened here for the same reason as on save: the grid click has
                                // already closed the database when the user confirms.
                                nahjAnnotateDB.open();
                                v.startAnimation(alpha);
                                Toast.makeText(getApplicationContext(),
                                        getString(R.string.note_delete),
                                        Toast.LENGTH_LONG).show();
                                nahjAnnotateDB.deleteByData(category, titleId, getRowId(group, child), NahjTypeAnnote.NOTE.ordinal());
                                noteForAllBooks.deleteNoteNahj(AppSetting.NahjForNewVersion, category + "", titleId + "", getRowId(group, child) + "");
                                showNots();
                                nahjAnnotateDB.close();
                                dialogOptions.dismiss();
                                dialogNote.dismiss();

                                adapter.notifyDataSetChanged();


                            }

                        })
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();

                                    }
                                });

                builder.create().show();
            }

        });

    }


    /**
     * Inflates the layout and applies the app fonts to the whole tree before it becomes the
     * content view, then looks up the views used elsewhere. The main list gets a header view that
     * is added as not selectable. Pressing the keyboard's search action runs doSearch.
     */
    private void registerWidgets() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_show_content_nahj, null, false);
        AppSetting.overrideFonts(view);
        setContentView(view);
        slider = (DrawerLayout) findViewById(R.id.Slider);
        category_titles = getResources().getStringArray(R.array.category_nahj_Title_single);
        fastScroll = findViewById(R.id.fastScroll);
        layoutFastScroll = findViewById(R.id.layoutTxtFastScroll);
        btnTranslate_ShowContentNahj = (Button) findViewById(R.id.btnTranslate_ShowContentNahj);
        txtTitle = (TextView) findViewById(R.id.TxtTitle_ShowContentNahj);
        listNahjShowContentNahj = (FloatingGroupExpandableListView) findViewById(R.id.listNahj_ShowContentNahj);
        rightDrawer = findViewById(R.id.rightDrawer);
        layoutDrawerSearch = findViewById(R.id.layoutDrawerSearch);
        searchEditText = (EditText) findViewById(R.id.txtSearch);
        rbFarsi = (RadioButton) findViewById(R.id.rbFarsi_nahj);
        rbArabic = (RadioButton) findViewById(R.id.rbArabic_nahj);
        listSearch = (ListView) findViewById(R.id.listSearch);
        listBookmark = (ListView) findViewById(R.id.listBookmark);
        listNote = (ListView) findViewById(R.id.listNote);
        Header = LayoutInflater.from(this).inflate(R.layout.header_list_nahj, listNahjShowContentNahj, false);
        txtHeader = (TextView) Header.findViewById(R.id.txtHeader);
        txtHeader.setTypeface(AppSetting.getAppFont());
        listNahjShowContentNahj.addHeaderView(Header, null, false);
        radioGroup = (RadioGroup) findViewById(R.id.rbGroup_Nahj);
        layoutTitleBar = (RelativeLayout) findViewById(R.id.layout_titlebar);


        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    // Returning true consumes the search action; other actions fall through to the
                    // default handling.
                    return true;
                }
                return false;
            }
        });

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * Builds the share text (book name, section header, Arabic text, a blank line, the translation
     * and the app name), copies it with a trailing newline and confirms with a toast.
     */
    private void copyToClipboard(int group, int child) {
        ShareTextObject obj = shareText(group, child);
        final String share = getResources().getString(R.string.nahjolbalage) + "\n" + obj.header + "\n" + obj.Text + "\n\n" + obj.trans + "\n" + getResources().getString(R.string.app_nameShare);
        GanjineApp.CopyToCliboard(getApplicationContext(), share + "\n");
        Toast.makeText(getApplicationContext(), getString(R.string.cliboard_copy_faraz), Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens an SMS composer through the sms: URI and passes the same share text in the sms_body
     * extra.
     */
    private void sendSMS(int group, int child) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse("sms:"));
        ShareTextObject obj = shareText(group, child);
        final String share = getResources().getString(R.string.nahjolbalage) + "\n" + obj.header + "\n" + obj.Text + "\n\n" + obj.trans + "\n" + getResources().getString(R.string.app_nameShare);
        sendIntent.putExtra("sms_body", share);
        startActivity(sendIntent);
    }

    /**
     * Reads the header, Arabic text and Persian translation of one child, casting it by category
     * as getRowId does; for a category outside 0 to 3 all three keep their initial values.
     */
    public ShareTextObject shareText(int group, int child) {
        String header = "";
        String text = "";
        String trans = "";
        switch (category) {
            case 0: // khotbe
                Khotbe khotbe = (Khotbe) adapter.getChild(group, child);
                header = khotbe.getKhotbe_title_persian_simple();
                text = khotbe.getKhotbe_arabic();
                trans = khotbe.getKhotbe_persian();
                break;
            case 1: // name
                Naame naame = (Naame) adapter.getChild(group, child);
                header = naame.getName_faraz_title();
                text = naame.getName_arabic();
                trans = naame.getName_persian();
                break;
            case 2: // hekmat
                Hekmat hekmat = (Hekmat) adapter.getChild(group, child);
                header = hekmat.getHekmat_title();
                text = hekmat.getHekmat_arabic();
                trans = hekmat.getHekmat_persian();
                break;

            case 3: // sokhanane doshvar
                SokhananeDoshvar sd = (SokhananeDoshvar) adapter.getChild(group, child);
                header = sd.getHekmat_title();
                text = sd.getHekmat_arabic();
                trans = sd.getHekmat_persian();
                break;

        }
        ShareTextObject obj = new ShareTextObject();
        obj.header = header;
        obj.Text = text;
        obj.trans = trans;
        return obj;

    }

    /**
     * Holder for the three strings that shareText returns to the share methods.
     */
    private class ShareTextObject {
        public String header;
        public String Text;
        public String trans;
    }

    /**
     * Opens a generic text/plain share chooser, so any app that accepts text can receive it. The
     * text matches copyToClipboard, with one more fixed line appended.
     */
    private void sendEmail(int group, int child) {
        final String share;
        ShareTextObject obj = shareText(group, child);
        share = getResources().getString(R.string.nahjolbalage) + "\n" + obj.header + "\n" + obj.Text + "\n\n"
                + obj.trans + "\n" + getResources().getString(R.string.app_nameShare) ;
        String shareUrl = share;
        shareUrl += "\n  www.app-site.example";
        ShareCompat.IntentBuilder.from(ActivityShowContentNahj.this)
                .setText(shareUrl)
                .setType("text/plain")
                .startChooser();
    }

    public void onClickOpenDrawer(View view) {
        slider.openDrawer(rightDrawer);
    }

    public void onClickSearch(View view) {
        doSearch();
    }

    /**
     * Starts SearchData only when Reqularexperision accepts the input and the trimmed text
     * contains a character matching the regex \w, so blank input is rejected. The term goes
     * through CharHelper.ARtoFA first. The radio buttons pick persian when rbFarsi is checked and
     * arabic otherwise; the choice is sent as the enum's string for SearchData to parse back.
     */
    private void doSearch() {
        String search = "";
        reqularexperision = new Reqularexperision(searchEditText.getText().toString());

        if (reqularexperision.CheckExperision()
                && searchEditText.getText().toString()
                .trim().matches(".*\\w.*")) {
            search = searchEditText.getText().toString().trim();
            new SearchData().execute(CharHelper.ARtoFA(search), rbFarsi.isChecked() ? Translation.persian.toString() : Translation.arabic.toString());

        }
        // Runs when the input was rejected, because the local search is then still empty, and
        // clears the previous results.
        if (!TextUtils.isEmpty(search) == false)
            listSearch.setAdapter(null);

    }


    /**
     * Toggles the search panel and hides the bookmark and note lists, so after this click at most
     * the search panel is showing.
     */
    public void onCLickOpenSearch(View view) {
        if (layoutDrawerSearch.getVisibility() == View.GONE) {
            layoutDrawerSearch.setVisibility(View.VISIBLE);
        } else
            layoutDrawerSearch.setVisibility(View.GONE);
        listBookmark.setVisibility(View.GONE);
        listNote.setVisibility(View.GONE);


    }

    /**
     * The bookmark list is reloaded even when this click hides it. The database is opened around
     * showBookMarks because that method expects it open.
     */
    public void onCLickOpenBookMark(View view) {
        if (listBookmark.getVisibility() == View.GONE) {
            listBookmark.setVisibility(View.VISIBLE);
        } else
            listBookmark.setVisibility(View.GONE);
        layoutDrawerSearch.setVisibility(View.GONE);
        listNote.setVisibility(View.GONE);

       nahjAnnotateDB.open();
        showBookMarks();
       nahjAnnotateDB.close();
    }

    /**
     * Same pattern for notes: toggle this list, hide the other two, and reload it with the
     * database opened around showNots.
     */
    public void onCLickOpenNote(View viwe) {
        if (listNote.getVisibility() == View.GONE) {
            listNote.setVisibility(View.VISIBLE);
        } else
            listNote.setVisibility(View.GONE);
        layoutDrawerSearch.setVisibility(View.GONE);
        listBookmark.setVisibility(View.GONE);
       nahjAnnotateDB.open();
        showNots();
       nahjAnnotateDB.close();
    }


    /**
     * Starts the settings screen without its full options.
     */
    public void onClickSetting(View view) {
        Intent settingIntent = new Intent(getApplicationContext(), ActivitySettingNahj.class);
        settingIntent.putExtra("fullOptions", false);
        startActivity(settingIntent);
        fromSetting = false;
    }


    public void onClickPervious(View view) {
        goPerviousPart();
    }

    public void onClickNext(View view) {
        goNextPart();
    }

    /**
     * Steps to the next part with wrap-around: in category 3 from 489 back to 482, in the others
     * from countAllFarazCategory back to 1 (with 5 parts, 5 goes to 1). The drawer lists are
     * emptied because their entries belong to the old part, and LoadData rebuilds the content.
     */
    private void goNextPart() {

        // sokhanane doshvar parts are numbered 482..489
        if (category == 3) {
            if (titleId >= 489) {
                titleId = 482;
            } else {
                titleId++;
            }

        } else if (titleId >= countAllFarazCategory) {
            titleId = 1;
        } else {
            titleId++;
        }

        listSearch.setAdapter(null);
        listNote.setAdapter(null);
        listBookmark.setAdapter(null);
        new LoadData().execute(translation);
    }


    /**
     * Mirror of goNextPart: in category 3, 482 wraps to 489, and elsewhere 1 wraps to
     * countAllFarazCategory (with 5 parts, 1 goes to 5).
     */
    private void goPerviousPart() {

        if (category == 3) {
            if (titleId <= 482) {
                titleId = 489;
            } else {
                titleId--;
            }

        } else if (titleId <= 1) {
            titleId = countAllFarazCategory;
        } else
            titleId--;


        listSearch.setAdapter(null);
        listNote.setAdapter(null);
        listBookmark.setAdapter(null);
        new LoadData().execute(translation);
    }


    /**
     * Toggles the translation and reloads, because the child rows are queried with it.
     */
    public void onClickTranslate(View view) {
        setTranslation(view);
        new LoadData().execute(translation);

    }

    /**
     * Switches persian to non and non to persian; any other value is left as it is. The button
     * label then follows.
     */
    public void setTranslation(View view) {
        if (translation == Translation.persian) {
            translation = Translation.non;
        } else if (translation == Translation.non) {
            translation = Translation.persian;
        }
        setTranslationButtonText();

    }

    /**
     * Labels the button Fa for persian and N for non; other values keep the current label.
     */
    private void setTranslationButtonText() {
        View view = findViewById(R.id.btnTranslate_ShowContentNahj);
        switch (translation) {
            case persian:
                ((Button) view).setText("Fa");
                break;
            case non:
                ((Button) view).setText("N");
                break;
        }
    }

    private void CheckFromGcm() {
    }

    /**
     * When the activity was opened with FromGcm, the part list of this category is started first.
     * Then an open drawer is closed, or else back proceeds normally, so the list activity can be
     * started even when the press only closes the drawer.
     */
    @Override
    public void onBackPressed() {
        if (FromGcm) {
            Intent intent = new Intent(this,
                    ActivityListOfContentNahj.class);
            intent.putExtra("id", category);
            startActivity(intent);
        }
        if (slider.isDrawerOpen(rightDrawer)) {
            slider.closeDrawer(rightDrawer);
        } else
            super.onBackPressed();
    }


    /**
     * Loads the content of the current part off the UI thread and installs it. It reads category,
     * titleId and translation from the activity's fields when it runs. The progress dialog is
     * created once and shared with SearchData.
     */
    private class LoadData
            extends
            AsyncTask<Translation, String, ListAdapterShowContentNahj<Object>> {

        @Override
        protected ListAdapterShowContentNahj<Object> doInBackground(
                Translation... params) {
            // Assigns the shared adapter field from the worker thread. UI handlers read that
            // field, so it can be replaced while the previous list is still showing.
            adapter = createData();


            return adapter;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd == null) {
                pd = new ProgressDialog(context);
                pd.setMessage(getResources().getString(R.string.please_wait));
            }

            pd.show();

        }

        @Override
        protected void onPostExecute(ListAdapterShowContentNahj<Object> result) {
            super.onPostExecute(result);
            pd.dismiss();
            // A null result, such as an unknown category on the first load, leaves the list as it
            // was; the progress dialog is dismissed either way.
            if (result != null) {
                listSearch.setAdapter(null);
                listNote.setAdapter(null);
                listBookmark.setAdapter(null);
              // Old search, bookmark and note results are dropped along with the search text,
              // because they refer to the previous content.
              searchEditText.getText().clear();
                wrapperAdapter = new WrapperExpandableListAdapter(result);

                listNahjShowContentNahj.setAdapter(wrapperAdapter);
                // Tells the adapter which part number it shows.
                adapter.setFarazId(titleId);

                if (getObejectId != -1)
                    jumpToChild(getObejectId);


                // Category 3 parts are numbered 482 to 489 in the database but are shown as 1 to 8
                // by subtracting 481.
                txtTitle.setText(title + " " + (category == 3 ? titleId - 481 : titleId));
                // Rough size estimate over at most the first two groups: countL starts at 1 and
                // adds group index plus child index for each child. Group 0 with 3 children adds
                // 0+1+2 = 3, and group 1 with 2 children adds 1+2 = 3, giving 7. That is above 6,
                // so the fast-scroll view is shown.
                int countL = 1;

                for (int i = 0; i < (adapter.getGroupCount() > 2 ? 2 : adapter.getGroupCount()); i++)
                    for (int j = 0; j < adapter.getChildrenCount(i); j++)
                        countL += i + j;
                Log.d("size bacheha", "" + countL);

                showFast = countL > 6;
                fastScroll.setVisibility(showFast ? View.VISIBLE : View.GONE);

                // The long-click listener is attached to each new adapter; it builds the options
                // dialog for the pressed child and shows it.
                result.setOnChildLongClickListener(new ListAdapterShowContentNahj.ChildLongClickListener() {
                    @Override
                    public void onChildLongClickListener(View view, int group, int child, boolean isLastChild) {
                        initGrid(group, child);
                        dialogOptions.show();
                    }
                });

                // QuickScroll is initialised again for the new adapter and list.
                quickscroll = (QuickScroll) findViewById(R.id.quickscroll);
                quickscroll.init(0, listNahjShowContentNahj, adapter, 1);
            }

        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Search, bookmarks and notes each look up the position in the entries of their own list.
        moreInfos = ((ListAdapterItemDrawerNahj) parent.getAdapter()).getInfos();
        // An empty or missing list is ignored. Otherwise the clicked entry's id is scrolled to,
        // the keyboard is hidden and the drawer closes.
        if (moreInfos != null && !moreInfos.isEmpty()) {
            NahjMoreInfo i = moreInfos.get(position);
            Log.d("dataInfo",""+i.getId());
            jumpToChild(i.getId());
            AppSetting.showKeyBoard(false, getApplicationContext(), searchEditText);
            slider.closeDrawer(rightDrawer);
        }



    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Drawer gestures are turned off while the list is dragged or flung and turned back on when it
     * comes to rest, so the drawer does not take a swipe made during scrolling.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // when is not scrolling
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                setEnableSlider(true);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                setEnableSlider(false);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                setEnableSlider(false);
                break;
        }
    }

    /**
     * Searches the current part only. The first parameter is the term; the second is a Translation
     * name, lower-cased and parsed with valueOf, which throws for a name that matches no constant.
     * Categories 2 and 3 share the Hekmat search. onPostExecute shows the results in the drawer's
     * search list.
     */
    private class SearchData extends
            AsyncTask<String, String, ArrayList<NahjMoreInfo>> {

        @Override
        protected ArrayList<NahjMoreInfo> doInBackground(String... params) {
            ArrayList<NahjMoreInfo> array = new ArrayList<>();
            // Written here so that onPostExecute can pass the term to the search adapter;
            // AsyncTask makes this write visible there.
            search = params[0];
            Translation trans = Translation.valueOf(params[1].toLowerCase());
            nahjDB.openDB();
            switch (category) {
                case 0:
                    array = nahjDB.serachKhotbe(titleId, search, trans);
                    break;
                case 1:
                    array = nahjDB.serachNamme(titleId, search, trans);
                    break;
                case 2:
                case 3:
                    array = nahjDB.serachHekmat(titleId, search, trans);
                    break;


            }
            nahjDB.closeDB();
            return array;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (pd == null) {
                pd = new ProgressDialog(context);
                pd.setMessage(getResources().getString(R.string.please_wait));
            }
            pd.show();
        }

        @Override
        protected void onPostExecute(ArrayList<NahjMoreInfo> result) {
            super.onPostExecute(result);
            if (pd != null)
                pd.dismiss();

            // A null result only shows a toast; an empty list still replaces the search adapter.
            if (result == null) {
                Toast.makeText(getApplicationContext(), "empity",
                        Toast.LENGTH_LONG).show();
            } else {
                moreInfos = result;
                adapterSearch = new ListAdapterItemDrawerNahj(context, result, search, translation, AdapterMode.Search);
                listSearch.setAdapter(adapterSearch);
            }
        }
    }


}
