/*
 * Plans reading the whole 6236-aye text in daily steps of a chosen size, shows every step as a
 * list row with a predicted finish date, and keeps a daily reminder in step with the saved time. A
 * ViewFlipper holds three pages: page 1 edits the step size, page 2 shows the step list, and page
 * 0 is where both return. onCreate loads the saved step and step size from QuranSetting, sets up
 * the wheels and predicts a finish date through Scheduler. Start, onResume on page 2, or a launch
 * from a notification runs SetSchaduler, which builds the step cells in the background, fills them
 * from QuranDB and then attaches the list adapter. A new step size is saved only after the confirm
 * dialog, which also resets the current step to 1.
 */
package com.obbetra.ganjine;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.obbetra.ganjine.adapters.ListAdapterFinishQuran;
import com.obbetra.ganjine.database.QuranDB;
import com.obbetra.ganjine.enums.Language;
import com.obbetra.ganjine.notification.GanjineNotificationManager;
import com.obbetra.ganjine.objects.Aye;
import com.obbetra.ganjine.objects.FinishQuranCell;
import com.obbetra.ganjine.scheduler.Scheduler;
import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.setting.QuranSetting;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class ActivityFinishQuran extends ActivityMultiLanguage {

	private ListView listViewFinishQuran;
	/**
	 * One less than the number of ayes per step: each cell spans start to start + stepCount
	 * inclusive, and Scheduler gets stepCount + 1, so 50 means 51 ayes a step.
	 */
	private int stepCount = 50;
	private WheelView wheelCounterAye, wheelViewHour, wheelViewMinute;
	private ArrayWheelAdapter<String> adapterHour, adapterMinute;
	/**
	 * dayCount is the step count that scaduleFinishDate last read from Scheduler.days; curentStep
	 * is 1-based; remainAyes starts at the full 6236.
	 */
	private int dayCount = 0, curentStep = 0, remainAyes = 6236;
	private RelativeLayout layoutTxtFastScroll, fastScroll;
	private ArrayList<FinishQuranCell> finishQuranCellsArray;
	private ListAdapterFinishQuran adapterFinishQuran;
	private ViewFlipper flipper;
	private TextView pridectTextView, txtFastScroll, finishDateTextView, stepCountTextView;
	private String finishDate;

	private Intent intent;
	private CheckBox notificationCheckBox;
	/**
	 * Set after the first SetSchaduler finishes; before that finishQuranCellsArray has not been
	 * built, so onResume must not rebuild the adapter.
	 */
	private boolean dataLoaded = false;
	/**
	 * Marks an unsaved wheel change to the step size, so leaving page 1 asks for confirmation.
	 */
	private boolean settingChange = false;
	/**
	 * Comes from the launching intent; when true the list is built at once and the current step is
	 * opened, then it is cleared so this happens only once.
	 */
	private boolean notificationMode = false;
	private String[] hours,minutes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		// Persian and Arabic share one layout; every other language uses the _en layout.
		View view = LayoutInflater.from(ActivityFinishQuran.this).
				inflate(AppSetting.getAppLanguage() == Language.Persian 
				|| AppSetting.getAppLanguage() == Language.Arabic ? R.layout.activity_finishquran : R.layout.activity_finishquran_en , null, false);
		AppSetting.overrideFonts(view);
		setContentView(view);

		getExtra();

		// Read before initWheel, which positions the step-size wheel from stepCount.
		curentStep = QuranSetting.getQuranTerminationStep();
		stepCount = QuranSetting.getQuranTerminationStepCount();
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
		// Runs after pridectTextView is found, because setSchaduler writes the prediction into it.
		setSchaduler();

		listViewFinishQuran.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// only steps already reached can be opened
				if (i + 1 <= curentStep) {
					Intent intent = new Intent(getApplicationContext(), ActivityShowContentFinishQuran.class);
					// The list position i is 0-based, while steps are numbered from 1.
					intent.putExtra("start_id", finishQuranCellsArray.get(i).getStartAyeid());
					intent.putExtra("end_id", finishQuranCellsArray.get(i).getEndAyeId());
					intent.putExtra("step", i + 1);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		});
		notificationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
				// Checking saves the mode and schedules with the current wheel time; unchecking
				// saves it and cancels the reminder.
				if (check) {
					QuranSetting.setQuranNotificationMode(getApplicationContext(), true);
					schaduleNotification();
				} else {
					QuranSetting.setQuranNotificationMode(getApplicationContext(), false);
					GanjineNotificationManager.cancelNotification(getApplicationContext());
				}
			}
		});

		fastScroll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Maps the touch height on the bar to a row. For example, a 500 px bar over 100
				// rows gives 5 px per row, so y = 237 gives row floor(47.4) = 47, shows "48" and
				// selects row 47.
				int yScrollStart = fastScroll.getBottom();
				int yScrollEnd = fastScroll.getTop();
				int totalRow = adapterFinishQuran.getCount();
				// height of the scroll bar that corresponds to one list row
				float yPerItem = (float) (yScrollStart - yScrollEnd) / (float) totalRow;

				switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					fastScroll.setBackgroundColor(0xD0000000);
					layoutTxtFastScroll.setBackgroundColor(0x80000000);
					txtFastScroll.setText("");
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					fastScroll.setBackgroundColor(0x00000000);
					layoutTxtFastScroll.setBackgroundColor(0x00000000);
					txtFastScroll.setText("");
					break;
				case MotionEvent.ACTION_MOVE:
					float y = motionEvent.getY();
					int ayeNumber = (int) Math.floor(y / yPerItem);
					// A drag above or below the bar gives an out-of-range row, which is ignored.
					if (ayeNumber > -1 && ayeNumber < totalRow) {
						txtFastScroll.setText("" + (ayeNumber + 1));
						listViewFinishQuran.setSelection(ayeNumber);
					}
					break;
				}
				// Consuming every event keeps the MOVE and UP events coming to the bar.
				return true;
			}
		});

		if (notificationMode)
			autoStart();
	}

	private void autoStart() {
		initSchaduler();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from a step screen may have advanced the saved step, so it is read again and
		// the adapter is rebuilt with it.
		if (dataLoaded) {
			curentStep = QuranSetting.getQuranTerminationStep();
			initAdapter();
		}
		// On page 2 the whole list is rebuilt each time the activity resumes.
		if (flipper.getDisplayedChild() == 2)
			initSchaduler();
	}

	private void getExtra() {
		notificationMode = getIntent().getBooleanExtra("notification_mode", false);
	}

	private void initWheel() {
		wheelCounterAye = (WheelView) findViewById(R.id.wheelViewAyeCounter);
		// Wheel index 0 shows 10, so the shown value is index + 10. Here stepCount = index + 9
		// makes the shown value equal the ayes per step: showing 51 means index 41, stepCount 50,
		// and 51 ayes.
		NumericWheelAdapter wheelAdapter = new NumericWheelAdapter(getApplicationContext(), 10, 200);
		wheelCounterAye.setViewAdapter(wheelAdapter);

		wheelViewHour = (WheelView) findViewById(R.id.wheelViewHour);
		hours = new String[24];
		for (int i = 0; i < 24; i++)
			hours[i] = i < 10 ? "0" + i : i + "";
		adapterHour = new ArrayWheelAdapter<String>(ActivityFinishQuran.this, hours);
		wheelViewHour.setViewAdapter(adapterHour);

		wheelViewMinute = (WheelView) findViewById(R.id.wheelViewMinute);
		minutes = new String[60];
		for (int i = 0; i < 60; i++)
			minutes[i] = i < 10 ? "0" + i : i + "";
		adapterMinute = new ArrayWheelAdapter<String>(ActivityFinishQuran.this, minutes);
		wheelViewMinute.setViewAdapter(adapterMinute);

		wheelViewHour.setCurrentItem(QuranSetting.getQuranNotificationHour());
		wheelViewMinute.setCurrentItem(QuranSetting.getQuranNotificationMinute());
		wheelCounterAye.setCurrentItem(stepCount - 9);

		wheelViewMinute.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Saves the minute, then reschedules with the new time.
				QuranSetting.setQuranNotificationMinute(getApplicationContext(),
						wheelViewMinute.getCurrentItem());
				schaduleNotification();
			}
		});

		wheelViewHour.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				QuranSetting.setQuranNotificationHour(getApplicationContext(),
						wheelViewHour.getCurrentItem());
				schaduleNotification();
			}
		});

		wheelCounterAye.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Kept in memory only; settingChange makes leaving page 1 ask before saving, and
				// setSchaduler refreshes the prediction text.
				stepCount = wheel.getCurrentItem() + 9;
				settingChange = true;
				setSchaduler();
			}
		});

	}

	private void schaduleNotification() {
		// With the reminder off, wheel scrolls only save the time.
		if (notificationCheckBox.isChecked())
			GanjineNotificationManager.setNotifications(getApplicationContext(),
					Integer.parseInt(hours[wheelViewHour.getCurrentItem()]),
					Integer.parseInt(minutes[wheelViewMinute.getCurrentItem()]));
	}

	private void initAdapter() {
		// The adapter gets curentStep, and selecting curentStep - 1 scrolls the list to the
		// current step's 0-based row.
		adapterFinishQuran = new ListAdapterFinishQuran(getApplicationContext(), finishQuranCellsArray,
				curentStep);
		listViewFinishQuran.setAdapter(adapterFinishQuran);
		listViewFinishQuran.setDivider(null);
		listViewFinishQuran.setSelection(curentStep - 1);
	}

	private void setSchaduler() {
		scaduleFinishDate();
		pridectTextView.setText(getString(R.string.finishquran_time1) + finishDate
				+ getString(R.string.finishquran_time2));
	}

	/**
	 * Predicts for the full 6236 ayes from step one, not for what remains. Scheduler.days is read
	 * straight after the call that sets it, so the two steps must stay together.
	 */
	private void scaduleFinishDate() {
		Log.e("remainAyes info", remainAyes + " " + curentStep + " " + stepCount);
		finishDate = Scheduler.finishDateCalculator(stepCount + 1, 6236, getCalenderType());
		dayCount = Scheduler.days;
	}

	public void Setting(View v) {
		// Leaving for page 1 clears the change flag and reloads the saved step size.
		settingChange = false;
		stepCount = QuranSetting.getQuranTerminationStepCount();
		flipper.setDisplayedChild(1);
	}

	public void Start(View v) {
		flipper.setDisplayedChild(2);
		initSchaduler();
	}

	private void initSchaduler() {
		// Reads the saved step again so the task counts from the latest progress.
		curentStep = QuranSetting.getQuranTerminationStep();
		SetSchaduler setSchaduler = new SetSchaduler();
		setSchaduler.execute();
	}

	private boolean getCalenderType() {
		// True only for Persian; passed to Scheduler as its calendar flag.
		return AppSetting.getAppLanguage().equals(Language.Persian);
	}

	public void onClickSaveFinishQuran(View v) {
		// Behaves exactly like the back key below.
		if (flipper.getDisplayedChild() == 0) {
			finish();
		} else if (flipper.getDisplayedChild() == 1) {
			if (settingChange)
				openConfirmeSetting();
			else flipper.setDisplayedChild(0);
		} else {
			flipper.setDisplayedChild(0);
		}
	}

	@Override
	public void onBackPressed() {
		if (flipper.getDisplayedChild() == 0) {
			finish();
		} else if (flipper.getDisplayedChild() == 1) {
			if (settingChange)
				openConfirmeSetting();
			else flipper.setDisplayedChild(0);
		} else {
			flipper.setDisplayedChild(0);
		}

	}

	private void openConfirmeSetting() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFinishQuran.this);
		builder.setTitle(getString(R.string.change_setting));
		builder.setMessage(getString(R.string.change_setting_confirme));
		builder.setPositiveButton(getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// A new step size moves every step boundary, so progress restarts at step
						// 1.
						QuranSetting.setQuranTerminationStepCount(getApplicationContext(), stepCount);
						QuranSetting.setQuranTerminationStep(getApplicationContext(), 1);
						flipper.setDisplayedChild(0);
					}
				});
		builder.setNegativeButton(getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// Cancel drops the wheel choice, restores the saved size and recomputes
						// the prediction.
						stepCount = QuranSetting.getQuranTerminationStepCount();
						setSchaduler();
						flipper.setDisplayedChild(0);
					}
				});
		AlertDialog ad = builder.create();
		ad.show();
	}

	private class SetSchaduler extends AsyncTask<String, Void, Void> {

		private QuranDB quranDB;
		private FinishQuranCell finishQuranCell;
		private ArrayList<Integer> ayeIds = new ArrayList<Integer>();
		private ArrayList<Aye> stepAye = new ArrayList<Aye>();
		private ProgressDialog pdialog;
		private String dateByStep;
		private int dayCountByStep = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Replaced on the UI thread before the background pass fills it, so a rerun never adds
			// to the old list.
			finishQuranCellsArray = new ArrayList<FinishQuranCell>();
			quranDB = new QuranDB(getApplicationContext());
			pdialog = new ProgressDialog(ActivityFinishQuran.this);
			pdialog.setMessage(ActivityFinishQuran.this.getString(R.string.please_wait));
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

			// Builds one cell per step, using dayCount from the last prediction.
			for (int i = 1; i <= dayCount; i++) {
				finishQuranCellsArray.add(cellCreator(i));
			}

			// One query for all boundary ids; setAyeData relies on the results coming back in the
			// same order as ayeIds.
			stepAye = quranDB.getAllStepAye(ayeIds);
			setAyeData();

			// Ayes left after the finished steps. For example, stepCount 50 and curentStep 3 give
			// 6236 - 2 * 51 = 6134.
			remainAyes = 6236 - ((curentStep - 1) * (stepCount + 1));
			dateByStep = Scheduler.finishDateCalculator(stepCount + 1, remainAyes, getCalenderType());
			dayCountByStep = Scheduler.days;

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			pdialog.dismiss();

			// Refreshes the prediction and dayCount on the UI thread before the adapter is built.
			scaduleFinishDate();
			initAdapter();
			finishDateTextView.setText(dateByStep);
			stepCountTextView.setText(dayCountByStep + "");
			finishDateTextView.setVisibility(View.VISIBLE);
			stepCountTextView.setVisibility(View.VISIBLE);
			dataLoaded = true;
			if (notificationMode) {
				notificationMode = false;
				Intent intent = new Intent(getApplicationContext(), ActivityShowContentFinishQuran.class);
				// curentStep is 1-based, so its cell is at index curentStep - 1.
				intent.putExtra("start_id", finishQuranCellsArray.get(curentStep - 1).getStartAyeid());
				intent.putExtra("end_id", finishQuranCellsArray.get(curentStep - 1).getEndAyeId());
				intent.putExtra("step", curentStep);
				intent.putExtra("notification_mode", true);
				startActivity(intent);
			}
		}

		private FinishQuranCell cellCreator(int i) {
			finishQuranCell = new FinishQuranCell();
			// The first step starts at id 1, and each later one starts just after the previous
			// end. With stepCount 50, step 1 is 1 to 51 and step 2 is 52 to 102.
			finishQuranCell.setStartAyeId((i == 1) ? 1 : finishQuranCellsArray.get(i - 2).getEndAyeId() + 1);
			finishQuranCell.setEndAyeId(finishQuranCell.getStartAyeid() + stepCount);
			// Two ids per cell, start then end, which is the pairing setAyeData reads back.
			ayeIds.add(finishQuranCell.getStartAyeid());
			ayeIds.add(finishQuranCell.getEndAyeId());
			return finishQuranCell;
		}

		// stepAye holds start and end aye of each step in pairs
		private void setAyeData() {
			for (int i = 0; i < finishQuranCellsArray.size(); i++) {
				finishQuranCell = finishQuranCellsArray.get(i);
				finishQuranCell.setStartSureName(stepAye.get(i * 2).getSureName());
				finishQuranCell.setStartAyeNumber(stepAye.get(i * 2).getAyeNumber());
				finishQuranCell.setEndSureName(stepAye.get((i * 2) + 1).getSureName());
				finishQuranCell.setEndAyeNumber(stepAye.get((i * 2) + 1).getAyeNumber());
				finishQuranCellsArray.set(i, finishQuranCell);
			}
			// Dropped once copied into the cells; they are not used after this pass.
			ayeIds = null;
			stepAye = null;
		}
	}
}
