/*
 * Shows the downloaded commentary for one ayah of a surah, behind a premium check: without the
 * isPremium preference the user is sent to the purchase screen and this activity closes. On create
 * it reads the current surah and ayah from QuranSetting and fills two wheels, one for surahs and
 * one for ayah numbers taken from a per-surah resource array. It then starts LoadData, which
 * queries TafsirsDownlodedinSdCard off the UI thread into the shared tafsirObjects list and then
 * refreshes the header and the list. Next and previous step the ayah with wraparound and reload;
 * the wheels only update surahNumber, AyeNumber and QuranSetting until the submit button reloads
 * and hides the picker panel.
 */
package com.obbetra.ganjine.Quran.quranActivities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ShareCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nineoldandroids.animation.ValueAnimator;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.AllBooksMethod.ActivityInApp;
import com.obbetra.ganjine.AllBooksMethod.dashboard.ImageHelper;
import com.obbetra.ganjine.AllBooksMethod.database.DownloadProcessorDb;
import com.obbetra.ganjine.AllBooksMethod.utils.ConnectionManager;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.adapters.ListAdapterInterpration;
import com.obbetra.ganjine.Quran.quranDatabase.TafsirsDownlodedinSdCard;
import com.obbetra.ganjine.Quran.quranObjects.TafsirObject;
import com.obbetra.ganjine.R;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class ActivityInterpration extends ActivityMultiLanguage {
    /**
     * surahNumber is 1-based, and AyeNumber is the 1-based ayah shown, which for surahs 1 and 9 is
     * one above the value kept in QuranSetting. oldSurahNumber keeps the surah as it was on entry.
     */
    private int SizeOfSurah, surahNumber, AyeNumber, oldSurahNumber;
    private Button title;
    private WheelView surahWeel, ayeWeel;
    private ImageView imgTitle;
    private RelativeLayout showAndhide;
    private ListView listviewinterpretationQuran;
    private ListAdapterInterpration listAdapterInterpration;
    private DownloadProcessorDb downloadProcessorDb;
    private SharedPreferences sharedPreferences;
    private BroadcastReceiver mReceiver;
    /**
     * Replaced on each load: set to an empty list on the UI thread before the query, then assigned
     * from the background thread. The adapter and shareTafsir read it.
     */
    private ArrayList<TafsirObject> tafsirObjects;
    private Button ayeInterpreter, btnNextIterpreter, btnPerviousIterpreter;
    private Button btnSumit;
    private String[] surahNames;
    private String InterpreterName, Tafsir;
    private ValueAnimator animatorToOne, animatorToZero;
    private int h;
    private int durationOfAnimation = 0;
    /**
     * True while the picker panel showAndhide is hidden; every toggle below flips it together with
     * the visibility.
     */
    private boolean ishide = true;
    private View layoutInterpration;
    private Button btnSubmitTafsir;
    private TafsirsDownlodedinSdCard tafsirsDownlodedinSdCard;
    private Intent intent;
    /**
     * Read once from the isDbExist preference in onCreate; it decides whether tapping the title
     * opens the reader.
     */
    private boolean isExist = false;
    private int choosedPosition;
    /**
     * Ayah count per surah, indexed by surah number minus one.
     */
    private int[] ayeNumbers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interpration);
        boolean mIsPremium = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isPremium", false);
        // finish() ends the activity before any field or view is set up, so nothing else in this
        // class runs for non-premium users.
        if (!mIsPremium) {
            startActivity(new Intent(this, ActivityInApp.class));
            finish();
        } else {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            tafsirsDownlodedinSdCard = new TafsirsDownlodedinSdCard(this);
            surahNames = getResources().getStringArray(R.array.allSurahIterpretation);
            ayeNumbers = getResources().getIntArray(R.array.allSizeOfSurah);
            intent = new Intent(this, ActivityShowContentQuran.class);
            isExist = sharedPreferences.getBoolean("isDbExist", false);


            // Views must be bound before the setters and wheel setup below touch them.
            registerWigets();

            // getExtras reads sharedPreferences, so it must run after that field is assigned
            // above.
            getExtras();
            setSureName();
            setAyeNumber();
            setTitleText();
            surahWeel.setViewAdapter(new ArrayWheelAdapter<String>(this, surahNames));
            surahWeel.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newPosition) {
                    setWeelAye(newPosition);
                    // Wheel positions are zero-based, so position 1 means surah 2.
                    surahNumber = newPosition + 1;
                    QuranSetting.setSurahNumber(surahNumber);
                }
            });

            ayeWeel.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    AyeNumber = newValue + 1;
                    // Stored as the reader stores it: for surahs 1 and 9 one less, as getExtras
                    // raises it.
                    QuranSetting.setAyeNumber(surahNumber == 1 || surahNumber == 9 ? newValue : newValue + 1);
                }
            });

            // setWeelAye resets the ayah wheel to item 0, so the ayah position is applied last.
            // For example, surah 2 ayah 5 ends with the wheels on items 1 and 4.
            setWeelAye(surahNumber - 1);
            surahWeel.setCurrentItem(surahNumber - 1);
            ayeWeel.setCurrentItem(AyeNumber - 1);
            // The first load uses the values from getExtras, not the wheels.
            new LoadData().execute("");
            setlisteners();
        }
    }

    /**
     * Takes a zero-based surah index and returns that surah's ayah count.
     */
    private int getindex(int surah) {
        return ayeNumbers[surah];
    }

    private void setWeelAye(int newPosition) {
        ayeWeel.setViewAdapter(new ArrayWheelAdapter<Integer>(this, getAyat(newPosition)));
        // Any surah change starts the ayah wheel at the first ayah.
        ayeWeel.setCurrentItem(0);
    }

    /**
     * Builds the labels 1..n for the ayah wheel; a surah of 7 ayat gives 1 through 7.
     */
    private Integer[] getAyat(int pos) {
        Integer[] ayat = new Integer[ayeNumbers[pos]];
        for (int aye = 0; aye < ayat.length; aye++) {
            ayat[aye] = aye + 1;
        }
        return ayat;
    }


    private void showAnimation(int duration) {
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(1000);
        anim.setRepeatCount(duration);
        anim.setRepeatMode(0);
        layoutInterpration.startAnimation(anim);
    }


    private void registerWigets() {
        btnSumit = (Button) findViewById(R.id.btnSubmitTafsir);
        layoutInterpration = findViewById(R.id.layoutInterpration);
        title = (Button) findViewById(R.id.title);
        ayeInterpreter = (Button) findViewById(R.id.ayeInterpreter);
        btnNextIterpreter = (Button) findViewById(R.id.btnNextIterpreter);
        btnPerviousIterpreter = (Button) findViewById(R.id.btnPerviousIterpreter);
        imgTitle = (ImageView) findViewById(R.id.imgTitle);
        listviewinterpretationQuran = (ListView) findViewById(R.id.listviewinterpretationQurans);
        showAndhide = (RelativeLayout) findViewById(R.id.showAndhide);
        surahWeel = (WheelView) findViewById(R.id.sureWeel);
        ayeWeel = (WheelView) findViewById(R.id.ayeWeel);
        btnSubmitTafsir = (Button) findViewById(R.id.btnSubmitTafsir);
    }

    private void setAyeNumber() {
        ayeInterpreter.setText(AyeNumber + "");
        ayeInterpreter.setTypeface(QuranSetting.getPersianFont());
    }


    private void getExtras() {
        SizeOfSurah = getIntent().getIntExtra("sizeOfSurah", 0);
        InterpreterName = sharedPreferences.getString("interpreterId", "");
        surahNumber = QuranSetting.getSurahNumber();
        oldSurahNumber = surahNumber;
        AyeNumber = QuranSetting.getAyeNumber();
        Log.e("surah and ayat", "surahNumber " + surahNumber + "AyeNumber " + AyeNumber);
        // Overwrites the interpreterId value read above, so the title always comes from nameFA.
        InterpreterName = sharedPreferences.getString("nameFA", "");
        // Raises the stored ayah by one for surahs 1 and 9, so a stored 0 shows as ayah 1 here.
        // The ayah wheel listener reverses this when it saves.
        if (surahNumber == 1 || surahNumber == 9) {
            AyeNumber++;
        }
        // Expects at least one dash in the name, and the second segment becomes the title: a-b-c
        // gives b.
        String[] name = splitString(InterpreterName);
        Tafsir = name[1];
    }

    @Override
    public void onBackPressed() {
        intent.putExtra("sure_number", oldSurahNumber);
        super.onBackPressed();
    }

    private String[] splitString(String text) {
        String[] texts = text.split("-");
        return texts;
    }

    private void setlisteners() {
        btnNextIterpreter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps past the last ayah: in a surah of 7 ayat, next from 7 goes to 1.
                SizeOfSurah = getindex(surahNumber - 1);
                if (AyeNumber >= SizeOfSurah) {
                    AyeNumber = 1;
                } else {
                    AyeNumber++;
                }
                new LoadData().execute("");
            }
        });

        btnPerviousIterpreter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From ayah 1 the previous ayah is the last one, for example 7 in a surah of 7
                // ayat.
                SizeOfSurah = getindex(surahNumber - 1);
                if (AyeNumber <= 1) {
                    AyeNumber = SizeOfSurah;
                } else {
                    AyeNumber--;
                }
                new LoadData().execute("");
            }
        });
        ayeInterpreter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ishide) {
                    showAndhide.setVisibility(View.VISIBLE);
                    ishide = false;
                } else if (!ishide) {
                    showAndhide.setVisibility(View.INVISIBLE);
                    ishide = true;
                }
            }
        });
        imgTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brings the surah wheel back to the current surah before the panel is toggled.
                surahWeel.setCurrentItem(surahNumber - 1);
                if (ishide) {
                    showAndhide.setVisibility(View.VISIBLE);
                    ishide = false;
                } else if (!ishide) {
                    showAndhide.setVisibility(View.INVISIBLE);
                    ishide = true;
                }
            }
        });
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reader only when the database is flagged present. Otherwise it shows a
                // toast when offline and does nothing when online.
                if (isExist) {
                    intent.putExtra("fromInterpretation", true);
                    intent.putExtra("sure_number", oldSurahNumber);
                    // CLEAR_TOP brings back an existing reader in the task instead of stacking a
                    // new one on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (!isExist && !new ConnectionManager(ActivityInterpration.this).isConnectingToInternet()) {
                    Toast.makeText(ActivityInterpration.this, getString(R.string.internet_connection_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnSumit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ishide) {
                    showAndhide.setVisibility(View.VISIBLE);
                    ishide = false;
                } else if (!ishide) {
                    showAndhide.setVisibility(View.INVISIBLE);
                    ishide = true;
                }
            }
        });
        // btnSumit and btnSubmitTafsir are bound to the same view id, and a view holds one click
        // listener, so this one, set last, is the one that runs.
        btnSubmitTafsir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads with surahNumber and AyeNumber as last set by the wheels.
                new LoadData().execute("");
                showAndhide.setVisibility(View.INVISIBLE);
                ishide = true;
            }
        });
        listviewinterpretationQuran.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a list row only closes an open picker.
                if (!ishide) {
                    showAndhide.setVisibility(View.INVISIBLE);
                    ishide = true;
                }

            }
        });
    }

    private void setSureName() {
        imgTitle.setImageDrawable(callImage(surahNumber));
    }

    private void setTitleText() {
        title.setText(Tafsir);
        ayeInterpreter.setTypeface(QuranSetting.getPersianFont());
    }

    private Drawable callImage(int surah) {
        // Looks up a raw resource by name; surah 2, for example, resolves stitle2.
        int id = getResources().getIdentifier("stitle" + surah, "raw", getPackageName());
        return ImageHelper.bitmapHelper(getApplicationContext(), id);
    }

    public void shareTafsir(View view) {
        // The surah name comes from the launching intent's sureName extra, not from surahNumber.
        String shareBody = getResources().getString(R.string.surah) + ":" + getIntent().getStringExtra("sureName") + "\n";
        // Each commentary entry goes on its own line, followed by the app name and the site.
        for (TafsirObject s : tafsirObjects) {
            shareBody += s.getContent() + "\n";
        }
        shareBody += getResources().getString(R.string.app_nameShare);
        shareBody += "\n  www.bookapp.example";

        ShareCompat.IntentBuilder.from(this)
                .setText(shareBody)
                .setType("text/plain")
                .startChooser();
    }

    /**
     * Each load creates a new instance, because an AsyncTask can execute only once.
     */
    private class LoadData extends AsyncTask<String, String, String> {

        private ProgressDialog pdialog;

        @Override
        protected String doInBackground(String... params) {
            int aye = AyeNumber;
            // A query for surah 1 with ayah 0 is sent as ayah 1.
            if (surahNumber == 1 && aye == 0) {
                aye = 1;
            }
            tafsirObjects = tafsirsDownlodedinSdCard.getAllData("" + surahNumber, "" + aye);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(ActivityInterpration.this);
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            pdialog.setCancelable(false);
            pdialog.setMessage(getResources().getString(R.string.please_wait));
            pdialog.show();
            // Gives tafsirObjects an empty list while the background query runs.
            tafsirObjects = new ArrayList<>();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Brings the header image, ayah button and title in line with the surah and ayah this
            // load used.
            setSureName();
            setAyeNumber();
            setTitleText();
            // A new adapter per load replaces the list's previous contents.
            listAdapterInterpration = new ListAdapterInterpration(ActivityInterpration.this, tafsirObjects);
            listviewinterpretationQuran.setAdapter(listAdapterInterpration);
            pdialog.dismiss();
        }
    }


}
