/*
 * Shows the passages (farazs) of one doa from the Sahife database in a list, with a right-side
 * drawer for search results, bookmarked passages and noted passages. onCreate reads the intent
 * extras, builds the views and listeners, then starts LoadData, an AsyncTask that fetches the
 * passages and doa title off the UI thread. Its onPostExecute sets dataLoaded and calls
 * initAdapter, which rebuilds the main and drawer adapters from the shared farazs list and scrolls
 * to StartNumber. Long-pressing a row opens an options grid whose note, bookmark and share actions
 * write to newSahifaDb and the cross-book stores, then rebuild the adapters. A title bar collapses
 * and expands through two ValueAnimators created on the first window focus change, and a fixed
 * number badge is pushed up as rows scroll under it.
 */
package com.obbetra.ganjine.Sahife.sahifeActivities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.ValueAnimator;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.AllBooksMethod.GanjineApp;
import com.obbetra.ganjine.AllBooksMethod.adapters.ListItemDrawerAllBooks;
import com.obbetra.ganjine.AllBooksMethod.database.BookMarkForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.database.NoteForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.enums.AdapterMode;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.AllBooksMethod.utils.CharHelper;
import com.obbetra.ganjine.Mafatih.adapters.GridAdapterDialog;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Sahife.adapters.ListAdapterShowContentSahife;
import com.obbetra.ganjine.Sahife.sahifeDatabase.newSahifaDb;
import com.obbetra.ganjine.Sahife.sahifeObjects.SahifeFaraz;
import com.obbetra.ganjine.Sahife.sahifeSetting.SahifeSetting;

import java.util.ArrayList;

public class ActivityShowContentSahife extends ActivityMultiLanguage implements AbsListView.OnScrollListener {

    private ListView listSahife, listSearch, listBookmark, listNote;
    private View fastScroll, layoutFastScroll, layoutDrawerSearch, bgFixedNumberSahife;
    /**
     * First visible position from the previous onScroll call. When it has not changed, the badge
     * margin is reset and the cached viewV is reused.
     */
    private int lastFirstVisibleItem = 0;
    private View v;
    /**
     * Cached child at index 1 of the list. Its top edge drives the badge's top margin in onScroll.
     */
    private View viewV;
    private TextView txtTitleSahife, txtFastScrollSahife,txtFixedNumber;
    private EditText searchEditText;
    private ListItemDrawerAllBooks adapterNote, adapterSearch ,adapterBookMark;
    private BookMarkForAllBooks bookMarkForAllBooks;
    private NoteForAllBooks noteForAllBooks;
    private ListAdapterShowContentSahife adapterShowContentSahife;
    private DrawerLayout slider;
    private newSahifaDb sahifeDB;
    private RadioGroup rg;
    /**
     * Doa currently shown. goNextDoa and goPerviousDoa keep it within 0..54, and 0 shows the sanad
     * title instead of a doa number.
     */
    private int doaNumber = 0;
    private String title = "";
    private String mytitle = "";
    /**
     * Passages of the current doa, replaced by each LoadData. A list position p, which counts the
     * header row, maps to index p - 1 here.
     */
    private ArrayList<SahifeFaraz> farazs;
    private Translation translation;
    /**
     * Bottom edge of the fixed number badge, read in onWindowFocusChanged and used by onScroll as
     * the push-up threshold.
     */
    private int bot = 0;
    /**
     * False while LoadData runs. initAdapter does nothing until it is true, so an onResume during
     * loading does not build adapters over a cleared or unset list.
     */
    private boolean dataLoaded = false;
    private RelativeLayout layoutTitleBar;
    private TextView headerTextView;
    /**
     * Null until onWindowFocusChanged first runs. They animate the title bar height between 0 and
     * its measured height.
     */
    private ValueAnimator animatorToZero, animatorToOne;
    private TelephonyManager tm;
    /**
     * Taken from the intent. When true, a back press also starts the list-of-contents activity.
     */
    private boolean FromGcm = false;
    /**
     * Measured title bar height. It is 0 until the first focus change, which uses it to decide
     * whether the animators still need to be created.
     */
    private int layoutTitleBarOrginalHeight = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. sahifeDB and translation must exist before loadData, getExtras must
        // run before registerWidgets so the header gets the title, and setListener needs the views
        // found by registerWidgets.
        super.onCreate(savedInstanceState);
        sahifeDB = new newSahifaDb(getApplicationContext());
        translation = SahifeSetting.getTranslationByLanguage(AppSetting.getAppLanguage());
        tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        noteForAllBooks = new NoteForAllBooks(this);
        bookMarkForAllBooks = new BookMarkForAllBooks(this);
        getExtras();
        registerWidgets();
        setListener();
        loadData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the adapters on every return, for example after the settings activity. Before
        // the first load finishes, dataLoaded is false and this does nothing.
        initAdapter();

    }

    /**
     * List position restored by jumpToLastPosition. It is updated when scrolling stops and when a
     * grid option is picked, and reset to 0 when the doa changes.
     */
    private int StartNumber;

    /**
     * If the extras are missing, this opens doa 1 at the top. title is replaced by the database
     * title on every load, and the shared text names that title; mytitle keeps the intent value.
     */
    private void getExtras() {
        doaNumber = getIntent().getIntExtra("doa_number", 1);
        StartNumber = getIntent().getIntExtra("faraz_number", 0);
        title = getIntent().getStringExtra("faraz_title");
        mytitle = getIntent().getStringExtra("faraz_title");
        FromGcm = getIntent().getBooleanExtra("FromGcm", false);
    }

    private void registerWidgets() {
        // The layout is inflated by hand so overrideFonts can apply to the whole tree before it
        // becomes the content view.
        View v = LayoutInflater.from(this).inflate(R.layout.activity_show_content_sahife, null, false);
        AppSetting.overrideFonts(v);
        setContentView(v);
        listSahife = (ListView) findViewById(R.id.listviewContentSahife);
        slider = (DrawerLayout) findViewById(R.id.Slider);
        layoutDrawerSearch = findViewById(R.id.layoutDrawerSearch_Sahife);
        rg = (RadioGroup) findViewById(R.id.rbGroup_Sahife);
        listSearch = (ListView) findViewById(R.id.listSearch_Sahife);
        listBookmark = (ListView) findViewById(R.id.listBookmark_Sahife);
        listNote = (ListView) findViewById(R.id.listNote_Sahife);
        searchEditText = (EditText) findViewById(R.id.txtSearch_Sahife);
        txtTitleSahife = (TextView) findViewById(R.id.txtTitleSahife);
        txtTitleSahife.setTypeface(AppSetting.getAppFont());
        fastScroll = findViewById(R.id.fastScrollSahife);
        layoutFastScroll = findViewById(R.id.layoutTxtFastScroll);
        txtFastScrollSahife = (TextView) findViewById(R.id.txtFastScrollSahife);
        bgFixedNumberSahife = findViewById(R.id.bgFixedNumberSahife);
        // The header is added as a non-selectable row. It shifts every list position by one, which
        // is why farazs is indexed with position - 1 elsewhere.
        View header = LayoutInflater.from(this).inflate(R.layout.header_list_sahife, null, false);
        headerTextView = (TextView) header.findViewById(R.id.txtHeaderSahife);
        headerTextView.setText(title);
        // Hidden until LoadData has fetched the database title.
        headerTextView.setVisibility(View.GONE);
        headerTextView.setTypeface(AppSetting.getAppFont());
        listSahife.addHeaderView(header, null, false);
        // On the first call the field is still null. initAdapter sets the real adapter once
        // loading ends.
        listSahife.setAdapter(adapterShowContentSahife);
        listSahife.setDivider(null);
        setTranslationButtonText();
        layoutTitleBar = (RelativeLayout) findViewById(R.id.layoutHeaderContentSahife);
    }

    private void setListener() {
        // The position passed on still counts the header. initGrid subtracts one when it reads
        // farazs.
        listSahife.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                initGrid(position);
                return true;
            }
        });
        /**
         * to show controller at first
         */
        listSahife.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Expands only when the bar is fully collapsed and not animating, so tapping while
                // the bar is visible does nothing.
                if (!animatorToOne.isRunning() && layoutTitleBar.getHeight() == 0) {
                    animatorToOne.start();
                }
            }
        });
        listSahife.setOnScrollListener(this);
        // Compares raw Y at finger down and finger up. A swipe up, such as 600 then 400, collapses
        // the bar; any other movement expands it. Returning false lets the list still scroll and
        // receive clicks.
        listSahife.setOnTouchListener(new View.OnTouchListener() {
            int oldScrollY = 0;
            int currentScrollY = 0;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        oldScrollY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        currentScrollY = (int) event.getRawY();
                        if (oldScrollY > currentScrollY) {
                            // The null check covers touches that arrive before the first focus
                            // change has created the animators.
                            if (animatorToZero != null && !animatorToZero.isRunning() && layoutTitleBar.getHeight() != 0) {
                                animatorToZero.start();
                            }
                        } else {
                            if (!animatorToOne.isRunning() && layoutTitleBar.getHeight() == 0) {
                                animatorToOne.start();
                            }
                        }
                        break;
                }
                return false;
            }
        });


        /**
         * to scroll with fastscroll
         */
        fastScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Maps the touch height onto row indexes. For a track 1000 px tall and 50 rows,
                // each row gets 20 px, and y = 430 selects row 21. That shows "22" and
                // selects list position 22, where the +1 skips the header.
                final int bot = fastScroll.getBottom();
                final int top = fastScroll.getTop();
                final int total = bot - top;
                final int totalRow = adapterShowContentSahife.getCount();
                final float eachAyehPX = (float) total / totalRow;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        float y = event.getY();
                        int position = (int) Math.floor(y / eachAyehPX);
                        // Ignores touches above or below the track, whose computed position would
                        // fall outside 0..totalRow-1.
                        if (position > -1 && position < totalRow) {
                            txtFastScrollSahife.setText("" + (position + 1));
                            listSahife.setSelection(position + 1);
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // Darkens the track and bubble while the finger is down, and clears both
                        // on up or cancel. Returning true consumes every event on the track.
                        fastScroll.setBackgroundColor(0xd0000000);
                        layoutFastScroll.setBackgroundColor(0x80000000);
                        txtFastScrollSahife.setText("");
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        fastScroll.setBackgroundColor(0x00000000);
                        layoutFastScroll.setBackgroundColor(0x00000000);
                        txtFastScrollSahife.setText("");
                        break;
                }
                return true;
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled;
                // Only the keyboard's search action runs a search. Other actions return false so
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    handled = true;
                } else
                    handled = false;
                return handled;
            }
        });


        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Hides the keyboard, closes the drawer, then scrolls the main list to the
                // position the search adapter reports for the chosen item.
                AppSetting.showKeyBoard(false, getApplicationContext(), searchEditText);
                slider.closeDrawer(Gravity.RIGHT);
                listSahife.setSelection(adapterSearch.getFarazNumber(position));
            }
        });
        listBookmark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                slider.closeDrawer(Gravity.RIGHT);
                listSahife.setSelection(adapterBookMark.getFarazNumber(position));
            }
        });
        listNote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                slider.closeDrawer(Gravity.RIGHT);
                listSahife.setSelection(adapterNote.getFarazNumber(position));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // This check runs before the drawer check, so the list activity is started on every back
        // press in this case, even when the press only closes the drawer.
        if (FromGcm) {
            Intent intent = new Intent(this, ActivityListOfContentSahife.class);
            startActivity(intent);
        }
        // With the drawer open, back closes it instead of leaving the activity.
        if (slider.isDrawerOpen(Gravity.RIGHT)){
            slider.closeDrawer(Gravity.RIGHT);
        }else{
            super.onBackPressed();
        }
    }

    private void initAdapter() {
        if (dataLoaded) {
            // Builds new adapters from the current farazs each time. The bookmark and note lists
            // are filtered copies of it, and the final jump keeps the reading position across the
            // rebuild.
            adapterShowContentSahife = new ListAdapterShowContentSahife(getApplicationContext(), farazs);
            listSahife.setAdapter(adapterShowContentSahife);
            adapterBookMark = new ListItemDrawerAllBooks(getApplicationContext(), getBookMarkList(), null, null, AdapterMode.BookMark);
            listBookmark.setAdapter(adapterBookMark);
            adapterNote = new ListItemDrawerAllBooks(getApplicationContext(), getNoteList(), null, null, AdapterMode.Note);
            listNote.setAdapter(adapterNote);
            jumpToLastPosition();
        }
    }

    /**
     * Ayeposition counts the header, so long-pressing the third passage gives 3 and reads
     * farazs.get(2). Each icon shows the passage's current state: a note when it is non-null, chub
     * alef from the adapter, and the bookmark flag.
     */
    private void initGrid(final int Ayeposition) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_options);
        // The icon order must match R.array.dialog_items and the switch cases 0 to 3 below.
        Integer[] icons = new Integer[]{
                farazs.get(Ayeposition - 1).getNote() == null ? R.drawable.note : R.drawable.note_select,
                adapterShowContentSahife.isAyeHasChubAlef(Ayeposition) ? R.drawable.choobe_alef_select : R.drawable.choobealef,
                farazs.get(Ayeposition - 1).isBookMark() ? R.drawable.bookmark_select : R.drawable.bookmark,
                R.drawable.share
        };
        GridView gridView = (GridView) dialog.findViewById(R.id.gridviewDialog);
        GridAdapterDialog adapterDialog = new GridAdapterDialog(this, getResources().getStringArray(R.array.dialog_items), icons);
        gridView.setAdapter(adapterDialog);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Stored so that initAdapter's jump returns to the passage just edited.
                StartNumber = Ayeposition;
                switch (position) {
                    case 0:
                        openNoteDialoge(Ayeposition);
                        dialog.dismiss();
                        break;
                    case 1:
                        setChubAlef(Ayeposition);
                        dialog.dismiss();
                        initAdapter();
                        break;
                    case 2:
                        // setBookMark writes through newSahifaDb and the shared store.
                        // updateBookMarkArrayList then flips the in-memory flag and adds to or
                        // deletes from the shared store to match, and the adapters are rebuilt so
                        // the icon and drawer list change.
                        setBookMark(Ayeposition);
                        dialog.dismiss();
                        updateBookMarkArrayList(Ayeposition);
                        initAdapter();
                        break;
                    case 3:
                        // Opens the system share chooser with the passage text.
                        sendEmail(Ayeposition);
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * StartNumber counts the header row, like every main list position.
     */
    private void jumpToLastPosition() {
        listSahife.setSelection(StartNumber);
    }

    public void onClickOpenDrawer(View v) {
        slider.openDrawer(Gravity.RIGHT);
    }

    /**
     * The three drawer panels are exclusive. Toggling one hides the other two, and a second tap on
     * the same button hides it again.
     */
    public void onCLickOpenSearch(View view) {
        if (layoutDrawerSearch.getVisibility() == View.GONE) {
            layoutDrawerSearch.setVisibility(View.VISIBLE);
        } else {
            layoutDrawerSearch.setVisibility(View.GONE);
        }
        listBookmark.setVisibility(View.GONE);
        listNote.setVisibility(View.GONE);
    }

    public void onClickSearch(View view) {
        doSearch();
        AppSetting.showKeyBoard(false, getApplicationContext(), searchEditText);
    }

    public void onCLickOpenBookMark(View view) {
        if (listBookmark.getVisibility() == View.GONE)
            listBookmark.setVisibility(View.VISIBLE);
        else
            listBookmark.setVisibility(View.GONE);
        layoutDrawerSearch.setVisibility(View.GONE);
        listNote.setVisibility(View.GONE);
    }

    public void onCLickOpenNote(View view) {

        if (listNote.getVisibility() == View.GONE)
            listNote.setVisibility(View.VISIBLE);
        else
            listNote.setVisibility(View.GONE);
        layoutDrawerSearch.setVisibility(View.GONE);
        listBookmark.setVisibility(View.GONE);

    }

    /**
     * Toggles the passage's flag: a bookmarked passage becomes false, is deleted from the shared
     * store, and shows the removed toast. The shared store keys entries by the id as a string
     * under SahifeForNewVersion.
     */
    private void updateBookMarkArrayList(int pos) {
        boolean bookmarkstate = farazs.get(pos - 1).isBookMark() ? false : true;
        SahifeFaraz s = farazs.get(pos - 1);
        s.setBookMark(bookmarkstate);
        farazs.set(pos - 1, s);
        if (bookmarkstate) {
            bookMarkForAllBooks.addBookMarkForAll(AppSetting.SahifeForNewVersion, "" + farazs.get(pos-1).getId());
        } else {
            bookMarkForAllBooks.deleteBookmark( AppSetting.SahifeForNewVersion,"" + farazs.get(pos -1).getId());
        }
        Toast.makeText(getApplicationContext(), bookmarkstate ? getString(R.string.bookmark_set_faraz) : getString(R.string.bookmark_delete_faraz), Toast.LENGTH_SHORT).show();
    }

    /**
     * A null note means no note, and getNoteList then leaves the passage out.
     */
    private void updateNoteArrayList(int pos, String note) {
        SahifeFaraz s = farazs.get(pos - 1);
        s.setNote(note);
        farazs.set(pos - 1, s);
    }

    public void onClickSetting_Sahife(View view) {
        Intent intent = new Intent(getApplicationContext(), ActivitySettingSahife.class);
        intent.putExtra("fullOptions", false);
        startActivity(intent);
    }

    public void onClickNext(View view) {
        goPerviousDoa();
    }

    public void onClickPervious(View view) {
        goNextDoa();
    }

    private void goNextDoa() {
        // 54 is the highest reachable doa. StartNumber is reset so the new doa opens at its top,
        // and loadData fetches its passages.
        if (doaNumber < 54) {
            doaNumber += 1;
            StartNumber = 0;
            loadData();
        }
    }

    private void goPerviousDoa() {
        // 0 is the lowest value, which onPostExecute titles as the sanad.
        if (doaNumber > 0) {
            doaNumber -= 1;
            StartNumber = 0;
            loadData();
        }
    }

    /**
     * Switches the translation, then reloads so the passages are fetched with the new setting.
     */
    public void onClickTranslate(View v) {
        setTranslation(v);
        loadData();
    }

    public void setTranslation(View v) {
        // Only persian and non swap with each other; any other value is left unchanged.
        if (translation == Translation.persian) {
            translation = Translation.non;
        } else if (translation == Translation.non) {
            translation = Translation.persian;
        }
        setTranslationButtonText();
    }

    /**
     * The button reads "Fa" for persian and "Ar" for non. Other values leave the text as it was.
     */
    private void setTranslationButtonText() {
        View btn = findViewById(R.id.btnTranslateSahife);
        switch (translation) {
            case persian:
                ((Button) btn).setText("Fa");
                break;
            case non:
                ((Button) btn).setText("Ar");
                break;
        }
    }

    /**
     * Shows a note editor for one passage. Save writes the text at once, while delete first asks
     * for confirmation.
     */
    private void openNoteDialoge(final int Ayeposition) {
        final Dialog dialogNote = new Dialog(this);
        dialogNote.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogNote.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogNote.setContentView(R.layout.dialog_note);
        dialogNote.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_right;
        dialogNote.show();

        final EditText txtNote = (EditText) dialogNote.findViewById(R.id.txtNote);
        Button btnSave = (Button) dialogNote.findViewById(R.id.btnSaveNote);
        Button btnDelete = (Button) dialogNote.findViewById(R.id.btnDeleteNote);
        final Animation alpha = new AlphaAnimation(1, 0.5f);
        alpha.setDuration(100);

        // Prefills the editor with the existing note; a null note leaves it empty.
        txtNote.setText(farazs.get(Ayeposition - 1).getNote());

        final AlertDialog.Builder builderDelete = new AlertDialog.Builder(this);
        builderDelete.setMessage(getResources().getString(R.string.sureDelete));

        // Cancel on the confirmation closes the note dialog as well.
        builderDelete.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {


                dialogNote.dismiss();

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(alpha);
                Toast.makeText(getApplicationContext(), getString(R.string.note_set), Toast.LENGTH_LONG).show();
                // The note is written to newSahifaDb, to the shared store keyed by the id string,
                // and to memory. The adapters are then rebuilt so the note icon and the drawer
                // list update.
                sahifeDB.setNote(getFarazId(Ayeposition), txtNote.getText().toString());
                noteForAllBooks.addNote(AppSetting.SahifeForNewVersion, "" + getFarazId(Ayeposition), txtNote.getText().toString());
                updateNoteArrayList(Ayeposition, txtNote.getText().toString());
                initAdapter();
                dialogNote.dismiss();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(alpha);
                // The positive button is attached to the same builder on each delete tap, and
                // create gives a fresh dialog each time. It is made non-cancelable so the user
                // must choose.
                builderDelete.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Toast.makeText(getApplicationContext(), getString(R.string.note_delete), Toast.LENGTH_LONG).show();
                        // Mirrors save. Setting the note to null in memory removes the passage
                        // from getNoteList.
                        sahifeDB.deleteNote(getFarazId(Ayeposition));
                        noteForAllBooks.deleteNote(AppSetting.SahifeForNewVersion, "" + getFarazId(Ayeposition));
                        updateNoteArrayList(Ayeposition, null);
                        initAdapter();
                        dialogNote.dismiss();
                    }
                });
                Dialog dialogDeleteConfirmation = builderDelete.create();
                dialogDeleteConfirmation.setCancelable(false);
                dialogDeleteConfirmation.show();

            }
        });
    }

    /**
     * The parameter shadows the field. The chub alef mark is stored per doa and position in
     * SahifeSetting.
     */
    private void setChubAlef(int StartNumber) {
        SahifeSetting.setChubAlef(getApplicationContext(), doaNumber, StartNumber);
    }

    private void setBookMark(int StartNumber) {
        sahifeDB.setBookMark(getFarazId(StartNumber));
        bookMarkForAllBooks.addBookMarkForAll(AppSetting.SahifeForNewVersion, "" + getFarazId(StartNumber));
    }

    private void copyToClipboard(int Ayeposition) {
        String CopyText = getResources().getString(R.string.sahifeh) + "\n" + getResources().getString(R.string.titr) + " : " + title + "\n"
                + farazs.get(Ayeposition - 1).getArabicText() + "\n" + farazs.get(Ayeposition - 1).getTranslateText() + "\n" + getResources().getString(R.string.app_nameShare);
        GanjineApp.CopyToCliboard(getApplicationContext(), CopyText);
        Toast.makeText(getApplicationContext(), getString(R.string.cliboard_copy_faraz), Toast.LENGTH_SHORT).show();
    }

    private void sendSMS(int AyePosition) {

        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse("sms:"));
        String message = getResources().getString(R.string.sahifeh) + "\n" + getResources().getString(R.string.titr) + " : " + title + "\n"
                + farazs.get(AyePosition - 1).getArabicText() + "\n" + farazs.get(AyePosition - 1).getTranslateText() + "\n" + getResources().getString(R.string.app_nameShare);
        sendIntent.putExtra("sms_body", message);
        startActivity(sendIntent);

    }

    /**
     * The shared text holds the app label, the title from the last load, the Arabic text, the
     * translation and the app share name, sent as text/plain through a chooser.
     */
    private void sendEmail(int AyePossition) {
        String shareBody = getResources().getString(R.string.sahifeh) + "\n" + getResources().getString(R.string.titr) + " : " + title + "\n"
                + farazs.get(AyePossition - 1).getArabicText() + "\n" + farazs.get(AyePossition - 1).getTranslateText() + "\n" + getResources().getString(R.string.app_nameShare);
        shareBody+="\n  www.prayerbook.example";
        ShareCompat.IntentBuilder.from(this)
                .setText(shareBody)
                .setType("text/plain")

                .startChooser();
    }

    /**
     * Converts a list position that counts the header into the passage's database id.
     */
    private int getFarazId(int Ayeposition) {
        return farazs.get(Ayeposition - 1).getId();
    }

    /**
     * Keeps the list order and returns an empty list when nothing is bookmarked.
     */
    private ArrayList<SahifeFaraz> getBookMarkList() {
        ArrayList<SahifeFaraz> a = new ArrayList<>();
        for (SahifeFaraz item : farazs) {
            if (item.isBookMark()) {
                a.add(item);
            }
        }
        return a;
    }

    private ArrayList<SahifeFaraz> getNoteList() {
        ArrayList<SahifeFaraz> s = new ArrayList<>();
        for (SahifeFaraz item : farazs) {
            if (item.getNote() != null) {
                s.add(item);
            }
        }
        return s;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // bot is re-read on every focus change, whether focus is gained or lost.
        bot = bgFixedNumberSahife.getBottom();
        {
            // Runs on the first focus change, after layout, when the title bar has a real height.
            // The animators are created once, and both run for 300 ms between that height and 0.
            if (layoutTitleBarOrginalHeight==0) {
                layoutTitleBarOrginalHeight = layoutTitleBar.getHeight();
                animatorToZero = ValueAnimator.ofInt(layoutTitleBarOrginalHeight, 0).setDuration(300);
                animatorToOne = ValueAnimator.ofInt(0, layoutTitleBarOrginalHeight).setDuration(300);
                final ViewGroup.LayoutParams lp = layoutTitleBar.getLayoutParams();
                animatorToZero.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // Writing lp.height and setting the params again makes the bar re-layout
                        // on each frame.
                        lp.height = (int) valueAnimator.getAnimatedValue();
                        layoutTitleBar.setLayoutParams(lp);
                    }
                });
                animatorToOne.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        lp.height = (int) valueAnimator.getAnimatedValue();
                        layoutTitleBar.setLayoutParams(lp);
                    }
                });
            }else{

                // Later focus changes keep the existing animators and attach update listeners that
                // use the bar's current LayoutParams.
                final ViewGroup.LayoutParams lp = layoutTitleBar.getLayoutParams();
                animatorToZero.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        lp.height = (int) valueAnimator.getAnimatedValue();
                        layoutTitleBar.setLayoutParams(lp);
                    }
                });
                animatorToOne.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        lp.height = (int) valueAnimator.getAnimatedValue();
                        layoutTitleBar.setLayoutParams(lp);
                    }
                });
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (firstVisibleItem != 0){
            String s = "" + firstVisibleItem;
        }
        // When the first visible row has not changed, the badge margin resets to 0. Otherwise the
        // child at index 1 is fetched again.
        if(lastFirstVisibleItem == firstVisibleItem) {
            ((RelativeLayout.LayoutParams) bgFixedNumberSahife.getLayoutParams()).topMargin = 0;
        } else {
            viewV = listSahife.getChildAt(1);
        }
        // While that child's top lies between 0 and bot, the badge is shifted up by bot - top.
        // With bot 80 and top 30 the margin becomes -50, so the incoming row appears to push the
        // badge away.
        if(viewV != null) {
            int top = viewV.getTop();
            if(top <= bot &&  top >= 0) {
                RelativeLayout.LayoutParams lp =  (RelativeLayout.LayoutParams) bgFixedNumberSahife.getLayoutParams();
                int newTopMargin = - (bot - top);
                lp.topMargin = newTopMargin;
            }
        }
        lastFirstVisibleItem = firstVisibleItem;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // 0 is the idle state: the drawer is enabled again and the first visible position becomes
        // StartNumber. State 1 is touch scrolling and disables the drawer so vertical drags do not
        // open it. Flinging (2) changes neither.
        if(scrollState==0) {

            slider.setEnabled(true);
            StartNumber = view.getFirstVisiblePosition();
        }
        if (scrollState==1){
            slider.setEnabled(false);
        }
    }

    /**
     * A new task is made on every call because each AsyncTask instance can run only once.
     */
    private void loadData() {
        LoadData loadData = new LoadData();
        loadData.execute();
    }

    /**
     * Reloads farazs and title for the current doaNumber and translation. It shows a progress
     * dialog that the user cannot cancel until loading ends.
     */
    private class LoadData extends AsyncTask<String, Void, Void> {
        private ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Keeps onResume's initAdapter from running while the list is being replaced.
            dataLoaded = false;
            pdialog = new ProgressDialog(ActivityShowContentSahife.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);
            headerTextView.setVisibility(View.GONE);
            // Empties the old passages and notifies the adapter so they vanish at once. The guard
            // covers the first load, when no adapter exists yet.
            if (adapterShowContentSahife != null) {
                farazs.clear();
                adapterShowContentSahife.notifyDataSetChanged();
            }
            // The search field and all drawer lists are reset because their contents belonged to
            // the previous doa.
            searchEditText.getText().clear();
            listSearch.setAdapter(null);
            listBookmark.setAdapter(null);
            listNote.setAdapter(null);
        }

        @Override
        protected Void doInBackground(String... strings) {
            // Runs on a background thread and writes the farazs and title fields, which
            // onPostExecute reads on the UI thread.
            farazs = sahifeDB.getAllFarazOfDoa(doaNumber, translation);
            title = sahifeDB.getDoaTitle(doaNumber, translation);
            Log.e("load finish", "yesssssssssssss   " + farazs.size());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdialog.dismiss();
            headerTextView.setText(title);
            headerTextView.setVisibility(View.VISIBLE);
            // Doa 0 shows the sanad string; any other number shows the doa label followed by the
            // number.
            txtTitleSahife.setText((doaNumber == 0 ? getString(R.string.sanad) : getString(R.string.doa) + " " + doaNumber));
            txtTitleSahife.setVisibility(View.VISIBLE);
            dataLoaded = true;
            // Builds all adapters and jumps to StartNumber.
            initAdapter();
        }
    }


    private void doSearch() {
        // matches("") is true only for an empty string, which shows the no-data toast, so text
        // made only of spaces still runs a search.
        if (!searchEditText.getText().toString().matches("")) {
            Searcher s = new Searcher();
            // The checked radio button picks the translation to search. If neither id is checked,
            // no search runs.
            switch (rg.getCheckedRadioButtonId()) {
                case R.id.rbFarsi_Sahife:
                    s.execute(Translation.persian);
                    break;
                case R.id.rbArabic_Sahife:
                    s.execute(Translation.non);
                    break;
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noData), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Searches the current doa for the typed text in the chosen translation and fills the drawer's
     * search list.
     */
    private class Searcher extends AsyncTask<Translation, Void, Void> {
        private ProgressDialog pdialog;
        private Translation searchtranslation;
        private ArrayList<SahifeFaraz> searchResult;
        String text = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(ActivityShowContentSahife.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);
            // The query is read on the UI thread and passed through CharHelper.ARtoFA before the
            // search.
            text = CharHelper.ARtoFA(searchEditText.getText().toString());
        }

        @Override
        protected Void doInBackground(Translation... translations) {
            searchtranslation = translations[0];
            // The search is limited to the current doaNumber.
            searchResult = sahifeDB.searchAllFarazOfDoa(doaNumber, text, searchtranslation);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdialog.dismiss();
            // With no results, only a toast is shown and the search list keeps whatever adapter it
            // had.
            if (searchResult.size() == 0)
                Toast.makeText(getApplicationContext(), getString(R.string.no_item_found), Toast.LENGTH_LONG).show();
            else {
                // The adapter gets the results, the query passed through ARtoFA again, the
                // searched translation and the search mode.
                adapterSearch = new ListItemDrawerAllBooks(getApplicationContext(),
                        searchResult, CharHelper.ARtoFA(searchEditText.getText().toString()), searchtranslation, AdapterMode.Search);
                listSearch.setAdapter(adapterSearch);
            }
            // Results are dropped once the adapter holds them.
            searchResult = null;
        }
    }
}
