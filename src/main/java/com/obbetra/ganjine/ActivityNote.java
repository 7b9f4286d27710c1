/*
 * Shows the user's saved notes for one book, picked by the "book" intent extra, as a drill-down
 * list, and opens the matching content screen when a note is tapped. setNoteData starts a
 * book-specific AsyncTask that queries the notes with the current search text, groups the rows,
 * and stores them in a field that the click handlers read later. A ViewFlipper holds the levels:
 * child 0 lists the groups, child 1 lists a group's entries, and child 2 is a third level that
 * only the Nahj and Mafatih branches show. The click handlers store the chosen indexes and the
 * Nahj type in activity fields, so the levels must be visited in order. The back key steps one
 * level up, or finishes the activity from the top level.
 */
package com.obbetra.ganjine;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.obbetra.ganjine.adapters.ListAdapterAllSearchShowResultMafatih1;
import com.obbetra.ganjine.adapters.ListAdapterMafatihBookmarkNoteSelect;
import com.obbetra.ganjine.adapters.ListAdapterMafatihNote;
import com.obbetra.ganjine.adapters.ListAdapterNahjNoteStage1;
import com.obbetra.ganjine.adapters.ListAdapterNahjNoteStage2;
import com.obbetra.ganjine.adapters.ListAdapterNahjNoteStage3;
import com.obbetra.ganjine.adapters.ListAdapterQuranBookmarkSelect;
import com.obbetra.ganjine.adapters.ListAdapterQuranNote;
import com.obbetra.ganjine.adapters.ListAdapterSahifeBookmarkNoteSelect;
import com.obbetra.ganjine.adapters.ListAdapterSahifeNote;
import com.obbetra.ganjine.database.MafatihDB;
import com.obbetra.ganjine.database.NahjDB;
import com.obbetra.ganjine.database.QuranDB;
import com.obbetra.ganjine.database.SahifeDB;
import com.obbetra.ganjine.enums.AdapterMode;
import com.obbetra.ganjine.enums.ArabicText;
import com.obbetra.ganjine.enums.Books;
import com.obbetra.ganjine.enums.MafatihType;
import com.obbetra.ganjine.enums.NahjType;
import com.obbetra.ganjine.enums.Translation;
import com.obbetra.ganjine.objects.Aye;
import com.obbetra.ganjine.objects.Hekmat;
import com.obbetra.ganjine.objects.Khotbe;
import com.obbetra.ganjine.objects.MafatihCategoryResult;
import com.obbetra.ganjine.objects.MafatihFaraz;
import com.obbetra.ganjine.objects.MafatihResult;
import com.obbetra.ganjine.objects.Naame;
import com.obbetra.ganjine.objects.NahjResult;
import com.obbetra.ganjine.objects.NahjSearchResult;
import com.obbetra.ganjine.objects.QuranResult;
import com.obbetra.ganjine.objects.SahifeFaraz;
import com.obbetra.ganjine.objects.SahifeResult;
import com.obbetra.ganjine.setting.AppSetting;

import java.util.ArrayList;

public class ActivityNote extends ActivityMultiLanguage {
	/**
	 * Child 0 is the group list (listViewNote), child 1 is the entries of one group
	 * (listViewNoteSelect), and child 2 is the third level (listviewBookmarkStage2).
	 */
	private ViewFlipper flipper;

	private Button btnCancel_search_note;
	private EditText txtSearchNote;
	private ListView listViewNote, listViewNoteSelect, listviewBookmarkStage2;
	private TextView txt_Title_note, txtSurahNoteResult, txt_Title_note_result;

	private View TopLayot_note, TopLayot_note_select, layoutStageNote2;

	/**
	 * Index of the row last tapped in the top-level list; later levels use it to find their group
	 * in the book's result list.
	 */
	private int resultPosition;
	/**
	 * Index of the row tapped at the second level, used by the Nahj and Mafatih branches;
	 * onListResultClick2 uses it to find the chosen Mafatih part again.
	 */
	private int resultPositionStage2;

	private Books book;
	/**
	 * Set when a Nahj top-level row is tapped; every Nahj helper below switches on it, so it must
	 * be set before they run.
	 */
	private NahjType nahjType;
	/**
	 * This list and the two below are replaced by the matching loader task in its onPreExecute, so
	 * they only hold the result of the most recent search.
	 */
	private ArrayList<QuranResult> quranFinalRessult;
	private ArrayList<SahifeResult> sahifeFinalRessult;
	private ArrayList<MafatihCategoryResult> mafatihFinalResult;
	private ListAdapterNahjNoteStage1 listAdapterNahjNoteStage1;
	private ListAdapterNahjNoteStage2 listAdapterNahjNoteStage2;
	private ListAdapterNahjNoteStage3 listAdapterNahjNoteStage3;
	/**
	 * One header color per book, indexed by Books.ordinal(); a book whose ordinal is past the end
	 * of this array would throw when the headers are colored.
	 */
	private Integer[] colors_title = { -16770237, -13755637, -16242149,
			-13169340 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View v = LayoutInflater.from(this).inflate(R.layout.activity_note,
				null, false);
		AppSetting.overrideFonts(v);
		setContentView(v);
		flipper = (ViewFlipper) findViewById(R.id.viewflipperNote);

		btnCancel_search_note = (Button) findViewById(R.id.btnCancel_search_note);

		txtSearchNote = (EditText) findViewById(R.id.txtSearch_note);

		TopLayot_note = findViewById(R.id.TopLayot_note);

		listViewNote = (ListView) findViewById(R.id.ListView_note);
		txt_Title_note = (TextView) findViewById(R.id.txt_Title_note);

		TopLayot_note_select = findViewById(R.id.TopLayot_note_result);
		layoutStageNote2 = findViewById(R.id.TopLayot_note_Stage2);

		txtSurahNoteResult = (TextView) findViewById(R.id.txt_Surah_note_result);
		listViewNoteSelect = (ListView) findViewById(R.id.ListView_note_Select);

		txt_Title_note_result = (TextView) findViewById(R.id.txt_Title_note_result);
		listviewBookmarkStage2 = (ListView) findViewById(R.id.ListView_note_Stage2);

		// The extra carries the enum ordinal and defaults to 0, so a missing extra selects the
		// first Books constant.
		book = Books.values()[getIntent().getIntExtra("book", 0)];
		// Clearing the field before the first load makes the initial query use an empty filter.
		txtSearchNote.setText("");
		setNoteData();

		txt_Title_note.setTypeface(AppSetting.getAppFont());
		txt_Title_note_result.setTypeface(AppSetting.getAppFont());
		txtSurahNoteResult.setTypeface(AppSetting.getAppFont());

		txtSearchNote.setTypeface(AppSetting.getAppFont());

		// Pressing the keyboard's search action reruns the query with the current text; returning
		// true consumes the action, and any other action is left to default handling.
		txtSearchNote
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView arg0, int actionId,
							KeyEvent arg2) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							setNoteData();
							return true;
						}
						return false;
					}
				});

		// All three levels get the same header color, so the color follows the book and not the
		// level.
		TopLayot_note.setBackgroundColor(colors_title[book.ordinal()]);
		TopLayot_note_select.setBackgroundColor(colors_title[book.ordinal()]);
		layoutStageNote2.setBackgroundColor(colors_title[book.ordinal()]);

		listViewNote.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onListViewNoteClick(position);
			}
		});

		listViewNoteSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				onListViewNoteSelectClick(position);
			}
		});

		// Starts with the cancel button hidden and the keyboard dismissed; tapping the search
		// field below shows the button again.
		setHide(false);

		txtSearchNote.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setHide(true);
			}
		});

		listviewBookmarkStage2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				onListResultClick2(position);

			}
		});

	}

	/**
	 * Fills level 1 from the tapped group and flips to it. For Quran, Mafatih and Sahife the rows
	 * come straight from the stored result list; for Nahj the stage-1 adapter tells which category
	 * was tapped and the stage-2 adapter is built from that category's grouped list.
	 */
	private void onListViewNoteClick(int position) {
		switch (book) {
		case Quran:
			ListAdapterQuranBookmarkSelect listAdapterBookmarkSelect = new ListAdapterQuranBookmarkSelect(
					getApplicationContext(), quranFinalRessult.get(position)
							.getAyes(), AdapterMode.Note);
			listViewNoteSelect.setAdapter(listAdapterBookmarkSelect);
			// The header takes the sura name of the group's first verse, which works because every
			// group built by the loader holds at least one row.
			txtSurahNoteResult.setText(quranFinalRessult.get(position)
					.getAyes().get(0).getSureName());
			break;
		case Nahj:
			flipper.setDisplayedChild(1);

			// Must be assigned before the adapter is built, because getListAdapterNahjNoteStage2
			// and getNahjCategoryName both read the nahjType field.
			nahjType = listAdapterNahjNoteStage1.getNahjType(position);

			listAdapterNahjNoteStage2 = getListAdapterNahjNoteStage2(nahjType);
			listViewNoteSelect.setAdapter(listAdapterNahjNoteStage2);
			txtSurahNoteResult.setText(getNahjCategoryName());

			break;
		case Mafatih:
			ListAdapterMafatihNote adapter = new ListAdapterMafatihNote(
					getApplicationContext(), mafatihFinalResult.get(position)
							.getResults());
			listViewNoteSelect.setAdapter(adapter);
			txtSurahNoteResult.setText(mafatihFinalResult.get(position)
					.getCategoryName());
			resultPosition = position;
			break;
		case Safihe:
			ListAdapterSahifeBookmarkNoteSelect listAdapterSahifeBookmarkSelect = new ListAdapterSahifeBookmarkNoteSelect(
					getApplicationContext(), sahifeFinalRessult.get(position)
							.getFarazs(), AdapterMode.Note);
			listViewNoteSelect.setAdapter(listAdapterSahifeBookmarkSelect);
			txtSurahNoteResult.setText(sahifeFinalRessult.get(position)
					.getFarazs().get(0).getDoaName());
			break;
		}
		flipper.setDisplayedChild(1);
		// Stored after the switch for every book, so onListViewNoteSelectClick and
		// onListResultClick2 can find the same group again.
		resultPosition = position;

	}

	/**
	 * Handles a tap on a level-1 row. Quran and Sahife open the content screen directly from the
	 * group chosen at level 0, while Nahj and Mafatih fill level 2 and keep the level-1 index.
	 */
	private void onListViewNoteSelectClick(int position) {
		switch (book) {
		case Quran:
			Intent intent = new Intent(getApplicationContext(),
					ActivityShowContentQuran.class);
			// The viewer gets the verse's sura number and its verse number as the start point,
			// both read through resultPosition from the group chosen one level up.
			intent.putExtra("sure_number",
					quranFinalRessult.get(resultPosition).getAyes()
							.get(position).getSureNumber());
			intent.putExtra("start_number",
					quranFinalRessult.get(resultPosition).getAyes()
							.get(position).getAyeNumber());
			startActivity(intent);
			break;
		case Nahj:
			flipper.setDisplayedChild(2);
			// The stage-3 adapter is built from the stage-2 adapter's group at this position, and
			// getPartname titles the level from that group's first entry.
			listAdapterNahjNoteStage3 = getListAdapterNahjNoteStage3(nahjType,
					position);
			listviewBookmarkStage2.setAdapter(listAdapterNahjNoteStage3);
			txt_Title_note_result.setText(getPartname(position));
			resultPositionStage2 = position;
			break;
		case Mafatih:
			flipper.setDisplayedChild(2);
			ListAdapterMafatihBookmarkNoteSelect listAdapterMafatihBookmark_noteSelect = new ListAdapterMafatihBookmarkNoteSelect(
					getApplicationContext(), mafatihFinalResult.get(
							resultPosition).getResults().get(position)
							.getFarazs(), AdapterMode.Note);
			listviewBookmarkStage2.setAdapter(listAdapterMafatihBookmark_noteSelect);
			resultPositionStage2 = position;
			txt_Title_note_result.setText(mafatihFinalResult
					.get(resultPosition).getResults().get(position)
					.getPartName());
			break;
		case Safihe:
			Intent intent2 = new Intent(getApplicationContext(),
					ActivityShowContentSahife.class);
			// Sahife rows pass the prayer number and paragraph number of the tapped entry.
			intent2.putExtra("doa_number", sahifeFinalRessult.get(resultPosition).getFarazs().get(position).getDoaNumber());
			intent2.putExtra("faraz_number", sahifeFinalRessult.get(resultPosition).getFarazs().get(position).getFarazNumber());
			startActivity(intent2);
			break;

		}

	}

	/**
	 * Takes a View so it fits the click-handler form used by layout onClick attributes; it hides
	 * the cancel button and the keyboard.
	 */
	public void onClickCancel(View v) {
		setHide(false);
	}

	/**
	 * true only shows the cancel button. false hides it, puts back the search hint, changes the
	 * window's soft input mode and hides the keyboard from the search field's window.
	 */
	private void setHide(boolean isHide) {
		if (isHide) {
			btnCancel_search_note.setVisibility(View.VISIBLE);
			btnCancel_search_note.setVisibility(View.VISIBLE);
		} else {
			btnCancel_search_note.setVisibility(View.GONE);
			btnCancel_search_note.setVisibility(View.GONE);
			txtSearchNote.setHint(getResources().getString(R.string.search));
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			getWindow().setSoftInputMode(2);
			imm.hideSoftInputFromWindow(txtSearchNote.getWindowToken(), 0);
		}
	}

	/**
	 * Handles a tap on a level-2 row by opening the content screen for the Nahj or Mafatih entry
	 * at that position.
	 */
	private void onListResultClick2(int position) {

		Intent intent = null;
		switch (book) {
		case Quran:

			break;

		case Nahj:
			intent = new Intent(getApplicationContext(),
					ActivityShowContentNahj.class);
			// The viewer gets the category as a NahjType ordinal, the item number from getNahjId,
			// and a start paragraph from getNahjStartFarazNumber, all taken from the stage-3
			// adapter's list for the current type.
			intent.putExtra("category", nahjType.ordinal());
			intent.putExtra("id", getNahjId(position));
			intent.putExtra("farazStartNumber", getNahjStartFarazNumber(position));
			break;
		case Mafatih:
			intent = new Intent(getApplicationContext(),
					ActivityShowContentMafatih.class);
			// Walks from the category (resultPosition) to the part (resultPositionStage2) to the
			// tapped paragraph (position); normal_mode is passed as false.
			intent.putExtra("title", mafatihFinalResult.get(resultPosition).getResults().get(resultPositionStage2).getPartName());
			intent.putExtra("category", mafatihFinalResult.get(resultPosition).getMafatihType().ordinal());
			intent.putExtra("mafatih_part_number", mafatihFinalResult.get(resultPosition).getResults().get(resultPositionStage2).getPartNumber());
			intent.putExtra("faraz_number", mafatihFinalResult.get(resultPosition).getResults().get(resultPositionStage2).getFarazs().get(position).getFarazNumber());
			intent.putExtra("normal_mode", false);
			break;
		}
		startActivity(intent);
	}

	public void onClickSearch(View v) {
		setNoteData();
	}

	/**
	 * Runs a new task for each call, because an AsyncTask instance can only be executed once; this
	 * also resets each task's own grouping counters on every search.
	 */
	private void setNoteData() {
		switch (book) {
		case Quran:
			GetQuranNoteData getNoteData = new GetQuranNoteData();
			getNoteData.execute();
			break;

		case Nahj:
			GetNahjNoteData getNahjNoteData = new GetNahjNoteData();
			getNahjNoteData.execute();
			break;

		case Safihe:
			GetSahifeNoteData getSahifeNoteData = new GetSahifeNoteData();
			getSahifeNoteData.execute();
			break;

		case Mafatih:
			GetMafatihNoteData getMafatihNoteData = new GetMafatihNoteData();
			getMafatihNoteData.execute();
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// Moves up one level per press: child 1 goes to 0, child 2 goes to 1, and at child 0 the
		// activity closes.
		if (flipper.getDisplayedChild() == 1)
			flipper.setDisplayedChild(0);
		else if (flipper.getDisplayedChild() == 2)
			flipper.setDisplayedChild(1);
		else
			finish();
	}

	/**
	 * Loads the Nahj notes for sermons, letters and wisdoms with the same filter into one
	 * NahjResult, then shows them through the stage-1 adapter.
	 */
	private class GetNahjNoteData extends AsyncTask<Void, Void, Void> {
		private NahjDB nahjDB;
		private NahjResult nahjResult;
		private ProgressDialog pdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			nahjResult = new NahjResult();
			nahjDB = new NahjDB(getApplicationContext());
			pdialog = new ProgressDialog(ActivityNote.this);
			pdialog.setMessage(getString(R.string.please_wait));
			pdialog.show();
			// The dialog cannot be dismissed by the user; only onPostExecute closes it.
			pdialog.setCancelable(false);
			// Clears the old list so stale rows from an earlier search cannot be tapped while the
			// new query runs.
			listViewNote.setAdapter(null);
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Each of the three queries reads the search text on its own, so all three use
			// whatever text the field holds when they run.
			nahjResult.setKhotbes(nahjDB.getAllNote(NahjType.SERMON,
					txtSearchNote.getText().toString()));
			nahjResult.setNammes(nahjDB.getAllNote(NahjType.LETTER,
					txtSearchNote.getText().toString()));
			nahjResult.setHekmats(nahjDB.getAllNote(NahjType.WISDOM,
					txtSearchNote.getText().toString()));

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			// Only when all three categories are empty does it report nothing found. After 500 ms
			// it calls onBackPressed, which closes the activity while the flipper shows child 0.
			if (nahjResult.getKhotbes().isEmpty()
					&& nahjResult.getNammes().isEmpty()
					&& nahjResult.getHekmats().isEmpty()) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.no_item_found), Toast.LENGTH_LONG)
						.show();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						onBackPressed();

					}
				}, 500);
			} else {
				listAdapterNahjNoteStage1 = new ListAdapterNahjNoteStage1(
						getApplicationContext(), nahjResult);
				listViewNote.setAdapter(listAdapterNahjNoteStage1);
			}
		}

	}

	/**
	 * Chooses which grouped list of the stage-1 result feeds level 2, based on the Nahj type; any
	 * other type falls back to the sermon grouping.
	 */
	private ListAdapterNahjNoteStage2 getListAdapterNahjNoteStage2(
			NahjType nahjType) {
		ListAdapterNahjNoteStage2 listAdapterNahjNoteStage2;
		switch (nahjType) {
		case LETTER:
			listAdapterNahjNoteStage2 = new ListAdapterNahjNoteStage2(
					getApplicationContext(), listAdapterNahjNoteStage1
							.getNahjResult().getGroupingNameeArrayList());
			break;
		case SERMON:
			listAdapterNahjNoteStage2 = new ListAdapterNahjNoteStage2(
					getApplicationContext(), listAdapterNahjNoteStage1
							.getNahjResult().getGroupingKhotbeArrayList());
			break;
		case WISDOM:
			listAdapterNahjNoteStage2 = new ListAdapterNahjNoteStage2(
					getApplicationContext(), listAdapterNahjNoteStage1
							.getNahjResult().getGroupingHekmatArrayList());
			break;
		default:
			listAdapterNahjNoteStage2 = new ListAdapterNahjNoteStage2(
					getApplicationContext(), listAdapterNahjNoteStage1
							.getNahjResult().getGroupingKhotbeArrayList());
			break;
		}
		return listAdapterNahjNoteStage2;
	}

	/**
	 * Builds the level-3 adapter with only the list that fits the type and null in the other two
	 * slots; the sermon list is first, letters second, wisdoms third, and any other type falls
	 * back to sermons.
	 */
	private ListAdapterNahjNoteStage3 getListAdapterNahjNoteStage3(
			NahjType nahjType, int position) {
		ListAdapterNahjNoteStage3 listAdapterNahjNoteStage3;
		switch (nahjType) {
		case LETTER:
			listAdapterNahjNoteStage3 = new ListAdapterNahjNoteStage3(
					getApplicationContext(), null, listAdapterNahjNoteStage2
							.getResults().get(position).getNaames(), null,
					Translation.persian, nahjType);
			break;
		case SERMON:
			listAdapterNahjNoteStage3 = new ListAdapterNahjNoteStage3(
					getApplicationContext(), listAdapterNahjNoteStage2
							.getResults().get(position).getKhotbes(), null,
					null, Translation.persian, NahjType.SERMON);
			break;
		case WISDOM:
			listAdapterNahjNoteStage3 = new ListAdapterNahjNoteStage3(
					getApplicationContext(), null, null, listAdapterNahjNoteStage2
							.getResults().get(position).getHekmats(),
					Translation.persian, nahjType);
			break;
		default:
			listAdapterNahjNoteStage3 = new ListAdapterNahjNoteStage3(
					getApplicationContext(), listAdapterNahjNoteStage2
							.getResults().get(position).getKhotbes(), null,
					null, Translation.persian, NahjType.SERMON);
			break;
		}

		return listAdapterNahjNoteStage3;
	}

	/**
	 * Reads the item number of the tapped level-3 row from whichever stage-3 list matches
	 * nahjType, so nahjType must still be the type the stage-3 adapter was built with.
	 */
	private int getNahjId(int position) {
		int id;
		switch (nahjType) {
		case LETTER:
			id = listAdapterNahjNoteStage3.getNameeResults().get(position)
					.getName_shomare();
			break;
		case SERMON:

			id = listAdapterNahjNoteStage3.getKhotbeResults().get(position)
					.getKhotbe_shomare();
			break;
		case WISDOM:
			id = listAdapterNahjNoteStage3.getHekmatResults().get(position)
					.getHekmat_shomare();
			break;
		default:
			id = listAdapterNahjNoteStage3.getKhotbeResults().get(position)
					.getKhotbe_shomare();
			break;
		}
		return id;

	}

	/**
	 * Gives the paragraph the viewer should start from: letters and sermons read it from their
	 * row, and WISDOM always gives 0.
	 */
	private int getNahjStartFarazNumber(int position) {
		int id;
		switch (nahjType) {
		case LETTER:
			id = listAdapterNahjNoteStage3.getNameeResults().get(position)
					.getName_faraz_shomare();
			break;
		case SERMON:
			id = listAdapterNahjNoteStage3.getKhotbeResults().get(position)
					.getKhotbe_faraz();
			break;
		case WISDOM:
			id = 0;
			break;
		default:
			id = listAdapterNahjNoteStage3.getKhotbeResults().get(position)
					.getKhotbe_shomare();
			break;
		}
		return id;

	}

	/**
	 * The category_nahj string array is indexed by the NahjType ordinal, so its order must match
	 * the enum.
	 */
	private String getNahjCategoryName() {
		String[] strings = getResources().getStringArray(R.array.category_nahj);
		return strings[nahjType.ordinal()];
	}

	/**
	 * Titles level 2 with the simple Persian title of the group's first entry (or the wisdom
	 * title), so an empty group would throw at get(0).
	 */
	private String getPartname(int position) {
		String name;
		switch (nahjType) {
		case LETTER:
			name = listAdapterNahjNoteStage2.getResults().get(position)
					.getNaames().get(0).getName_title_persian_simple();
			break;
		case SERMON:
			name = listAdapterNahjNoteStage2.getResults().get(position)
					.getKhotbes().get(0).getKhotbe_title_persian_simple();
			break;
		case WISDOM:
			name = listAdapterNahjNoteStage2.getResults().get(position)
					.getHekmats().get(0).getHekmat_title();
			break;
		default:
			name = listAdapterNahjNoteStage2.getResults().get(position)
					.getKhotbes().get(0).getKhotbe_title_persian_simple();
			break;
		}
		return name;

	}

	// quran---------------------------------------------------------------

	private class GetQuranNoteData extends AsyncTask<Void, Void, Void> {
		private QuranDB quranDB;
		private QuranResult quranResult;
		private ProgressDialog pdialog;

		private ArrayList<Aye> results;
		private ArrayList<Integer> positions;
		/**
		 * Starting at -1 means the first row with any sura number above -1 opens a new group.
		 */
		private int lastSureNumber = -1;
		private int index = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			quranDB = new QuranDB(getApplicationContext());
			positions = new ArrayList<>();
			// A new list is assigned here on the UI thread before the background step fills it, so
			// clicks on earlier rows can't reach the new data before the adapter is replaced.
			quranFinalRessult = new ArrayList<QuranResult>();
			pdialog = new ProgressDialog(ActivityNote.this);
			pdialog.setMessage(getString(R.string.please_wait));
			pdialog.show();
			pdialog.setCancelable(false);
			Log.e("set sure data", txtSearchNote.getText().toString());

			quranFinalRessult.clear();

		}

		@Override
		protected Void doInBackground(Void... params) {

			// Returns the noted verses that match the filter, with Arabic text and Persian
			// translation.
			results = quranDB.getAllNoteAye(txtSearchNote.getText().toString(),
					ArabicText.arabic, Translation.persian);

			// remember the first index of every sure
			for (index = 0; index < results.size(); index++) {
				// A group starts wherever the sura number rises above the last one, so the rows
				// must arrive sorted by sura. Example: sura numbers [2,2,5,5,5,9] give positions
				// [0,2,5]; a list like [5,2] would put both rows under sura 5.
				if (results.get(index).getSureNumber() > lastSureNumber) {
					positions.add(index);
					lastSureNumber = results.get(index).getSureNumber();
				}
			}

			// Appends the end index as a closing bound: [0,2,5] becomes [0,2,5,6], so each group i
			// covers positions i to i+1. With no results, positions is just [0] and the loop below
			// makes no groups.
			positions.add(index);

			for (int i = 0; i < positions.size() - 1; i++) {
				quranResult = new QuranResult();
				quranResult
						.setSureNumber(results.get(positions.get(i))
								.getSureNumber());
				// subList returns a view of results, so each group shares rows with the query
				// result and is not a copy. Example: bounds 2 and 5 give verses 2, 3 and 4, and a
				// result count of 3.
				quranResult.setAyes(results.subList(
						positions.get(i), positions.get(i + 1)));
				quranResult.setResultCount(quranResult.getAyes().size());
				quranResult.setSureName(results.get(positions.get(i))
						.getSureName());
				quranFinalRessult.add(quranResult);
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			// When no notes are found, a toast is shown and the screen goes back after 500 ms; the
			// empty adapter is still set so the list shows nothing.
			if (quranFinalRessult.isEmpty()) {
				Toast.makeText(getApplicationContext(), getString(R.string.no_note_found), Toast.LENGTH_LONG)
						.show();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						onBackPressed();

					}
				}, 500);
			}

			ListAdapterQuranNote adapter = new ListAdapterQuranNote(
					getApplicationContext(), quranFinalRessult);
			listViewNote.setAdapter(adapter);

		}

	}

	// sahifeh----------------------------------------------------------
	private class GetSahifeNoteData extends AsyncTask<Void, Void, Void> {
		/**
		 * Loads the Sahife notes and groups the paragraphs by prayer number the same way the Quran
		 * task groups verses by sura.
		 */
		private SahifeDB sahifeDB;
		private SahifeResult sahifeResult;
		private ProgressDialog pdialog;

		private ArrayList<SahifeFaraz> results;
		private ArrayList<Integer> positions;
		/**
		 * Despite its name, this field tracks the last prayer number seen, since that is the value
		 * compared below.
		 */
		private int lastFarazNumber = -1;
		private int index = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			sahifeDB = new SahifeDB(getApplicationContext());
			positions = new ArrayList<>();
			sahifeFinalRessult = new ArrayList<SahifeResult>();
			pdialog = new ProgressDialog(ActivityNote.this);
			pdialog.setMessage(getString(R.string.please_wait));
			pdialog.show();
			pdialog.setCancelable(false);
			Log.e("set sure data", txtSearchNote.getText().toString());

			sahifeFinalRessult.clear();

		}

		@Override
		protected Void doInBackground(Void... params) {
			results = sahifeDB.getAllNoteDoa(txtSearchNote.getText().toString(),
					Translation.persian);

			// remember the first index of every doa
			for (index = 0; index < results.size(); index++) {
				// Rows must come sorted by prayer number; a prayer number that is not above the
				// last one joins the current group.
				if (results.get(index).getDoaNumber() > lastFarazNumber) {
					positions.add(index);
					lastFarazNumber = results.get(index).getDoaNumber();
				}
			}

			// Sentinel end bound, so the last prayer's group runs to the end of results.
			positions.add(index);

			for (int i = 0; i < positions.size() - 1; i++) {
				sahifeResult = new SahifeResult();
				sahifeResult.setDoaNumber(results.get(positions.get(i))
						.getDoaNumber());
				sahifeResult.setFarazs(results
						.subList(positions.get(i), positions.get(i + 1)));
				sahifeResult.setResultCount(sahifeResult.getFarazs().size());
				sahifeResult.setDoaName(results.get(positions.get(i))
						.getDoaName());
				sahifeFinalRessult.add(sahifeResult);
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			if (sahifeFinalRessult.isEmpty()) {
				Toast.makeText(getApplicationContext(), getString(R.string.no_note_found), Toast.LENGTH_LONG)
						.show();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						onBackPressed();

					}
				}, 500);
			}

			ListAdapterSahifeNote adapter = new ListAdapterSahifeNote(
					getApplicationContext(), sahifeFinalRessult);
			listViewNote.setAdapter(adapter);

		}

	}


    /**
     * Queries Mafatih notes one category at a time, groups each category's rows by part number,
     * and keeps only the categories that have at least one part.
     */
    private class GetMafatihNoteData extends AsyncTask<Void, Void, Void> {
		private MafatihDB mafatihDB;
		private MafatihResult mafatihResult;
		private ProgressDialog pdialog;

		/**
		 * Buffer of the parts for the category being processed; it is replaced after each
		 * non-empty category.
		 */
		private ArrayList<MafatihResult> mafatihCategoryFinalRessult;
		private MafatihCategoryResult mafatihCategoryResult;

		private ArrayList<MafatihFaraz> results;
		private ArrayList<Integer> positions;
		private ListAdapterAllSearchShowResultMafatih1 listAdapterAllSearchShowResultMafatih;
		private int lastPartNumber = -1;
		private int index = 0;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mafatihFinalResult = new ArrayList<MafatihCategoryResult>();
			positions = new ArrayList<>();
			mafatihCategoryFinalRessult = new ArrayList<MafatihResult>();

			pdialog = new ProgressDialog(ActivityNote.this);
			pdialog.setMessage(getString(R.string.please_wait));
			pdialog.show();
			pdialog.setCancelable(false);

			mafatihDB = new MafatihDB(getApplicationContext());
			mafatihCategoryFinalRessult.clear();
			
			listViewNote.setAdapter(null);
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			// Each category gets its own query and its own grouping pass, so part numbers are
			// compared only within one category.
			for (MafatihType category : MafatihType.values()) {

				results = mafatihDB.getAllNoteFaraz(category, txtSearchNote.getText().toString(), Translation.persian);
			

			// remember the first index of every part
			for(index = 0; index < results.size(); index++){
				// Parts must arrive in ascending part order within a category. Example: part
				// numbers [1,1,4] give positions [0,2] and then [0,2,3], which makes two parts.
				if(results.get(index).getPartNumber() > lastPartNumber){
					positions.add(index);
					lastPartNumber = results.get(index).getPartNumber(); 
				}
			}
			positions.add(index);
			
			for (int i = 0; i < positions.size() - 1; i++) {
			mafatihResult = new MafatihResult();
			mafatihResult.setPartNumber(results.get(positions.get(i)).getPartNumber());
			mafatihResult.setFarazs(results.subList(positions.get(i),
					positions.get(i + 1)));
			mafatihResult.setResultCount(mafatihResult.getFarazs().size());
			mafatihResult.setPartName(results.get(positions.get(i)).getPartName());
			mafatihCategoryFinalRessult.add(mafatihResult);
			}
			// Categories with no notes are skipped. The buffer is replaced, not cleared, after it
			// is handed over, so the category just added keeps its own list.
			if(!mafatihCategoryFinalRessult.isEmpty()){
				mafatihCategoryResult = new MafatihCategoryResult(getApplicationContext());
				mafatihCategoryResult.setMafatihType(category);
				mafatihCategoryResult.setResults(mafatihCategoryFinalRessult);
				mafatihFinalResult.add(mafatihCategoryResult);
				mafatihCategoryFinalRessult = new ArrayList<MafatihResult>();
			}
			// These resets are needed because the counters outlive the loop. Without them, a
			// category whose part numbers are all at or below the previous category's last part
			// would open no group at all, and stale positions would shift its bounds.
			lastPartNumber = -1;
			positions = new ArrayList<>();
			results = new ArrayList<MafatihFaraz>();
			}
			
			return null;
		

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			// If no category produced notes, a toast is shown and the screen goes back after 500
			// ms; otherwise the category list is shown at level 0.
			if (mafatihFinalResult.isEmpty()) {
				Toast.makeText(getApplicationContext(), getString(R.string.no_note_found), Toast.LENGTH_LONG)
						.show();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						onBackPressed();

					}
				}, 500);
			}else{
				listAdapterAllSearchShowResultMafatih = new ListAdapterAllSearchShowResultMafatih1(getApplicationContext(),
					mafatihFinalResult);
			listViewNote.setAdapter(listAdapterAllSearchShowResultMafatih);
			}
			
		}

	}
}
