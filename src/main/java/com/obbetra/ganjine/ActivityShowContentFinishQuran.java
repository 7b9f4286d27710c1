/*
 * Shows one stage of a Quran reading plan as a scrolling list of verses, with a pinned
 * verse-number badge, a drag strip for fast scrolling, and a slide-out drawer for search,
 * bookmarks, notes and tajvid. LoadData reads the verses between the start and end ids from the
 * intent on a background thread, inserts a besmellah row before the first verse of most surahs,
 * then sets dataLoaded and calls initAdapter. initAdapter rebuilds every adapter from ayeArrayList
 * and returns to ayeStartNumber, so each note or bookmark edit rewrites the shared list and then
 * rebuilds. The footer button records the next plan step when the stage being read is the current
 * one.
 */
package com.obbetra.ganjine;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.agimind.widget.SlideHolder;
import com.obbetra.ganjine.adapters.GridAdapterDialog;
import com.obbetra.ganjine.adapters.ListAdapterDrawerTajvid;
import com.obbetra.ganjine.adapters.ListAdapterItemDrawerQuran;
import com.obbetra.ganjine.adapters.ListAdapterShowContentFinishQuran;
import com.obbetra.ganjine.dashboard.ImageHelper;
import com.obbetra.ganjine.database.QuranDB;
import com.obbetra.ganjine.enums.AdapterMode;
import com.obbetra.ganjine.enums.ArabicText;
import com.obbetra.ganjine.enums.Translation;
import com.obbetra.ganjine.objects.Aye;
import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.setting.QuranSetting;
import com.obbetra.ganjine.webServices.Reciter;

import java.util.ArrayList;

public class ActivityShowContentFinishQuran extends Activity {
	/**
	 * Verse rows plus the inserted besmellah rows. Indexes here are used as list positions, so
	 * rows must stay in display order.
	 */
	private ArrayList<Aye> ayeArrayList = new ArrayList<Aye>();
	/**
	 * Verse id 1 with its surah, hezb and verse numbers set to -1. The same object is inserted as
	 * every besmellah row.
	 */
	private Aye firstAye;

	private Translation translation = Translation.persian;

	private Reciter reciter;
	private QuranDB quranDB;

	private ListView ListQuran;
	private ImageView imgTitle;

	private SlideHolder slider;
	private View rightDrawer, showSearch;

	private View footer;
	private Button footerButton;

	private ListView listSearch, listBookmark, listNote, listTajvid;
	private EditText searchEditText;
	private RadioGroup radioGroup;

	private ListAdapterShowContentFinishQuran adapterFinishQuran;
	private ListAdapterItemDrawerQuran adapterSearch, adapterBookMark, adapterNote;
	private ListAdapterDrawerTajvid adapterTajvid;

	private View fastScroll, layoutTxtFastScroll;
	private TextView txtFixedNumber, txtFastScrollAye;
	private View bgFixedNumber;

	private int startAyeId, endAyeId;

	/**
	 * Stays true until the first jumpToLastPosition, so scroll-idle events before the first
	 * restore don't overwrite ayeStartNumber.
	 */
	private boolean autoScroll = true;
	/**
	 * step is the plan step this screen shows; curentStep is the saved progress step. The footer
	 * button appears only when they match.
	 */
	private int step = 0;
	private int curentStep = 0;

	/**
	 * Row to restore after each adapter rebuild. It is updated when scrolling stops and when a
	 * verse's option dialog is used.
	 */
	private int ayeStartNumber = 0;
	/**
	 * False while LoadData runs, so scroll callbacks and initAdapter leave the list alone while
	 * ayeArrayList is being replaced.
	 */
	private boolean dataLoaded = false;

	
	/**
	 * Previous first visible row, used to detect that the top row has not changed and that the
	 * list has moved from a besmellah row onto a verse.
	 */
	private int lastFirstVisibleItem = 0;
	private View viewV;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		View view = LayoutInflater.from(this).inflate(R.layout.activity_show_content_finish_quran, null, false);
		AppSetting.overrideFonts(view);
		setContentView(view);

		quranDB = new QuranDB(getApplicationContext());
		translation = QuranSetting.getTranslationByLanguage(AppSetting.getAppLanguage());

		getExtras();
		registerWidget();

		setListener();

		loadData();
	}

	/**
	 * Bottom edge of the pinned number text, read once the window has focus and layout is done.
	 * Before that it is 0, so the push-up in onScroll does nothing.
	 */
	private int bot = 0;
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		bot = txtFixedNumber.getBottom();
	}

	private void getExtras() {
		startAyeId = getIntent().getIntExtra("start_id", 0);
		endAyeId = getIntent().getIntExtra("end_id", 0);
		step = getIntent().getIntExtra("step", 0);
		// Saved progress step; it is compared with step in registerWidget to decide whether the
		// footer button shows.
		curentStep =QuranSetting.getQuranTerminationStep();
	}

	private void setListener() {
		ListQuran.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == 0 && !autoScroll)
					ayeStartNumber = view.getFirstVisiblePosition();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Keeps the pinned badge in step with the top visible row. When the second child's
				// top edge enters the badge's height, the badge moves up by the overlap. For
				// example, with bot 60 and a child top of 40, topMargin becomes -20.
				if (dataLoaded) {
					String number = adapterFinishQuran.getAyeNumber(firstVisibleItem) + "";
					txtFixedNumber.setText(number);
					// When the top row hasn't changed, the badge is reset to margin 0 and takes a
					// colour that alternates with the row's parity. The overlap check below can
					// then move it up again.
					if (lastFirstVisibleItem == firstVisibleItem) {
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bgFixedNumber
								.getLayoutParams();
						params.topMargin = 0;
						bgFixedNumber.setLayoutParams(params);
						bgFixedNumber.setBackgroundColor((firstVisibleItem % 2) == 0 ? 0xFF0065A1 : 0xFF2675A2);
					}
					viewV = ListQuran.getChildAt(1);

					// The adapter reports -1 for a besmellah row, and the badge is hidden there.
					txtFixedNumber.setVisibility(adapterFinishQuran.getAyeNumber(firstVisibleItem) == -1 ? View.INVISIBLE : View.VISIBLE);
					bgFixedNumber.setVisibility(adapterFinishQuran.getAyeNumber(firstVisibleItem) != -1 ? View.VISIBLE : View.INVISIBLE);

					if (viewV != null) {
						int top = viewV.getTop();
						if (top <= bot && top >= 0) {
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bgFixedNumber
									.getLayoutParams();
							params.topMargin = -(bot - top);
							bgFixedNumber.setLayoutParams(params);
						}

					}
					// Crossing from a besmellah row onto a numbered verse means a new surah has
					// started, so the title image is switched to that surah.
					if (adapterFinishQuran.getAyeNumber(lastFirstVisibleItem) == -1
							&& adapterFinishQuran.getAyeNumber(firstVisibleItem) != -1)
						imgTitle.setImageDrawable(callImage(ayeArrayList.get(firstVisibleItem).getSureNumber()));
					lastFirstVisibleItem = firstVisibleItem;
				}
			}
		});

		fastScroll.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// Each row gets an equal share of the strip's height. For example, a 1000 px strip
				// with 250 rows gives 4 px per row, and a touch at y=402 gives floor(100.5)=100,
				// so the label reads 101. With zero rows the share becomes infinite or NaN, aye
				// comes out as 0, and the range check skips it.
				final int bot = fastScroll.getBottom();
				final int top = fastScroll.getTop();
				int totalRow = adapterFinishQuran.getCount();
				final float eachAyehPX = (float) (bot - top) / totalRow;

				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					float y = event.getY();
					int aye = (int) Math.floor(y / eachAyehPX);
					if (aye > -1 && aye < totalRow) {
						txtFastScrollAye.setText((aye + 1) + "");
						ListQuran.setSelection(aye + 1);
					}
					break;
				case MotionEvent.ACTION_DOWN:
					fastScroll.setBackgroundColor(0xD0000000);
					layoutTxtFastScroll.setBackgroundColor(0x80000000);
					txtFastScrollAye.setText("");
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					fastScroll.setBackgroundColor(0x00000000);
					layoutTxtFastScroll.setBackgroundColor(0x00000000);
					txtFastScrollAye.setText("");
					break;

				}
				// Returning true consumes the whole gesture, so MOVE and UP keep arriving after
				// DOWN.
				return true;
			}
		});

		footerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saves progress as the next step, then leaves through onBackPressed, so a screen
				// opened from a notification still returns to the dashboard.
				QuranSetting.setQuranTerminationStep(getApplicationContext(), step + 1);
				onBackPressed();
			}
		});

		ListQuran.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Besmellah rows (-1) get no options dialog.
				if (adapterFinishQuran.getAyeNumber(position) != -1) {
					initGrid(position);
				}
				return true;
			}
		});

		// The keyboard's search action runs the same search as the search button.
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					doSearch();
					handled = true;
				}
				return handled;
			}
		});

		// All three drawer lists close the drawer and move the main list to the row number their
		// adapter reports for the tapped item.
		listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				slider.close();
				ListQuran.setSelection(adapterSearch.getAyeNumber(position));
			}
		});

		listBookmark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				slider.close();
				ListQuran.setSelection(adapterBookMark.getAyeNumber(position));
			}
		});

		listNote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				slider.close();
				ListQuran.setSelection(adapterNote.getAyeNumber(position));
			}
		});
	}


	/**
	 * The icon and label order (note, bookmark, copy, SMS, email) must match the switch positions
	 * below. The note and bookmark icons show the verse's current state.
	 */
	private void initGrid(final int ayePosition) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_options);
		Integer[] icons = { ayeArrayList.get(ayePosition).getNote() == null ? R.drawable.note : R.drawable.note_select,
				ayeArrayList.get(ayePosition).isBookMark() ? R.drawable.bookmark_select : R.drawable.bookmark,
				R.drawable.copy, R.drawable.message, R.drawable.mail };

		GridView gridview = (GridView) dialog.findViewById(R.id.gridviewDialog);
		GridAdapterDialog adapter = new GridAdapterDialog(this, getResources()
				.getStringArray(R.array.dialog_items_finish), icons);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Remembers the tapped row, so the rebuild in initAdapter scrolls back to it.
				ayeStartNumber = ayePosition;
				switch (position) {
				case 0:
					openNoteDialoge(ayePosition);
					dialog.dismiss();
					break;
				case 1:
					// Writes to the database first, then flips the in-memory flag, then rebuilds,
					// so the list and the bookmark drawer show the new state.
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
				}
			}
		});
		dialog.show();
	}

	/**
	 * Save writes the note to the database under the verse id, copies it into the in-memory row
	 * and rebuilds the adapters. Delete does the same with null, which also drops the verse from
	 * getNoteList.
	 */
	private void openNoteDialoge(int ayePosition) {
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

		txtNote.setText(ayeArrayList.get(ayePosition).getNote());
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(alpha);
				Toast.makeText(getApplicationContext(), getString(R.string.note_set), Toast.LENGTH_LONG).show();
				quranDB.setNote(getAyeId(ayePosition), txtNote.getText().toString());

				updateNoteArrayList(ayePosition, (txtNote).getText().toString());
				initAdapter();
				dialogNote.dismiss();
			}
		});
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(alpha);
				Toast.makeText(getApplicationContext(), getString(R.string.note_delete), Toast.LENGTH_LONG).show();
				quranDB.deleteNote(getAyeId(ayePosition));
				updateNoteArrayList(ayePosition, null);
				initAdapter();
				dialogNote.dismiss();
			}
		});
	}

	private void setBookMark(int position) {
		quranDB.setBookMark(getAyeId(position));
	}

	private void copyToClipboard(int position) {
		GanjineApp.CopyToCliboard(
				getApplicationContext(),
				ayeArrayList.get(position).getArabicText() + "\n" + ayeArrayList.get(position).getTranslateText());
		Toast.makeText(getApplicationContext(), getString(R.string.cliboard_copy_verse), Toast.LENGTH_SHORT).show();
	}

	private void sendSMS(int position) {
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.setData(Uri.parse("sms:"));
		sendIntent.putExtra("sms_body",
				ayeArrayList.get(position).getArabicText() + "\n" + ayeArrayList.get(position).getTranslateText());
		startActivity(sendIntent);
	}

	private void sendEmail(int position) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_TEXT,
				ayeArrayList.get(position).getArabicText() + "\n" + ayeArrayList.get(position).getTranslateText());
		startActivity(Intent.createChooser(emailIntent, "Send Email"));
	}

	/**
	 * Turns a list row into its database verse id. Besmellah rows carry firstAye's id.
	 */
	private int getAyeId(int ayePosition) {
		return ayeArrayList.get(ayePosition).getId();
	}

	/**
	 * Flips the cached bookmark flag, and the toast reports the new state. The verse number is
	 * written back unchanged and the same object is stored again at the same index.
	 */
	private void updateBookMarkArrayList(int position) {
		boolean bookMarkStatus = ayeArrayList.get(position).isBookMark() ? false : true;
		Aye aye = ayeArrayList.get(position);
		aye.setAyeNumber(ayeArrayList.get(position).getAyeNumber());
		aye.setBookMark(bookMarkStatus);
		ayeArrayList.set(position, aye);
		Toast.makeText(getApplicationContext(),
				bookMarkStatus ? getString(R.string.bookmark_set_verse) : getString(R.string.bookmark_delete_verse),
				Toast.LENGTH_SHORT).show();
	}

	private void updateNoteArrayList(int position, String note) {
		Aye aye = ayeArrayList.get(position);
		aye.setAyeNumber(ayeArrayList.get(position).getAyeNumber());
		aye.setNote(note);
		ayeArrayList.set(position, aye);
	}

	/**
	 * step must already be read by getExtras, because the footer label and its visibility depend
	 * on it. The footer is added as non-selectable, so it isn't counted among the verse rows for
	 * selection.
	 */
	private void registerWidget() {
		ListQuran = (ListView) findViewById(R.id.listQuran);
		imgTitle = (ImageView) findViewById(R.id.imgTitle);

		slider = (SlideHolder) findViewById(R.id.slider);
		slider.setDirection(-1);
		rightDrawer = (View) findViewById(R.id.rightDrawer);
		showSearch = (View) findViewById(R.id.showSearch);

		listSearch = (ListView) findViewById(R.id.listSearch);
		listBookmark = (ListView) findViewById(R.id.listBookmark);
		listNote = (ListView) findViewById(R.id.listNote);
		listTajvid = (ListView) findViewById(R.id.listTajvid);
		searchEditText = (EditText) findViewById(R.id.txtSearch);
		radioGroup = (RadioGroup) findViewById(R.id.rbGroup);

		
		footer = LayoutInflater.from(this).inflate(R.layout.footer_finishquran, null, false);
		footerButton = (Button) footer.findViewById(R.id.btnFinish);
		footerButton.setText(getString(R.string.step) + step);
		footerButton.setTypeface(AppSetting.getAppFont());
		Log.e("step",step+" "+curentStep);
		footerButton.setVisibility(step==curentStep?View.VISIBLE:View.GONE);
		ListQuran.addFooterView(footer, null, false);
		
		txtFixedNumber = (TextView) findViewById(R.id.txtFixedNumber);
		bgFixedNumber = findViewById(R.id.bgFixedNumber);
		
		fastScroll = findViewById(R.id.fastScroll);
		layoutTxtFastScroll = findViewById(R.id.layoutTxtFastScroll);
		txtFastScrollAye = (TextView) findViewById(R.id.txtFastScrollAye);
		
		setTranslationButtonText();
	}

	/**
	 * Before the first load finishes, initAdapter does nothing. After returning from settings, it
	 * rebuilds the lists.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initAdapter();
		txtFixedNumber.setTypeface(AppSetting.getAppFont());
	}

	/**
	 * Needs a non-empty ayeArrayList. The title image comes from row 1 when row 0 is a besmellah
	 * marker (-1), otherwise from row 0. Each call replaces all the adapters and ends by restoring
	 * ayeStartNumber.
	 */
	private void initAdapter() {
		if (dataLoaded) {
			adapterFinishQuran = new ListAdapterShowContentFinishQuran(getApplicationContext(), ayeArrayList, firstAye);
			ListQuran.setAdapter(adapterFinishQuran);
			imgTitle.setImageDrawable(callImage(ayeArrayList.get(ayeArrayList.get(0).getAyeNumber() == -1 ? 1 : 0)
					.getSureNumber()));
			
			adapterBookMark = new ListAdapterItemDrawerQuran(getApplicationContext(), getBookMarkList(), null, null,
					AdapterMode.BookMark, true);
			listBookmark.setAdapter(adapterBookMark);
			
			adapterNote = new ListAdapterItemDrawerQuran(getApplicationContext(), getNoteList(), null, null,
					AdapterMode.Note, true);
			listNote.setAdapter(adapterNote);
			
			adapterTajvid = new ListAdapterDrawerTajvid(getApplicationContext());
			listTajvid.setAdapter(adapterTajvid);
			jumpToLastPosition();
		}
	}

	/**
	 * Each bookmarked row is tagged with its index in ayeArrayList, so the index counts the
	 * inserted besmellah rows. firstAye is never picked, because its flag is cleared in LoadData.
	 */
	private ArrayList<Aye> getBookMarkList() {
		ArrayList<Aye> bookMark = new ArrayList<Aye>();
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
	 * Same tagging as getBookMarkList. A note only counts if it is non-null, so an empty saved
	 * string is still listed.
	 */
	private ArrayList<Aye> getNoteList() {
		ArrayList<Aye> note = new ArrayList<Aye>();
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
	 * Clearing autoScroll after the first restore lets later scroll-idle events record the user's
	 * position.
	 */
	private void jumpToLastPosition() {
		ListQuran.setSelection(ayeStartNumber);
		autoScroll = false;
	}

	 
	public void onClickSetting(View view) {
		Intent settingIntent = new Intent(getApplicationContext(), ActivitySettingQuran.class);
		startActivity(settingIntent);
	}

	/**
	 * Changing the translation reloads every verse, which clears the search and drawer lists until
	 * the reload finishes.
	 */
	public void onClickTranslate(View view) {
		setTranslation(view);
		loadData();
	}

	/**
	 * Cycles persian, english, spanish, non (no translation), then back to persian.
	 */
	public void setTranslation(View view) {
		if (translation == Translation.persian)
			translation = Translation.english;
		else if (translation == Translation.english)
			translation = Translation.spanish;
		else if (translation == Translation.non)
			translation = Translation.persian;
		else if (translation == Translation.spanish)
			translation = Translation.non;
		setTranslationButtonText();
		Log.e("translation name", translation.name());
	}

	private void setTranslationButtonText() {
		View view = findViewById(R.id.btnTranslate);
		switch (translation) {
		case persian:
			((Button) view).setText("Fa");
			break;
		case english:
			((Button) view).setText("En");
			break;
		case spanish:
			((Button) view).setText("Sp");
			break;
		case non:
			((Button) view).setText("N");
			break;
		}
	}

	public void onClickOpenDrawer(View view) {
		slider.open();
	}

	/**
	 * The four drawer panels act as a group: each handler toggles its own panel and hides the
	 * other three.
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
	}

	
	public void onClickVoice(View view) {
	}

	public void onClickPreviousAudio(View view) {
	}

	public void onClickPlayAudio(View view) {
	}

	public void onClickNextAudio(View view) {
	}

	
	public void onClickSearch(View view) {
		doSearch();
	}

	/**
	 * Finds the raw resource named "stitle" followed by the surah number, such as stitle2. If no
	 * such resource exists, getIdentifier returns 0.
	 */
	private Drawable callImage(int surah) {
		int id = getResources().getIdentifier("stitle" + surah, "raw", getPackageName());
		return ImageHelper.bitmapHelper(getApplicationContext(), id);
	}

	/**
	 * Empty input starts nothing. If no radio id matches, no search runs either.
	 */
	private void doSearch() {
		if (!searchEditText.getText().toString().matches("")) {
			Searcher searcher = new Searcher();
			switch (radioGroup.getCheckedRadioButtonId()) {
			case R.id.rbArabic:
				searcher.execute(Translation.non);
				break;
			case R.id.rbFarsi:
				searcher.execute(Translation.persian);
				break;
			case R.id.rbEnglish:
				searcher.execute(Translation.english);
				break;
			case R.id.rbSpanish:
				searcher.execute(Translation.spanish);
				break;
			}
		}
	}

	
	private void loadData() {
		LoadData loadData = new LoadData();
		loadData.execute();
	}

	/**
	 * Collects the indexes of verse 1 in every surah except 1 and 9, then inserts firstAye before
	 * each one. For example, found indexes [0, 7] become inserts at 0 and 8.
	 */
	private void SetBesmellahAye() {
		ArrayList<Integer> besmellahIndex = new ArrayList<Integer>();

		int i = 0;
		for (i = 0; i < ayeArrayList.size(); i++) {
			if (i == 0 && ayeArrayList.get(i).getAyeNumber() == 1
					&& isSurehasBesmellah(ayeArrayList.get(i).getSureNumber())) {
				besmellahIndex.add(i);
			}
			if (i > 0 && i < ayeArrayList.size() && ayeArrayList.get(i).getAyeNumber() == 1
					&& isSurehasBesmellah(ayeArrayList.get(i).getSureNumber())) {
				besmellahIndex.add(i);
			}
		}
		// each earlier insertion shifts the following indices by one
		for (i = 0; i < besmellahIndex.size(); i++)
			ayeArrayList.add(besmellahIndex.get(i) + i, firstAye);

	}

	private class LoadData extends AsyncTask<String, Void, Void> {
		private ProgressDialog pdialog;
		private String[] sureInfo;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Cleared first so onScroll and initAdapter ignore the list while it is being
			// replaced. The search text and drawer adapters are reset to match the reload.
			dataLoaded = false;
			pdialog = new ProgressDialog(ActivityShowContentFinishQuran.this);
			pdialog.setMessage(getString(R.string.please_wait));
			pdialog.show();
			pdialog.setCancelable(false);

			searchEditText.getText().clear();
			listSearch.setAdapter(null);
			listBookmark.setAdapter(null);
			listNote.setAdapter(null);

		}

		@Override
		protected Void doInBackground(String... strings) {
			// The current translation is read when the task runs, so onClickTranslate must change
			// it before calling loadData.
			ayeArrayList = quranDB.getAllAyeOfStage(startAyeId, endAyeId, ArabicText.arabic, translation);
			
			firstAye = quranDB.getAyeById(1);
			// The -1 numbers make the adapter and scroll logic treat this row as a marker. The
			// bookmark and note are cleared so the drawers skip it.
			firstAye.setHezbNumber(-1);
			firstAye.setSureNumber(-1);
			firstAye.setAyeNumber(-1);
			firstAye.setBookMark(false);
			firstAye.setNote(null);
			// Must run after firstAye is ready, because that object is what gets inserted.
			SetBesmellahAye();
			Log.e("load finish", "yesssssssssssss" + ayeArrayList.size());
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			pdialog.dismiss();
			dataLoaded = true;
			initAdapter();
		}
	}

	/**
	 * Arabic mode searches the simplified Arabic text and returns rows in the current display
	 * translation. The other modes search the chosen translation's text. An empty result only
	 * shows a toast and keeps the previous result list.
	 */
	private class Searcher extends AsyncTask<Translation, Void, Void> {

		private ProgressDialog pdialog;
		private ArrayList<Aye> searchResult;
		private Translation searchtranslation;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(ActivityShowContentFinishQuran.this);
			pdialog.setMessage(getString(R.string.please_wait));
			pdialog.show();
			pdialog.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Translation... translations) {
			searchtranslation = translations[0];
			if (searchtranslation == Translation.non)
				searchResult = quranDB.searchAllAyeOfStage(startAyeId, endAyeId, ArabicText.simpleArabic, translation,
						searchEditText.getText().toString());
			else
				searchResult = quranDB.searchAllTranslationAyeOfStage(startAyeId, endAyeId, ArabicText.arabic,
						searchtranslation, searchEditText.getText().toString());
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			pdialog.dismiss();
			if (searchResult.size() == 0)
				Toast.makeText(getApplicationContext(), getString(R.string.no_item_found), Toast.LENGTH_LONG).show();
			else {
				adapterSearch = new ListAdapterItemDrawerQuran(getApplicationContext(), searchResult, searchEditText
						.getText().toString(), searchtranslation, AdapterMode.Search, true);
				listSearch.setAdapter(adapterSearch);
			}
			// Drops the reference once the adapter holds the results.
			searchResult = null;
		}
	}

	@Override
	public void onBackPressed() {
		// Opened from a notification, the screen goes to the dashboard with CLEAR_TOP instead of
		// just closing.
		if (getIntent().getBooleanExtra("notification_mode", false)) {
			Intent dashboard = new Intent(this, ActivityDashBoard.class);
			dashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(dashboard);
		} else
			super.onBackPressed();
	}

	private boolean isSurehasBesmellah(int sureNumber) {
		// Surahs 1 and 9 get no inserted besmellah row.
		return !(sureNumber == 1 || sureNumber == 9);
	}

}
