/*
 * Screen for planning a full reading of the 6236 ayes in fixed daily portions, with an optional
 * daily reminder. Non-premium users are sent to the purchase screen and this one closes. A
 * ViewFlipper holds three pages: page 0 shows the predicted finish date, page 1 (opened by
 * Setting) holds the portion-size and reminder-time wheels, and page 2 (opened by Start) lists one
 * cell per day. The stepCount, curentStep and dayCount fields are shared by the wheels, the
 * finish-date calculation and the SetSchaduler task. dayCount must be set by scaduleFinishDate
 * before the task runs, because the task builds exactly that many cells.
 */
package com.obbetra.ganjine.Quran.quranActivities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.AllBooksMethod.ActivityInApp;
import com.obbetra.ganjine.AllBooksMethod.database.BookMarkForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.enums.Language;
import com.obbetra.ganjine.AllBooksMethod.notification.GanjineNotificationManager;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.adapters.ListAdapterFinishQuran;
import com.obbetra.ganjine.Quran.khatmQuran.scheduler.Scheduler;
import com.obbetra.ganjine.Quran.quranDatabase.QuranDB;
import com.obbetra.ganjine.Quran.quranObjects.Aye;
import com.obbetra.ganjine.Quran.quranObjects.FinishQuranCell;
import com.obbetra.ganjine.R;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class ActivityFinishQuran extends ActivityMultiLanguage {

    private Intent intent;
    private WheelView wheelCounterAye;
    /**
     * One less than the number of ayes per day, because each cell spans start to start + stepCount
     * inclusive. The default 49 gives 50-aye portions.
     */
    private int stepCount = 50;
    private int dayCount = 0;
    /**
     * 1-based index of the day the reader has reached, loaded from QuranSetting.
     */
    private int curentStep = 0;
    /**
     * Starts at the full count and is replaced in the task by the ayes left before the current
     * step.
     */
    private int remainAyes = 6236;
    private ArrayList<FinishQuranCell> finishQuranCellsArray;
    private BookMarkForAllBooks bookMarkForAllBooks;
    /**
     * Set only after the first task finishes, so onResume rebuilds the list only when cells exist.
     */
    private boolean dataLoaded = false;
    /**
     * True once the portion size has been changed on the settings page, which makes leaving that
     * page ask for confirmation.
     */
    private boolean settingChange = false;
    private String finishDate;
    /**
     * Comes from the "notification_mode" extra. When true, the current day's reading opens
     * automatically after loading.
     */
    private boolean notificationMode = false;

    private TextView pridectTextView, finishDateTextView, stepCountTextView;
    private ListView listViewFinishQuran;
    private ListAdapterFinishQuran adapterFinishQuran;
    private ViewFlipper flipper;
    private WheelView wheelViewHour;
    private WheelView wheelViewMinute;

    private ArrayWheelAdapter<String> adapterHour;
    private ArrayWheelAdapter<String> adapterMinute;
    private String[] hours;
    private String[] minutes;

    private CheckBox notificationCheckBox;

    // scroller
    private TextView txtFastScroll;
    private RelativeLayout fastScroll, layoutTxtFastScroll;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Premium status comes from default shared preferences, and a missing value counts as not
        // premium.
        boolean mIsPremium = sp.getBoolean("isPremium", false);
        if (!mIsPremium) {
            this.startActivity(new Intent(this, ActivityInApp.class));
            finish();
        } else {
            intent = getIntent();
            View view;
            if (AppSetting.getAppLanguage() == Language.Persian || (AppSetting.getAppLanguage() == Language.Arabic))
                view = LayoutInflater.from(this).inflate(R.layout.activity_finishquran, null, false);
            else
                view = LayoutInflater.from(this).inflate(R.layout.activity_finishquran_en, null, false);

            AppSetting.overrideFonts(view);
            setContentView(view);
            bookMarkForAllBooks = new BookMarkForAllBooks(this);

            getExtra();
            curentStep = QuranSetting.getQuranTerminationStep();
            stepCount = QuranSetting.getQuranTerminationStepCount();

            // A stored count of 1 or less falls back to the 49 default. This has to run before
            // initWheel, which positions the wheel from stepCount.
            if (stepCount <= 1) stepCount = 49;

            initWheel();

            flipper = (ViewFlipper) findViewById(R.id.viewFlipperFinishQuran);

            txtFastScroll = (TextView) findViewById(R.id.txtFastScrollAye);
            fastScroll = (RelativeLayout) findViewById(R.id.fastScroll);
            layoutTxtFastScroll = (RelativeLayout) findViewById(R.id.layoutTxtFastScroll);

            pridectTextView = (TextView) findViewById(R.id.perdictTextView);
            notificationCheckBox = (CheckBox) findViewById(R.id.chboxRememberQuran);
            notificationCheckBox.setChecked(QuranSetting.isQuranNotificationMode());
            finishDateTextView = (TextView) findViewById(R.id.finish_date_textView);
            stepCountTextView = (TextView) findViewById(R.id.finish_steps_textView);
            listViewFinishQuran = (ListView) findViewById(R.id.listviewFinishQuran);

            // Runs once here so that dayCount and the prediction text exist before any schedule is
            // built. It needs pridectTextView, so it comes after the view lookups.
            setSchaduler();

            listViewFinishQuran.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    // Only days up to and including the current one open. For example, with
                    // curentStep 3, rows 0 to 2 respond and later rows do nothing.
                    if (position + 1 <= curentStep) {
                        Intent intent = new Intent(getApplicationContext(), ActivityShowContentFinishQuran.class);
                        intent.putExtra("start_id", finishQuranCellsArray.get(position).getStartAyeid());
                        intent.putExtra("end_id", finishQuranCellsArray.get(position).getEndAyeId());
                        intent.putExtra("step", (position + 1));
                        intent.putExtra("currentStep", curentStep);
                        intent.putExtra("stepCount", stepCount);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                }
            });

            notificationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                    // Turning reminders on also resets the portion to 49 and flags a setting
                    // change, so leaving the settings page will ask to confirm.
                    if (check) {
                        QuranSetting.setQuranNotificationMode(getApplicationContext(), true);
                        schaduleNotification();
                        stepCount = 49;
                        settingChange = true;
                        setSchaduler();
                    } else {
                        QuranSetting.setQuranNotificationMode(getApplicationContext(), false);
                        GanjineNotificationManager.cancelNotification(getApplicationContext());
                    }
                }
            });

            fastScroll.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int bottom = fastScroll.getBottom();
                    int top = fastScroll.getTop();
                    int totalRow = adapterFinishQuran.getCount();
                    // Splits the strip's height evenly across the rows. For example, 500 px and
                    // 125 rows give 4 px per row.
                    float eachRowHeight = (float) (bottom - top) / totalRow;
                    float ImageY;
                    int curentRow;
                    int position;
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            fastScroll.setBackgroundColor(0xD0000000);
                            layoutTxtFastScroll.setBackgroundColor(0x80000000);
                            txtFastScroll.setText("");
                            break;

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            fastScroll.setBackgroundColor(0x0);
                            layoutTxtFastScroll.setBackgroundColor(0x0);
                            txtFastScroll.setText("");
                            break;
                        case MotionEvent.ACTION_MOVE:
                            ImageY = motionEvent.getY();
                            // Maps the touch height to a row index. With 4 px rows, a y of 18
                            // above top gives floor(4.5) = 4, which is labelled 5. Out-of-range
                            // results are ignored.
                            curentRow = (int) ((Math.floor((ImageY - top) / eachRowHeight)));
                            if (curentRow > -1 && curentRow < totalRow) {
                                position = curentRow;
                                txtFastScroll.setText("" + (position + 1));
                                listViewFinishQuran.setSelection(position);
                            }
                            break;

                    }
                    return true;
                }
            });

            // Reached when a reminder launched the screen, and builds the schedule straight away
            // without a Start tap.
            if (notificationMode) {
                autoStart();
            }
        }
    }

    private void autoStart() {
        initSchaduler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the current step, which may have moved on while another screen was shown, and
        // redraws the list with it.
        if (dataLoaded) {
            curentStep = QuranSetting.getQuranTerminationStep();
            initAdapter();
        }

        // If the schedule page is on screen, the whole schedule is rebuilt again.
        if (flipper.getDisplayedChild() == 2) {
            initSchaduler();
        }

    }

    private void getExtra() {
        notificationMode = getIntent().getBooleanExtra("notification_mode", false);
    }

    private void initWheel() {

        wheelCounterAye = (WheelView) findViewById(R.id.wheelViewAyeCounter);
        // Wheel item i shows the value 10 + i, so the range runs from 10 to 200 ayes per day.
        NumericWheelAdapter wheelAdapter = new NumericWheelAdapter(getApplicationContext(), 10, 200);
        wheelCounterAye.setViewAdapter(wheelAdapter);

        wheelViewHour = (WheelView) findViewById(R.id.wheelViewHour);

        hours = new String[24];
        // Labels are zero-padded to two digits, and each label's index equals its value.
        // schaduleNotification relies on this when it parses the labels back.
        for (int i = 0; i < 24; i++) hours[i] = (i < 10 ? "0" + i : "" + i);
        adapterHour = new ArrayWheelAdapter<String>(this, hours);
        wheelViewHour.setViewAdapter(adapterHour);

        wheelViewMinute = (WheelView) findViewById(R.id.wheelViewMinute);

        minutes = new String[60];
        for (int i = 0; i < 60; i++) minutes[i] = (i < 10 ? "0" + i : "" + i);
        adapterMinute = new ArrayWheelAdapter<String>(this, minutes);
        wheelViewMinute.setViewAdapter(adapterMinute);

        wheelViewHour.setCurrentItem(QuranSetting.getQuranNotificationHour());
        wheelViewMinute.setCurrentItem(QuranSetting.getQuranNotificationMinute());

        // Turns stepCount into a wheel index. For example, 49 gives index 40, which shows 50, the
        // portion size in ayes.
        wheelCounterAye.setCurrentItem(stepCount - 9);

        wheelViewMinute.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The new minute is saved first, then the reminder is scheduled again (only if the
                // checkbox is on).
                QuranSetting.setQuranNotificationMinute(getApplicationContext(), wheelViewMinute.getCurrentItem());
                schaduleNotification();
            }
        });

        wheelViewHour.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Same as the minute wheel: the hour is saved, then the reminder is rescheduled.
                QuranSetting.setQuranNotificationHour(getApplicationContext(), wheelViewHour.getCurrentItem());
                schaduleNotification();
            }
        });

        wheelCounterAye.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Reverses the mapping in initWheel. Index 40 shows 50 and gives stepCount 49. The
                // prediction is recalculated right away, but nothing is saved until confirmed.
                stepCount = wheel.getCurrentItem() + 9;
                settingChange = true;
                setSchaduler();
            }
        });
    }

    private void schaduleNotification() {
        if (notificationCheckBox.isChecked()) {
            // Reminder times come from the wheel labels, not from saved settings, so an unsaved
            // scroll still takes effect.
            GanjineNotificationManager.setNotifications(getApplicationContext(), Integer.parseInt(hours[wheelViewHour.getCurrentItem()]), Integer.parseInt(minutes[wheelViewMinute.getCurrentItem()]));
        }
    }

    private void initAdapter() {
        adapterFinishQuran = new ListAdapterFinishQuran(this.getApplicationContext(), finishQuranCellsArray, curentStep);
        listViewFinishQuran.setAdapter(adapterFinishQuran);
        listViewFinishQuran.setDivider(null);
        // Scrolls so that the current day's row is visible.
        listViewFinishQuran.setSelection(curentStep - 1);
    }


    private void setSchaduler() {
        scaduleFinishDate();
        // The shown prediction joins two string resources around the finish date.
        pridectTextView.setText(getString(R.string.finishquran_time1) + finishDate + getString(R.string.finishquran_time2));
    }

    private void scaduleFinishDate() {
        Log.e("remainAyes info", remainAyes + " " + curentStep + " " + stepCount);
        // Always plans the full 6236 ayes with a window of stepCount + 1. For example, stepCount
        // 49 gives 50 per day, which is 125 days. dayCount is copied from the static field right
        // after the call.
        finishDate = Scheduler.finishDateCalculator(stepCount + 1, 6236, getCalenderType());
        dayCount = Scheduler.days;
    }

    /**
     * Entering settings throws away any unconfirmed wheel change and reloads the saved count
     * before showing page 1.
     */
    public void Setting(View v) {
        settingChange = false;
        stepCount = QuranSetting.getQuranTerminationStepCount();
        if (stepCount <= 1) stepCount = 49;
        flipper.setDisplayedChild(1);
    }

    public void Start(View v) {
        flipper.setDisplayedChild(2);
        initSchaduler();
    }

    private void initSchaduler() {
        // The current step is read from settings before the task starts, because the task uses it
        // to compute the remaining ayes.
        curentStep = QuranSetting.getQuranTerminationStep();
        SetSchaduler setSchaduler = new SetSchaduler();
        setSchaduler.execute();
    }

    private boolean getCalenderType() {
        // Persian dates are used only for the Persian language. Arabic and the others get
        // Gregorian dates.
        return (AppSetting.getAppLanguage().equals(Language.Persian));
    }

    public void onClickSaveFinishQuran(View view) {

        // The save button acts like back. It closes the screen from page 0, asks to confirm
        // changes on page 1, and otherwise returns to page 0.
        if (flipper.getDisplayedChild() == 0)
            finish();
        else if (flipper.getDisplayedChild() == 1) {
            if (settingChange)
                openConfirmeSetting();
            else
                flipper.setDisplayedChild(0);

        } else {
            flipper.setDisplayedChild(0);
        }
    }

    @Override
    public void onBackPressed() {
        // Handles the same three cases as onClickSaveFinishQuran.
        if (flipper.getDisplayedChild() == 0)
            finish();
        else if (flipper.getDisplayedChild() == 1) {
            if (settingChange)
                openConfirmeSetting();
            else
                flipper.setDisplayedChild(0);

        } else {
            flipper.setDisplayedChild(0);

        }
    }

    /**
     * OK saves the new portion size, restarts the plan at step 1 and records a new bookmark entry
     * with the portion size. Cancel puts back the saved size and the matching wheel position.
     */
    private void openConfirmeSetting() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.change_setting));
        builder.setMessage(getString(R.string.change_setting_confirme));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                QuranSetting.setQuranTerminationStepCount(getApplicationContext(), stepCount);
                QuranSetting.setQuranTerminationStep(getApplicationContext(), 1);
                bookMarkForAllBooks.addKhatmQuran(AppSetting.KhatmForNewVersion, "" + stepCount, "0");
                flipper.setDisplayedChild(0);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                stepCount = QuranSetting.getQuranTerminationStepCount();
                if (stepCount <= 1) stepCount = 49;
                // The wheel goes back to the restored count using the same stepCount - 9 mapping
                // as initWheel.
                wheelCounterAye.setCurrentItem(stepCount - 9);
                settingChange = false;
                // The prediction is recalculated from the restored count, so it no longer shows
                // the cancelled change.
                setSchaduler();
                flipper.setDisplayedChild(0);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds the day-by-day schedule off the UI thread. It creates cells, fetches the start and
     * end ayes of all cells in one query, fills in surah names and aye numbers, then shows the
     * list and the remaining-days summary.
     */
    private class SetSchaduler extends AsyncTask<String, Void, Void> {

        private ProgressDialog pdialog;
        private ArrayList<Integer> ayeIds;
        private QuranDB quranDB;
        private ArrayList<Aye> stepAye;
        private FinishQuranCell finishQuranCell;
        private String dateByStep;
        private int dayCountByStep = 0;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The shared cell list is replaced on the UI thread before the background work fills
            // it. A blocking dialog keeps the user waiting until it is done.
            finishQuranCellsArray = new ArrayList<FinishQuranCell>();
            quranDB = new QuranDB(getApplicationContext());
            ayeIds = new ArrayList<Integer>();
            stepAye = new ArrayList<Aye>();
            pdialog = new ProgressDialog(ActivityFinishQuran.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);

            finishDateTextView.setVisibility(View.INVISIBLE);
            stepCountTextView.setVisibility(View.INVISIBLE);

            Log.e("dayCount", "" + dayCount);
            Log.e("remainAyes", "" + remainAyes);
            Log.e("ayeInDay", "" + stepCount);
            Log.e("finishDate is", "" + finishDate);

        }

        @Override
        protected Void doInBackground(String... strings) {

            // Cells are built in order, because each one starts right after the previous cell's
            // end.
            for (int i = 1; i <= dayCount; i++) {
                finishQuranCellsArray.add(cellCreator(i));
            }
            //Load all Aye from database
            stepAye = quranDB.getAllStepAye(ayeIds);
            setAyeData();

            // This is the ayes left before the current step. For example, step 3 with stepCount 49
            // gives 6236 - 100 = 6136.
            remainAyes = 6236 - (curentStep - 1) * (stepCount + 1);
            dateByStep = Scheduler.finishDateCalculator(stepCount + 1, remainAyes, getCalenderType());
            dayCountByStep = Scheduler.days;

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdialog.dismiss();

            // The full-plan prediction is recalculated before the adapter is built, so dayCount
            // matches the current stepCount.
            scaduleFinishDate();
            initAdapter();

            finishDateTextView.setText(dateByStep);
            stepCountTextView.setText(dayCountByStep + "");
            finishDateTextView.setVisibility(View.VISIBLE);
            stepCountTextView.setVisibility(View.VISIBLE);

            dataLoaded = true;

            // The flag is cleared first so the automatic open happens only once. Then the current
            // day's cell is opened, which needs curentStep to be between 1 and the number of
            // cells.
            if (notificationMode) {
                notificationMode = false;
                Intent intent = new Intent(getApplicationContext(), ActivityShowContentFinishQuran.class);
                intent.putExtra("start_id", finishQuranCellsArray.get(curentStep - 1).getStartAyeid());
                intent.putExtra("end_id", finishQuranCellsArray.get(curentStep - 1).getEndAyeId());
                intent.putExtra("step", curentStep);
                intent.putExtra("currentStep", curentStep);
                intent.putExtra("stepCount", stepCount);
                intent.putExtra("notification_mode", true);
                startActivity(intent);
            }

        }

        /**
         * index is 1-based. With stepCount 49, cell 1 covers ayes 1 to 50 and cell 2 covers 51 to
         * 100. Both ids are added to ayeIds for the single batch query.
         */
        private FinishQuranCell cellCreator(int index) {
            finishQuranCell = new FinishQuranCell();
            int StartAyeId = 1;

            if (index != 1) {
                StartAyeId = finishQuranCellsArray.get(index - 2).getEndAyeId() + 1;
            }
            finishQuranCell.setStartAyeId(StartAyeId);
            finishQuranCell.setEndAyeId(finishQuranCell.getStartAyeid() + stepCount);

            ayeIds.add(finishQuranCell.getStartAyeid());
            ayeIds.add(finishQuranCell.getEndAyeId());

            return finishQuranCell;
        }

        /**
         * Cell i reads its start aye at position 2i and its end aye at 2i + 1 in stepAye, matching
         * the order cellCreator added them.
         */
        private void setAyeData() {
            int k = 0;
            for (int i = 0; i < finishQuranCellsArray.size(); i++) {
                k = i * 2;
                finishQuranCell = finishQuranCellsArray.get(i);
                finishQuranCell.setStartSureName(stepAye.get(k).getSureName());
                finishQuranCell.setStartAyeNumber(stepAye.get(k).getAyeNumber());
                finishQuranCell.setEndSureName(stepAye.get(k + 1).getSureName());
                finishQuranCell.setEndAyeNumber(stepAye.get(k + 1).getAyeNumber());
                finishQuranCellsArray.set(i, finishQuranCell);
            }
            // The id and aye lists are dropped once copied into the cells. A new task creates new
            // ones in onPreExecute.
            ayeIds = null;
            stepAye = null;

        }

    }


}
