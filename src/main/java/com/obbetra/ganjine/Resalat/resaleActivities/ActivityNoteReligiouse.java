/*
 * Lists the user's saved notes from ReligiouseAnnoteDb and lets the user search them or open one
 * in ActivityShowContentReligous. Loading and searching both run as AsyncTasks. Each task replaces
 * ajvabeContents, detaches the list adapter and shows a non-cancelable progress dialog, then binds
 * a new ListAdapterNoteAllBooks on the main thread. onResume reloads all notes each time the
 * screen returns, and the cancel button clears the query and reloads. An empty full load shows a
 * toast and closes the screen after half a second; an empty search only shows the toast.
 */
package com.obbetra.ganjine.Resalat.resaleActivities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.AllBooksMethod.adapters.ListAdapterNoteAllBooks;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.AllBooksMethod.utils.CharHelper;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Resalat.resaleDataBases.ReligiouseAnnoteDb;
import com.obbetra.ganjine.Resalat.resaleObjects.AjvabeContent;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivityNoteReligiouse extends ActivityMultiLanguage {

	private ListView listviewNoteReligious;
	private ArrayList<AjvabeContent> ajvabeContents;
	private ListAdapterNoteAllBooks listAdapterNoteReligiouse;
	private Context context;
	/**
	 * One Intent is reused for every click, and its objectContent extra is overwritten each time.
	 */
	private Intent intent;

	private Button btnSearch_noteReligiouse, btnCancel_search_noteReligiouse;
	private InputMethodManager imm;
	private EditText txtSearch_noteReligiouse;

	private ReligiouseAnnoteDb religiouseAnnoteDb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_note_religiouse);
		context = this;

		religiouseAnnoteDb = new ReligiouseAnnoteDb(context);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		registerWigets();
		// Starts with an empty search field that shows the hint and with the soft keyboard hidden.
		setHide(false);
		setListeners();

		txtSearch_noteReligiouse
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean handled = false;
						// Only the keyboard's search action is handled here. Returning false for
						// other actions leaves them to the default handling.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							new DoSearch().execute();
							AppSetting.showKeyBoard(false, context,
									txtSearch_noteReligiouse);
							handled = true;
						}

						return handled;
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadData();
	}

	private void registerWigets() {
		intent = new Intent(this, ActivityShowContentReligous.class);
		listviewNoteReligious = (ListView) this
				.findViewById(R.id.listviewNoteReligious);

		btnSearch_noteReligiouse = (Button) findViewById(R.id.btnSearch_noteReligiouse);
		btnCancel_search_noteReligiouse = (Button) findViewById(R.id.btnCancel_search_noteReligiouse);
		txtSearch_noteReligiouse = (EditText) findViewById(R.id.txtSearch_noteReligiouse);

	}

	/**
	 * @param isKeyBoardOn
	 *            true shows the search button, false clears the search field
	 *            and hides the keyboard
	 **/
	private void setHide(boolean isKeyBoardOn) {
		if (isKeyBoardOn) {
			btnSearch_noteReligiouse.setVisibility(View.VISIBLE);

		} else {
			txtSearch_noteReligiouse.setText("");
			txtSearch_noteReligiouse.setHint(getResources()
					.getString(R.string.search));
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			imm.hideSoftInputFromWindow(txtSearch_noteReligiouse
					.getWindowToken(), 0);
		}

	}

	private void setListeners() {

		btnSearch_noteReligiouse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DoSearch().execute();
				AppSetting.showKeyBoard(false, context,
						txtSearch_noteReligiouse);

			}

		});

		txtSearch_noteReligiouse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the field makes the search button visible; nothing hides it again in
				// this class.
				setHide(true);
			}
		});

		listviewNoteReligious.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position indexes ajvabeContents, which is the same list the current adapter was
				// built from, because both tasks build the adapter from it.
				intent.putExtra("objectContent", (Serializable) ajvabeContents.get(position));
				startActivity(intent);
			}
		});

		btnCancel_search_noteReligiouse
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						txtSearch_noteReligiouse.setText("");
						txtSearch_noteReligiouse.setHint(getResources()
								.getString(R.string.search));
						getWindow()
								.setSoftInputMode(
										WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
						imm.hideSoftInputFromWindow(txtSearch_noteReligiouse
								.getWindowToken(), 0);
						// After the query is cleared, the full note list is loaded again, undoing
						// any search filter.
						loadData();
					}
				});
	}

	private void loadData() {
		new GetReligiouseNoteData().execute();
	}

	/**
	 * loads all religious notes
	 * 
	 * 
	 */
	private class GetReligiouseNoteData extends AsyncTask<Void, Void, Void> {
		private ProgressDialog pdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A new empty list is set and the adapter detached, so the view is blank while the
			// dialog is up and no stale rows can be clicked.
			ajvabeContents = new ArrayList<AjvabeContent>();
			pdialog = new ProgressDialog(ActivityNoteReligiouse.this);
			pdialog.setMessage(getString(R.string.please_wait));
			pdialog.show();
			pdialog.setCancelable(false);

			ajvabeContents.clear();
			listviewNoteReligious.setAdapter(null);

		}

		@Override
		protected Void doInBackground(Void... params) {

			// Runs off the main thread. AsyncTask makes this assignment visible to onPostExecute,
			// which reads it on the main thread.
			ajvabeContents = religiouseAnnoteDb.getAllNotes();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdialog.dismiss();

			if (ajvabeContents.isEmpty()) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.no_note_found), Toast.LENGTH_LONG)
						.show();
				// After 500 ms onBackPressed runs and leaves the screen, so with no saved notes
				// the user is not left on an empty list.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						onBackPressed();
					}
				}, 500);

			} else {
				
				listAdapterNoteReligiouse = new ListAdapterNoteAllBooks(
						getApplicationContext(), ajvabeContents);
				listviewNoteReligious
						.setAdapter(listAdapterNoteReligiouse);
			}
		}

	}

	/**
	 * searches the religious notes
	 * 
	 * 
	 */
	private class DoSearch extends AsyncTask<Void, Void, Void> {
		String textsearch = "";
		private ProgressDialog pdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			ajvabeContents = new ArrayList<AjvabeContent>();
			pdialog = new ProgressDialog(ActivityNoteReligiouse.this);
			pdialog.setMessage(getString(R.string.please_wait));
			pdialog.show();
			pdialog.setCancelable(false);
			
			ajvabeContents.clear();
			listviewNoteReligious.setAdapter(null);
			// The query is read here on the main thread, where views may be touched.
			// doInBackground works only on this copied string.
			textsearch = txtSearch_noteReligiouse.getText().toString();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The text goes through CharHelper.ARtoFA before being passed to SearchAllNotes.
			String word = CharHelper.ARtoFA(textsearch);
			ajvabeContents = religiouseAnnoteDb.SearchAllNotes(word);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdialog.dismiss();

			// With no match the adapter stays detached and the list is blank until the cancel
			// button or onResume reloads it. The screen is not closed, unlike in the full load.
			if (ajvabeContents.isEmpty()) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.no_note_found), Toast.LENGTH_LONG)
						.show();
				new Handler().postDelayed(new Runnable() {
					public void run() {

					}
				}, 500);
			} else {
				listAdapterNoteReligiouse = new ListAdapterNoteAllBooks(
						getApplicationContext(), ajvabeContents);
				listviewNoteReligious
						.setAdapter(listAdapterNoteReligiouse);
			}
		}

	}
}
