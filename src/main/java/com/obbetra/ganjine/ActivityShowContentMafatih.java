/*
 * Shows the rows of one numbered part of a category, read from MafatihDB, in a list under a title
 * header. A sliding drawer offers search, bookmarks and notes, a long press opens a per-row
 * options dialog, and optional audio playback scrolls the list as it plays. onCreate reads the
 * intent extras, builds the views, then starts LoadData; when it finishes it sets dataLoaded, and
 * initAdapter builds every adapter from the shared farazs list and restores the saved scroll
 * position. Row edits write to the database, change the matching element of farazs and rebuild the
 * adapters. List positions count one header row, so a row's index in farazs is its position minus
 * one.
 */
package com.obbetra.ganjine;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.agimind.widget.SlideHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.obbetra.ganjine.adapters.GridAdapterDialog;
import com.obbetra.ganjine.adapters.ListAdapterItemDrawerMafatih;
import com.obbetra.ganjine.adapters.ListAdapterShowContentMafatih;
import com.obbetra.ganjine.database.MafatihDB;
import com.obbetra.ganjine.enums.AdapterMode;
import com.obbetra.ganjine.enums.MafatihType;
import com.obbetra.ganjine.enums.Translation;
import com.obbetra.ganjine.objects.MafatihFaraz;
import com.obbetra.ganjine.objects.ReciterMafatih;
import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.setting.MafatihSetting;
import com.obbetra.ganjine.utils.MafatihSound;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class ActivityShowContentMafatih extends ActivityMultiLanguage {

    private Button btnNextAudio;
    private Button btnPreviousAudio;
    private Button btnPlayAudio;
    private Button btnShowPlayAudio;
    private TextView txtReciterName;

    private EditText searchEditText;
    private ListView listShowContent, listSearch, listBookmark, listNote;
    /**
     * Main list adapter, rebuilt by initAdapter; the audio code asks it to map playback rows to
     * list rows and list rows to seek times.
     */
    private ListAdapterShowContentMafatih listAdapterShowContentMafatih;
    private View layout_Search;
    private TextView categoryTextView, headerTextView;
    private RadioButton rbFarsi, rbArabic;
    /**
     * Rows of the current part, filled by LoadData on a worker thread; the main list and the
     * bookmark and note drawers are all built from it, and edits change its elements in place.
     */
    private ArrayList<MafatihFaraz> farazs;
    private SlideHolder slider;
    private SharedPreferences prefs;
    private RadioGroup radioGroup;
    private View headerView;
    private ListAdapterItemDrawerMafatih adapterSearch, adapterBookMark, adapterNote;
    private MafatihDB mafatihDB;
    private MafatihType mafatihType;
    /**
     * Part number passed to the database; getExtras adds the category's start index to the intent
     * value in normal mode.
     */
    private int mafatihPartNumber = 0;
    /**
     * List position, header included, that jumpToLastPosition restores after each adapter rebuild;
     * set on scroll idle and when a row's options open, and reset to 0 on a part change.
     */
    private int farazStartNumber = 0;
    private String title = "";
    private Context context;
    private Translation translation;
    /**
     * False while LoadData runs, so an initAdapter call from onResume during loading does nothing.
     */
    private boolean dataLoaded = false;
    /**
     * -1 means no scroll callback has arrived yet, so the first onScroll never starts a title bar
     * animation.
     */
    private int lastFirstVisibleItem = -1;
    private boolean isPlaying = false;
    /**
     * Main id shared with the reciter screen: it filters the saved reciters and names the audio
     * subdirectory.
     */
    private String getExtraMainId = "";
    private String reciterName;
    private String reciterId = "";
    /**
     * Request code matched in onActivityResult for the reciter picker.
     */
    private static final int REQ_CODE = 1001;

    private RelativeLayout layoutTitleBar;
    private View showlistAudio, layoutAudio;
    private ArrayList<ReciterMafatih> savedArrayListReciter;
    /**
     * Stays 0 until the title bar has been measured in onWindowFocusChanged; also the target
     * height of animatorToOne.
     */
    private int layoutTitleBarOrginalHeight = 0;
    private ArrayList<ReciterMafatih> arrayReciter;
    private ValueAnimator animatorToZero, animatorToOne;
    private MafatihSound mafatihSound;
    private boolean initPlayer;
    /**
     * Timing rows read from the text file beside the mp3; passed to the player so it can report
     * row changes.
     */
    private ArrayList<MafatihSound.RowTiming> rowsTime;
    /**
     * Full paths of the chosen reciter's audio and timing files, built in registerSound.
     */
    private String pathMp3 = "";
    private String localPath = "";

    /**
     * Handles the reciter picker's result: stops current playback, takes the chosen reciter's
     * name, main id and id, and rebuilds the player for them. Any other request code or a
     * cancelled result leaves audio as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_CODE && resultCode == RESULT_OK) {
            if (mafatihSound != null) mafatihSound.stop();
            reciterName = data.getStringExtra("nameFa");
            getExtraMainId = data.getStringExtra("allMainId");
            reciterId = data.getStringExtra("reciterId");
            registerSound();
        }
    }

    /**
     * Order matters: translation must be set before registerWidgets labels the translate button,
     * getExtras must supply mafatihType before registerWidgets reads its category name, and the
     * views must exist before LoadData's onPreExecute hides the header and clears the drawers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mafatihDB = new MafatihDB(getApplicationContext());
        translation = MafatihSetting.getTranslationByLanguage(AppSetting.getAppLanguage());
        context = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        getExtras();
        registerWidgets();
        loadData();
        setListener();
    }

    /**
     * Rebuilds the player for the current main id and reciter, or hides the audio toggle when
     * nothing usable is on disk. The layout it expects is root/mainId/reciterId/, holding an .mp3
     * and a .txt timing file.
     */
    private void registerSound() {

        String rootPath = MafatihSetting.getRootPathAudioMafatih(context);

        File fileRoot = new File(rootPath);

        if (!fileRoot.exists()) {

            btnShowPlayAudio.setVisibility(View.GONE);

        } else {

            // A new player is created on every call that finds the audio root, replacing the one
            // this field held before.
            mafatihSound = new MafatihSound(context);

            arrayReciter = new ArrayList<>();

            savedArrayListReciter = new MafatihSetting.PreferenceListReciterMafatih().getReciters(context);

            // With no saved reciters the whole audio root directory is deleted and the toggle
            // hidden; a failed delete is only printed.
            if (savedArrayListReciter == null || savedArrayListReciter.isEmpty()) {

                if (fileRoot.exists()) {
                    try {
                        FileUtils.deleteDirectory(fileRoot);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                btnShowPlayAudio.setVisibility(View.GONE);

            } else {

                // Keeps only the saved reciters whose main id equals getExtraMainId; for example,
                // three saved reciters of which two match leave arrayReciter with two entries.
                for (int i = 0 ; i < savedArrayListReciter.size();i++) {

                    if (savedArrayListReciter.get(i).getMainId().equals(getExtraMainId))

                        arrayReciter.add(savedArrayListReciter.get(i));
                }

                Log.i("getMessage",getExtraMainId + " " + arrayReciter.size());

                if (arrayReciter.isEmpty()) {

                    btnShowPlayAudio.setVisibility(View.GONE);

                }else {

                    // A name or id from the intent or the picker wins; otherwise the first
                    // matching reciter supplies it.
                    if (reciterName == null || TextUtils.isEmpty(reciterName))
                        reciterName = arrayReciter.get(0).getNameFa();
                    if (TextUtils.isEmpty(reciterId))
                        reciterId = arrayReciter.get(0).getReciterId();
                    txtReciterName.setText(reciterName);
                    // Example: main id 12 and reciter id 3 append "12/3/" to the root path.
                    rootPath = rootPath + getExtraMainId + "/" + reciterId + "/";

                    File fileReciter = new File(rootPath);

                    if (!fileReciter.exists()) {

                        btnShowPlayAudio.setVisibility(View.GONE);

                    } else {

                        File[] fileReciters = fileReciter.listFiles();

                        Log.d("Files", "Size: " + fileReciters.length);

                        String fileMp3 = "";
                        String fileText = "";

                        // Each match overwrites the previous one, so with several .mp3 or .txt
                        // files the last in listing order wins; with none the name stays empty and
                        // the path is just the directory.
                        for (int i = 0; i < fileReciters.length; i++) {
                            if (fileReciters[i].getName().endsWith(".mp3")) {
                                fileMp3 = fileReciters[i].getName();
                            }
                            if (fileReciters[i].getName().endsWith(".txt")) {
                                fileText = fileReciters[i].getName();
                            }
                        }

                        pathMp3 = rootPath + fileMp3;
                        localPath = rootPath + fileText;

                        // Resets the play button icon whenever the player is not already playing.
                        if (mafatihSound == null || !mafatihSound.isPlaying())
                            btnPlayAudio.setBackgroundResource(R.drawable.play_sound);

                        rowsTime = mafatihSound.initVoice(localPath);
                        initPlayer = mafatihSound.initPlayer(rowsTime, pathMp3);

                        // Called by the player when playback reaches another timing row; the
                        // adapter maps it to a list row, and one is added for the header view.
                        mafatihSound.setRowChangeListener(new MafatihSound.RowChangeListener() {
                            @Override
                            public void onRowChange(int pos) {
                                int autoPlayPos = listAdapterShowContentMafatih.getCorrectRowSelectionForSound(pos);
                                listShowContent.setSelection(autoPlayPos + 1);
                                Log.d("autoPlayPos", autoPlayPos + "");
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the adapters (nothing happens until data is loaded) and, unless audio is playing,
     * re-reads the reciter setup from preferences and disk.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initAdapter();
        if (mafatihSound == null || !mafatihSound.isPlaying())
            registerSound();
    }

    /**
     * Measures the title bar once it has a height and builds the collapse and expand animators,
     * each 300 ms, which resize it through the same LayoutParams. If the height is still 0, the
     * block runs again on the next focus change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (layoutTitleBarOrginalHeight == 0) {
            layoutTitleBarOrginalHeight = layoutTitleBar.getHeight();

            this.animatorToZero = ValueAnimator.ofInt(layoutTitleBarOrginalHeight, 0).setDuration(300);
            animatorToOne = ValueAnimator.ofInt(0, layoutTitleBarOrginalHeight).setDuration(300);

            final ViewGroup.LayoutParams lp = layoutTitleBar.getLayoutParams();
            animatorToZero.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    lp.height = (Integer) valueAnimator.getAnimatedValue();
                    layoutTitleBar.setLayoutParams(lp);
                }
            });

            animatorToOne.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    lp.height = (Integer) valueAnimator.getAnimatedValue();
                    layoutTitleBar.setLayoutParams(lp);

                }
            });
        }
    }

    /**
     * Example: Aamal with mafatih_part_number 3 in normal mode gives part 83; with normal_mode
     * false the 3 is used as is. category is an index into MafatihType.values(), so it must be in
     * range.
     */
    private void getExtras() {
        mafatihType = MafatihType.values()[getIntent().getIntExtra("category", 0)];
        mafatihPartNumber = getIntent().getIntExtra("mafatih_part_number", 1);
        farazStartNumber = getIntent().getIntExtra("faraz_number", 0);
        boolean normalMode = getIntent().getBooleanExtra("normal_mode", true);
        mafatihPartNumber += (normalMode ? getPartsStartIndex() : 0);
        isPlaying = getIntent().getBooleanExtra("isPlay", false);
        getExtraMainId = getIntent().getStringExtra("allMainId");
        reciterName = getIntent().getStringExtra("reciterName");
        Log.e("final mafatih_part_number is :", "" + mafatihPartNumber);
    }

    private void registerWidgets() {

        // Inflates the layout first so fonts can be overridden on the whole tree before it becomes
        // the content view.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_show_content_mafatih, null, false);
        AppSetting.overrideFonts(view);
        setContentView(view);

        slider = (SlideHolder) findViewById(R.id.slider_Mafatih);
        slider.setDirection(-1);

        txtReciterName = (TextView) findViewById(R.id.txtReciterName);

        layoutAudio = findViewById(R.id.layoutAudio);
        showlistAudio = findViewById(R.id.showlistAudio);
        btnPreviousAudio = (Button) findViewById(R.id.btnPreviousAudio);
        btnPlayAudio = (Button) findViewById(R.id.btnPlayAudio);
        btnNextAudio = (Button) findViewById(R.id.btnNextAudio);
        btnShowPlayAudio = (Button) findViewById(R.id.btnShowPlayAudio);

        listShowContent = (ListView) findViewById(R.id.list_ShowContent);
        headerView = LayoutInflater.from(this).inflate(R.layout.header_list_mafatih, null, false);
        headerTextView = (TextView) headerView.findViewById(R.id.txtHeaderMafatih);
        headerTextView.setText(title);
        headerTextView.setTypeface(AppSetting.getAppFont());

        // The header is not selectable and shifts every row position by one, which is why
        // positions are reduced by one wherever farazs is indexed.
        listShowContent.addHeaderView(headerView, null, false);
        categoryTextView = (TextView) findViewById(R.id.TxtTitle_ShowContentmafatih);
        // The category name is looked up by enum ordinal, so the string array must follow
        // MafatihType's order.
        categoryTextView.setText(getResources().getStringArray(R.array.category_mafatih)[mafatihType.ordinal()]);
        categoryTextView.setTypeface(AppSetting.getAppFont());

        searchEditText = (EditText) findViewById(R.id.txtSearch_Mafatih);
        layout_Search = findViewById(R.id.layoutDrawerSearch_Mafatih);
        rbFarsi = (RadioButton) findViewById(R.id.rbFarsi_Mafatih);
        rbArabic = (RadioButton) findViewById(R.id.rbArabic_Mafatih);
        listSearch = (ListView) findViewById(R.id.listSearch_Mafatih);
        listBookmark = (ListView) findViewById(R.id.listBookmark_Mafatih);
        listNote = (ListView) findViewById(R.id.listNote_Mafatih);
        radioGroup = (RadioGroup) findViewById(R.id.rbGroup_Mafatih);

        setTranslationButtonText();
        layoutTitleBar = (RelativeLayout) findViewById(R.id.layout_titlebar);
    }

    @Override
    public void onBackPressed() {

        // Stops any player before the default back handling runs.
        if (mafatihSound != null) {
            mafatihSound.stop();
        }
        super.onBackPressed();
    }

    private void setListener() {

        // Opens the reciter list with only the reciters for this main id; its result arrives in
        // onActivityResult under REQ_CODE.
        showlistAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent reciterList = new Intent(context, ActivityReciterMafatih.class);
                reciterList.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                reciterList.putExtra("reciters", arrayReciter);
                reciterList.putExtra("allMainId", getExtraMainId);
                reciterList.putExtra("fromShowContent", true);

                startActivityForResult(reciterList, REQ_CODE);
            }
        });

        btnShowPlayAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no matching reciter the toggle hides itself; otherwise it shows the audio
                // panel, or hides it and stops playback.
                if (arrayReciter == null || arrayReciter.isEmpty()) {
                    v.setVisibility(View.GONE);

                } else {
                    txtReciterName.setText(reciterName);
                    if (layoutAudio.getVisibility() == View.VISIBLE) {
                        mafatihSound.stop();
                        btnShowPlayAudio.setBackgroundResource(R.drawable.sound_disable);
                        layoutAudio.setVisibility(View.GONE);
                    } else {
                        btnShowPlayAudio.setBackgroundResource(R.drawable.sound_enable);
                        layoutAudio.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Previous, play and next act only when at least one reciter matched; arrayReciter is
        // filled by registerSound.
        btnPreviousAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayReciter.size() > 0)
                    mafatihSound.pre();
            }
        });

        btnPlayAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (arrayReciter.size() > 0) {
                    txtReciterName.setText(reciterName);
                    // Toggles playback and swaps the icon to show what the next tap will do.
                    if (mafatihSound.isPlaying()) {
                        mafatihSound.pause();
                        btnPlayAudio.setBackgroundResource(R.drawable.play_sound);
                    } else {
                        mafatihSound.start();
                        btnPlayAudio.setBackgroundResource(R.drawable.pause_sound);
                    }
                }
            }
        });

        btnNextAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayReciter.size() > 0)
                    mafatihSound.next();
            }
        });

        // Passes the header-inclusive position to the options dialog; returning false leaves the
        // long press unconsumed.
        listShowContent.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                initGrid(position);
                return false;
            }
        });


        listShowContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Tapping a row seeks only while audio plays: the adapter turns the row (position
                // minus the header) into a playback time, the list jumps to that row, and a
                // collapsed title bar expands again.
                if (arrayReciter != null && !arrayReciter.isEmpty()) {

                    if (mafatihSound != null && mafatihSound.isPlaying()) {

                        int time = listAdapterShowContentMafatih.getCorrectTimeForPosition(position - 1);
                        mafatihSound.goTo(time);
                        listShowContent.setSelection(position);

                        if (!animatorToOne.isRunning() && layoutTitleBar.getHeight() == 0)
                            animatorToOne.start();
                    }
                }
            }
        });

        // The keyboard's search action runs the same search as the search button.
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
                // Each drawer list closes the drawer and jumps the main list to the position its
                // adapter reports for the tapped entry.
                slider.close();
                listShowContent.setSelection(adapterSearch.getFarazNumber(position));
            }
        });

        listBookmark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                slider.close();
                listShowContent.setSelection(adapterBookMark.getFarazNumber(position));
            }
        });

        listNote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                slider.close();
                listShowContent.setSelection(adapterNote.getFarazNumber(position));
            }
        });

        listShowContent.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                // On idle the drawer may slide again and the first visible position is saved for
                // the next rebuild; the drawer is disabled while a finger drags the list.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    slider.setEnabled(true);
                    farazStartNumber = absListView.getFirstVisiblePosition();
                }
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    slider.setEnabled(false);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Moving down the list (first visible index grows) collapses the title bar, and
                // moving up expands it; each starts only when not running and not already at its
                // target height. Example: 4 then 6 collapses, 6 then 5 expands.
                if (lastFirstVisibleItem < firstVisibleItem && lastFirstVisibleItem != -1) {

                    if (animatorToZero != null && !animatorToZero.isRunning() && layoutTitleBar.getHeight() != 0)
                        animatorToZero.start();

                } else if (lastFirstVisibleItem > firstVisibleItem) {

                    if (!animatorToOne.isRunning() && layoutTitleBar.getHeight() == 0)
                        animatorToOne.start();
                }
                lastFirstVisibleItem = firstVisibleItem;
            }
        });
    }

    /**
     * Builds fresh adapters from farazs for the main list and the bookmark and note drawers, then
     * restores farazStartNumber. Runs after loading and after each row edit, so the drawers
     * reflect the current flags and notes.
     */
    private void initAdapter() {

        if (dataLoaded) {

            listAdapterShowContentMafatih = new ListAdapterShowContentMafatih(getApplicationContext(), mafatihType, farazs);
            listShowContent.setAdapter(listAdapterShowContentMafatih);

            adapterBookMark = new ListAdapterItemDrawerMafatih(getApplicationContext(), getBookMarkList(), null, null, AdapterMode.BookMark);
            listBookmark.setAdapter(adapterBookMark);

            adapterNote = new ListAdapterItemDrawerMafatih(getApplicationContext(), getNoteList(), null, null, AdapterMode.Note);
            listNote.setAdapter(adapterNote);

            jumpToLastPosition();
        }
    }

    // farazPosition counts the list header, so the faraz index is farazPosition - 1
    private void initGrid(final int farazPosition) {

        final Dialog dialog;
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_options);
        Integer[] icons = new Integer[6];
        // Icons follow the order of R.array.dialog_items: note, chub alef, bookmark, copy, SMS and
        // mail; the first three use their selected form when the row already has that mark.
        icons[0] = (farazs.get(farazPosition - 1).getNote() == null) ? R.drawable.note : R.drawable.note_select;
        icons[1] = listAdapterShowContentMafatih.isAyeHasChubAlef(farazPosition) ? R.drawable.choobe_alef_select : R.drawable.choobealef;
        icons[2] = farazs.get(farazPosition - 1).isBookMark() ? R.drawable.bookmark_select : R.drawable.bookmark;
        icons[3] = R.drawable.copy;
        icons[4] = R.drawable.message;
        icons[5] = R.drawable.mail;

        GridView gridView = (GridView) dialog.findViewById(R.id.gridviewDialog);
        GridAdapterDialog adapter = new GridAdapterDialog(this, getResources().getStringArray(R.array.dialog_items), icons);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Remembers this row so the rebuilt list returns to it after an edit.
                farazStartNumber = farazPosition;

                switch (position) {

                    case 0:
                        openNoteDialoge(farazPosition);
                        dialog.dismiss();
                        break;
                    // Chub alef is stored by category, part and header-inclusive position, the
                    // same position isAyeHasChubAlef is asked about.
                    case 1:
                        setChubAlef(farazPosition);
                        dialog.dismiss();
                        initAdapter();
                        break;
                    // The database write and the in-memory flip both happen before the rebuild, so
                    // the bookmark drawer and icon show the new state.
                    case 2:
                        setBookMark(farazPosition);
                        dialog.dismiss();
                        updateBookMarkArrayList(farazPosition);
                        initAdapter();
                        break;
                    case 3:
                        copyToClipboard(farazPosition);
                        dialog.dismiss();
                        break;
                    case 4:
                        sendSMS(farazPosition);
                        dialog.dismiss();
                        break;
                    case 5:
                        sendEmail(farazPosition);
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
     * The search panel, bookmark list and note list share the drawer: each opener toggles its own
     * view and hides the other two.
     */
    public void onCLickOpenSearch(View view) {

        if (layout_Search.getVisibility() == View.VISIBLE)
            layout_Search.setVisibility(View.GONE);

        else layout_Search.setVisibility(View.VISIBLE);

        listBookmark.setVisibility(View.GONE);
        listNote.setVisibility(View.GONE);
    }

    public void onClickSearch(View view) {
        doSearch();
    }

    public void onCLickOpenBookMark(View view) {
        if (listBookmark.getVisibility() == View.VISIBLE)
            listBookmark.setVisibility(View.GONE);
        else listBookmark.setVisibility(View.VISIBLE);

        layout_Search.setVisibility(View.GONE);
        listNote.setVisibility(View.GONE);
    }

    public void onCLickOpenNote(View view) {
        if (listNote.getVisibility() == View.VISIBLE)
            listNote.setVisibility(View.GONE);
        else listNote.setVisibility(View.VISIBLE);

        listBookmark.setVisibility(View.GONE);
        layout_Search.setVisibility(View.GONE);
    }

    public void onClickTranslate(View view) {

        // Non-premium users go to the purchase screen; premium users switch between Persian
        // translation and none and reload the part, since the translated text comes from the
        // database query.
        if (!prefs.getBoolean("isPremium", false)) {
            Intent inApp = new Intent(context, ActivityInApp.class);
            inApp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            inApp.putExtra("reqInApp", true);
            startActivity(inApp);
        } else {
            setTranslation(view);
            loadData();
        }
    }

    /**
     * Only persian and non swap with each other; any other value is left unchanged.
     */
    public void setTranslation(View view) {
        if (translation == Translation.persian)
            translation = Translation.non;
        else if (translation == Translation.non)
            translation = Translation.persian;

        setTranslationButtonText();
    }

    /**
     * Labels the translate button Fa or N; other translation values leave the label as it is.
     */
    private void setTranslationButtonText() {
        View view = findViewById(R.id.btnTranslate_ShowContentmafatih);

        switch (translation) {
            case persian:
                ((Button) view).setText("Fa");
                break;
            case non:
                ((Button) view).setText("N");
                break;
            default:
                break;
        }
    }

    public void onClickOpenDrawer(View view) {
        slider.open();
    }


    public void onClickSetting(View view) {
        Intent settingIntent = new Intent(getApplicationContext(), ActivitySettingMafatih.class);
        settingIntent.putExtra("fullOptions", false);
        startActivity(settingIntent);
    }

    public void onClickPreviuos(View view) {
        goNextPart();
    }

    public void onClickNext(View view) {
        goPerviousPart();
    }

    /**
     * Moves to the top of the next part while below the category's last part; Ziyarat, for
     * example, stops at part 329.
     */
    private void goNextPart() {
        if (mafatihPartNumber < getCtegoryMaximumPartIndex()) {
            mafatihPartNumber++;
            farazStartNumber = 0;
            loadData();
        }
    }

    /**
     * Moves down one part while above the first part after the start index; Ziyarat's start index
     * is 185, so its lowest reachable part is 186.
     */
    private void goPerviousPart() {
        if (mafatihPartNumber > getPartsStartIndex() + 1 ) {
            mafatihPartNumber--;
            farazStartNumber = 0;
            loadData();
        }
    }

    /**
     * Offset added to intent part numbers in normal mode: Aamal 80, Ziyarat 185, Molhaghat 329,
     * any other type 0.
     */
    private int getPartsStartIndex() {
        int index = 0;

        switch (mafatihType) {
            case Aamal:
                index = 80;
                break;
            case Ziyarat:
                index = 185;
                break;
            case Molhaghat:
                index = 329;
                break;
        }
        return index;
    }

    /**
     * Highest part goNextPart reaches: Aamal 185, Ziyarat 329, Molhaghat 337, any other type 80.
     */
    private int getCtegoryMaximumPartIndex() {
        int index = 80;

        switch (mafatihType) {
            case Aamal:
                index = 185;
                break;
            case Ziyarat:
                index = 329;
                break;
            case Molhaghat:
                index = 337;
                break;
        }
        return index;
    }

    private void jumpToLastPosition() {
        // farazStartNumber is a list position, so 0 is the header and n is element n - 1 of
        // farazs.
        listShowContent.setSelection(farazStartNumber);
    }

    /**
     * ayePosition is header-inclusive like the other row positions; the dialog opens showing the
     * row's current note.
     */
    private void openNoteDialoge(final int ayePosition) {

        final Dialog dialogNote = new Dialog(this);
        dialogNote.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogNote.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogNote.setContentView(R.layout.dialog_note);
        (dialogNote.getWindow().getAttributes()).windowAnimations = R.style.dialog_animation_right;
        dialogNote.show();

        final EditText txtNote = (EditText) dialogNote.findViewById(R.id.txtNote);
        Button btnSave = (Button) dialogNote.findViewById(R.id.btnSaveNote);
        Button btnDelete = (Button) dialogNote.findViewById(R.id.btnDeleteNote);
        final Animation alpha = new AlphaAnimation(1.0f, 0.5f);
        alpha.setDuration(100);

        txtNote.setText(farazs.get(ayePosition - 1).getNote());


        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(alpha);

                Toast.makeText(getApplicationContext(), getString(R.string.note_set), Toast.LENGTH_LONG).show();
                // Persists first, then changes farazs and rebuilds, so the note drawer and icon
                // update without reloading the part. Empty text is still stored as a note, since
                // only null notes are left out of the drawer.
                mafatihDB.setNote(getFarazId(ayePosition), txtNote.getText().toString());
                updateNoteArrayList(ayePosition, txtNote.getText().toString());
                initAdapter();
                dialogNote.dismiss();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(alpha);

                Toast.makeText(getApplicationContext(), getString(R.string.note_delete), Toast.LENGTH_LONG).show();
                mafatihDB.deleteNote(getFarazId(ayePosition));
                // A null note drops the row from getNoteList and resets its note icon.
                updateNoteArrayList(ayePosition, null);
                initAdapter();
                dialogNote.dismiss();
            }
        });
    }

    private void setChubAlef(int position) {
        MafatihSetting.setChubAlef(getApplicationContext(), mafatihType, mafatihPartNumber, position);
    }

    private void setBookMark(int position) {
        mafatihDB.setBookMark(getFarazId(position));
    }

    private void copyToClipboard(int position) {
        // Copies the Arabic text and the translation on two lines.
        GanjineApp.CopyToCliboard(getApplicationContext(), farazs.get(position - 1).getArabicText() + "\n" + farazs.get(position - 1).getTranslateText());
        Toast.makeText(getApplicationContext(), getString(R.string.cliboard_copy_faraz), Toast.LENGTH_SHORT).show();
    }

    private void sendSMS(int position) {

        // Opens an sms: URI whose body holds the part title, the Arabic text and the translation.
        Intent sendIntent = new Intent("android.intent.action.VIEW");
        String share = title + "\n" + farazs.get(position - 1).getArabicText() + "\n" + farazs.get(position - 1).getTranslateText();
        sendIntent.setData(Uri.parse("sms:"));
        sendIntent.putExtra("sms_body", share);
        startActivity(sendIntent);
    }

    private void sendEmail(int position) {

        // Shares the two texts through a chooser; unlike SMS, the part title is not included.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_TEXT, farazs.get(position - 1).getArabicText() + "\n" + farazs.get(position - 1).getTranslateText());
        startActivity(Intent.createChooser(emailIntent, "Send Email"));
    }

    /**
     * Turns a header-inclusive list position into the row's database id.
     */
    private int getFarazId(int ayePosition) {
        int id = farazs.get(ayePosition - 1).getId();
        return id;
    }

    /**
     * Flips the row's bookmark flag in memory and shows a toast saying whether it was set or
     * removed; the database write is done separately by setBookMark.
     */
    private void updateBookMarkArrayList(int position) {
        boolean status = farazs.get(position - 1).isBookMark() ? false : true;
        MafatihFaraz faraz = farazs.get(position - 1);
        faraz.setBookMark(status);
        farazs.set(position - 1, faraz);
        Toast.makeText(getApplicationContext(), (status ? getString(R.string.bookmark_set_faraz) : getString(R.string.bookmark_delete_faraz)), Toast.LENGTH_SHORT).show();
    }

    private void updateNoteArrayList(int position, String note) {
        MafatihFaraz faraz = farazs.get(position - 1);
        faraz.setNote(note);
        farazs.set(position - 1, faraz);

    }

    /**
     * Filters farazs in part order into a new list on each call, so it reflects the flags as they
     * are when initAdapter runs.
     */
    private ArrayList<MafatihFaraz> getBookMarkList() {

        ArrayList<MafatihFaraz> bookMark = new ArrayList<>();

        for (MafatihFaraz faraz : farazs) {

            if (faraz.isBookMark())
                bookMark.add(faraz);
        }
        return bookMark;
    }

    /**
     * Any non-null note counts, including an empty one.
     */
    private ArrayList<MafatihFaraz> getNoteList() {

        ArrayList<MafatihFaraz> note = new ArrayList<>();

        for (MafatihFaraz faraz : farazs) {

            if (faraz.getNote() != null)
                note.add(faraz);
        }
        return note;
    }

    private void loadData() {
        // An AsyncTask instance can run only once, so each load creates a new one.
        LoadData loadData = new LoadData();
        loadData.execute();
    }

    private void doSearch() {

        // Blank queries are ignored. The Farsi button searches with Translation.persian and the
        // Arabic button with Translation.non; if neither is checked, no search starts.
        if (!searchEditText.getText().toString().matches("")) {

            Searcher searcher = new Searcher();

            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.rbFarsi_Mafatih: {
                    searcher.execute(Translation.persian);
                    break;
                }
                case R.id.rbArabic_Mafatih: {
                    searcher.execute(Translation.non);
                    break;
                }
            }
        }
    }

    /**
     * Loads the current part: onPreExecute clears the old content on the UI thread, doInBackground
     * queries the rows and title on a worker thread, and onPostExecute shows them and builds the
     * adapters.
     */
    private class LoadData extends AsyncTask<String, Void, Void> {
        private ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Keeps initAdapter from running until the new rows are in place.
            dataLoaded = false;

            pdialog = new ProgressDialog(ActivityShowContentMafatih.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);

            // The adapter exists only after a first load, so on the first run there is nothing to
            // clear.
            if (listAdapterShowContentMafatih != null) {
                farazs.clear();
                listAdapterShowContentMafatih.notifyDataSetChanged();
            }
            headerView.setVisibility(View.GONE);

            // The search text and drawer adapters belong to the previous part, so they are
            // cleared.
            searchEditText.getText().clear();
            listSearch.setAdapter(null);
            listBookmark.setAdapter(null);
            listNote.setAdapter(null);
        }

        @Override
        protected Void doInBackground(String... strings) {
            // The current translation decides which translated text comes back with each row.
            farazs = mafatihDB.getAllFarazOfPart(mafatihType, mafatihPartNumber, translation);
            title = mafatihDB.getPartTitle(mafatihType, mafatihPartNumber);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            pdialog.dismiss();
            headerTextView.setText(title);
            headerView.setVisibility(View.VISIBLE);
            // initAdapter also restores farazStartNumber, which is 0 after a part change or the
            // intent's value on the first load.
            dataLoaded = true;
            initAdapter();

        }
    }

    /**
     * Searches the current part for the query in the chosen language and fills the search drawer.
     */
    private class Searcher extends AsyncTask<Translation, Void, Void> {
        private Translation searchtranslation;
        private ProgressDialog pdialog;
        private ArrayList<MafatihFaraz> searchResult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(ActivityShowContentMafatih.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Translation... translations) {
            searchtranslation = translations[0];
            searchResult = mafatihDB.searchAllFarazOfPart(mafatihType, mafatihPartNumber, searchEditText.getText().toString(), searchtranslation);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdialog.dismiss();

            // With no results a toast is shown, and the search list keeps whatever adapter it had.
            if (searchResult.size() == 0)
                Toast.makeText(getApplicationContext(), getString(R.string.no_item_found), Toast.LENGTH_LONG).show();
            else {
                adapterSearch = new ListAdapterItemDrawerMafatih(getApplicationContext(), searchResult, searchEditText.getText().toString(), searchtranslation, AdapterMode.Search);
                listSearch.setAdapter(adapterSearch);
            }

            // Clears the task's reference to the results.
            searchResult = null;

        }
    }
}
