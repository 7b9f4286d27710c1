/*
 * Shows, to premium users only, the ayes whose ids lie between the start and end ids passed in the
 * launching intent, as one stage of a step-by-step Quran reading; anyone else is sent to
 * ActivityInApp. onCreate reads the intent extras, finds the views, attaches the listeners and
 * starts LoadData, which fills ayeArrayList in the background and then calls initAdapter to build
 * the main list and the bookmark, note and tajvid drawer lists. ayeArrayList is the shared state:
 * list positions index it, note and bookmark edits write the database and then patch it, and
 * initAdapter rebuilds every adapter from it. Searches and the translation chooser run as
 * AsyncTasks that fill drawer or dialog lists when they finish. dataLoaded keeps the scroll
 * listener and initAdapter idle until the first load completes.
 */
package com.obbetra.ganjine.Quran.quranActivities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDashBoard;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.AllBooksMethod.ActivityInApp;
import com.obbetra.ganjine.AllBooksMethod.GanjineApp;
import com.obbetra.ganjine.AllBooksMethod.adapters.ListItemDrawerAllBooks;
import com.obbetra.ganjine.AllBooksMethod.dashboard.ImageHelper;
import com.obbetra.ganjine.AllBooksMethod.database.BookMarkForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.enums.AdapterMode;
import com.obbetra.ganjine.AllBooksMethod.enums.ArabicText;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.AllBooksMethod.utils.CharHelper;
import com.obbetra.ganjine.Mafatih.adapters.GridAdapterDialog;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.adapters.ListAdapterDrawerTajvid;
import com.obbetra.ganjine.Quran.adapters.ListAdapterShowContentFinishQuran;
import com.obbetra.ganjine.Quran.adapters.ListAdapterTranslateDownloadQuran;
import com.obbetra.ganjine.Quran.quranDatabase.QuranDB;
import com.obbetra.ganjine.Quran.quranDatabase.TranslateDb;
import com.obbetra.ganjine.Quran.quranDatabase.TranslateDownloadDb;
import com.obbetra.ganjine.Quran.quranObjects.Aye;
import com.obbetra.ganjine.Quran.quranObjects.Reciter;
import com.obbetra.ganjine.Quran.quranObjects.TransalteDownloadObject;
import com.obbetra.ganjine.R;

import java.io.File;
import java.util.ArrayList;

public class ActivityShowContentFinishQuran extends ActivityMultiLanguage implements DialogTranslateDownload.RefreshTranslateListener {
    /**
     * Ayes of this stage in list order; a ListQuran position is used directly as an index here by
     * the scroll, long-click, note and bookmark code.
     */
    private ArrayList<Aye> ayeArrayList = new ArrayList<>();
    private ArrayList<Aye> searchResultArabic;
    private ListAdapterShowContentFinishQuran adapterFinishQuran;
    private ListAdapterTranslateDownloadQuran adapter, adapterTranslate;
    private QuranDB quranDB;
    private BookMarkForAllBooks bookMarkForAllBooks;
    private TransalteDownloadObject tdo;
    private TranslateDownloadDb transalteDownloadDb;
    private Context context;
    private ArrayList<TransalteDownloadObject> array, arrayDataTranslate;
    private ListItemDrawerAllBooks adapterSearch, adapterBookMark, adapterNote;
    private ListAdapterDrawerTajvid adapterTajvid;
    private Reciter reciter;
    private Translation translation = Translation.persian;
    private DrawerLayout slider;
    /**
     * bgFixedNumber and txtFixedNumber form a floating badge that shows the first visible row's
     * aye number; viewV holds the second visible row, which pushes that badge up as it scrolls
     * beneath it.
     */
    private View rightDrawer, showSearch, header, viewV, layoutTxtFastScroll, fastScroll;
    private EditText searchEditText;
    private ListView listSearch, listBookmark, listNote, listTajvid, ListQuran, ListViewDialogTranslate;
    /**
     * stageSearch becomes true once a search has filled the drawer with results tagged by list
     * position, which changes how a result click picks the row to select.
     */
    private boolean headerExist = true, stageSearch;
    private RadioGroup radioGroup;
    private TextView txtFixedNumber, txtFastScrollAye;
    private View bgFixedNumber, footer;
    private Button footerButton;
    private Dialog dialogTranslate;
    /**
     * Inclusive id range of the ayes in this stage, read from the intent and passed to every
     * stage-bounded query.
     */
    private int startAyeId, endAyeId;
    private DialogTranslateDownload.RefreshTranslateListener listener;
    private DialogTranslateDownload dialogTranslateDownload;
    /**
     * autoScroll stays true until the first jumpToLastPosition, so the list's initial programmatic
     * positioning is never recorded as the user's reading position.
     */
    private boolean autoScroll = true, dataLoaded = false;
    /**
     * Placeholder built from aye id 1 with its surah, hezb and aye numbers set to -1; rows holding
     * it have no aye number, so the badge hides and long-press does nothing on them.
     */
    private Aye firstAye;
    /**
     * step is this stage's number from the intent and curentStep the stage saved in settings; the
     * finish button shows only when they match. ayeStartNumber is the position restored after each
     * adapter rebuild, lastFirstVisibleItem the first row from the previous scroll callback, and
     * bot the badge's bottom edge in pixels.
     */
    private int step = 0, curentStep = 0, currentSt = 0, stepCount = 0, ayeStartNumber = 0, lastFirstVisibleItem = 0, bot = 0, sureNumber = 1;
    private ImageView imgTitle;
    private String getTransalteId = "0";

    /**
     * The badge's bottom is known only after layout, so it is captured here; until the first focus
     * change bot is 0 and the push-up in onScroll applies only to a row whose top is exactly 0.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        bot = txtFixedNumber.getBottom();
    }


    /**
     * Order matters: context must be set before registerWidget builds the translate dialog with
     * it, getExtras must run before registerWidget because the footer button's text and visibility
     * use step and curentStep, and setListener needs the views registerWidget finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the premium flag nothing is inflated; the purchase screen opens and this
        // activity finishes at once.
        boolean mIsPremium = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isPremium", false);
        if (mIsPremium) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            View view = LayoutInflater.from(this).inflate(R.layout.activity_show_content_finish_quran, null, false);
            AppSetting.overrideFonts(view);
            setContentView(view);
            context = this;
            quranDB = new QuranDB(getApplicationContext());
            translation = QuranSetting.getTranslationByLanguage(AppSetting.getAppLanguage());
            bookMarkForAllBooks = new BookMarkForAllBooks(this);
            array = new ArrayList<>();
            transalteDownloadDb = new TranslateDownloadDb(this);
            arrayDataTranslate = new ArrayList<>();
            getExtras();
            registerWidget();
            setListener();
            dialogTranslateDownload = new DialogTranslateDownload(context, translation);
            dialogTranslateDownload.setOnRefreshTranslateListener(this);
            // The besmellah header is inflated and hidden here; LoadData.onPostExecute later shows
            // it unless the stage starts in surah 1.
            header = LayoutInflater.from(this).inflate(R.layout.header_list_besmelah, ListQuran, false);
            header.setVisibility(View.GONE);
            loadData();
        } else {
            Intent intent = new Intent(this, ActivityInApp.class);
            startActivity(intent);
            finish();

        }


    }

    /**
     * Surahs 1 and 9 get no heading row. The test uses sureNumber as it is at call time; getExtras
     * calls this, and LoadData later overwrites sureNumber with the first loaded aye's surah.
     */
    private void setHeaderExist() {
        headerExist = sureNumber != 1 && sureNumber != 9;
    }

    /**
     * Requires adapterFinishQuran, which exists only after LoadData has finished and initAdapter
     * has run.
     */
    private void refreshTransalte() {
        adapterFinishQuran.setTranslateArray();
    }

    /**
     * Missing extras default to 0. curentStep comes from saved settings rather than the intent, so
     * the footer can tell whether this stage is the one currently due.
     */
    private void getExtras() {
        startAyeId = getIntent().getIntExtra("start_id", 0);
        endAyeId = getIntent().getIntExtra("end_id", 0);
        step = getIntent().getIntExtra("step", 0);
        currentSt = getIntent().getIntExtra("currentStep", 0);
        stepCount = getIntent().getIntExtra("stepCount", 0);
        curentStep = QuranSetting.getQuranTerminationStep();
        setHeaderExist();
    }

    private void setListener() {

        // Choosing a row saves its translation id as the current translation, reloads the
        // translations in the main list and closes the chooser.
        ListViewDialogTranslate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TransalteDownloadObject obj = adapterTranslate.getItem(position);
                QuranSetting.setChooseTransalte(context, obj.getTranslation_Id());
                refreshTransalte();
                dialogTranslate.dismiss();


            }

        });

        // A scrollState of 0 is the idle state; only user scrolls after the first
        // jumpToLastPosition are stored, so returning to the activity restores the last row the
        // user stopped on.
        ListQuran.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == 0) {
                    if (!autoScroll) {
                        ayeStartNumber = view.getFirstVisiblePosition();

                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Skipped until the first load, because adapterFinishQuran and ayeArrayList are
                // not ready before that.
                if (dataLoaded) {
                    String number = adapterFinishQuran.getAyeNumber(firstVisibleItem) + "";
                    txtFixedNumber.setText(number);
                    // While the first row stays the same, the badge is returned to its normal
                    // place and colored by row parity, alternating between two colors for even and
                    // odd rows.
                    if (lastFirstVisibleItem == firstVisibleItem) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bgFixedNumber.getLayoutParams();
                        lp.topMargin = 0;
                        bgFixedNumber.setLayoutParams(lp);
                        bgFixedNumber.setBackgroundColor((firstVisibleItem % 2) == 0 ? 0xff0065a1 : 0xff2675a2);
                    }
                    viewV = ListQuran.getChildAt(1);
                    txtFixedNumber.setVisibility(adapterFinishQuran.getAyeNumber(firstVisibleItem) == -1 ? View.INVISIBLE : View.VISIBLE);
                    bgFixedNumber.setVisibility(adapterFinishQuran.getAyeNumber(firstVisibleItem) == -1 ? View.INVISIBLE : View.VISIBLE);

                    // push the fixed number badge up while the next row slides under it
                    if (viewV != null) {
                        int top = viewV.getTop();
                        // Example: with the badge bottom at 60 and the second row's top at 45,
                        // topMargin becomes -15, so the badge slides up as the next row reaches
                        // it. A row top above bot or below 0 leaves the margin unchanged.
                        if (top <= bot && top >= 0) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bgFixedNumber.getLayoutParams();
                            lp.topMargin = -(bot - top);
                            bgFixedNumber.setLayoutParams(lp);
                        }
                    }
                    // The title image is reloaded from the current first row's surah when the
                    // previous first row was a placeholder with aye number -1, or belonged to a
                    // surah other than 1; lastFirstVisibleItem is updated last so these checks see
                    // the previous frame.
                    if (adapterFinishQuran.getAyeNumber(lastFirstVisibleItem) == -1) {
                        imgTitle.setImageDrawable(callImage(ayeArrayList.get(firstVisibleItem).getSureNumber()));
                    }
                    if (adapterFinishQuran.getSureNumber(lastFirstVisibleItem) != 1) {
                        imgTitle.setImageDrawable(callImage(ayeArrayList.get(firstVisibleItem).getSureNumber()));
                    }
                    lastFirstVisibleItem = firstVisibleItem;
                }


            }
        });

        // Turns the fastScroll strip into a scrubber: a touch darkens the strip, dragging maps the
        // finger's height to a row and selects it, and lifting or cancelling restores the
        // transparent background.
        fastScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // This local bot is the strip's own bottom edge and shadows the badge field of the
                // same name.
                int bot = fastScroll.getBottom();
                int top = fastScroll.getTop();
                int totalRow = adapterFinishQuran.getCount();
                // Pixels per row along the strip. For example, a strip from top 100 to bottom 2100
                // with 500 rows gives 2000 / 500 = 4.0 px per row. With 0 rows the quotient is
                // infinite or NaN, y / eachAyehPX floors to row 0, and the range check below
                // rejects it.
                float eachAyehPX = (bot - top) / (float) totalRow;

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        fastScroll.setBackgroundColor(0xd0000000);
                        layoutTxtFastScroll.setBackgroundColor(0x80000000);
                        txtFastScrollAye.setText("");
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        fastScroll.setBackgroundColor(Color.TRANSPARENT);
                        layoutTxtFastScroll.setBackgroundColor(Color.TRANSPARENT);
                        txtFastScrollAye.setText("");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float y = motionEvent.getY();
                        // Continuing the example, a y of 402 gives row 100. The label
                        // then shows 101 and the list jumps to position 101. Values outside 0 to
                        // totalRow minus 1 are ignored.
                        int aye = (int) Math.floor(y / eachAyehPX);
                        if (aye > -1 && aye < totalRow) {
                            txtFastScrollAye.setText((aye + 1) + "");
                            ListQuran.setSelection(aye + 1);
                        }
                        break;
                }
                // Returning true consumes every event so that the strip keeps receiving the move
                // events of the drag.
                return true;

            }
        });

        // Completing the stage saves step + 1 as the next due stage, records stepCount and
        // currentSt as strings in the khatm bookmark, then leaves through onBackPressed, which
        // also handles the notification launch.
        footerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                QuranSetting.setQuranTerminationStep(getApplicationContext(), step + 1);
                bookMarkForAllBooks.upDateKhatm(AppSetting.KhatmForNewVersion, stepCount + "", currentSt + "");
                onBackPressed();
            }
        });


        ListQuran.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,
                                           long arg3) {
                // Only rows with a real aye number open the options; placeholder rows with -1 are
                // ignored, yet the press is still consumed by returning true.
                if (adapterFinishQuran.getAyeNumber(position) != -1) {
                    initGrid(position);

                }

                return true;
            }
        });


        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    handled = true;
                }
                return handled;
            }
        });

        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                slider.closeDrawer(rightDrawer);
                // A stage search result carries its list position as the tag, as the bookmarks and
                // notes do. The translation search's aye number is shifted down by one when no
                // header row exists.
                int c = headerExist || stageSearch ? adapterSearch.getAyeNumber(position) : (adapterSearch.getAyeNumber(position) - 1);
                ListQuran.setSelection(c);
                AppSetting.showKeyBoard(false, getApplicationContext(), searchEditText);
            }
        });

        listBookmark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                slider.closeDrawer(Gravity.RIGHT);
                ListQuran.setSelection(adapterBookMark.getAyeNumber(position));
            }
        });

        listNote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                slider.closeDrawer(Gravity.RIGHT);
                ListQuran.setSelection(adapterNote.getAyeNumber(position));
            }
        });

    }


    /**
     * Shows an options grid for the aye at ayePosition. The first two icons reflect its current
     * state: a filled note icon when it has a note, and a filled bookmark icon when it is
     * bookmarked.
     */
    private void initGrid(final int ayePosition) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_options);

        Integer[] icon = new Integer[]{
                ayeArrayList.get(ayePosition).getNote() == null ? R.drawable.note : R.drawable.note_select,
                ayeArrayList.get(ayePosition).isBookMark() ? R.drawable.bookmark_select : R.drawable.bookmark,
                R.drawable.copy, R.drawable.message, R.drawable.mail
        };
        GridView gridView = (GridView) dialog.findViewById(R.id.gridviewDialog);
        GridAdapterDialog adapter = new GridAdapterDialog(this, getResources().getStringArray(R.array.dialog_items_finish), icon);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Storing the pressed row means that any initAdapter call triggered from here
                // returns the list to that row through jumpToLastPosition.
                ayeStartNumber = ayePosition;
                switch (position) {
                    case 0:
                        openNoteDialoge(ayePosition);
                        dialog.dismiss();
                        break;
                    case 1:
                        // The database write comes first, then updateBookMarkArrayList flips the
                        // in-memory flag, and initAdapter rebuilds the main and bookmark lists so
                        // both show the new state.
                        setBookMark(ayePosition);
                        dialog.dismiss();
                        updateBookMarkArrayList(ayePosition);
                        initAdapter();
                        break;
                    case 2:
                        copyToClipboard(ayePosition);
                        dialog.dismiss();
                        break;
                    case 3:
                        sendSMS(ayePosition);
                        dialog.dismiss();
                        break;
                    case 4:
                        sendEmail(ayePosition);
                        dialog.dismiss();
                        break;
                    case 5:
                        // Reloads the stage's translations into the main adapter, then has the
                        // download dialog reload its data.
                        adapterFinishQuran.setTranslateArray(translation, startAyeId, endAyeId);
                        dialogTranslateDownload.loadData();
                        dialog.dismiss();
                        break;

                }

            }
        });

        dialog.show();
    }

    /**
     * Opens a note editor pre-filled with the aye's current note. Saving writes the text to the
     * database and to ayeArrayList; deleting removes it from the database and sets the note to
     * null, which drops the aye from getNoteList. Both then rebuild the adapters so the note
     * drawer and icons update.
     */
    private void openNoteDialoge(final int ayePosition) {
        final Dialog dialogNote = new Dialog(this);
        dialogNote.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogNote.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogNote.setContentView(R.layout.dialog_note);
        dialogNote.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_right;
        dialogNote.show();
        final EditText txtNote = (EditText) dialogNote.findViewById(R.id.txtNote);
        Button btnSave = (Button) dialogNote.findViewById(R.id.btnSaveNote);
        Button btnDelete = (Button) dialogNote.findViewById(R.id.btnDeleteNote);

        // A 100 ms fade from full to half opacity, played on a button as feedback when it is
        // pressed.
        final Animation alpha = new AlphaAnimation(1, 0.5f);
        alpha.setDuration(100);

        txtNote.setText(ayeArrayList.get(ayePosition).getNote());
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(alpha);
                Toast.makeText(getApplicationContext(), getString(R.string.note_set), Toast.LENGTH_LONG).show();
                quranDB.setNote(getAyeId(ayePosition), txtNote.getText().toString());
                updateNoteArrayList(ayePosition, txtNote.getText().toString());
                initAdapter();
                dialogNote.dismiss();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(alpha);
                Toast.makeText(getApplicationContext(), getString(R.string.note_delete), Toast.LENGTH_LONG).show();
                quranDB.deleteNote(getAyeId(ayePosition));
                updateNoteArrayList(ayePosition, null);
                initAdapter();
                dialogNote.dismiss();
            }
        });
    }

    /**
     * Writes only to the database by aye id; the in-memory flag is flipped separately by
     * updateBookMarkArrayList, so the two calls must stay paired.
     */
    private void setBookMark(int position) {
        quranDB.setBookMark(getAyeId(position));
    }

    /**
     * Copies, sends as SMS and mails the same text: the Arabic text and the translation joined by
     * a newline.
     */
    private void copyToClipboard(int position) {
        GanjineApp.CopyToCliboard(getApplicationContext(), ayeArrayList.get(position).getArabicText() + "\n" + ayeArrayList.get(position).getTranslateText());
        Toast.makeText(getApplicationContext(), getString(R.string.cliboard_copy_verse), Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens a messaging app through an sms: URI with no recipient, putting the text in the
     * sms_body extra.
     */
    private void sendSMS(int position) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse("sms:"));
        sendIntent.putExtra("sms_body", ayeArrayList.get(position).getArabicText() + "\n" + ayeArrayList.get(position).getTranslateText());
        startActivity(sendIntent);
    }

    /**
     * Sends the text as plain text through a system chooser, with no recipient or subject.
     */
    private void sendEmail(int position) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");

        emailIntent.putExtra(Intent.EXTRA_TEXT, ayeArrayList.get(position).getArabicText() + "\n" + ayeArrayList.get(position).getTranslateText());

        startActivity(Intent.createChooser(emailIntent, "Send Email"));
    }

    /**
     * Maps a list position to the aye's database id; valid only while positions index
     * ayeArrayList.
     */
    private int getAyeId(int ayePosition) {
        return ayeArrayList.get(ayePosition).getId();

    }

    /**
     * The new flag is the inverse of the in-memory one and does not come from the database. The
     * object taken from the list is changed in place, so setting its own aye number and storing it
     * back leave the same object at that position; the toast reports the new state.
     */
    private void updateBookMarkArrayList(int position) {
        boolean bookmark;
        bookmark = !ayeArrayList.get(position).isBookMark();
        Aye tempAye = ayeArrayList.get(position);
        tempAye.setAyeNumber(ayeArrayList.get(position).getAyeNumber());
        tempAye.setBookMark(bookmark);
        ayeArrayList.set(position, tempAye);
        Toast.makeText(getApplicationContext(), bookmark ? getString(R.string.bookmark_set_verse) : getString(R.string.bookmark_delete_verse), Toast.LENGTH_SHORT).show();
    }

    private void updateNoteArrayList(int position, String note) {
        Aye tempAye = ayeArrayList.get(position);
        tempAye.setAyeNumber(ayeArrayList.get(position).getAyeNumber());
        tempAye.setNote(note);
        ayeArrayList.set(position, tempAye);
    }

    /**
     * Builds the translation chooser once so each opening reuses it. The footer is added as a
     * non-selectable footer here, before any adapter is set on ListQuran, which older platform
     * versions require.
     */
    private void registerWidget() {
        ListQuran = (ListView) findViewById(R.id.listQuran);
        imgTitle = (ImageView) findViewById(R.id.imgTitle);
        dialogTranslate = new Dialog(context);
        dialogTranslate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogTranslate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogTranslate.setContentView(R.layout.dialog_translate);
        ListViewDialogTranslate = (ListView) dialogTranslate.findViewById(R.id.listDialogTranslate);
        slider = (DrawerLayout) findViewById(R.id.Slider);
        rightDrawer = findViewById(R.id.rightDrawer);
        showSearch = findViewById(R.id.showSearch);
        listSearch = (ListView) findViewById(R.id.listSearchFinish);
        listBookmark = (ListView) findViewById(R.id.listBookmark);
        listNote = (ListView) findViewById(R.id.listNote);
        listTajvid = (ListView) findViewById(R.id.listTajvid);
        searchEditText = (EditText) findViewById(R.id.txtSearchFinishQuran);
        radioGroup = (RadioGroup) findViewById(R.id.rbGroup);
        footer = LayoutInflater.from(this).inflate(R.layout.footer_finishquran, null, false);
        footerButton = (Button) footer.findViewById(R.id.btnFinish);
        footerButton.setText(getString(R.string.step) + step);
        footerButton.setTypeface(AppSetting.getAppFont());
        Log.e("step", step + " " + curentStep);
        // The finish button appears only on the stage that settings mark as due, so completing an
        // earlier or later stage cannot move the saved step.
        footerButton.setVisibility(step == curentStep ? View.VISIBLE : View.GONE);
        ListQuran.addFooterView(footer, null, false);
        txtFixedNumber = (TextView) findViewById(R.id.txtFixedNumber);
        bgFixedNumber = findViewById(R.id.bgFixedNumber);
        fastScroll = findViewById(R.id.fastScroll);
        layoutTxtFastScroll = findViewById(R.id.layoutTxtFastScroll);
        txtFastScrollAye = (TextView) findViewById(R.id.txtFastScrollAye);
    }

    /**
     * Does nothing on the first resume because data is not loaded yet; after returning from
     * settings it rebuilds the lists and restores the position.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initAdapter();
        txtFixedNumber.setTypeface(AppSetting.getAppFont());
    }

    /**
     * Recreates every adapter from ayeArrayList and then restores ayeStartNumber, so any change
     * made to ayeArrayList shows up after this call. The title image starts from the first aye's
     * surah.
     */
    private void initAdapter() {
        if (dataLoaded) {
            adapterFinishQuran = new ListAdapterShowContentFinishQuran(getApplicationContext(), ayeArrayList, firstAye, translation);
            ListQuran.setAdapter(adapterFinishQuran);
            imgTitle.setImageDrawable(callImage(ayeArrayList.get(0).getSureNumber()));
            adapterBookMark = new ListItemDrawerAllBooks<Aye>(getApplicationContext(), getBookMarkList(), null, null, AdapterMode.BookMark, true);
            listBookmark.setAdapter(adapterBookMark);
            adapterNote = new ListItemDrawerAllBooks<Aye>(getApplicationContext(), getNoteList(), null, null, AdapterMode.Note, true);
            listNote.setAdapter(adapterNote);
            adapterTajvid = new ListAdapterDrawerTajvid(getApplicationContext());
            listTajvid.setAdapter(adapterTajvid);
            jumpToLastPosition();
        }

    }

    /**
     * Collects the bookmarked ayes, tagging each with its index in ayeArrayList, the position the
     * bookmark drawer's click handler selects. Returns an empty list when none are bookmarked.
     */
    private ArrayList<Aye> getBookMarkList() {
        ArrayList<Aye> bookMark = new ArrayList<>();
        for (int index = 0; index < ayeArrayList.size(); index++) {
            Aye aye = ayeArrayList.get(index);
            if (aye.isBookMark()) {
                aye.setTag(index);
                bookMark.add(aye);
            }
        }
        return bookMark;
    }

    /**
     * Same as getBookMarkList but selects ayes with a non-null note; an empty note string still
     * counts as a note.
     */
    private ArrayList<Aye> getNoteList() {
        ArrayList<Aye> note = new ArrayList<>();
        for (int index = 0; index < ayeArrayList.size(); index++) {
            Aye aye = ayeArrayList.get(index);
            if (aye.getNote() != null) {
                aye.setTag(index);
                note.add(aye);
            }
        }
        return note;
    }

    /**
     * Starts at position 0 on the first load. Clearing autoScroll afterwards lets idle scroll
     * states start recording positions.
     */
    private void jumpToLastPosition() {

        ListQuran.setSelection(ayeStartNumber);
        autoScroll = false;
    }

    public void onClickSetting(View view) {

        Intent settingIntent = new Intent(getApplicationContext(), ActivitySettingQuran.class);
        startActivity(settingIntent);


    }

    public void onClickTranslate(View view) {

        openDialoge(true, 0);
    }

    /**
     * Rebuilds the translation choices in the background; LoadDataTranslate shows the dialog when
     * the list is ready.
     */
    private void openDialoge(boolean check, int choosePose) {
        new LoadDataTranslate().execute("");
    }


    /**
     * Called by DialogTranslateDownload, registered in onCreate, after its translation state
     * changes, so the main list reloads its translation text.
     */
    @Override
    public void onRefreshTranslateListener() {

        refreshTransalte();

    }


    /**
     * Fills arrayDataTranslate with two fixed entries followed by the downloaded translations from
     * the database: "0" for no translation, with id -1, and "0.1" for the default translation,
     * with id 0. The caller clears the list first, so reopening the chooser does not duplicate
     * entries.
     */
    private void getdefaultData() {
        TransalteDownloadObject tdoDef1 = new TransalteDownloadObject();
        tdoDef1.setTranslation_Id("0");
        tdoDef1.setName(context.getResources().getString(R.string.NonTransalte));
        tdoDef1.setUrl("");
        tdoDef1.setId(-1);
        tdoDef1.setLanguage("Non");
        tdoDef1.setName_en("Non translate");

        arrayDataTranslate.add(tdoDef1);

        TransalteDownloadObject tdoDef = new TransalteDownloadObject();
        tdoDef.setTranslation_Id("0.1");
        tdoDef.setName(context.getResources().getString(R.string.defaultTranslate));
        tdoDef.setUrl("");
        tdoDef.setId(0);
        tdoDef.setLanguage("multi");
        tdoDef.setName_en("default translate");
        arrayDataTranslate.add(tdoDef);
        ArrayList<TransalteDownloadObject> arr = transalteDownloadDb.getAllDownloads();
        arrayDataTranslate.addAll(arr);
    }

    /**
     * Starts at index 1, so the first entry of array is never checked. An entry counts as
     * downloaded only when the database knows its id and a non-empty file named by that id exists
     * under the translation path.
     */
    private ArrayList<TransalteDownloadObject> isDownloadedData() {
        ArrayList<TransalteDownloadObject> transalteDownloadObjects = new ArrayList<>();
        boolean isExistInDb;
        File file;

        // The download database is opened here and closed by updateData after this method returns.
        transalteDownloadDb.forceOpenDb();
        for (int p = 1; p < array.size(); p++) {

            isExistInDb = transalteDownloadDb.isExistTranslate(array.get(p).getTranslation_Id());

            String url = QuranSetting.getTransaltePath(context) + array.get(p).getTranslation_Id();

            file = new File(url);

            if (isExistInDb && file.exists() && file.length() > 0) {
                transalteDownloadObjects.add(array.get(p));
            }

        }
        return transalteDownloadObjects;
    }


    /**
     * Saves the chosen translation id and names; with no tdo all three names are the
     * default-translation label, otherwise tdo's name is used with its English name in the last
     * two places. The listener runs last, after the database is closed.
     */
    private void updateData(String id) {
        QuranSetting.setChooseTransalte(context, id);
        String name = context.getResources().getString(R.string.defaultTranslate);
        if (tdo == null)
            QuranSetting.setChooseNameTranslate(context, name, name, name);
        else
            QuranSetting.setChooseNameTranslate(context, tdo.getName(), tdo.getNAME_EN(), tdo.getNAME_EN());
        isDownloadedData();
        adapter.notifyDataSetChanged();
        transalteDownloadDb.close();
        if (listener != null)
            listener.onRefreshTranslateListener();

    }


    public void onClickOpenDrawer(View view) {
        slider.openDrawer(Gravity.RIGHT);
    }

    /**
     * Each of these four toggles its own drawer panel and hides the other three, so at most one
     * panel is visible afterwards.
     */
    public void onCLickOpenSearch(View view) {
        if (showSearch.getVisibility() == View.GONE)
            showSearch.setVisibility(View.VISIBLE);
        else
            showSearch.setVisibility(View.GONE);

        listBookmark.setVisibility(View.GONE);
        listNote.setVisibility(View.GONE);
        listTajvid.setVisibility(View.GONE);
    }

    public void onCLickOpenBookMark(View view) {
        if (listBookmark.getVisibility() == View.GONE)
            listBookmark.setVisibility(View.VISIBLE);
        else
            listBookmark.setVisibility(View.GONE);

        showSearch.setVisibility(View.GONE);
        listNote.setVisibility(View.GONE);
        listTajvid.setVisibility(View.GONE);
    }

    public void onCLickOpenNote(View view) {
        if (listNote.getVisibility() == View.GONE)
            listNote.setVisibility(View.VISIBLE);
        else
            listNote.setVisibility(View.GONE);

        showSearch.setVisibility(View.GONE);
        listBookmark.setVisibility(View.GONE);
        listTajvid.setVisibility(View.GONE);
    }

    public void onCLickOpenTajvid(View view) {
        if (listTajvid.getVisibility() == View.GONE)
            listTajvid.setVisibility(View.VISIBLE);
        else
            listTajvid.setVisibility(View.GONE);

        listBookmark.setVisibility(View.GONE);
        listNote.setVisibility(View.GONE);
        showSearch.setVisibility(View.GONE);
    }

    public void onClickVoice(View view) {
    }

    public void onClickPreviousAudio(View view) {
    }

    public void onClickPlayAudio(View view) {
    }

    public void onClickNextAudio(View view) {
    }

    /**
     * Runs the same search as the keyboard's search action and also hides the keyboard.
     */
    public void onClickSearch(View view) {
        doSearch();
        AppSetting.showKeyBoard(false, context, searchEditText);
    }

    /**
     * Looks up the raw resource named stitle followed by the surah number, for example stitle2 for
     * surah 2. getIdentifier returns 0 when no such resource exists, as for a placeholder's -1.
     */
    private Drawable callImage(int surah) {
        int myImg = getResources().getIdentifier("stitle" + surah, "raw", getPackageName());
        return ImageHelper.bitmapHelper(getApplicationContext(), myImg);
    }

    /**
     * A notification launch first brings ActivityDashBoard forward with CLEAR_TOP. Back then
     * closes an open drawer instead of leaving, and the download dialog's web requests are
     * cancelled in both cases.
     */
    @Override
    public void onBackPressed() {
        boolean notification_mode = getIntent().getBooleanExtra("notification_mode", false);
        if (notification_mode) {
            Intent intent = new Intent(this, ActivityDashBoard.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        if (slider.isDrawerOpen(rightDrawer))
            slider.closeDrawer(rightDrawer);
        else
            super.onBackPressed();
        dialogTranslateDownload.setCancelWebSevices();
    }

    /**
     * Empty input does nothing. isData is the number of translation entries in the main adapter,
     * or -1 if it has none. The Arabic option always searches the stage's Arabic text, while the
     * Farsi option searches the chosen translation file when more than one entry is loaded and
     * otherwise the stage-bounded translation query. Any other checked id runs nothing.
     */
    private void doSearch() {
        if (!searchEditText.getText().toString().matches("")) {
            final Searcher searcher = new Searcher();
            final SearcherTranslate SearcherTranslate = new SearcherTranslate();
            final int isData;
            if (adapterFinishQuran.gettranslate() != null)
                isData = adapterFinishQuran.gettranslate().size();
            else
                isData = -1;
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.rbArabic:
                    Log.e("arabic", isData + "");
                    searcher.execute(Translation.non);
                    break;
                case R.id.rbFarsi:
                    if (isData > 1) {
                        Log.e("isData\u0650\u0650\u0650\u0650", isData + "");
                        SearcherTranslate.execute(Translation.persian);
                    } else {
                        Log.e("noData\u0650\u0650\u0650\u0650", isData + "");
                        searcher.execute(Translation.persian);
                    }
                    break;
            }
        }
    }


    private void loadData() {
        LoadData loadData = new LoadData();
        loadData.execute();
    }


    /**
     * Collects each index whose aye is number 1 of a surah that has a besmellah, then inserts the
     * shared firstAye placeholder at each collected index in ascending order. The two conditions
     * together cover every index.
     */
    private void SetBesmellahAye() {
        ArrayList<Integer> besmellahIndex = new ArrayList<Integer>();
        for (int i = 0; i < ayeArrayList.size(); i++) {
            if (i == 0 && ayeArrayList.get(i).getAyeNumber() == 1 && isSurehasBesmellah(ayeArrayList.get(i).getSureNumber())) {
                besmellahIndex.add(i);
            }
            if (i > 0 && i < ayeArrayList.size() && ayeArrayList.get(i).getAyeNumber() == 1 && isSurehasBesmellah(ayeArrayList.get(i).getSureNumber())) {
                besmellahIndex.add(i);
            }
        }
        for (int j = 0; j < besmellahIndex.size(); j++) {
            ayeArrayList.add(besmellahIndex.get(j), firstAye);
        }
    }

    /**
     * Surahs 1 and 9 are excluded, matching setHeaderExist.
     */
    private boolean isSurehasBesmellah(int sureNumber) {
        return sureNumber != 1 && sureNumber != 9;
    }

    /**
     * Searches within the stage's id range and fills the search drawer. The task keeps the result
     * in the activity field searchResultArabic until onPostExecute and sets it back to null there.
     */
    private class Searcher extends AsyncTask<Translation, Void, Void> {
        Translation searchtranslation;
        private ProgressDialog pdialog;
        /**
         * Initialized when the task is created on the UI thread in doSearch, after
         * CharHelper.ARtoFA has converted the characters of the query.
         */
        private String text = CharHelper.ARtoFA(searchEditText.getText().toString());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(ActivityShowContentFinishQuran.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Translation... strings) {
            searchtranslation = strings[0];
            // Translation.non searches the simplified Arabic text; any other value searches the
            // translation text. Both queries stay within startAyeId to endAyeId.
            if (searchtranslation == Translation.non)
                searchResultArabic = quranDB.searchAllAyeOfStage(startAyeId, endAyeId, ArabicText.simpleArabic, translation, text);
            else
                searchResultArabic = quranDB.searchAllTranslationAyeOfStage(startAyeId, endAyeId, ArabicText.arabic, translation, text);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdialog.dismiss();
            if (searchResultArabic.size() == 0) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_item_found), Toast.LENGTH_LONG).show();
            } else {
                // Tags each result with its index in ayeArrayList so a click can select that row;
                // the scan does not stop, so if an id appeared twice the last index would win.
                for (Aye found : searchResultArabic)
                    for (int index = 0; index < ayeArrayList.size(); index++)
                        if (ayeArrayList.get(index).getId() == found.getId()) found.setTag(index);
                stageSearch = true;
                adapterSearch = new ListItemDrawerAllBooks<>(getApplicationContext(), searchResultArabic, searchEditText.getText().toString(), searchtranslation, AdapterMode.Search, true);
                listSearch.setAdapter(adapterSearch);
            }
            searchResultArabic = null;
        }
    }

    /**
     * Searches the whole chosen translation file and then keeps only hits that belong to this
     * stage.
     */
    private class SearcherTranslate extends AsyncTask<Translation, Void, Void> {
        Translation searchtranslation;
        private ProgressDialog pdialog;
        private TranslateDb translateDb;
        private ArrayList<Aye> searchResult;
        private String searchText;
        private String translateId = "0";

        /**
         * The query text and chosen translation id are read here on the UI thread, and TranslateDb
         * is opened for that translation before the background search starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            searchText = searchEditText.getText().toString();
            pdialog = new ProgressDialog(ActivityShowContentFinishQuran.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);
            translateId = QuranSetting.getChooseTransalte(context);
            translateDb = new TranslateDb(context, translateId);
        }

        @Override
        protected Void doInBackground(Translation... strings) {
            searchtranslation = strings[0];
            searchResult = translateDb.searchInAllTranslation(searchText);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdialog.dismiss();
            ArrayList<Aye> inStage = new ArrayList<>();
            // Filters the hits to this stage by id and tags each with its index, stopping at the
            // first match. Example: hits with ids 10, 500 and 7000 against a stage of ids 480 to
            // 520 keep only 500, tagged with its position in ayeArrayList.
            for (Aye found : searchResult)
                for (int index = 0; index < ayeArrayList.size(); index++)
                    if (ayeArrayList.get(index).getId() == found.getId()) {
                        found.setTag(index);
                        inStage.add(found);
                        break;
                    }
            if (inStage.size() == 0) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_item_found), Toast.LENGTH_LONG).show();
            } else {
                stageSearch = true;
                adapterSearch = new ListItemDrawerAllBooks<>(getApplicationContext(), inStage, searchEditText.getText().toString(), searchtranslation, AdapterMode.Search, true);
                listSearch.setAdapter(adapterSearch);
            }
            searchResult = null;
        }
    }

    /**
     * Loads the stage's ayes off the UI thread; dataLoaded is false from onPreExecute until
     * onPostExecute, which stops the scroll listener and initAdapter from reading a list being
     * replaced.
     */
    private class LoadData extends AsyncTask<String, Void, Void> {
        private ProgressDialog pdialog;
        private String[] sureInfo;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dataLoaded = false;
            pdialog = new ProgressDialog(ActivityShowContentFinishQuran.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);
            // The search box and all drawer lists are cleared so that no results tagged with
            // positions from an earlier load remain.
            searchEditText.getText().clear();
            listSearch.setAdapter(null);
            listBookmark.setAdapter(null);
            listNote.setAdapter(null);
        }

        @Override
        protected Void doInBackground(String... strings) {


            ayeArrayList = quranDB.getAllAyeOfStage(startAyeId, endAyeId, ArabicText.arabic, translation);
            // Aye id 1 is loaded and its markers set to -1 to make the placeholder row; its
            // bookmark and note are cleared so it never shows in those drawers.
            firstAye =
                    quranDB.getAyeById(1);
            firstAye.setHezbNumber(-1);
            firstAye.setSureNumber(-1);
            firstAye.setAyeNumber(-1);
            firstAye.setBookMark(false);
            firstAye.setNote(null);
            // Reading element 0 requires the stage to contain at least one aye.
            sureNumber = ayeArrayList.get(0).getSureNumber();
            Log.e("surahNumber asasda", sureNumber + "");

            Log.e("load finish", "yesssssssssssss" + ayeArrayList.size());
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdialog.dismiss();
            dataLoaded = true;
            // The besmellah header is shown unless the stage begins in surah 1.
            if (ayeArrayList.get(0).getSureNumber() != 1) {
                header.setVisibility(View.VISIBLE);
            } else {
                header.setVisibility(View.GONE);
            }
            initAdapter();
        }
    }


    /**
     * A nested callback with one method; the activity implements DialogTranslateDownload's
     * interface of the same name, not this one.
     */
    public interface RefreshTranslateListener {
        void onRefreshTranslateListener();
    }

    private class LoadDataTranslate extends AsyncTask<String, String, ArrayList<TransalteDownloadObject>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ArrayList<TransalteDownloadObject> doInBackground(String... strings) {
            // Clears the list before rebuilding it so that the fixed entries and downloads appear
            // once per opening.
            arrayDataTranslate.clear();
            getdefaultData();
            return arrayDataTranslate;
        }

        @Override
        protected void onPostExecute(ArrayList<TransalteDownloadObject> s) {
            super.onPostExecute(s);
            // The dialog opens only when entries exist; getdefaultData always adds the two fixed
            // entries, so the list reaching here is never empty.
            if (s != null && !s.isEmpty()) {

                adapterTranslate = new ListAdapterTranslateDownloadQuran(context, arrayDataTranslate, true);
                ListViewDialogTranslate.setAdapter(adapterTranslate);
                dialogTranslate.show();
            }
        }
    }

}
