/*
 * Shows one surah as a scrolling list of ayat with translation, notes, bookmarks, search, audio
 * recitation and downloadable commentaries. onCreate and onResume both inflate the layout through
 * registerWidgets and then wire it through setListener. The LoadData task reads the ayat off the
 * main thread, and initAdapter builds the lists only once dataLoaded is set. Handlers share
 * ayeArrayList, sureNumber and headerExist: with the header row, list position p maps to
 * ayeArrayList index p - 1, and without it to index p. Audio follows playingAyeNumber through play
 * and the completion listener. Commentary entries come from TafsirDownloadDb merged with a
 * web-service list.
 */
package com.obbetra.ganjine.Quran.quranActivities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ShareCompat;
import android.support.v4.widget.DrawerLayout;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.mozillaonline.providers.DownloadManager;
import com.mozillaonline.providers.downloads.DownloadService;
import com.nineoldandroids.animation.ValueAnimator;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDownloadManager;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.AllBooksMethod.ActivityInApp;
import com.obbetra.ganjine.AllBooksMethod.GanjineApp;
import com.obbetra.ganjine.AllBooksMethod.adapters.ListItemDrawerAllBooks;
import com.obbetra.ganjine.AllBooksMethod.dashboard.ImageHelper;
import com.obbetra.ganjine.AllBooksMethod.database.BookMarkForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.database.DownloadProcessorDb;
import com.obbetra.ganjine.AllBooksMethod.database.NoteForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.enums.AdapterMode;
import com.obbetra.ganjine.AllBooksMethod.enums.ArabicText;
import com.obbetra.ganjine.AllBooksMethod.enums.DownloadType;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.AllBooksMethod.utils.ConnectionManager;
import com.obbetra.ganjine.AllBooksMethod.utils.SdCardSizeControler;
import com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass.Init;
import com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass.RequestAllWebSevices;
import com.obbetra.ganjine.Mafatih.adapters.GridAdapterDialog;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.WebServices.InterFacess.Interface;
import com.obbetra.ganjine.Quran.WebServices.Response.TafsirQuranDownload;
import com.obbetra.ganjine.Quran.WebServices.Response.TafsirResponse;
import com.obbetra.ganjine.Quran.adapters.ListAdapterDrawerTajvid;
import com.obbetra.ganjine.Quran.adapters.ListAdapterQuranTafsir;
import com.obbetra.ganjine.Quran.adapters.ListAdapterReciterQuran;
import com.obbetra.ganjine.Quran.adapters.ListAdapterShowContentQuran;
import com.obbetra.ganjine.Quran.adapters.ListAdapterShowDetailSore;
import com.obbetra.ganjine.Quran.adapters.ListAdapterTranslateDownloadQuran;
import com.obbetra.ganjine.Quran.quranDatabase.QuranDB;
import com.obbetra.ganjine.Quran.quranDatabase.QuranReciterDB;
import com.obbetra.ganjine.Quran.quranDatabase.TafsirDownloadDb;
import com.obbetra.ganjine.Quran.quranDatabase.TranslateDb;
import com.obbetra.ganjine.Quran.quranDatabase.TranslateDownloadDb;
import com.obbetra.ganjine.Quran.quranObjects.Aye;
import com.obbetra.ganjine.Quran.quranObjects.Reciter;
import com.obbetra.ganjine.Quran.quranObjects.TransalteDownloadObject;
import com.obbetra.ganjine.Quran.quranObjects.TransalteQuranObject;
import com.obbetra.ganjine.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements the translation-download dialog's refresh callback so that a newly chosen translation
 * is pushed into the aye adapter through refreshTransalte.
 */
public class ActivityShowContentQuran extends ActivityMultiLanguage implements DialogTranslateDownload.RefreshTranslateListener {

    /**
     * Action applied to the multi-selected ayat when the confirm button is pressed. initGrid
     * resets it to NONE each time the options dialog opens, and its share item switches it to
     * Email before multi-select starts.
     */
    private enum Options {
        NONE, COPY, SMS, Email
    }

    private Context context;
    private TelephonyManager tm;
    private MediaPlayer mediaPlayer;
    /**
     * Length of the current clip as MediaPlayer reports it after prepare, in milliseconds;
     * seekUpdation divides the playback position by it to get a percentage.
     */
    private double duration;
    private Handler audioHandler;
    private String path;
    private Reciter reciter;
    private QuranDB quranDB;
    private QuranReciterDB reciterDB;
    /**
     * Ayat of the current surah in reading order. LoadData replaces the whole list object, so an
     * adapter built earlier keeps the old instance until initAdapter runs again.
     */
    private ArrayList<Aye> ayeArrayList = new ArrayList<Aye>();
    private ListAdapterShowContentQuran adapterQuran;
    private ListItemDrawerAllBooks adapterSearch, adapterBookMark, adapterNote;
    private ListAdapterTranslateDownloadQuran adapterTranslate;
    private ListAdapterDrawerTajvid adapterTajvid;
    private NoteForAllBooks noteForAllBooks;
    private BookMarkForAllBooks bookMarkForAllBooks;
    private Intent intentInterpration;

    private ListAdapterReciterQuran adapterReciterQuran;
    /**
     * bot is the bottom edge of the pinned aye-number label, read in onWindowFocusChanged.
     * lastFirstVisibleItem lets onScroll tell whether the top row changed. playingAyeNumber is a
     * zero-based index into ayeArrayList, where -1 means the separate opening clip or a shut-down
     * player.
     */
    private int bot, lastFirstVisibleItem = -1, playingAyeNumber = 0, sizeOfSurah;

    /**
     * Named values for play's argument: true plays the bundled opening clip from assets, false
     * plays the file of the aye at playingAyeNumber.
     */
    private final boolean BesmAllah = true, normalAye = false;
    /**
     * headerExist is false only for surahs 1 and 9 (see setHeaderExist). isModeMultiSelect sends
     * list taps into the selection set. frominterpretation comes from the launching intent and
     * makes onResume open the commentary page.
     */
    private boolean isModeMultiSelect, headerExist = true, frominterpretation = false, soundAvailable, isTafsirDownloded;
    /**
     * ayeStartNumber is the list position that jumpToLastPosition selects after every adapter
     * rebuild. layoutTitleBarOrginalHeight stays 0 until the title bar is first measured in
     * onWindowFocusChanged.
     */
    private int sureNumber = 1, ayeStartNumber = 0, layoutTitleBarOrginalHeight = 0;
    private String[] allSurahName;
    private ArrayList<Integer> postitonMultiSelect;
    private Boolean[] isDownloadData;
    /**
     * FromGcm makes onBackPressed start the surah list activity before leaving. dataLoaded blocks
     * initAdapter while LoadData is running.
     */
    private boolean FromGcm = false, dataLoaded = false;
    private Options options;
    /**
     * start of LayoutInitailizer
     **/
    private ListView listSearch, listBookmark, listNote, listTajvid;
    private ImageView imgTitle, imgHeader, img_icon_refresh, img_icon_refresh_interpretation;
    private View viewV;
    private View header;
    private TextView txtsearch, txtBookMark, txtNote, txtReciter, txtFastScroll, txtFixedNumber, txtNumberGoTo;
    private EditText searchEditText;
    private Button btnPlayAudio, soundButton, btnNextAudio, btnPreviousAudio, btnOpenDrawer, btnOkMultiSelect;
    private SeekBar seekbarPlay, seekbarGoTo;
    private DrawerLayout slider;
    private LinearLayout rightDrawer;
    private ViewFlipper flipperQuran, flipperQuranReciter;
    private ListView ListViewDialogTranslate;
    private Dialog dialogTranslate;
    private ListView listviewinterpretation;
    private ListView listviewinterpretationQuran;

    private View layoutMediaController, layout_change_ghari, showSearch, layoutGoTo;
    private RelativeLayout fastScroll, layoutTxtFastScroll, bgTxtFixedNumber, layoutTitleBar;

    private RadioGroup radioGroup;
    private ListView listviewReciter;
    private ListView listviewShowDetailQuran, mainQuranList;
    private TranslateAnimation downAnimation, upAnimation;
    private Spinner spinner;
    /**
     * End of layoutInitializer
     **/
    private Translation translation;

    private String Trans;

    private boolean autoScroll = true;
    private ListAdapterQuranTafsir listAdapterQuranTafsir;

    /**
     * Entries of the commentary list: rows read from TafsirDownloadDb, plus, after DataLoad, the
     * web-service entries whose commentator id is not already among them.
     */
    private ArrayList<TafsirQuranDownload> tafsirQuranDownloads;
    private TafsirDownloadDb tafsirDownloadDb;
    private DownloadManager downloadManager;
    private DownloadManager.Query baseQuery;
    private DownloadProcessorDb downloadProcessorDb;
    private Gson gson;
    private String url;
    private String interprete_id;
    private String nameEnInterprete;
    private String namefa;
    private String language;
    private String pathinterPretr;
    private String statuse;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private TransalteDownloadObject tdo;
    private TranslateDownloadDb transalteDownloadDb;
    private ArrayList<TransalteDownloadObject> arrayDataTranslate;
    private String getTransalteId = "0";
    private ValueAnimator animatorToOne, animatorToZero;
    private DialogTranslateDownload dialogTranslateDownload;
    /**
     * Set by DownloadProcessor to the index in tafsirQuranDownloads whose commentator id matches
     * the finished download.
     */
    private int choosedPosition;
    private BroadcastReceiver mReceiver;

    /**
     * Registered in onResume for the "refresh_list" action. It reloads the commentary entries from
     * TafsirDownloadDb, but only the list is replaced; the commentary adapter shows the new
     * entries after the next setAdapter.
     */
    private BroadcastReceiver downloadsCompleteReciver = new BroadcastReceiver() {
        private long id;

        @Override
        public void onReceive(Context context, Intent intent) {
            tafsirQuranDownloads = tafsirDownloadDb.getAllDownloads();
        }
    };

    // pauses playback when a call comes in
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        // Only the ringing state acts; nothing resumes playback when the call ends, so the user
        // restarts it with the play button.
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    pause();
                    break;
                default:
                    break;
            }
        }
    };
                 /* methods */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while the surah is read or recited.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        quranDB = new QuranDB(getApplicationContext());
        reciterDB = new QuranReciterDB(this);
        translation = QuranSetting.getTranslationByLanguage(AppSetting.getAppLanguage());
        // Trans is the saved translation name; checkTrans overrides the language-based translation
        // only when it equals the built-in none or default entry name.
        Trans = QuranSetting.getChooseNameTranslate(context, Translation.non);
        checkTrans(Trans);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();
        gson = new Gson();
        tafsirQuranDownloads = new ArrayList<>();
        noteForAllBooks = new NoteForAllBooks(context);
        bookMarkForAllBooks = new BookMarkForAllBooks(context);
        arrayDataTranslate = new ArrayList<>();
        transalteDownloadDb = new TranslateDownloadDb(this);

        // registerWidgets must come before setListener, because it creates the views and the
        // MediaPlayer the listeners attach to. It runs with the default surah 1 and header flag;
        // getExtras then replaces them, and LoadData.onPostExecute applies the header later.
        registerWidgets();
        getExtras();
        setListener();

        dialogTranslateDownload = new DialogTranslateDownload(context, translation);
        dialogTranslateDownload.setOnRefreshTranslateListener(this);

        // Starts DownloadService from the same download library whose DownloadManager is created a
        // few lines below.
        startService(new Intent(this, DownloadService.class));

        downloadProcessorDb = new DownloadProcessorDb(context);

        allSurahName = getResources().getStringArray(R.array.surahNames);
        gson = new Gson();
        downloadManager = new DownloadManager(context.getContentResolver(), context.getPackageName());
        // All downloads are visible to this manager, and baseQuery narrows queries to downloads
        // shown in the downloads UI; DownloadProcessor further filters it by id.
        downloadManager.setAccessAllDownloads(true);
        baseQuery = new DownloadManager.Query().setOnlyIncludeVisibleInDownloadsUi(true);

        // The surah chosen by getExtras reaches the screen only through LoadData.onPostExecute,
        // which sets dataLoaded and builds the adapters.
        loadData();
    }

    /**
     * Compares the saved name with the two built-in entry names that getdefaultData also uses. Any
     * other name leaves translation as derived from the app language in onCreate, and the
     * resulting field value is returned.
     */
    private Translation checkTrans(String trans) {
        if (trans.equals(context.getResources().getString(R.string.NonTransalte))) {
            translation = Translation.non;

        } else if (trans.equals(context.getResources().getString(R.string.defaultTranslate))) {

            translation = Translation.persian;
        }
        return translation;
    }

    /**
     * Opens the download list screen so the user can follow a commentary download just queued by
     * startDownload.
     */
    private void showDownloadList() {
        Intent intent = new Intent();
        intent.setClass(this, ActivityDownloadManager.class);
        startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receivers are registered only in onResume, so unregistering can throw if that never
        // ran. The exception is swallowed and the field set to null, so a later call skips it.
        if (downloadsCompleteReciver != null) {
            try {
                unregisterReceiver(downloadsCompleteReciver);
                downloadsCompleteReciver = null;
            } catch (Exception e) {
                e.getMessage();
            }
        }
        if (mReceiver != null) {
            try {
                unregisterReceiver(mReceiver);
                mReceiver = null;
            } catch (Exception e) {
                e.getMessage();
            }
        }
        // mediaPlayer is the instance last created by registerWidgets; here it is stopped when
        // playing but not released.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Queues one commentary archive with the download manager and returns its id. The external
     * free-space value divided by one million is compared with 110; below that a warning dialog is
     * shown, but the download is still queued. The record is saved with status START and
     * serialized to JSON as the request description, which is how DownloadProcessor gets it back
     * from the manager's cursor.
     */
    private long startDownload(TafsirQuranDownload rec) {
        Long size = SdCardSizeControler.getAvailableInternalMemorySize();
        size = size / 1000000;
        Double d = SdCardSizeControler.getAvailableExternalMemorySize();
        d = d / 1000000;
        if (d < 110) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.lowMemory))
                    .setMessage(getResources().getString(R.string.lowMemoryMessage))
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .create();
            dialog.setCancelable(false);
            dialog.show();
        }

        // The record holds a relative url, which is appended to the fixed download host.
        String url = "http://www.cdn.example/" + rec.getUrl();
        String path = new String(rec.getPath());
        File folderDesc = new File(path);
        // The destination folder must exist before the download manager can write into it.
        if (!folderDesc.exists())
            folderDesc.mkdirs();
        tafsirDownloadDb.insetData(rec.getName(), rec.getName_en(), rec.getCommentator_id(), rec.getLanguage(),
                rec.getUrl(),
                rec.getPath(), "START"

        );
        // The whole record goes into the description so that its name, id, language and path
        // travel with the download.
        TafsirQuranDownload obj = rec;
        String desc = gson.toJson(obj);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(rec.getName());
        request.setDestinationUri(Uri.withAppendedPath(Uri.fromFile(folderDesc), "/"));
        request.setDescription(desc);
        long idDownload = downloadManager.enqueue(request);
        showDownloadList();
        return idDownload;
    }


    /**
     * Records the commentary in DownloadProcessorDb unless a row for this key and record id
     * already exists, then closes that database. The list click handler passes the commentator id
     * as the surah argument.
     */
    private void addDownloadProcessor(String surah, int pos) {
        TafsirQuranDownload rec = tafsirQuranDownloads.get(pos);
        String url = "http://www.cdn.example/" + rec.getUrl();
        boolean isExit = downloadProcessorDb.isReciterStatus(surah, "" + rec.getId());
        if (!isExit)
            downloadProcessorDb.addProcessor("" + surah, "" + rec.getUrl(), url, DownloadType.RESALE_DATA.toString(), rec.getName(),
                    rec.getName(), rec.getName_en());
        downloadProcessorDb.close();
    }


    /**
     * Chooses between marking a commentary as already present and starting a fresh download. The
     * path is the commentary base folder plus the interprete_id field, so the caller must set that
     * field first, as the list click handler does. State 8 means the processor database already
     * knows the record and its folder exists. In that case a SUCCESS row is written and the
     * commentator is saved in preferences. Otherwise a status row is added and a copy of the
     * record is passed to startDownload.
     */
    private void beginDownload(int pos) {
        int state = -1;
        TafsirQuranDownload rec = tafsirQuranDownloads.get(pos);
        int resid = rec.getId();
        String surahNum = rec.getCommentator_id();
        rec.setPath(QuranSetting.getTafsirQuranPath(context) + interprete_id);
        File folder = new File(rec.getPath());
        if (downloadProcessorDb.isReciterStatus("" + surahNum, "" + resid) && folder.exists()) {
            state = 8;
        }
        downloadProcessorDb.close();
        // Both branches write to TafsirDownloadDb, so it is opened here and closed at the end of
        // the method.
        tafsirDownloadDb.open();

        if (state == 8) {

            tafsirDownloadDb.insetData(rec.getName(), rec.getName_en(), rec.getCommentator_id(), rec.getLanguage(),
                    rec.getUrl(), rec.getPath(), "SUCCESS");
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("interpreterId", rec.getCommentator_id());
            editor.putString("nameFA", rec.getName());
            editor.commit();
        } else if (state == -1) {
            // The status row is added before the download starts, so a later call for the same
            // record finds it and, if the folder exists, takes the state 8 branch.
            downloadProcessorDb.addStatus(surahNum, "" + resid);
            TafsirQuranDownload reciter = new TafsirQuranDownload();
            reciter.setId(resid);
            reciter.setCommentator_id(rec.getCommentator_id());
            reciter.setName_en(rec.getName_en());
            reciter.setName(rec.getName());
            reciter.setUrl(rec.getUrl());
            reciter.setPath(rec.getPath());
            reciter.setLanguage(rec.getLanguage());
            startDownload(reciter);
        }
        tafsirDownloadDb.close();

    }


    @Override
    protected void onResume() {
        // The layout is inflated again and a new MediaPlayer replaces the old one, so setListener
        // must be called afterwards to attach handlers to the new views and the new player.
        super.onResume();
        registerWidgets();
        // initAdapter does nothing until LoadData has finished, so on first start the list fills
        // from onPostExecute, not from here.
        initAdapter();

        initSoundData();
        txtFixedNumber.setTypeface(AppSetting.getAppFont());
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Call-state callbacks last from here until onPause removes them.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // Created here so the list click handler can call isRunning before onWindowFocusChanged
        // builds the working animators. While the height is still 0, it animates from 0 to 0.
        animatorToOne = ValueAnimator.ofInt(0, this.layoutTitleBarOrginalHeight).setDuration(300);

        setListener();

        registerReceiver(downloadsCompleteReciver, new IntentFilter("refresh_list"));
        // When the screen was opened from the commentary screen, it shows the commentary page
        // (child 2) and refreshes its entries from the database and then the web service.
        if (frominterpretation == true) {
            flipperQuranReciter.setDisplayedChild(2);
            tafsirDownloadDb.open();
            tafsirQuranDownloads = tafsirDownloadDb.getAllDownloads();
            DataLoad();

        }

    }

    /**
     * Asks the aye adapter to reload its translation list; adapterQuran must already exist, which
     * holds once initAdapter has run after loading.
     */
    private void refreshTransalte() {
        adapterQuran.setTranslateArray();

    }

    @Override
    protected void onPause() {
        // Closes both databases and stops call-state callbacks; getReciters opens reciterDB again
        // before its next query.
        super.onPause();
        if (quranDB != null)
            quranDB.closeDB();

        if (reciterDB != null)
            reciterDB.close();

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

    }


    /**
     * bot is refreshed on each focus change for onScroll's label push. On the first call with the
     * title bar laid out, its height is saved and two 300 ms animators are built that write their
     * value into the bar's layout height, collapsing it to 0 or restoring it. Later calls add
     * another pair of update listeners to the same animators, each writing the same height.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        bot = txtFixedNumber.getBottom();

        if (layoutTitleBarOrginalHeight == 0) {
            layoutTitleBarOrginalHeight = layoutTitleBar.getHeight();
            animatorToZero = ValueAnimator.ofInt(layoutTitleBarOrginalHeight, 0).setDuration(300);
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

        } else {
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
     * Reads the surah, start aye and origin flags from the launching intent. Without the header
     * row, list positions have no offset, so the start is lowered by one: start_number 5 in surah
     * 1 selects list position 4.
     */
    private void getExtras() {
        FromGcm = getIntent().getBooleanExtra("FromGcm", false);
        sureNumber = getIntent().getIntExtra("sure_number", 1);
        ayeStartNumber = getIntent().getIntExtra("start_number", 0);
        frominterpretation = getIntent().getBooleanExtra("fromInterpretation", false);
        setHeaderExist();
        if (headerExist == false)
            ayeStartNumber--;
    }

    /**
     * Surahs 1 and 9 get no header row; every other surah has one at list position 0, which shifts
     * all aye positions by one.
     */
    private void setHeaderExist() {
        if (sureNumber == 1 || sureNumber == 9) {
            headerExist = false;
        } else {
            headerExist = true;
        }
    }

    /**
     * Inflates the whole screen again on each call, applies the app font and looks up every view,
     * so view fields always refer to the latest inflation. It also builds the translation dialog,
     * the header view and the commentary intent. Any previous MediaPlayer is released and a new
     * one created, so listeners set on the old player no longer apply.
     */
    private void registerWidgets() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View parentView = layoutInflater.inflate(R.layout.activity_showcontent_quran, null, false);
        AppSetting.overrideFonts(parentView);
        setContentView(parentView);

        img_icon_refresh_interpretation = (ImageView) findViewById(R.id.img_icon_refresh_interpretation);
        img_icon_refresh = (ImageView) findViewById(R.id.img_icon_refresh);

        dialogTranslate = new Dialog(context);
        dialogTranslate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogTranslate.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogTranslate.setContentView(R.layout.dialog_translate);
        ListViewDialogTranslate = (ListView) dialogTranslate.findViewById(R.id.listDialogTranslate);


        btnOkMultiSelect = (Button) findViewById(R.id.btnOkMultiSelectQuran);
        rightDrawer = (LinearLayout) findViewById(R.id.rightDrawer);
        btnOpenDrawer = (Button) findViewById(R.id.btnOpenDrawer);
        listviewinterpretation = (ListView) findViewById(R.id.listviewinterpretationQuran);
        layoutGoTo = findViewById(R.id.layoutGoToQuran);
        seekbarGoTo = (SeekBar) findViewById(R.id.seekbarQuranGoTo);
        txtNumberGoTo = (TextView) findViewById(R.id.txtNumberQuranGoTo);


        mainQuranList = (ListView) findViewById(R.id.listQuran);
        mainQuranList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A fresh header view is made on each call; setHeaderVisibility adds it only when the list
        // has no header yet.
        header = LayoutInflater.from(this).inflate(R.layout.header_list_besmelah, mainQuranList, false);
        intentInterpration = new Intent(this, ActivityInterpration.class);
        setHeaderVisibility();
        // TafsirDownloadDb is created here, so any code that opens it depends on registerWidgets
        // having run.
        tafsirDownloadDb = new TafsirDownloadDb(this);
        imgHeader = (ImageView) header.findViewById(R.id.imgHeader);
        searchEditText = (EditText) findViewById(R.id.txtSearch);
        txtFixedNumber = (TextView) findViewById(R.id.txtFixedNumber);
        txtFastScroll = (TextView) findViewById(R.id.txtFastScrollAye);
        imgTitle = (ImageView) findViewById(R.id.imgTitle);
        imgTitle.setImageDrawable(callImage(sureNumber));
        soundButton = (Button) findViewById(R.id.btnVoice);
        txtReciter = (TextView) findViewById(R.id.txtReciter);
        flipperQuranReciter = (ViewFlipper) findViewById(R.id.viewFlipperQuran);
        listviewReciter = (ListView) findViewById(R.id.listviewReciterQuran);

        listviewShowDetailQuran = (ListView) findViewById(R.id.listviewDetailSore);

        flipperQuran = (ViewFlipper) findViewById(R.id.viewFlipperShowContentQuran);
        txtsearch = (TextView) findViewById(R.id.txt_Title_Search);
        txtBookMark = (TextView) findViewById(R.id.txt_Title_BookMark);
        txtNote = (TextView) findViewById(R.id.txt_Title_note);
        radioGroup = (RadioGroup) findViewById(R.id.rbGroup);
        slider = (DrawerLayout) findViewById(R.id.Slider);
        listSearch = (ListView) findViewById(R.id.listSearch);
        listBookmark = (ListView) findViewById(R.id.listBookmark);
        listNote = (ListView) findViewById(R.id.listNote);
        listTajvid = (ListView) findViewById(R.id.listTajvid);
        txtFixedNumber = (TextView) findViewById(R.id.txtFixedNumber);
        bgTxtFixedNumber = (RelativeLayout) findViewById(R.id.bgFixedNumber);
        layoutTxtFastScroll = (RelativeLayout) findViewById(R.id.layoutTxtFastScroll);
        layout_change_ghari = findViewById(R.id.layout_change_ghari);
        layoutMediaController = findViewById(R.id.layoutMediaController);
        btnPreviousAudio = (Button) findViewById(R.id.btnPervious);
        btnPlayAudio = (Button) findViewById(R.id.btnPlayAudio);
        btnNextAudio = (Button) findViewById(R.id.btnNextAudio);
        seekbarPlay = (SeekBar) findViewById(R.id.seekbarPlay);
        layoutTitleBar = (RelativeLayout) findViewById(R.id.layout_titlebar);
        showSearch = findViewById(R.id.showSearch);
        fastScroll = (RelativeLayout) findViewById(R.id.fastScroll);
        // Releasing the previous player frees its resources before the field is pointed at the new
        // instance.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(false);

        btnOpenDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slider.openDrawer(rightDrawer);

            }
        });
        listviewinterpretationQuran = (ListView) findViewById(R.id.listviewinterpretationQuran);


    }

    /**
     * Keeps at most one header on the list: it is added only when none exists and removed when
     * headerExist is false. Adding it as not selectable keeps header taps out of the item click
     * handler. This offset is why handlers subtract one from list positions when the header is
     * shown.
     */
    private void setHeaderVisibility() {
        if (headerExist == true) {
            if (mainQuranList.getHeaderViewsCount() < 1) {
                mainQuranList.addHeaderView(header, null, false);
            }
        } else {
            if (mainQuranList.getHeaderViewsCount() > 0) {
                mainQuranList.removeHeaderView(header);
            }
        }
        header.setVisibility(headerExist == true ? View.VISIBLE : View.GONE);
    }


    /**
     * Attaches every handler to the current views and MediaPlayer; it runs from onCreate and again
     * from onResume, after registerWidgets has replaced them.
     */
    private void setListener() {
        img_icon_refresh_interpretation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DataLoad();
            }
        });
        // Saves the chosen translation id in settings, makes the aye adapter reload its
        // translation text, and closes the dialog.
        ListViewDialogTranslate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TransalteDownloadObject obj = adapterTranslate.getItem(i);
                QuranSetting.setChooseTransalte(context, obj.getTranslation_Id());
                refreshTransalte();
                dialogTranslate.dismiss();

            }
        });

        // Copies the tapped entry into fields and stages its id and name in preferences, which are
        // committed at the end. An entry missing from TafsirDownloadDb is registered and
        // downloaded. An entry whose status is Success, compared case-insensitively with spaces
        // trimmed, opens the commentary screen using the interpreterId already saved in
        // preferences. Any other status only shows a message.
        listviewinterpretationQuran.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                url = "http://cdn.example/" + tafsirQuranDownloads.get(i).getUrl();
                interprete_id = tafsirQuranDownloads.get(i).getCommentator_id();
                nameEnInterprete = tafsirQuranDownloads.get(i).getName_en();
                namefa = tafsirQuranDownloads.get(i).getName();
                url = tafsirQuranDownloads.get(i).getUrl();
                language = tafsirQuranDownloads.get(i).getLanguage();
                path = tafsirQuranDownloads.get(i).getPath();
                statuse = tafsirQuranDownloads.get(i).getStatuse();
                editor.putString("interpreterId", interprete_id);
                editor.putString("nameFA", namefa);
                Log.e("namefa", namefa);
                // either download the commentary or pass its path to the interpretation screen

                if (!tafsirDownloadDb.checkDbIsExist(nameEnInterprete, interprete_id)) {
                    addDownloadProcessor(interprete_id, i);
                    beginDownload(i);
                    intentInterpration.putExtra("sureNumber", QuranSetting.getSurahNumber());
                    intentInterpration.putExtra("ayeStartNumber", QuranSetting.getAyeNumber());
                    intentInterpration.putExtra("sizeOfSurah", sizeOfSurah);
                    intentInterpration.putExtra("nameFA", namefa);
                    // The commentary's id folder and sqlite file name are appended to
                    // QuranSetting.path.
                    QuranSetting.path += interprete_id + "/" + interprete_id + ".sqlite";
                } else if (statuse != null && statuse.trim().equalsIgnoreCase("Success")) {
                    String tempId = sharedPreferences.getString("interpreterId", "");
                    QuranSetting.path = QuranSetting.getTafsirQuranPath(getApplicationContext())
                            + tempId + "/" + tempId + ".sqlite";
                    intentInterpration.putExtra("sureNumber", QuranSetting.getSurahNumber());
                    intentInterpration.putExtra("ayeStartNumber", QuranSetting.getAyeNumber());
                    intentInterpration.putExtra("sizeOfSurah", sizeOfSurah);
                    intentInterpration.putExtra("nameFA", namefa);
                    intentInterpration.addFlags(intentInterpration.FLAG_ACTIVITY_CLEAR_TOP);
                    // isDbExist lets initGrid's commentary item open the commentary screen
                    // directly next time instead of fetching the list.
                    editor.putBoolean("isDbExist", true);
                    startActivity(intentInterpration);
                } else {
                    Toast.makeText(context, getString(R.string.unzip), Toast.LENGTH_SHORT).show();
                }
                editor.commit();

            }
        });

        // Stops the parent layout from taking over the drag while the go-to seek bar is pressed;
        // returning false lets the seek bar still handle the touch.
        seekbarGoTo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Disallowing the touch event to intercept.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Allow Intercept touch on UP event..
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        seekbarGoTo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows one-based aye numbers: progress 0 displays 1.
                txtNumberGoTo.setText((progress + 1) + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts progress to a list position. With the header at position 0, progress p
                // maps to p + 1, so progress 0 on surah 2 selects position 1, the first aye.
                // Surahs 1 and 9 have no header, so progress maps directly.
                final int aye;
                if (sureNumber != 1 && sureNumber != 9) {
                    aye = seekBar.getProgress() + 1;
                } else {
                    aye = seekBar.getProgress();
                }

                mainQuranList.setSelection(aye);

                // Posting defers the label update until the current touch event has been handled.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        txtFixedNumber.setText("" + aye);
                    }
                });
            }
        });


        // initGrid takes a one-based aye position. With the header, the list position already
        // equals it (position 3 is index 2); without it, one is added, so position 0 becomes 1.
        mainQuranList.setOnItemLongClickListener(new ListView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if (headerExist)
                    initGrid(position);
                else
                    initGrid(position + 1);
                return true;
            }
        });


        mainQuranList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long l) {
                // A tap restores a collapsed title bar, adds the aye to the selection in
                // multi-select mode, and, while the audio controller is showing, restarts playback
                // at the tapped aye.
                if (!animatorToOne.isRunning())
                    if (layoutTitleBar.getHeight() == 0)
                        animatorToOne.start();
                if (isModeMultiSelect) {
                    addSelection(position);
                }

                if (soundAvailable && layoutMediaController.getVisibility() == View.VISIBLE) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    // Turns the list position into an array index by dropping the header: position
                    // 4 with the header plays index 3.
                    playingAyeNumber = headerExist == true ? position - 1 : position;
                    play(normalAye);
                    soundButton.setBackgroundResource(R.drawable.sound_on);
                    layoutMediaController.setVisibility(View.VISIBLE);

                }


            }

        });

        // Runs the search from the keyboard's search action; other editor actions are left to the
        // default handling.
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


        // The strip's height is split evenly across the adapter's rows. A 1000 px strip over 50
        // rows gives 20 px per aye, so a touch at y = 130 gives aye 6, shows 7 and selects list
        // position 7. Returning true keeps every touch in the strip.
        fastScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int bot = fastScroll.getBottom();
                int top = fastScroll.getTop();
                int totalRow = adapterQuran.getCount();
                float eachAyehPX = ((float) (bot - top)) / ((float) totalRow);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        fastScroll.setBackgroundColor(0xD0000000);
                        layoutTxtFastScroll.setBackgroundColor(0x80000000);
                        txtFastScroll.setText("");
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        fastScroll.setBackgroundColor(Color.TRANSPARENT);
                        layoutTxtFastScroll.setBackgroundColor(Color.TRANSPARENT);
                        txtFastScroll.setText("");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float y = motionEvent.getY();
                        int aye = (int) Math.floor(y / eachAyehPX);
                        // Touches above or below the strip give values outside 0 .. totalRow - 1
                        // and are ignored.
                        if (aye > -1 && aye < totalRow) {
                            txtFastScroll.setText("" + (aye + 1));
                            mainQuranList.setSelection(aye + 1);
                        }
                        break;
                }
                return true;
            }
        });

        // Compares the raw Y at finger down and finger up. A net upward drag collapses the title
        // bar, any other drag or tap expands it, and multi-select mode keeps it expanded.
        // Returning false lets the list go on scrolling and clicking.
        mainQuranList.setOnTouchListener(new View.OnTouchListener() {
            int oldScrollY = 0, currentScrollY = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        oldScrollY = (int) motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        currentScrollY = (int) motionEvent.getRawY();
                        if (!isModeMultiSelect) {
                            if (oldScrollY > currentScrollY) {
                                // animatorToZero is null until the first focus change measures the
                                // bar, hence the null check here.
                                if (animatorToZero != null && !animatorToZero.isRunning())
                                    if (layoutTitleBar.getHeight() != 0) {
                                        animatorToZero.start();
                                    }
                            } else {
                                if (!animatorToOne.isRunning())
                                    if (layoutTitleBar.getHeight() == 0)
                                        animatorToOne.start();
                            }
                        } else {
                            if (!animatorToOne.isRunning())
                                if (layoutTitleBar.getHeight() == 0)
                                    animatorToOne.start();
                        }
                        break;
                    default:
                        break;
                }

                return false;
            }
        });

        // Keeps the pinned aye-number label in step with the row at the top of the list.
        mainQuranList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
            }

            @Override
            public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With the header at position 0, firstVisibleItem already equals the aye number;
                // without it, one is added.
                String number;
                if (headerExist)
                    number = "" + (firstVisibleItem);
                else
                    number = "" + (firstVisibleItem + 1);

                txtFixedNumber.setText(number);

                // While the top row stays the same, the label is moved back to its place and
                // recolored by parity. The test is swapped without a header so each aye keeps its
                // color: aye 3 is item 3 (odd) with the header and item 2 (even) without, and both
                // give the first color.
                if (lastFirstVisibleItem == firstVisibleItem) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bgTxtFixedNumber.getLayoutParams();
                    lp.topMargin = 0;
                    bgTxtFixedNumber.setLayoutParams(lp);
                    if (headerExist)
                        bgTxtFixedNumber.setBackgroundColor(firstVisibleItem % 2 != 0 ? 0xFF0065A1 : 0xFF2675A2);
                    else
                        bgTxtFixedNumber.setBackgroundColor(firstVisibleItem % 2 != 0 ? 0xFF2675A2 : 0xFF0065A1);
                }


                // The second visible child is the next row. While its top lies between 0 and bot,
                // the label's top margin becomes -(bot - top), so it slides up as that row
                // arrives: bot 60 and top 20 give a margin of -40.
                viewV = mainQuranList.getChildAt(1);

                // The label is hidden while the first item, the header or first aye, is at the
                // top.
                txtFixedNumber.setVisibility(firstVisibleItem == 0 ? View.INVISIBLE : View.VISIBLE);
                bgTxtFixedNumber.setVisibility(firstVisibleItem == 0 ? View.INVISIBLE : View.VISIBLE);

                if (viewV != null) {
                    int top = viewV.getTop();
                    if (top <= bot && top >= 0) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bgTxtFixedNumber.getLayoutParams();
                        lp.topMargin = -(bot - top);
                        bgTxtFixedNumber.setLayoutParams(lp);
                    }
                }
                lastFirstVisibleItem = firstVisibleItem;
            }
        });

        // Result numbers are treated as one-based: aye 5 selects position 5 with the header and 4
        // without. The keyboard is hidden after the jump.
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                slider.closeDrawer(rightDrawer);
                mainQuranList.setSelection(headerExist == true ? adapterSearch.getAyeNumber(position) : adapterSearch.getAyeNumber(position) - 1);
                AppSetting.showKeyBoard(false, getApplicationContext(), searchEditText);
            }
        });
        listBookmark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                slider.closeDrawer(rightDrawer);
                mainQuranList.setSelection(headerExist == true ? adapterBookMark.getAyeNumber(position) : adapterBookMark.getAyeNumber(position) - 1);
            }
        });
        listNote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                slider.closeDrawer(rightDrawer);
                mainQuranList.setSelection(headerExist == true ? adapterNote.getAyeNumber(position) : adapterNote.getAyeNumber(position) - 1);
            }
        });

        // Plays through the surah one aye at a time. After the opening clip (index -1) the
        // increment lands on index 0. After the last index the player is shut down, which also
        // resets playingAyeNumber to -1.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (playingAyeNumber < ayeArrayList.size() - 1) {
                    playingAyeNumber++;
                    play(normalAye);
                } else {
                    mediaPlayer.stop();
                    shuotDownPlayer();

                }
            }
        });

        // Tapping the title image moves the flipper to its next page, the surah detail list built
        // by setSureDetil.
        imgTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flipperQuran.showNext();
            }
        });
        // Opens the reciter list page (child 1) and closes the drawer.
        layout_change_ghari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                slider.closeDrawer(rightDrawer);
                flipperQuranReciter.setDisplayedChild(1);

            }
        });

        // Switching reciters stops the current clip and replays the same aye index with the new
        // reciter's file before returning to the main page.
        listviewReciter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                stop();
                setReciter(adapterReciterQuran.getReciter(i));
                play(normalAye);
                flipperQuranReciter.setDisplayedChild(0);

            }

        });

    }

    /**
     * Runs the pending Options action on the selected zero-based indices, then leaves multi-select
     * mode and clears the selection, whatever action ran.
     */
    public void onClickOkMultiSelect(View view) {
        postitonMultiSelect = adapterQuran.getSlectionItems();
        switch (options) {
            case NONE:
                postitonMultiSelect.clear();
                adapterQuran.clearSlectionItems();
                break;
            case COPY:
                copyToClipboard();
                break;
            case Email:
                sendEmail();
                break;
            case SMS:
                sendSMS();
                break;
        }
        btnOkMultiSelect.setVisibility(View.GONE);
        isModeMultiSelect = false;
        postitonMultiSelect.clear();
        adapterQuran.clearSlectionItems();
    }

    /**
     * Toggles between pause and resume on the same prepared clip, without resetting the player.
     */
    public void onClickPlayAudio(View view) {
        if (mediaPlayer.isPlaying()) {
            pause();

        } else {
            resume();
        }
    }

    /**
     * Moves only within 0 .. size - 1; at either end the press does nothing.
     */
    public void onClickNextAudio(View view) {
        if (playingAyeNumber < ayeArrayList.size() - 1) {
            stop();
            playingAyeNumber++;
            play(normalAye);
        }

    }

    public void onClickPreviousAudio(View view) {
        if (playingAyeNumber > 0) {
            stop();
            playingAyeNumber--;
            play(normalAye);
        }

    }

    /**
     * Starts playback from the beginning of the surah when nothing is playing; otherwise shuts the
     * player down and hides the controller.
     */
    public void onClickVoice(View view) {
        if (mediaPlayer.isPlaying() == false) {
            startPlayer();
            soundButton.setBackgroundResource(R.drawable.sound_on);
        } else {
            shuotDownPlayer();
        }
    }


    /**
     * Non-premium users are sent to the in-app purchase screen; only the saved isPremium flag
     * unlocks the translation list dialog.
     */
    public void onClickTranslate(View view) {
        Log.e("translate click", "yessss");
        boolean mIsPremium = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isPremium", false);
        if (mIsPremium == false) {
            startActivity(new Intent(ActivityShowContentQuran.this, ActivityInApp.class));
        } else {
            openDialoge(true, 0);
        }

    }


    public void onClickSetting(View view) {
        Intent settingIntent = new Intent(getApplicationContext(), ActivitySettingQuran.class);
        // fullOptions false is passed to the settings screen when it is opened from here.
        settingIntent.putExtra("fullOptions", false);
        startActivity(settingIntent);
    }

    public void onClickOpenDrawer(View view) {
    }

    /**
     * onClickNext moves to the lower-numbered surah and onClickPervious to the higher-numbered
     * one.
     */
    public void onClickNext(View view) {
        goPerviousSure();
    }

    public void onClickPervious(View view) {
        goNextSure();

    }

    /**
     * The drawer panels are exclusive: this toggles the search panel and hides bookmarks, notes,
     * tajvid and go-to. The four methods below follow the same pattern for their own panel.
     */
    public void onCLickOpenSearch(View view) {
        if (showSearch.getVisibility() == View.GONE) {
            showSearch.setVisibility(View.VISIBLE);
        } else {
            showSearch.setVisibility(View.GONE);
        }
        listBookmark.setVisibility(View.GONE);
        listNote.setVisibility(View.GONE);
        listTajvid.setVisibility(View.GONE);
        layoutGoTo.setVisibility(View.GONE);
    }

    public void onCLickOpenBookMark(View view) {
        if (listBookmark.getVisibility() == View.GONE) {
            listBookmark.setVisibility(View.VISIBLE);
        } else {
            listBookmark.setVisibility(View.GONE);
        }
        showSearch.setVisibility(View.GONE);
        listNote.setVisibility(View.GONE);
        listTajvid.setVisibility(View.GONE);
        layoutGoTo.setVisibility(View.GONE);
    }

    public void onCLickOpenNote(View view) {
        if (listNote.getVisibility() == View.GONE) {
            listNote.setVisibility(View.VISIBLE);
        } else {
            listNote.setVisibility(View.GONE);
        }
        showSearch.setVisibility(View.GONE);
        listBookmark.setVisibility(View.GONE);
        listTajvid.setVisibility(View.GONE);
        layoutGoTo.setVisibility(View.GONE);
    }

    public void onCLickOpenTajvid(View view) {
        if (listTajvid.getVisibility() == View.GONE) {
            listTajvid.setVisibility(View.VISIBLE);
        } else {
            listTajvid.setVisibility(View.GONE);
        }
        listBookmark.setVisibility(View.GONE);
        listNote.setVisibility(View.GONE);
        showSearch.setVisibility(View.GONE);
        layoutGoTo.setVisibility(View.GONE);
    }

    public void onClickOpenGoTo(View view) {
        if (layoutGoTo.getVisibility() == View.GONE) {
            layoutGoTo.setVisibility(View.VISIBLE);
        } else {
            layoutGoTo.setVisibility(View.GONE);
        }
        listBookmark.setVisibility(View.GONE);
        listNote.setVisibility(View.GONE);
        showSearch.setVisibility(View.GONE);
        listTajvid.setVisibility(View.GONE);
    }

    public void onClickSearch(View view) {
        // Runs the search and hides the keyboard so the results list is visible.
        doSearch();
        AppSetting.showKeyBoard(false, context, searchEditText);
    }

    /**
     * A new task is created each time, since an AsyncTask can run only once.
     */
    private void loadData() {
        LoadData loadData = new LoadData();
        loadData.execute();
    }

    /**
     * Audio is offered only for surahs QuranSetting marks as having sound; the handler and the
     * reciter list are set up only then.
     */
    private void initSoundData() {
        soundAvailable = QuranSetting.isSoundMarkSurah(sureNumber);
        soundButton.setVisibility(soundAvailable == true ? View.VISIBLE : View.GONE);
        if (soundAvailable) {
            audioHandler = new Handler();
            getReciters();

        }
    }

    /**
     * Loads this surah's reciters. With none, the sound button is hidden and the main page shown.
     * Otherwise the list is filled and the reciter saved in settings is chosen by id when it
     * appears in this surah's list; else the first one is chosen.
     */
    private void getReciters() {
        ArrayList<Reciter> reciterses = null;
        try {
            reciterDB.open();
            Cursor cursor = reciterDB.getRecitersBySurahNum(sureNumber);
            reciterses = reciterDB.convertCursorToArray(cursor);
            reciterDB.close();
        } finally {
            reciterDB.close();
        }


        if (reciterses.isEmpty()) {
            soundButton.setVisibility(View.GONE);
            flipperQuranReciter.setDisplayedChild(0);
        } else {
            Reciter reciter = null;
            fillListView(reciterses);
            boolean reciterSelected = false;
            String rec = QuranSetting.getChooseReciter(this);
            if (!TextUtils.isEmpty(rec)) {
                // The saved choice is JSON of a ReciterWithSurahObject; only its reciter id is
                // compared, and since the loop does not stop early, the last match is kept.
                String chosenId = gson.fromJson(rec, ActivityReciterQuran.ReciterWithSurahObject.class).getReciter().getId();
                for (Reciter downloaded : reciterses) {
                    if (downloaded.getId().equals(chosenId)) {
                        reciter = downloaded;
                        reciterSelected = true;
                    }
                }
            }
            if (reciterSelected) {
                setReciter(reciter);
            } else {
                setReciter(reciterses.get(0));
            }

        }
    }

    /**
     * The adapter is told the surah number and put in delete mode, so each row can offer removal
     * of that reciter's audio for this surah.
     */
    private void fillListView(ArrayList<Reciter> reciterses) {
        adapterReciterQuran = new ListAdapterReciterQuran(this, reciterses);
        adapterReciterQuran.setSurahNumber(sureNumber);
        adapterReciterQuran.setDeleteMode(true);
        listviewReciter.setAdapter(adapterReciterQuran);

    }


    /**
     * A reciter whose files include the opening moves index -1 to 0, so the separate asset clip is
     * not played for it.
     */
    private void setReciter(Reciter reciter) {
        this.reciter = reciter;
        txtReciter.setText(reciter.getName());
        if (reciter.isHasBesmellah() && playingAyeNumber == -1)
            playingAyeNumber = 0;

    }

    /**
     * Does nothing for empty text. Arabic searches this surah's simplified Arabic. Farsi uses
     * SearcherTranslate over the chosen translation database when the adapter holds more than one
     * translation row, and otherwise searches this surah's Persian text. isData stays -1 with no
     * translation list, which takes the second branch; other radio buttons start no search.
     */
    private void doSearch() {
        listSearch.setAdapter(null);
        if (!searchEditText.getText().toString().matches("")) {
            Searcher searcher = new Searcher();
            SearcherTranslate searcherTranslate = new SearcherTranslate();
            int isData = -1;
            if (adapterQuran.gettranslate() != null) {
                isData = adapterQuran.gettranslate().size();
            }
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.rbArabic:
                    Log.e("arabic", "" + isData);
                    searcher.execute(Translation.non);
                    break;
                case R.id.rbFarsi:
                    if (isData > 1) {
                        Log.e("isData\u0650\u0650\u0650\u0650", "" + isData);

                        searcherTranslate.execute(Translation.persian);
                        break;
                    } else if (isData == 1 || isData < 1) {
                        Log.e("noData\u0650\u0650\u0650\u0650", "" + isData);
                        searcher.execute(Translation.persian);
                        break;
                    }

            }
        }
    }

    /**
     * Moves up to surah 114. Audio is stopped and its controller hidden, the detail page closed,
     * the start position reset and the header flag recomputed before the new surah loads.
     */
    private void goNextSure() {
        if (sureNumber < 114) {
            if (mediaPlayer.isPlaying()) {
                shuotDownPlayer();
            }
            layoutMediaController.setVisibility(View.GONE);
            if (flipperQuran.getDisplayedChild() == 1) {
                flipperQuran.setDisplayedChild(0);
            }
            sureNumber++;
            ayeStartNumber = 0;
            setHeaderExist();
            loadData();
            initSoundData();
        }
    }

    /**
     * Mirror of goNextSure that stops at surah 1.
     */
    private void goPerviousSure() {
        if (sureNumber > 1) {
            if (mediaPlayer.isPlaying()) {
                shuotDownPlayer();
            }
            layoutMediaController.setVisibility(View.GONE);
            if (flipperQuran.getDisplayedChild() == 1) {
                flipperQuran.setDisplayedChild(0);
            }
            sureNumber--;
            ayeStartNumber = 0;
            setHeaderExist();
            loadData();
            initSoundData();
        }
    }

    /**
     * Rebuilds every list from ayeArrayList once loading has finished: the aye adapter with the
     * current translation, the go-to seek bar (7 ayat give max 6), and the bookmark and note lists
     * filtered from the same array. It ends by selecting ayeStartNumber, which is how the list
     * returns to the edited aye after a note or bookmark change.
     */
    private void initAdapter() {
        if (dataLoaded) {
            sizeOfSurah = ayeArrayList.size();
            intentInterpration.putExtra("sizeOfSurah", sizeOfSurah);
            adapterQuran = new ListAdapterShowContentQuran(this, ayeArrayList, translation);
            refreshTransalte();
            mainQuranList.setAdapter(adapterQuran);

            seekbarGoTo.setMax(ayeArrayList.size() - 1);
            seekbarGoTo.setProgress(0);
            adapterBookMark = new ListItemDrawerAllBooks(getApplicationContext(), getBookMarkList(), null, null, AdapterMode.BookMark, false);
            listBookmark.setAdapter(adapterBookMark);
            adapterNote = new ListItemDrawerAllBooks(getApplicationContext(), getNoteList(), null, null, AdapterMode.Note, false);
            listNote.setAdapter(adapterNote);
            adapterTajvid = new ListAdapterDrawerTajvid(getApplicationContext());
            listTajvid.setAdapter(adapterTajvid);
            jumpToLastPosition();
        }
    }

    private void setSureName() {
        imgTitle.setImageDrawable(callImage(sureNumber));

    }

    /**
     * Pairs the fixed detail labels from resources with the values LoadData read for this surah.
     */
    private void setSureDetil(String[] txtDetail) {
        ListAdapterShowDetailSore adapterShowContent_Quran = new ListAdapterShowDetailSore(this, getResources()
                .getStringArray(R.array.show_detail_sore), txtDetail);
        listviewShowDetailQuran.setAdapter(adapterShowContent_Quran);
    }

    /**
     * Cycles persian, english, spanish, none and back to persian. Only the field changes; it takes
     * effect the next time LoadData or initAdapter builds with it.
     */
    public void setTranslation(View view) {
        if (translation == Translation.persian) {
            translation = Translation.english;
        } else if (translation == Translation.english) {
            translation = Translation.spanish;
        } else if (translation == Translation.non) {
            translation = Translation.persian;
        } else if (translation == Translation.spanish) {
            translation = Translation.non;
        }
        Log.e("translation name", translation.name());

    }


    /**
     * Looks up the raw resource named "stitle" followed by the surah number, for example stitle2
     * for surah 2, and decodes it through ImageHelper.
     */
    private Drawable callImage(int surah) {
        Drawable drawable;
        int id = getResources().getIdentifier("stitle" + surah, "raw", getPackageName());
        drawable = ImageHelper.bitmapHelper(getApplicationContext(), id);
        return drawable;
    }

    /**
     * Filters the loaded ayat by their bookmark flag, so the drawer list matches the in-memory
     * state updated by updateBookMarkArrayList.
     */
    private ArrayList<Aye> getBookMarkList() {
        ArrayList<Aye> bookMark = new ArrayList<Aye>();
        for (Aye aye : ayeArrayList) {
            if (aye.isBookMark()) {
                bookMark.add(aye);
            }
        }
        return bookMark;
    }

    /**
     * Ayat with a non-null note; deleting a note stores null, which drops the aye from this list.
     */
    private ArrayList<Aye> getNoteList() {
        ArrayList<Aye> note = new ArrayList<Aye>();
        for (Aye aye : ayeArrayList) {
            if (aye.getNote() != null) {
                note.add(aye);
            }
        }
        return note;
    }

    /**
     * Opens the per-aye options grid for a one-based aye position. The icons show the current
     * note, marker and bookmark state, and each item triggers its action and closes the dialog.
     * Opening the dialog turns multi-select off and resets the pending option to NONE.
     */
    private void initGrid(final int ayePosition) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_options);
        // ayePosition is one-based, hence the - 1 when indexing.
        boolean isbookMark = ayeArrayList.get(ayePosition - 1).isBookMark();
        // The six icons must stay in the same order as the dialog_items_quran strings that label
        // them.
        final Integer[] icons = new Integer[6];

        icons[0] = ayeArrayList.get(ayePosition - 1).getNote() == null ? R.drawable.note : R.drawable.note_select;
        icons[1] = adapterQuran.isAyeHasChubAlef(ayePosition) ? R.drawable.choobe_alef_select : R.drawable.choobealef;
        icons[2] = isbookMark ? R.drawable.bookmark_select : R.drawable.bookmark;
        icons[3] = R.drawable.share;
        icons[4] = R.drawable.tafsir;
        icons[5] = R.drawable.tarjomeh;
        isModeMultiSelect = false;

        GridView gridView = (GridView) dialog.findViewById(R.id.gridviewDialog);
        GridAdapterDialog adapter = new GridAdapterDialog(this, getResources().getStringArray(R.array.dialog_items_quran), icons);
        options = Options.NONE;
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // ayeStartNumber gets the tapped row's list position, so the initAdapter calls
                // below jump back to the same row.
                ayeStartNumber = headerExist ? ayePosition : ayePosition - 1;
                switch (i) {
                    case 0:

                        openNoteDialoge(ayePosition);
                        dialog.dismiss();
                        break;
                    case 1:

                        setChubAlef(ayePosition);
                        dialog.dismiss();
                        initAdapter();
                        break;
                    case 2:

                        setBookMark(ayePosition);
                        dialog.dismiss();
                        // update list
                        updateBookMarkArrayList(ayePosition);
                        initAdapter();
                        break;
                    // Starts multi-select with this aye; addSelection converts the list position
                    // back to an array index before storing it.
                    case 3:
                        options = Options.Email;
                        isModeMultiSelect = true;
                        Toast.makeText(context, "choose Items", Toast.LENGTH_SHORT).show();
                        addSelection(ayeStartNumber);
                        dialog.dismiss();
                        break;
                    // Saves surah and aye in QuranSetting for the commentary screen. If a
                    // commentary database is flagged in preferences, it opens with the saved
                    // commentator's sqlite path. Otherwise, with a connection, the commentary list
                    // is fetched and shown as page 2.
                    case 4:
                        QuranSetting.setSurahNumber(sureNumber);
                        QuranSetting.setAyeNumber(ayeStartNumber);
                        intentInterpration.putExtra("sizeOfSurah", sizeOfSurah);
                        if (sharedPreferences.getBoolean("isDbExist", false)) {
                            intentInterpration.putExtra("sureNumber", QuranSetting.getSurahNumber());
                            intentInterpration.putExtra("sureName", ayeArrayList.get(0).getSureName());
                            intentInterpration.putExtra("ayeStartNumber", QuranSetting.getAyeNumber());
                            intentInterpration.putExtra("sizeOfSurah", sizeOfSurah);
                            String tempId = sharedPreferences.getString("interpreterId", "");
                            QuranSetting.path = QuranSetting.getTafsirQuranPath(getApplicationContext())
                                    + tempId + "/" + tempId + ".sqlite";
                            intentInterpration.addFlags(intentInterpration.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intentInterpration);
                        } else {
                            ConnectionManager connectionManager = new ConnectionManager(ActivityShowContentQuran.this);
                            if (!connectionManager.isConnectingToInternet()) {
                                Toast.makeText(ActivityShowContentQuran.this,
                                        ActivityShowContentQuran.this.getResources().getString(R.string.internet_connection_failed), Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                break;
                            }
                            DataLoad();
                            flipperQuranReciter.setDisplayedChild(2);
                        }
                        dialog.dismiss();
                        break;
                    // Reloads the translation-download dialog, which reports back through
                    // onRefreshTranslateListener.
                    case 5:
                        dialogTranslateDownload.loadData();
                        dialog.dismiss();
                        break;
                }
            }
        });


        dialog.show();
    }

    /**
     * Converts a list position to an array index (position 4 with the header is index 3). The
     * confirm button shows while the selection is non-empty.
     */
    private void addSelection(int position) {
        int pos;
        if (headerExist) {
            pos = position - 1;
        } else {
            pos = position;
        }
        adapterQuran.addSelectionItem(pos);
        postitonMultiSelect = adapterQuran.getSlectionItems();
        btnOkMultiSelect.setVisibility(postitonMultiSelect.isEmpty() ? View.GONE : View.VISIBLE);

    }

    /**
     * Edits the note of one aye, given one-based. Saving writes to QuranDB and the cross-book note
     * store, updates the in-memory aye and rebuilds the adapters. Deleting asks for confirmation
     * and stores null.
     */
    private void openNoteDialoge(final int ayePosition) {
        final Dialog dialogNote = new Dialog(this);
        dialogNote.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogNote.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogNote.setContentView(R.layout.dialog_note);
        dialogNote.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_right;
        dialogNote.show();
        final EditText txtNote = (EditText) dialogNote.findViewById(R.id.txtNote);
        Button btnSave = (Button) dialogNote.findViewById(R.id.btnSaveNote);
        Button btnDelete = (Button) dialogNote.findViewById(R.id.btnDeleteNote);
        final Animation alpha = new AlphaAnimation(1.0F, 0.5F);
        alpha.setDuration(100);
        txtNote.setText(ayeArrayList.get(ayePosition - 1).getNote());
        final AlertDialog.Builder builderDelete = new AlertDialog.Builder(this);
        builderDelete.setMessage(getResources().getString(R.string.sureDelete));

        // Cancel in the confirmation closes the note dialog as well, not only the confirmation.
        builderDelete.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogNote.dismiss();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(alpha);
                int i = getAyeId(ayePosition);
                String t = txtNote.getText().toString();
                quranDB.setNote(i, t);
                noteForAllBooks.addNote(AppSetting.QuranForNewVersion, "" + getAyeId(ayePosition), txtNote.getText().toString());
                updateNoteArrayList(ayePosition, txtNote.getText().toString());
                initAdapter();
                Toast.makeText(getApplicationContext(), getString(R.string.note_set), Toast.LENGTH_LONG).show();
                dialogNote.dismiss();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                view.startAnimation(alpha);
                // The positive button is set again on each press so it acts on this dialog's aye.
                builderDelete.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getApplicationContext(), getString(R.string.note_delete), Toast.LENGTH_LONG).show();
                        quranDB.deleteNote(getAyeId(ayePosition));
                        noteForAllBooks.deleteNote(AppSetting.QuranForNewVersion, "" + getAyeId(ayePosition));
                        updateNoteArrayList(ayePosition, null);
                        initAdapter();
                        dialogNote.dismiss();
                    }
                });
                AlertDialog dialog2 = builderDelete.create();
                dialog2.setCancelable(false);
                dialog2.show();
            }
        });
    }

    private void setChubAlef(int position) {
        // The marker is stored in settings by surah and one-based position, and isAyeHasChubAlef
        // reads it back for the grid icon.
        QuranSetting.setChubAlef(getApplicationContext(), sureNumber, position);
    }

    /**
     * Writes the bookmark to QuranDB by aye id and adds it to the cross-book bookmark store.
     */
    private void setBookMark(int position) {
        quranDB.setBookMark(getAyeId(position));
        bookMarkForAllBooks.addBookMarkForAll(AppSetting.QuranForNewVersion, "" + getAyeId(position));

    }

    /**
     * Builds text from the surah name, then, for each selected zero-based index, its one-based
     * number, Arabic text and translation: indices [0, 2] are labelled 1 and 3. The app name line
     * comes last.
     */
    private void copyToClipboard() {
        String shareBody = getResources().getString(R.string.surah) + ":" + ayeArrayList.get(0).getSureName() + "\n";
        for (Integer position : postitonMultiSelect) {
            shareBody += getResources().getString(R.string.ayenumber) + " : " + (position + 1) + "\n" + ayeArrayList.get(position).getArabicText() + "\n" + ayeArrayList.get(position).getTranslateText() + "\n";
        }
        shareBody += getResources().getString(R.string.app_nameShare);
        GanjineApp.CopyToCliboard(getApplicationContext(), shareBody);
        Toast.makeText(getApplicationContext(), getString(R.string.cliboard_copy_verse), Toast.LENGTH_SHORT).show();

    }

    /**
     * Same text as copyToClipboard, handed to a plain-text share chooser.
     */
    private void sendSMS() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = getResources().getString(R.string.surah) + ":" + ayeArrayList.get(0).getSureName() + "\n";
        for (Integer position : postitonMultiSelect) {
            shareBody += getResources().getString(R.string.ayenumber) + " : " + (position + 1) + "\n" + ayeArrayList.get(position).getArabicText() + "\n" + ayeArrayList.get(position).getTranslateText() + "\n";
        }
        shareBody += getResources().getString(R.string.app_nameShare);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share)));

    }

    /**
     * For each index, uses the adapter's translation list when present and the aye's own
     * translation otherwise, then adds the app name and site line.
     */
    private void sendEmail() {
        String shareBody = getResources().getString(R.string.surah) + ":" + ayeArrayList.get(0).getSureName() + "\n";
        for (Integer position : postitonMultiSelect) {
            shareBody += getResources().getString(R.string.ayenumber) + " : " + (position + 1) + "\n" + ayeArrayList.get(position).getArabicText() + "\n";

            if (adapterQuran != null && adapterQuran.gettranslate() != null) {
                shareBody += ((TransalteQuranObject) adapterQuran.gettranslate().get(position)).getContent() + "\n";
            } else {
                shareBody += ayeArrayList.get(position).getTranslateText() + "\n";
            }
        }
        shareBody += getResources().getString(R.string.app_nameShare);
        shareBody += "\n  www.app-site.example";
        ShareCompat.IntentBuilder.from(this)
                .setText(shareBody)
                .setType("text/plain")
                .startChooser();
    }

    /**
     * autoScroll is cleared once the saved position has been applied.
     */
    private void jumpToLastPosition() {
        mainQuranList.setSelection(ayeStartNumber);
        autoScroll = false;
    }

    /**
     * Selects the list position equal to the playing index.
     */
    private void jumpToPlayingAye() {
        mainQuranList.setSelection(playingAyeNumber);
    }

    /**
     * Maps a one-based aye position to that aye's database id.
     */
    private int getAyeId(int ayePosition) {
        return ayeArrayList.get(ayePosition - 1).getId();
    }

    /**
     * Flips the in-memory bookmark flag and adds or removes the entry in the cross-book store to
     * match, then reports the new state in a toast.
     */
    private void updateBookMarkArrayList(int position) {
        boolean bookMarkStatus;
        if (!ayeArrayList.get(position - 1).isBookMark()) {
            bookMarkStatus = true;
        } else {
            bookMarkStatus = false;
        }
        Aye aye = ayeArrayList.get(position - 1);
        aye.setBookMark(bookMarkStatus);
        ayeArrayList.set(position - 1, aye);
        if (bookMarkStatus == true) {
            bookMarkForAllBooks.addBookMarkForAll(AppSetting.QuranForNewVersion, "" + ayeArrayList.get(position - 1).getId());
        } else {
            bookMarkForAllBooks.deleteBookmark(AppSetting.QuranForNewVersion, "" + ayeArrayList.get(position - 1).getId());
        }
        Toast.makeText(getApplicationContext(), (bookMarkStatus == true) ? getString(R.string.bookmark_set_verse) : getString(R.string.bookmark_delete_verse), Toast.LENGTH_SHORT).show();
    }

    /**
     * A null note means deleted; getNoteList skips such ayat.
     */
    private void updateNoteArrayList(int position, String note) {
        int i = position - 1;
        Aye aye = ayeArrayList.get(i);
        aye.setNote(note);
        ayeArrayList.set(i, aye);
    }

    /**
     * With the header shown and a reciter flagged as not having the opening, the bundled clip
     * plays first at index -1, and the completion listener then moves to index 0. Otherwise
     * playback starts at index 0.
     */
    private void startPlayer() {
        if (headerExist == true && reciter.isHasBesmellah() == false) {
            playingAyeNumber = -1;
            play(BesmAllah);
        } else {
            playingAyeNumber = 0;
            play(normalAye);
        }
        layoutMediaController.setVisibility(View.VISIBLE);

    }

    /**
     * Resetting to -1 and passing it to the adapter clears the highlighted aye; startPlayer sets a
     * real index again.
     */
    private void shuotDownPlayer() {
        playingAyeNumber = -1;
        stop();
        layoutMediaController.setVisibility(View.GONE);
        soundButton.setBackgroundResource(R.drawable.sound_off);
        if (adapterQuran != null) {
            adapterQuran.setPlayinAyeIndex(playingAyeNumber);
            adapterQuran.notifyDataSetChanged();
        }
    }

    /**
     * Plays the aye at playingAyeNumber, first highlighting it and scrolling to it. The player is
     * reset, given a source, prepared synchronously and started; I/O and state errors are only
     * logged. Nothing plays while adapterQuran is null, though the button icon still switches to
     * pause.
     */
    private void play(boolean besmAllahMode) {
        btnPlayAudio.setBackgroundResource(R.drawable.pause_sound);

        if (adapterQuran != null) {
            adapterQuran.setPlayinAyeIndex(playingAyeNumber);
            adapterQuran.notifyDataSetChanged();
            jumpToPlayingAye();
            Log.e("play called for playing", "" + playingAyeNumber);

            try {
                mediaPlayer.reset();
                setMediaPlayerDataSource(besmAllahMode);
                mediaPlayer.prepare();
                mediaPlayer.start();
                duration = mediaPlayer.getDuration();

            } catch (IOException e) {
                Log.e("play error", e.toString());
                e.printStackTrace();
            } catch (IllegalStateException e) {
                Log.e("play error", e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * The opening clip comes from assets. Other clips come from audio base + surah + "/" + reciter
     * id + "/" + generateVoiceAddress() + ".mp3", for example surah 2 index 4 gives
     * .../2/<id>/002005.mp3. A missing file resets the player and shows the error; prepare in play
     * then fails and is logged.
     */
    private void setMediaPlayerDataSource(boolean besmAllahMode) {
        String path;
        try {
            if (besmAllahMode) {
                AssetFileDescriptor descriptor = getAssets().openFd("audio/besmallah.mp3");
                mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());

            } else {
                path = QuranSetting.getAudioQuranPath(getApplicationContext()) + sureNumber + "/" + reciter.getId() + "/" + generateVoiceAddress() + ".mp3";
                File file = new File(path);
                mediaPlayer.setDataSource(new FileInputStream(file).getFD());
                Log.e("play adress", QuranSetting.getAudioQuranPath(getApplicationContext()) + sureNumber + "/" + reciter.getId() + "/" + generateVoiceAddress() + ".mp3");
            }

        } catch (IOException e) {
            mediaPlayer.reset();
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
            Log.e("play adress error", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Pausing keeps the prepared clip, so resume continues from the same point.
     */
    private void pause() {
        btnPlayAudio.setBackgroundResource(R.drawable.play_sound);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    private void resume() {
        if (mediaPlayer != null || !mediaPlayer.isPlaying()) {
            btnPlayAudio.setBackgroundResource(R.drawable.pause_sound);
            mediaPlayer.start();
        }
    }

    /**
     * Stop is applied only while playing; a stopped player must be reset and prepared again, which
     * play does.
     */
    private void stop() {
        if (mediaPlayer.isPlaying()) {
            btnPlayAudio.setBackgroundResource(R.drawable.play_sound);
            mediaPlayer.stop();
        }
    }

    // builds the file name as three-digit surah number followed by three-digit aye number
    private String generateVoiceAddress() {
        // Both parts are zero-padded to three digits: surah 2 and index 4 give 002005. For the
        // opening at index -1 with a reciter lacking it, padding is based on the length of 0 and
        // the number is index + 2, giving 002001. Any exception returns 001001.
        StringBuilder stringBuilder = new StringBuilder("");
        String s = "001001";
        try {
            for (int i = 0; i < 3 - ("" + sureNumber).length(); i++) {
                stringBuilder.append("0");
            }
            stringBuilder.append(sureNumber);
            for (int i = 0; i < 3 - String.valueOf(playingAyeNumber + 1).length(); i++) {
                stringBuilder.append("0");
            }
            if (playingAyeNumber == -1 && reciter.isHasBesmellah() == false) {
                stringBuilder.append(playingAyeNumber + 2);
            } else {
                stringBuilder.append(playingAyeNumber + 1);
            }
            s = stringBuilder.toString();
        } catch (Exception e) {

        }
        return s;
    }

    //handler
    private void seekUpdation() {
        // Seek bar progress is the percentage of the clip played: 30000 of 120000 ms gives 25.
        if (mediaPlayer != null) {
            double currentPosition = mediaPlayer.getCurrentPosition();
            int progress = (int) ((currentPosition / duration) * 100);
            seekbarPlay.setProgress(progress);
            if (currentPosition < (duration - 100)) {
            }
        }
    }

    private void stopHandler() {
        // Removing with null drops every pending callback and message on audioHandler.
        audioHandler.removeCallbacksAndMessages(null);
    }

    /**
     * On the commentary page (child 2), back only returns to page 0. Otherwise it closes, in
     * order, the open drawer, an active selection, the detail page and the reciter page. Only when
     * none of these apply does it close the database, stop audio, open the surah list if launched
     * with FromGcm, cancel the dialog's web calls and leave.
     */
    @Override
    public void onBackPressed() {
        if (flipperQuranReciter.getDisplayedChild() != 2) {
            postitonMultiSelect = adapterQuran.getSlectionItems();
            if (slider.isDrawerOpen(rightDrawer)) {
                slider.closeDrawer(rightDrawer);
            } else if (!postitonMultiSelect.isEmpty()) {
                postitonMultiSelect.clear();
                adapterQuran.clearSlectionItems();
                btnOkMultiSelect.setVisibility(View.GONE);
                isModeMultiSelect = false;
            } else if (flipperQuran.getDisplayedChild() == 1) {
                flipperQuran.setDisplayedChild(2);
            } else if (flipperQuranReciter.getDisplayedChild() == 1) {
                flipperQuranReciter.setDisplayedChild(0);
            } else {
                if (quranDB != null)
                    quranDB.closeDB();
                stop();
                if (FromGcm) {
                    Intent intent = new Intent(this, ActivityListOfContentQuran.class);
                    startActivity(intent);
                }
                dialogTranslateDownload.setCancelWebSevices();
                super.onBackPressed();
            }
        } else {
            if (flipperQuranReciter.getDisplayedChild() == 2) {
                flipperQuranReciter.setDisplayedChild(0);
            }
        }


    }

    /**
     * Removes this surah's sound mark for the reciter, clears the saved choice and reloads the
     * list, which then picks the first remaining reciter or hides the sound button.
     */
    public void removeReciter(Reciter reciter) {
        shuotDownPlayer();
        QuranSetting.openDb();
        QuranSetting.deleteSoundMark(sureNumber, reciter);
        QuranSetting.closeDb();
        flipperQuranReciter.setDisplayedChild(0);
        QuranSetting.saveChooseReciter(this, "");
        getReciters();
    }


    /**
     * Deletes files and subfolders depth first, then the folder itself; the result is whether the
     * top path was deleted. A path that lists no files returns true at once.
     */
    private boolean deleteDirectory(File path) {

        if (path.exists()) {

            File[] files = path.listFiles();

            if (files == null) {
                return true;
            }

            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }

            }

        }

        return (path.delete());
    }

    /**
     * True when the directory lists no entries.
     */
    private boolean isFolderEmpty(File file) {

        return file.listFiles().length > 0 ? false : true;
    }


    public interface RefreshTranslateListener {
        public void onRefreshTranslateListener();
    }

    /**
     * Callback from DialogTranslateDownload after a translation changes; the aye adapter reloads
     * its translation text.
     */
    @Override
    public void onRefreshTranslateListener() {
        refreshTransalte();
    }

    /**
     * Rebuilds the commentary adapter from the current entries, so callers must replace
     * tafsirQuranDownloads first.
     */
    private void setAdapter() {
        listAdapterQuranTafsir = new ListAdapterQuranTafsir(ActivityShowContentQuran.this, tafsirQuranDownloads, isTafsirDownloded);
        listviewinterpretationQuran.setAdapter(listAdapterQuranTafsir);
        listAdapterQuranTafsir.notifyDataSetChanged();
    }

    /**
     * Linear search by commentator id; returns the first matching index or -1.
     */
    private int findTafsir(String tafsirId) {
        for (TafsirQuranDownload tqd :
                tafsirQuranDownloads) {
            if (tqd.getCommentator_id().equals(tafsirId))
                return tafsirQuranDownloads.indexOf(tqd);

        }
        return -1;
    }


    /**
     * Fetches the commentary catalogue behind a blocking progress dialog. On response the local
     * rows are reloaded and each server entry is appended only when its commentator id is not
     * already present. On failure the refresh icon is shown so the user can retry.
     */
    private void DataLoad() {
        final ProgressDialog pdialog = new ProgressDialog(context);
        pdialog.setCancelable(false);
        pdialog.setMessage(getResources().getString(R.string.please_wait));
        pdialog.show();

        final RequestAllWebSevices requestAllWebSevices = new RequestAllWebSevices();
        requestAllWebSevices.setType("tafsir_type");

        Retrofit retrofit = Init.init();

        Interface quranInterface = retrofit.create(Interface.class);
        Call<TafsirResponse> tafsirResponseCall;
        tafsirResponseCall = quranInterface.sendTafsir(requestAllWebSevices);
        tafsirResponseCall.enqueue(new retrofit2.Callback<TafsirResponse>() {
            @Override
            public void onResponse(Call<TafsirResponse> call, Response<TafsirResponse> response) {
                tafsirDownloadDb.open();
                tafsirQuranDownloads = tafsirDownloadDb.getAllDownloads();
                // Local rows win over server entries with the same id, so their saved status and
                // path are kept.
                if (response.body() != null) {
                    for (int i = 0; i < response.body().getResult().size(); i++) {
                        TafsirQuranDownload tafsirQuranDownload = new TafsirQuranDownload();
                        tafsirQuranDownload.setName(response.body().getResult().get(i).getName());
                        tafsirQuranDownload.setName_en(response.body().getResult().get(i).getName_en());
                        String id = response.body().getResult().get(i).getCommentator_id();
                        tafsirQuranDownload.setCommentator_id(id);
                        tafsirQuranDownload.setLanguage(response.body().getResult().get(i).getLanguage());
                        tafsirQuranDownload.setUrl(response.body().getResult().get(i).getUrl());
                        boolean b = (findTafsir(id) > -1);
                        if (!b)
                            tafsirQuranDownloads.add(tafsirQuranDownload);
                    }
                }
                tafsirDownloadDb.close();
                pdialog.dismiss();
                setAdapter();

            }

            @Override
            public void onFailure(Call<TafsirResponse> call, Throwable t) {
                img_icon_refresh_interpretation.setVisibility(View.VISIBLE);
                pdialog.dismiss();

            }
        });
        // Runs at once with the current entries while the request is pending; the response handler
        // calls it again with the merged list.
        setAdapter();
    }


    /**
     * Loads the surah in three steps: clear the screen on the main thread, query the database in
     * the background, then build the adapters on the main thread.
     */
    private class LoadData extends AsyncTask<String, Void, Void> {
        ProgressDialog pdialog;
        String[] sureInfo;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing dataLoaded makes initAdapter calls during the load, such as onResume's, do
            // nothing.
            dataLoaded = false;
            imgHeader.setVisibility(View.GONE);
            pdialog = new ProgressDialog(ActivityShowContentQuran.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);
            // The old list is emptied and the adapter notified before the background query swaps
            // ayeArrayList out.
            if (adapterQuran != null) {
                ayeArrayList.clear();
                adapterQuran.notifyDataSetChanged();
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            searchEditText.getText().clear();
            mainQuranList.setAdapter(null);
            listSearch.setAdapter(null);
            listBookmark.setAdapter(null);
            listNote.setAdapter(null);


        }

        @Override
        protected Void doInBackground(String... strings) {
            // Runs off the main thread and replaces ayeArrayList with a new list for sureNumber in
            // the current translation.
            ayeArrayList = quranDB.getAllAyeOfSure(sureNumber, ArabicText.arabic, translation);
            sureInfo = quranDB.getSureInfo(sureNumber);
            Log.e("load finish", "yesssssssssssss");
            return null;
        }

        /**
         * The header is set before initAdapter attaches the new adapter, and sound setup follows
         * so reciters match the loaded surah.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            imgHeader.setVisibility(View.VISIBLE);
            dataLoaded = true;
            setHeaderVisibility();
            initAdapter();
            setSureName();
            setSureDetil(sureInfo);
            initSoundData();
            pdialog.dismiss();


        }
    }

    /**
     * Searches the whole chosen translation database rather than one surah. The TranslateDb is
     * built on the main thread from the saved translation id, and only the search runs in the
     * background.
     */
    private class SearcherTranslate extends AsyncTask<Translation, Void, Void> {
        ProgressDialog pdialog;
        ArrayList<Aye> searchResult;
        String searchText;
        Translation searchtranslation;
        String translateId ="0";
        TranslateDb translateDb;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            searchText = searchEditText.getText().toString();
            pdialog = new ProgressDialog(ActivityShowContentQuran.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);
            translateId = QuranSetting.getChooseTransalte(context);
            translateDb = new TranslateDb(context, translateId);


        }

        @Override
        protected Void doInBackground(Translation... translations) {
            searchtranslation = translations[0];
            searchResult = translateDb.searchInAllTranslation(searchText);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdialog.dismiss();
            // An empty result leaves the search list empty, since doSearch cleared its adapter,
            // and shows a toast.
            if (searchResult.size() == 0) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_item_found), Toast.LENGTH_LONG).show();
            } else {
                adapterSearch = new ListItemDrawerAllBooks(getApplicationContext(), searchResult, searchEditText.getText().toString(), searchtranslation, AdapterMode.Search, false);
                listSearch.setAdapter(adapterSearch);
            }
            searchResult = null;
        }
    }

    /**
     * Searches within the current surah only, in the Arabic text or in the translation passed as
     * the task argument.
     */
    private class Searcher extends AsyncTask<Translation, Void, Void> {
        ProgressDialog pdialog;
        ArrayList<Aye> searchResult;
        String searchText;
        Translation searchtranslation;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            searchText = searchEditText.getText().toString();
            pdialog = new ProgressDialog(ActivityShowContentQuran.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);


        }

        @Override
        protected Void doInBackground(Translation... translations) {

            searchtranslation = translations[0];
            // Translation.non selects the simplified Arabic text; any other value searches that
            // translation's column.
            if (searchtranslation == Translation.non) {
                searchResult = quranDB.searchAllArabicAyeOfSure(sureNumber, searchText, ArabicText.simpleArabic);
            } else {
                searchResult = quranDB.searchAllTranslateAyeOfSure(sureNumber, searchText, searchtranslation);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdialog.dismiss();
            if (searchResult.size() == 0) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_item_found), Toast.LENGTH_LONG).show();
            } else {
                adapterSearch = new ListItemDrawerAllBooks(getApplicationContext(), searchResult, searchEditText.getText().toString(), searchtranslation, AdapterMode.Search, false);
                listSearch.setAdapter(adapterSearch);
            }
            searchResult = null;
        }
    }

    /**
     * Puts the two built-in entries, ids "0" and "0.1", ahead of the downloaded translations;
     * checkTrans matches the same two names.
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
        arrayDataTranslate.addAll(transalteDownloadDb.getAllDownloads());

    }

    /**
     * Builds the translation list in a background task and shows the dialog when it finishes.
     */
    private void openDialoge(boolean check, int choosePose) {
        new LoadDataTranslate().execute("");

    }


    private class LoadDataTranslate extends AsyncTask<String, String, ArrayList<TransalteDownloadObject>> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected ArrayList<TransalteDownloadObject> doInBackground(String... params) {
            // Cleared first so that repeated openings don't duplicate entries.
            arrayDataTranslate.clear();

            getdefaultData();
            return arrayDataTranslate;
        }

        @Override
        protected void onPostExecute(ArrayList<TransalteDownloadObject> s) {
            super.onPostExecute(s);
            // The dialog is shown only when the list has entries.
            if (s != null && !s.isEmpty()) {
                adapterTranslate = new ListAdapterTranslateDownloadQuran(context, arrayDataTranslate, true);
                ListViewDialogTranslate.setAdapter(adapterTranslate);
                dialogTranslate.show();
            }

        }

    }

    /**
     * Given a download id, returns the commentary record of a finished download, or null when the
     * id is unknown, the download has not succeeded, or no local URI is stored.
     */
    private class DownloadProcessor extends AsyncTask<Long, Integer, TafsirQuranDownload> {
        private TafsirQuranDownload recObject;

        @Override
        protected TafsirQuranDownload doInBackground(Long... params) {
            long id = params[0];
            int ID = (int) id;
            Cursor cursor = downloadManager.query(baseQuery.setFilterById(id));
            if (cursor.getCount() == 0)
                return null;
            cursor.moveToFirst();
            int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            if (status != DownloadManager.STATUS_SUCCESSFUL)
                return null;
            String desc = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_DESCRIPTION));
            String uriQuranReciter = null;
            if (desc != null) {
                uriQuranReciter = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                // The record comes from the JSON description written by startDownload.
                recObject = gson.fromJson(desc, TafsirQuranDownload.class);
            }

            if (uriQuranReciter != null) {
                Log.d("path bara service ", uriQuranReciter);
                String baseUrl = uriQuranReciter.split("ganjineh/")[0];
                uriQuranReciter = uriQuranReciter.replace(baseUrl, Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
                File file = new File(uriQuranReciter);
                if (file.exists()) {
                    String name = file.getName();
                    // Only zip files are handed, as their parent folder, to
                    // AppSetting.autoUnZipFiles.
                    if (name.endsWith(".zip")) {
                        File efile = file.getParentFile();
                        if (efile.exists()) {
                            AppSetting.autoUnZipFiles(efile);
                        }
                    }
                }
            } else {
                return null;
            }

            return recObject;
        }

        /**
         * Marks the commentary START if new or WAITING if known in TafsirDownloadDb, saves it as
         * the current commentator with isDbExist true, points QuranSetting.path at its sqlite file
         * and opens the commentary screen.
         */
        @Override
        protected void onPostExecute(TafsirQuranDownload obj) {
            super.onPostExecute(obj);
            if (obj != null) {
                for (TafsirQuranDownload rec: tafsirQuranDownloads
                     ) {
                    if(rec.getCommentator_id().equals(obj.getCommentator_id())){
                        choosedPosition=tafsirQuranDownloads.indexOf(rec);
                        break;
                    }
                }
                if (choosedPosition==-1)
                    choosedPosition=0;
                interprete_id = obj.getCommentator_id();
                nameEnInterprete = obj.getName_en();
                namefa = obj.getName();
                language = obj.getLanguage();
                path = obj.getPath();
                url = obj.getUrl();
                path = QuranSetting.getTafsirQuranPath(getApplicationContext()) + interprete_id + "/" + interprete_id + ".sqlite";
                if (!tafsirDownloadDb.checkDbIsExist(nameEnInterprete, interprete_id)) {
                    tafsirDownloadDb.insetData(namefa, nameEnInterprete, interprete_id, language, url,
                            path, "START");
                } else {
                    tafsirDownloadDb.updateDate(interprete_id, "WAITING");
                }
                editor.putString("nameFA", namefa);
                editor.putString("interpreterId",interprete_id);
                editor.putBoolean("isDbExist", true);
                editor.commit();
                QuranSetting.path=path;
                QuranSetting.DbName=interprete_id;
                pathinterPretr= QuranSetting.path + interprete_id + "/" + interprete_id + ".sqlite";
                intentInterpration.putExtra("sureNumber", QuranSetting.getSurahNumber());
                intentInterpration.putExtra("ayeStartNumber", QuranSetting.getAyeNumber());
                intentInterpration.putExtra("sizeOfSurah", sizeOfSurah);
                intentInterpration.putExtra("nameFA", namefa);
                intentInterpration.addFlags(intentInterpration.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentInterpration);
            }
        }
    }

}
