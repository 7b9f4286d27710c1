/*
 * Shows one part of a Mafatih text as a scrolling list of rows (farazs), which LoadData loads off
 * the main thread from newMafatihDb and initAdapter binds, with a right-hand drawer for search
 * within the part, bookmarks and notes. A header view holding the part title sits at list position
 * 0, so every list position is one above its farazs index and handlers subtract one before
 * indexing. registerSound looks for downloaded recitations in a folder keyed by the current
 * allMainId entry and reciter, gives the timing file and mp3 to MafatihSound, and keeps the list
 * scrolled to the row being recited. The part arrows move mafatihPartNumber within a range set by
 * the category, reload the rows and step selectedPart through allMainId so the audio follows the
 * part. Long-pressing a row opens an options grid for its note, setChubAlef, its bookmark and
 * sharing; the note, setChubAlef and bookmark actions write to storage and rebuild the adapters.
 */
package com.obbetra.ganjine.Mafatih.mafatihActivities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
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
import com.obbetra.ganjine.AllBooksMethod.enums.MafatihAmalMode;
import com.obbetra.ganjine.AllBooksMethod.enums.MafatihType;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.AllBooksMethod.utils.MafatihSound;
import com.obbetra.ganjine.Mafatih.WebServices.Response.ReciterMafatih;
import com.obbetra.ganjine.Mafatih.adapters.GridAdapterDialog;
import com.obbetra.ganjine.Mafatih.adapters.ListAdapterShowContentMafatih;
import com.obbetra.ganjine.Mafatih.mafatihDatabase.MafatihAmalDb;
import com.obbetra.ganjine.Mafatih.mafatihDatabase.MafatihReciterDB;
import com.obbetra.ganjine.Mafatih.mafatihDatabase.newMafatihDb;
import com.obbetra.ganjine.Mafatih.mafatihObjects.Mafatih;
import com.obbetra.ganjine.Mafatih.mafatihObjects.MafatihAmalObject;
import com.obbetra.ganjine.Mafatih.mafatihSetting.MafatihSetting;
import com.obbetra.ganjine.R;

import java.io.File;
import java.util.ArrayList;

public class ActivityShowContentMafatih extends ActivityMultiLanguage {
    private Context context;
    /**
     * Rows of the part in view; index i is shown at list position i + 1 because of the header.
     * LoadData clears this list and then replaces it, so any row fetched before a reload must be
     * fetched again afterwards.
     */
    private ArrayList<Mafatih> farazs;

    private TextView categoryTextView, headerTextView;


    private DrawerLayout slider;
    private Button btnOpenDrawer_ShowContentmafatih;


    private TextView txtReciterName;
   

    private View layoutAudio;
    private View showlistAudio;

    //audio
    private ImageButton btnPreviousAudio, btnPlayAudio, btnNextAudio, btnShowPlayAudio;

    private ListView listShowContent;
    private View headerView;

    private EditText searchEditText;
    private View layout_Search;
    private RadioGroup radioGroup;
    private RadioButton rbFarsi, rbArabic;

    private ListView listSearch;
    private ListView listBookmark;
    private ListView listNote;

    private ListItemDrawerAllBooks adapterSearch, adapterBookMark, adapterNote;
    private ListAdapterShowContentMafatih listAdapterShowContentMafatih;

    /**
     * Built from the ordinal passed in the category extra. It sets the part range in
     * getPartsStartIndex and getCtegoryMaximumPartIndex and picks the label from the category
     * string array.
     */
    private MafatihType mafatihType;
    /**
     * Content ids reachable from this screen, indexed by selectedPart. The chosen entry names the
     * audio folder in registerSound and is stored as a number by saveLastSeen.
     */
    private String[] allMainId;
    private int selectedPart = 0;
    /**
     * mafatihPartNumber is an absolute part number, offset by the category start in normal mode.
     * farazStartNumber is a list position, header included, that each adapter rebuild scrolls back
     * to.
     */
    private int mafatihPartNumber = 0, farazStartNumber = 0;
    private String title = "";
    /**
     * False while LoadData runs. initAdapter does nothing until it turns true, so a call from
     * onResume cannot bind a list that is still being replaced.
     */
    private boolean dataLoaded = false;
    private boolean FromGcm = false;
    private int lastFirstVisibleItem = -1;
    private newMafatihDb mafatihDB;
    private Translation translation;
    private MafatihAmalDb mafatihAmalDb;
    private String getChooseMainId = "";
    private String reciterId = "";
    /**
     * Zero until the first window focus change, when the title bar's measured height is captured
     * and used to build the collapse and expand animators.
     */
    private int layoutTitleBarOrginalHeight = 0;
    private String removeAllMainId = "";
    private String removeReciterId = "";
    private RelativeLayout layoutTitleBar;
    private ValueAnimator animatorToZero;
    private ValueAnimator animatorToOne;
    private int positionFaraz;

    //for audio
    private static final int REQ_CODE = 1001;
    private MafatihSound mafatihSound;
    private MafatihReciterDB reciterDb;
    private String reciterName;
    private String reciterEn;
    private String pathMp3 = "";
    private boolean initPlayer;
    private String timeFilePath = "";
    /**
     * Timing rows parsed from the reciter's .txt file by initVoice and passed to initPlayer
     * together with the mp3 path.
     */
    private ArrayList<MafatihSound.RowTiming> rowsTime;

    private boolean isRemovedReciter;

    private ArrayList<ReciterMafatih> arrayReciter;
    private BookMarkForAllBooks bookMarkForAllBooks;
    private NoteForAllBooks noteForAllBooks;
    private TelephonyManager tm;


    /**
     * Handles the reciter picker's reply. Only RESULT_OK changes state: the extras either pick a
     * new reciter or report one as removed. If the removed reciter is the one in use, the choice
     * is cleared and the audio controls are hidden. registerSound then rebuilds the player and
     * falls back to the first remaining reciter when none is chosen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_CODE) {

            if (resultCode == RESULT_OK) {

                //قطع تلاوت در صورت انتخاب قاری جدید
                if (mafatihSound != null) {
                    mafatihSound.stop();
                }

                // A missing string extra comes back null. registerSound treats a null or empty
                // name or id as "use the first reciter", so a reply without a choice still ends
                // with a working default.
                reciterName = data.getStringExtra("nameFa");
                reciterEn = data.getStringExtra("nameEn");
                getChooseMainId = data.getStringExtra("allMainId");
                reciterId = data.getStringExtra("reciterId");
                isRemovedReciter = data.getBooleanExtra("removeReciter", false);
                removeAllMainId = data.getStringExtra("removeAllMainId");
                removeReciterId = data.getStringExtra("removeId");

                if (isRemovedReciter) {
                    //حذف قاری
                    reciterDb.removeReciter(removeAllMainId, removeReciterId);

                    Log.d("removeId", removeReciterId + " " + reciterId);

                    // TextUtils.equals accepts null on either side, so a missing removeId or
                    // reciterId simply fails to match.
                    if (TextUtils.equals(removeReciterId, reciterId)) {
                        getChooseMainId = "";
                        reciterId = "";
                        //جھت گشت در صورت خالی شدم لیست قاری ها دکمه پخش مخفی گردد.
                        btnShowPlayAudio.setVisibility(View.GONE);
                        layoutAudio.setVisibility(View.GONE);
                    }

                }

                //فراخوانی سوند
                registerSound();

            }

        }

    }


    /**
     * The call order matters. getExtras must set mafatihType and allMainId before registerWidgets
     * reads the category label. registerWidgets must find the header, search box and drawer lists
     * before loadData runs, because LoadData's onPreExecute uses them right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // The starting translation follows the app language. setTranslation later flips it between
        // persian and non.
        translation = MafatihSetting.getTranslationByLanguage(AppSetting.getAppLanguage());
        context = this;
        mafatihDB = new newMafatihDb(context);
        mafatihAmalDb = new MafatihAmalDb(context, MafatihAmalMode.LASTVISTED.getValue());
        reciterDb = new MafatihReciterDB(context);
        noteForAllBooks = new NoteForAllBooks(context);
        bookMarkForAllBooks = new BookMarkForAllBooks(context);

        getExtras();
        registerWidgets();
        loadData();
        setListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //برای از بین رفتن سرویس سوند
        if (mafatihSound != null) {
            mafatihSound.stop();
        }
    }

    /**
     * Rebuilds the player for the current part. Nothing happens unless the audio root folder
     * exists. Otherwise it creates a new MafatihSound, reloads the reciters tied to
     * allMainId[selectedPart], and shows the play toggle only when that content's files are
     * recorded as downloaded. A reciter that has not been chosen defaults to the first in the
     * list.
     */
    private void registerSound() {

        String rootPath = MafatihSetting.getRootPathAudioMafatih(context);
        File fileRoot = new File(rootPath);
        //در صورت وجوده داشتن فایل یا زیر مجموعه یک پوشنه
        if (fileRoot.exists()) {

            mafatihSound = new MafatihSound(context);
            // Syncs the chosen id with selectedPart again, which overwrites any value
            // onActivityResult stored.
            getChooseMainId = allMainId[selectedPart];
            //دریافت اطلاعات قاری های مربوط به یک محتوا

            reciterDb.open();

            Cursor cursor = reciterDb.getRecitersByAllMainId(getChooseMainId);
            arrayReciter = reciterDb.convertCursorToArray(cursor);

            //برسی اینکه ایا اطلاعات فایل های پیوست یک محتوا دانلود شده است یا خیر
            if (reciterDb.isDownloadedDataByAllMainId(getChooseMainId) == false) {
                btnShowPlayAudio.setVisibility(View.GONE);
                layoutAudio.setVisibility(View.GONE);
            } else {

                btnShowPlayAudio.setVisibility(View.VISIBLE);
                // The toggle starts with the disabled icon. btnShowPlayAudio's click handler swaps
                // the icon and opens the audio panel.
                btnShowPlayAudio.setImageResource(R.drawable.sound_disable);
                cursor.close();
                reciterDb.close();

                Log.i("getMessage", getChooseMainId + " " + arrayReciter.size());

                if (arrayReciter.isEmpty()) {
                    //جھت گشت در صورت خالی شدم لیست قاری ها دکمه پخش مخفی گردد.
                    btnShowPlayAudio.setVisibility(View.GONE);
                } else {
                    // در صورتی که از لیست قاری ها دکمه پخش قاری از لیست موجود انتخاب نشده باشد یعنی مقداری دارد و از قاری پیشفرض استفاده شود
                    if (reciterName == null || TextUtils.isEmpty(reciterName))
                        reciterName = arrayReciter.get(0).getName();
                    if (reciterEn == null || TextUtils.isEmpty(reciterEn))
                        reciterEn = arrayReciter.get(0).getNameEn();
                    // The name, English name and id each fall back on their own. A value that is
                    // already set is kept even when another one was empty.
                    if (TextUtils.isEmpty(reciterId))
                        reciterId = arrayReciter.get(0).getReciterId();

                    txtReciterName.setText(reciterName);

                    //نگارش مسیر فولد مورد نظر و فایل ها داخل آن
                    rootPath = rootPath + getChooseMainId + "/" + reciterId + "/";
                    // The reciter folder is the audio root plus the content id and the reciter id.
                    // For example, id 12 and reciter 3 give root + "12/3/", which holds the files
                    // of that one recitation.
                    File fileReciter = new File(rootPath);
                    File fileReciters[] = fileReciter.listFiles();

                    // If the folder is missing or empty, the player is never prepared, even though
                    // the play toggle was made visible above.
                    if (fileReciters != null && fileReciters.length != 0) {

                        Log.d("Files", "Size: " + fileReciters.length);

                        //مقدار دهی فایل های صوت و زمان بندی
                        String fileMp3 = "";
                        String fileText = "";

                        // Scans the listing for an .mp3 and a .txt file. If several match, the
                        // last one in listing order wins. If none matches, the path built below
                        // ends at the folder itself.
                        for (int i = 0; i < fileReciters.length; i++) {
                            if (fileReciters[i].getName().endsWith(".mp3"))
                                fileMp3 = fileReciters[i].getName();
                            if (fileReciters[i].getName().endsWith(".txt"))
                                fileText = fileReciters[i].getName();

                        }

                        pathMp3 = rootPath + fileMp3;
                        timeFilePath = rootPath + fileText;
                        if (!mafatihSound.isPlaying()) {
                            //تغییر ظاهر دکمه شروع پخش
                            btnPlayAudio.setImageResource(R.drawable.play_sound);
                        }
                        // initVoice must run before initPlayer, because initPlayer takes the
                        // parsed timing rows. initPlayer's result is kept in the initPlayer field.
                        rowsTime = mafatihSound.initVoice(timeFilePath);
                        initPlayer = mafatihSound.initPlayer(rowsTime, pathMp3);//INIT PLAY FUNCTION

                        //منجر به لایگ شدن همزمان متن مربوط به صوت می شود
                        mafatihSound.setRowChangeListener(new MafatihSound.RowChangeListener() {
                            // Maps the timing row being recited to a list row through the adapter.
                            // The +1 skips the header: if the adapter maps the timing row to row
                            // 4, list position 5 is selected.
                            @Override
                            public void onRowChange(int position) {
                                if (listAdapterShowContentMafatih != null) {

                                    int pos = listAdapterShowContentMafatih.getCorrectRowSelectionForSound(position);

                                    listShowContent.setSelection(pos+1);
                                    Log.d("autoPlayPos", "" + pos);
                                }
                            }
                        });
                    }

                }
            }
        }
    }

    /**
     * Rebinds the list from the rows in memory and scrolls back to farazStartNumber; this does
     * nothing until dataLoaded is true. The player is rebuilt only when nothing is playing, so a
     * recitation in progress keeps going.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initAdapter();
        if(mafatihSound == null || !mafatihSound.isPlaying())
            registerSound();
    }

    /**
     * The title bar's height is known only after layout, so the first focus change captures it
     * once. It then builds two 300 ms animators that resize the bar between that height and zero
     * by rewriting its layout height on every frame. Both animators share one LayoutParams object.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (layoutTitleBarOrginalHeight == 0) {

            layoutTitleBarOrginalHeight = layoutTitleBar.getHeight();
            animatorToZero = ValueAnimator.ofInt(layoutTitleBarOrginalHeight, 0).setDuration(300);
            animatorToOne = ValueAnimator.ofInt(0, layoutTitleBarOrginalHeight).setDuration(300);
            final ViewGroup.LayoutParams lp = layoutTitleBar.getLayoutParams();
            animatorToZero
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            Integer value = (Integer) valueAnimator.getAnimatedValue();
                            lp.height = value;
                            layoutTitleBar.setLayoutParams(lp);
                        }
                    });

            animatorToOne
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            Integer value = (Integer) valueAnimator.getAnimatedValue();
                            lp.height = value;
                            layoutTitleBar.setLayoutParams(lp);
                        }
                    });

        } else {
            final ViewGroup.LayoutParams lp = layoutTitleBar.getLayoutParams();
            animatorToZero
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            Integer value = (Integer) valueAnimator.getAnimatedValue();
                            lp.height = value;
                            layoutTitleBar.setLayoutParams(lp);
                        }
                    });

            animatorToOne
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            Integer value = (Integer) valueAnimator.getAnimatedValue();
                            lp.height = value;
                            layoutTitleBar.setLayoutParams(lp);
                        }
                    });
        }


    }

    /**
     * Reads the launch extras. The intent must carry allMainId with selectedPart in range, and
     * category must be a valid MafatihType ordinal, or the array lookups throw. In normal mode the
     * part number is relative to its category: part 3 of Ziyarat becomes 185 + 3 = 188. Otherwise
     * the extra is taken as the absolute part number.
     */
    private void getExtras() {


        // FromGcm decides whether onBackPressed opens the content list before this screen closes.
        this.FromGcm = getIntent().getBooleanExtra("FromGcm", false);
        this.mafatihType = MafatihType.values()[getIntent().getIntExtra("category", 0)];
        this.mafatihPartNumber = getIntent().getIntExtra("mafatih_part_number", 1);
        this.farazStartNumber = getIntent().getIntExtra("faraz_number", 0);
        boolean normalMode = getIntent().getBooleanExtra("normal_mode", true);
        this.mafatihPartNumber += normalMode ? getPartsStartIndex() : 0;
        this.reciterName = getIntent().getStringExtra("reciterName");
        this.allMainId = getIntent().getStringArrayExtra("allMainId");
        this.selectedPart = getIntent().getIntExtra("selectedPart", 0);
        this.getChooseMainId = allMainId[selectedPart];

        Log.d("item", selectedPart + " ");
    }

    /**
     * Inflates the layout itself so overrideFonts can apply the app font to the whole view tree
     * before setContentView.
     */
    private void registerWidgets() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_show_content_mafatih, null, false);
        AppSetting.overrideFonts(view);
        setContentView(view);

        //مربوط به سلایدر منو
        slider = (DrawerLayout) findViewById(R.id.Slider);
        btnOpenDrawer_ShowContentmafatih = (Button) findViewById(R.id.btnOpenDrawer_ShowContentmafatih);


        //audio

        txtReciterName = (TextView) findViewById(R.id.txtReciterName);
        
        layoutAudio = findViewById(R.id.layoutAudio);
        showlistAudio = findViewById(R.id.showlistAudio);
        btnPreviousAudio = (ImageButton) findViewById(R.id.btnPreviousAudio);
        btnPlayAudio = (ImageButton) findViewById(R.id.btnPlayAudio);
        btnNextAudio = (ImageButton) findViewById(R.id.btnNextAudio);
        btnShowPlayAudio = (ImageButton) findViewById(R.id.btnShowPlayAudio);

        listShowContent = (ListView) findViewById(R.id.list_ShowContent);

        // The header holds the part title and is added as non-selectable, which places it at list
        // position 0 and shifts every row down by one. title is still empty at this point;
        // LoadData fills it in later.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_list_mafatih, null, false);
        headerTextView = (TextView) headerView.findViewById(R.id.txtHeaderMafatih);
        headerTextView.setText(title);
        headerTextView.setTypeface(AppSetting.getAppFont());
        listShowContent.addHeaderView(headerView, null, false);

        categoryTextView = (TextView) findViewById(R.id.TxtTitle_ShowContentmafatih);
        // The category string array is indexed by enum ordinal, so its order must match the order
        // of MafatihType.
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
        // Relies on translation, which onCreate sets before this runs, to label the button.
        setTranslationButtonText();

        layoutTitleBar = (RelativeLayout) findViewById(R.id.layout_titlebar);
    }

    /**
     * If the drawer is open, back only closes it and the screen stays. Otherwise playback stops.
     * When FromGcm is set, the content list is started with this part's title, category and ids
     * before the activity finishes, so back lands on that list.
     */
    @Override
    public void onBackPressed() {
        if (slider.isDrawerOpen(Gravity.RIGHT)) {
            slider.closeDrawer(Gravity.RIGHT);
        } else {
            //برای از بین رفتن سرویس سوند
            if (mafatihSound != null) {
                mafatihSound.stop();
            }
            if (FromGcm) {
                Intent intent = new Intent(this, ActivityListOfContentMafatih.class);
                intent.putExtra("title", this.title);
                intent.putExtra("category", this.mafatihType.ordinal());
                intent.putExtra("allMainId", allMainId);
                startActivity(intent);
            }
            super.onBackPressed();
        }
    }

    /**
     * Toggles playback and switches the play/pause icon to match. It does nothing when the current
     * content has no reciters, and it needs registerSound to have created mafatihSound first.
     */
    private void playReciter() {

        if (arrayReciter.size() > 0) {
            txtReciterName.setText(reciterName);
            if (mafatihSound.isPlaying()) {
                //pause playing
                mafatihSound.pause();
                btnPlayAudio.setImageResource(R.drawable.play_sound);
            } else {
                //start playing
                mafatihSound.start();
                btnPlayAudio.setImageResource(R.drawable.pause_sound);
            }

        }
    }

    /**
     * Wires every view handler. It is called once from onCreate, after registerWidgets has found
     * the views.
     */
    private void setListener() {

        showlistAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // choosePos becomes the index of the current reciter in arrayReciter. It stays -1
                // when reciterId matches no entry, for example after the id was cleared.
                int choosePos = -1;

                for (int rec = 0; rec < arrayReciter.size(); rec++) {
                    if (arrayReciter.get(rec).getReciterId().equals(reciterId)) {
                        choosePos = rec;
                        break;
                    }
                }

                Intent reciterList = new Intent(context, ActivityReciterMafatih.class);
                reciterList.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                reciterList.putExtra("reciters", arrayReciter);
                reciterList.putExtra("chooseReciter", choosePos);
                reciterList.putExtra("fromShowContent", true);
                // The picker's answer comes back through onActivityResult under REQ_CODE.
                startActivityForResult(reciterList, REQ_CODE);
            }
        });

        btnShowPlayAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //اگر قاری برای متن عادی کشت وجود داشته باشد
                if (arrayReciter != null && !arrayReciter.isEmpty()) {

                    txtReciterName.setText(reciterName);

                    // Showing the panel also starts playback. Hiding it stops the sound rather
                    // than pausing it and restores the disabled icon.
                    if (layoutAudio.getVisibility() == View.VISIBLE) {
                        mafatihSound.stop();
                        btnShowPlayAudio.setImageResource(R.drawable.sound_disable);
                        layoutAudio.setVisibility(View.GONE);
                    } else {
                        btnShowPlayAudio.setImageResource(R.drawable.sound_enable);
                        layoutAudio.setVisibility(View.VISIBLE);
                        playReciter();
                    }
                }else {
                    // When there are no reciters, the toggle hides itself.
                    v.setVisibility(View.GONE);
                }
            }
        });

        btnPreviousAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayReciter.size() > 0) {
                        mafatihSound.pre();
                }
            }
        });


        btnPlayAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playReciter();
            }
        });

        btnNextAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrayReciter.size() > 0) {
                        mafatihSound.next();
                }
            }
        });

        // A long press opens the options grid for the pressed row. The position still counts the
        // header, and initGrid subtracts one when it reads farazs.
        listShowContent.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                initGrid(position);
                return false;
            }
        });
        // A tap seeks only while audio is playing. The tapped row, minus the header, is turned
        // into a start time, the player jumps there, and the title bar is expanded if it was
        // collapsed.
        listShowContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                if (arrayReciter != null && !arrayReciter.isEmpty()) {
                    if (mafatihSound != null && mafatihSound.isPlaying()) {
                        //if current playing sound file are this part starts the sound with touch position

                        int time = listAdapterShowContentMafatih.getCorrectTimeForPosition(position - 1);
                        mafatihSound.goTo(time);
                        listShowContent.setSelection(position);

                        if (!animatorToOne.isRunning() && layoutTitleBar.getHeight() == 0) {
                            animatorToOne.start();
                        }
                    }
                }
            }
        });
        // The keyboard's search action runs the same search as the search button. Returning false
        // for any other action leaves it to the default handling.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handle = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        doSearch();
                        handle = true;
                        break;
                }

                return handle;
            }
        });
        // The search adapter gives the list position for the chosen result. The main list jumps
        // there, the keyboard is hidden and the drawer is closed.
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                listShowContent.setSelection(adapterSearch.getFarazNumber(position));
                AppSetting.showKeyBoard(false, getApplicationContext(), searchEditText);
                slider.closeDrawer(Gravity.RIGHT);
            }
        });
        listBookmark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                listShowContent.setSelection(adapterBookMark.getFarazNumber(position));
                slider.closeDrawer(Gravity.RIGHT);
            }
        });
        listNote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                listShowContent.setSelection(adapterNote.getFarazNumber(position));
                slider.closeDrawer(Gravity.RIGHT);
            }
        });


        // Compares the raw Y of finger down with finger up. A drop in Y, meaning the finger moved
        // up, collapses the title bar; anything else expands it. Each animation runs only when the
        // bar is not already in that state and that animator is not running. Returning false lets
        // the list handle the touch as usual.
        listShowContent.setOnTouchListener(new View.OnTouchListener() {
            int oldScrollY = 0;
            int currentScrollY = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Touch down code
                        oldScrollY = (int) motionEvent.getRawY();
                        break;

                    case MotionEvent.ACTION_UP:
                        //Touch up code
                        currentScrollY = (int) motionEvent.getRawY();
                        if (oldScrollY > currentScrollY) {  //Scroll Down
                            if (animatorToZero != null && !animatorToZero.isRunning() && layoutTitleBar.getHeight() != 0) {
                                animatorToZero.start();
                            }
                        } else if (!animatorToOne.isRunning() && layoutTitleBar.getHeight() == 0) { //Scroll Up
                            animatorToOne.start();
                        }

                        break;
                }
                return false;
            }
        });


        // The drawer is disabled while a finger drags the list and enabled again when scrolling
        // stops. At rest, the first visible position is saved so that later rebuilds return there.
        listShowContent.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    slider.setEnabled(true);
                    farazStartNumber = view.getFirstVisiblePosition();
                }
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    slider.setEnabled(false);
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                lastFirstVisibleItem = firstVisibleItem;
            }
        });


        btnOpenDrawer_ShowContentmafatih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slider.openDrawer(Gravity.RIGHT);
            }
        });

    }


    /**
     * Binds the current farazs to the main list, rebuilds the bookmark and note drawers from the
     * in-memory flags, records the last seen row and scrolls to farazStartNumber. It runs only
     * after LoadData has finished. It is called again after each note, bookmark or setChubAlef
     * change so the list shows the new state.
     */
    private void initAdapter() {

        if (dataLoaded) {

            listAdapterShowContentMafatih = new ListAdapterShowContentMafatih(getApplicationContext(), mafatihType, farazs);
            listShowContent.setAdapter(listAdapterShowContentMafatih);
            // farazStartNumber is a list position. The adapter turns it into a faraz number, which
            // saveLastSeen stores one-based.
            positionFaraz = listAdapterShowContentMafatih.getFarazForRow(farazStartNumber);

            adapterBookMark = new ListItemDrawerAllBooks<>(getApplicationContext(), getBookMarkList(), null, null, AdapterMode.BookMark);
            listBookmark.setAdapter(adapterBookMark);

            adapterNote = new ListItemDrawerAllBooks<>(getApplicationContext(), getNoteList(), null, null, AdapterMode.Note);
            listNote.setAdapter(adapterNote);

            saveLastSeen();

            jumpToLastPosition(farazStartNumber);

        }
    }


    /**
     * Builds the options dialog for a long-pressed row. farazPosition includes the header, so
     * farazs is read at farazPosition - 1. The icons show the row's current state: note set,
     * setChubAlef mark present, bookmarked, plus share. The icon order must match the
     * R.array.dialog_items labels, because the grid position picks the action.
     */
    private void initGrid(final int farazPosition) {

        //ایجاد لیست نمایش نوع اقدامات ممکن برای انجام توسط کاربر
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_options);

        Integer[] icons = new Integer[4];
        icons[0] = farazs.get(farazPosition - 1).getNote() == null ? R.drawable.note : R.drawable.note_select;
        icons[1] = listAdapterShowContentMafatih.isAyeHasChubAlef(farazPosition) ? R.drawable.choobe_alef_select : R.drawable.choobealef;
        icons[2] = farazs.get(farazPosition - 1).isBookMark() ? R.drawable.bookmark_select : R.drawable.bookmark;
        icons[3] = R.drawable.share;

        GridView gridView = (GridView) dialog.findViewById(R.id.gridviewDialog);
        GridAdapterDialog adapter = new GridAdapterDialog(this, getResources().getStringArray(R.array.dialog_items), icons);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Saving the pressed position makes the rebuilt list return to this row.
                farazStartNumber = farazPosition;
                switch (position) {
                    case 0:
                        openNoteDialoge(farazPosition);
                        dialog.dismiss();
                        break;
                    case 1:
                        setChubAlef(farazPosition);
                        dialog.dismiss();
                        initAdapter();
                        break;
                    case 2:
                        // setBookMark writes to the database first. updateBookMarkArrayList then
                        // flips the in-memory flag and adds or removes the shared bookmark entry,
                        // and initAdapter redraws the list.
                        setBookMark(farazPosition);
                        dialog.dismiss();
                        updateBookMarkArrayList(farazPosition);
                        initAdapter();
                        break;
                    case 3:
                        sendEmail(farazPosition);
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show();

    }


    /**
     * Toggles the search panel and hides the bookmark and note lists. The other two open handlers
     * follow the same pattern, so opening any one panel closes the other two.
     */
    public void onCLickOpenSearch(View view) {
        if (layout_Search.getVisibility() == View.VISIBLE)
            layout_Search.setVisibility(View.GONE);
        else
            layout_Search.setVisibility(View.VISIBLE);

        listBookmark.setVisibility(View.GONE);
        listNote.setVisibility(View.GONE);
    }

    public void onClickSearch(View view) {
        doSearch();
    }

    public void onCLickOpenBookMark(View view) {
        if (listBookmark.getVisibility() == View.VISIBLE)
            listBookmark.setVisibility(View.GONE);
        else
            listBookmark.setVisibility(View.VISIBLE);

        layout_Search.setVisibility(View.GONE);
        listNote.setVisibility(View.GONE);
    }

    public void onCLickOpenNote(View view) {
        if (listNote.getVisibility() == View.VISIBLE)
            listNote.setVisibility(View.GONE);
        else
            listNote.setVisibility(View.VISIBLE);

        listBookmark.setVisibility(View.GONE);
        layout_Search.setVisibility(View.GONE);
    }

    /**
     * Flips the translation and reloads the part, because rows are fetched together with the
     * translation they display.
     */
    public void onClickTranslate(View view) {

        setTranslation(view);

        loadData();
    }

    /**
     * Only persian and non are toggled. Any other Translation value is left unchanged.
     */
    public void setTranslation(View view) {

        if (translation == Translation.persian)
            translation = Translation.non;

        else if (translation == Translation.non)
            translation = Translation.persian;

        setTranslationButtonText();
    }

    /**
     * Labels the button Fa or N. Any other value leaves the current text as it is.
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
        }
    }

    public void onClickSetting(View view) {

        Intent settingIntent = new Intent(getApplicationContext(), ActivitySettingMafatih.class);
        settingIntent.putExtra("fullOptions", false);
        startActivity(settingIntent);

    }


    /**
     * Moves the text one part forward. When the part moved, it also steps selectedPart forward
     * through allMainId and rebuilds the audio.
     */
    public void onClickPreviuos(View view) {
        int partBefore = mafatihPartNumber;
        goNextPart();

        // These steps run only when goNextPart actually moved to another part. Audio stops, the
        // panel is hidden and selectedPart steps forward, wrapping from the last id to 0. The
        // reciter is then cleared so registerSound picks the first one of the new content. At the
        // category's last part nothing changes.
        if (mafatihPartNumber != partBefore) {
            if (mafatihSound != null)
                mafatihSound.stop();
            layoutAudio.setVisibility(View.GONE);
            // With three ids, selectedPart 2 wraps to 0.
            if (selectedPart >= allMainId.length - 1) {
                selectedPart = 0;
            } else
                selectedPart++;
            getChooseMainId = allMainId[selectedPart];

            reciterName = "";
            reciterEn = "";
            reciterId = "";

            registerSound();
        }

    }

    /**
     * Mirror of the handler above: one part back, with selectedPart stepping down.
     */
    public void onClickNext(View view) {
        int partBefore = mafatihPartNumber;
        goPerviousPart();

        // The same rule runs in reverse: selectedPart 0 wraps to allMainId.length - 1, which is 2
        // with three ids.
        if (mafatihPartNumber != partBefore) {
            if (mafatihSound != null)
                mafatihSound.stop();
            layoutAudio.setVisibility(View.GONE);
            if (selectedPart <= 0) {
                selectedPart = allMainId.length - 1;
            } else
                selectedPart--;
            getChooseMainId = allMainId[selectedPart];

            reciterName = "";
            reciterEn = "";
            reciterId = "";

            registerSound();
        }
    }

    /**
     * Moves up one part while below the category maximum, resets the restore position to the top
     * and reloads. For example, Amal stops at 185.
     */
    private void goNextPart() {
        if (mafatihPartNumber < getCtegoryMaximumPartIndex()) {
            mafatihPartNumber++;
            farazStartNumber = 0;
            loadData();
        }
    }

    /**
     * Moves down one part while above start + 1, so the lowest part reachable this way is start +
     * 1: for Ziyarat, 186.
     */
    private void goPerviousPart() {
        if (mafatihPartNumber > getPartsStartIndex() + 1) {
            mafatihPartNumber--;
            farazStartNumber = 0;
            loadData();
        }
    }

    /**
     * The offset added to relative part numbers in getExtras and the lower bound used by
     * goPerviousPart. Types not listed here get 0.
     */
    private int getPartsStartIndex() {
        int i = 0;
        switch (mafatihType) {
            case Amal:
                i = 80;
                break;
            case Ziyarat:
                i = 185;
                break;
            case Molhaghat:
                i = 329;
                break;
        }
        return i;
    }

    /**
     * The upper bound used by goNextPart. Types not listed here get 80, which is also Amal's start
     * value.
     */
    private int getCtegoryMaximumPartIndex() {
        int i = 80;
        switch (mafatihType) {
            case Amal:
                i = 185;
                break;
            case Ziyarat:
                i = 329;
                break;
            case Molhaghat:
                i = 337;
                break;
        }
        return i;
    }

    private void jumpToLastPosition(int position) {

        listShowContent.setSelection(position);
    }

    /**
     * Shows the note editor for one row, prefilled with its current note; ayePosition counts the
     * header. Saving writes the note to newMafatihDb and the shared note store, updates the row in
     * memory and rebuilds the lists. Deleting asks for confirmation first, and cancelling the
     * confirmation also closes the editor.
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


        final Animation alpha = new AlphaAnimation(1.0f, 0.5f);
        alpha.setDuration(100);

        txtNote.setText(farazs.get(ayePosition - 1).getNote());

        final AlertDialog.Builder builderDelete = new AlertDialog.Builder(context);
        builderDelete.setMessage(getResources().getString(R.string.sureDelete));
        builderDelete.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogNote.dismiss();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(alpha);
                Toast.makeText(getApplicationContext(), getString(R.string.note_set), Toast.LENGTH_LONG).show();
                mafatihDB.setNote(getFarazId(ayePosition), txtNote.getText().toString());
                //اضافه کردن یاداشت برای لیست تمام شده
                noteForAllBooks.addNote("mafatih", "" + getFarazId(ayePosition), txtNote.getText().toString());
                updateNoteArrayList(ayePosition, txtNote.getText().toString());
                initAdapter();
                dialogNote.dismiss();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(alpha);
                // The positive button is attached to the shared builder on each delete press. A
                // non-cancelable confirmation is then created, so only its two buttons can close
                // it.
                builderDelete.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getApplicationContext(), getString(R.string.note_delete), Toast.LENGTH_LONG).show();
                        mafatihDB.deleteNote(getFarazId(ayePosition));
                        //پاک کردن یاداشت از تمام شده
                        noteForAllBooks.deleteNote("mafatih", "" + getFarazId(ayePosition));
                        updateNoteArrayList(ayePosition, null);
                        initAdapter();
                        dialogNote.dismiss();
                    }
                });
                Dialog dialog = builderDelete.create();
                dialog.setCancelable(false);
                dialog.show();

            }
        });
    }

    /**
     * Stores the mark through MafatihSetting, keyed by type, part number, list position and part
     * title.
     */
    private void setChubAlef(int position) {
        MafatihSetting.setChubAlef(getApplicationContext(), mafatihType, mafatihPartNumber, position, this.title);
    }

    private void setBookMark(int position) {
        mafatihDB.setBookMark(getFarazId(position));
        bookMarkForAllBooks.addBookMarkForAll("mafatih", "" + getFarazId(position));
    }

    /**
     * Builds the shared text from the category name, part title, Arabic text, Persian text and app
     * name. The position drops by one to skip the header.
     */
    private void copyToClipboard(int position) {
        --position;

        String share = getResources().getString(R.string.mafatih)
                + "\n" + title
                + "\n\n" + farazs.get(position).getArabicText()
                + "\n" + farazs.get(position).getPersian_text()
                + "\n" + getResources().getString(R.string.app_nameShare);

        GanjineApp.CopyToCliboard(getApplicationContext(), share);
        Toast.makeText(getApplicationContext(), getString(R.string.cliboard_copy_faraz), Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens an sms: view intent with the same text that copyToClipboard builds, placed in the
     * sms_body extra.
     */
    private void sendSMS(int position) {
        --position;

        Intent sendIntent = new Intent(Intent.ACTION_VIEW);

        String share = getResources().getString(R.string.mafatih)
                + "\n" + title
                + "\n\n" + farazs.get(position).getArabicText()
                + "\n" + farazs.get(position).getPersian_text()
                + "\n" + getResources().getString(R.string.app_nameShare);

        sendIntent.setData(Uri.parse("sms:"));
        sendIntent.putExtra("sms_body", share);
        startActivity(sendIntent);
    }

    /**
     * Works like the other share builders but leaves out the Persian line when there is none. It
     * then lets the user pick a target app from a text/plain chooser.
     */
    private void sendEmail(int position) {

        --position;

        String share = getResources().getString(R.string.mafatih)
                + "\n" + title
                + "\n\n" + farazs.get(position).getArabicText()
                + (farazs.get(position).getPersian_text() == null ? "" : "\n" + farazs.get(position).getPersian_text())
                + "\n" + getResources().getString(R.string.app_nameShare);

        share += "\n  www.app-site.example";

        ShareCompat.IntentBuilder.from(this)
                .setText(share)
                .setType("text/plain")
                .startChooser();

    }

    /**
     * Converts a list position, header included, to the database id of its row; for example,
     * position 3 reads farazs[2].
     */
    private int getFarazId(int ayePosition) {
        int farazId = farazs.get(ayePosition - 1).getId();

        return farazId;
    }

    /**
     * Flips the row's bookmark flag in memory and copies the new state into the shared bookmark
     * store. Because setBookMark has just added the entry, turning the flag off removes it again
     * here.
     */
    private void updateBookMarkArrayList(int position) {
        --position;
        boolean bookMarkStatus;

        if (!farazs.get(position).isBookMark())
            bookMarkStatus = true;
        else
            bookMarkStatus = false;

        Mafatih faraz = farazs.get(position);
        faraz.setBookMark(bookMarkStatus);
        farazs.set(position, faraz);

        //set or delete bookmark in another modules
        if (bookMarkStatus) {
            bookMarkForAllBooks.addBookMarkForAll("mafatih", "" + farazs.get(position).getId());

        } else {
            bookMarkForAllBooks.deleteBookmark("mafatih", "" + farazs.get(position).getId());
        }

        Toast.makeText(getApplicationContext(), bookMarkStatus ? getString(R.string.bookmark_set_faraz) : getString(R.string.bookmark_delete_faraz), Toast.LENGTH_SHORT).show();

    }

    /**
     * Stores the note in memory. null marks the row as having no note, which is what getNoteList
     * and the grid icon check.
     */
    private void updateNoteArrayList(int position, String note) {
        --position;
        Mafatih faraz = farazs.get(position);
        faraz.setNote(note);
        farazs.set(position, faraz);

    }

    /**
     * Collects the bookmarked rows, in list order, for the drawer.
     */
    private ArrayList<Mafatih> getBookMarkList() {
        ArrayList<Mafatih> bookMark = new ArrayList<>();
        for (Mafatih faraz : farazs) {
            if (faraz.isBookMark()) {
                bookMark.add(faraz);
            }
        }
        return bookMark;
    }

    /**
     * A row counts as having a note whenever the note is non-null, even when it is empty text.
     */
    private ArrayList<Mafatih> getNoteList() {
        ArrayList<Mafatih> note = new ArrayList<>();
        for (Mafatih faraz : farazs) {
            if (faraz.getNote() != null) {
                note.add(faraz);
            }
        }
        return note;
    }

    /**
     * Each call starts a new LoadData task.
     */
    private void loadData() {
        LoadData loadData = new LoadData();
        loadData.execute();
    }

    /**
     * Blank text only shows a toast. Otherwise the checked radio button picks the language to
     * search: the Persian translation or the Arabic text (non). If neither button is checked, no
     * search starts. The keyboard is hidden in every case.
     */
    private void doSearch() {
        if (!searchEditText.getText().toString().matches("")) {
            Searcher searcher = new Searcher();
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.rbFarsi_Mafatih:
                    searcher.execute(Translation.persian);
                    break;

                case R.id.rbArabic_Mafatih:
                    searcher.execute(Translation.non);
                    break;

            }
        } else {
            Toast.makeText(context, getString(R.string.noData), Toast.LENGTH_SHORT).show();
        }
        AppSetting.showKeyBoard(false, context, searchEditText);
    }

    /**
     * Records this part as last visited with its title, the one-based faraz number and the content
     * id. parseInt needs getChooseMainId to be decimal text; anything else throws
     * NumberFormatException.
     */
    private void saveLastSeen() {
        MafatihAmalObject object = new MafatihAmalObject();
        object.setTitle(title);
        object.setFaraz_number(positionFaraz + 1);
        object.setAll_main_id(Integer.parseInt(getChooseMainId));
        mafatihAmalDb.openDb();
        mafatihAmalDb.insertAmal(object);
        mafatihAmalDb.closeDb();

    }

    /**
     * Runs the search within the part off the main thread. The query text is read in onPreExecute
     * on the main thread, searchAllFarazOfPart runs in the background, and the results feed a new
     * drawer adapter. A non-cancelable progress dialog covers the wait.
     */
    private class Searcher extends AsyncTask<Translation, Void, Void> {

        private ProgressDialog pdialog;
        private Translation searchtranslation;
        private ArrayList<Mafatih> searchResult;
        private String searchText;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(ActivityShowContentMafatih.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);

            searchText = searchEditText.getText().toString();
        }

        @Override
        protected Void doInBackground(Translation... translations) {
            searchtranslation = translations[0];
            // Searches only within the current type and part number.
            searchResult = mafatihDB.searchAllFarazOfPart(mafatihType, mafatihPartNumber, searchText, searchtranslation);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdialog.dismiss();
            if (searchResult.size() == 0) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_item_found), Toast.LENGTH_LONG).show();
            } else {
                adapterSearch = new ListItemDrawerAllBooks<>(getApplicationContext(), searchResult, searchEditText.getText().toString(), searchtranslation, AdapterMode.Search);
                listSearch.setAdapter(adapterSearch);
            }
            searchResult = null;

        }
    }

    /**
     * Loads the rows and title of the current part. onPreExecute marks the data as not loaded,
     * shows a non-cancelable progress dialog, empties the current list and resets the search,
     * bookmark and note drawers. The background step replaces farazs and title, and onPostExecute
     * shows the title header and calls initAdapter.
     */
    private class LoadData extends AsyncTask<String, Void, Void> {
        private ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dataLoaded = false;
            pdialog = new ProgressDialog(ActivityShowContentMafatih.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);
            // Clearing the old rows before they are replaced keeps the adapter from showing a
            // stale part while the load runs.
            if (listAdapterShowContentMafatih != null) {
                farazs.clear();
                listAdapterShowContentMafatih.notifyDataSetChanged();
            }
            headerView.setVisibility(View.GONE);
            searchEditText.getText().clear();
            listSearch.setAdapter(null);
            listBookmark.setAdapter(null);
            listNote.setAdapter(null);
        }

        @Override
        protected Void doInBackground(String... strings) {
            // farazs is reassigned on the worker thread. dataLoaded stays false until
            // onPostExecute, so initAdapter does not bind the list in the meantime.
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
            dataLoaded = true;
            initAdapter();
        }
    }
}
