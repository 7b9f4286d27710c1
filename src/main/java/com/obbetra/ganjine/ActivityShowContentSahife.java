/*
 * Shows the paragraphs of one doa, read from SahifeDB, in a list with a title header row, with a
 * side drawer for search, bookmarks and notes. Loading runs in a background task. When it
 * finishes, and again on each resume, initAdapter rebuilds the main and drawer adapters and
 * scrolls back to farazStartNumber. A long press opens an options grid whose actions write to the
 * database, update the in-memory farazs and then rebuild adapters. Scroll callbacks drive a pinned
 * number badge, a collapsing title bar and the remembered position. Because of the header row, a
 * list position is always one more than the index of its paragraph in farazs.
 */
package com.obbetra.ganjine;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.agimind.widget.SlideHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.obbetra.ganjine.adapters.GridAdapterDialog;
import com.obbetra.ganjine.adapters.ListAdapterItemDrawerSahife;
import com.obbetra.ganjine.adapters.ListAdapterShowContentSahife;
import com.obbetra.ganjine.database.SahifeDB;
import com.obbetra.ganjine.enums.AdapterMode;
import com.obbetra.ganjine.enums.Translation;
import com.obbetra.ganjine.objects.SahifeFaraz;
import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.setting.SahifeSetting;

import java.util.ArrayList;

/**
 * The activity is its own scroll listener, so onScroll and onScrollStateChanged below receive the
 * main list's scroll events.
 */
public class ActivityShowContentSahife extends ActivityMultiLanguage implements
		AbsListView.OnScrollListener {

	private ListView listSahife;
	private SlideHolder slider;
	/**
	 * Replaced as a whole by each LoadData run. Selection, bookmarking and notes edit it in place,
	 * so the drawer lists rebuilt from it stay in step with the database without a reload.
	 */
	private ArrayList<SahifeFaraz> farazs;
	/**
	 * Kept within 0..54 by goNextDoa and goPerviousDoa. 0 is shown with the sanad title instead of
	 * a doa number.
	 */
	private int doaNumber = 0;
	private Translation translation;
	private TextView txtFixedNumber;
	private ListAdapterShowContentSahife adapterShowContentSahife;
	private ListView listNote, listBookmark;
	private View layoutDrawerSearch;
	private EditText searchEditText;
	private ListView listSearch;
	private TextView txtTitleSahife;
	private RadioGroup radioGroup;
	private View fastScroll;
	private View layoutFastScroll;
	private RelativeLayout layoutTitleBar;
	private TextView txtFastScrollSahife;
	private SahifeDB sahifeDB;
	private View bgFixedNumberSahife;
	/**
	 * The first visible list position seen by the previous onScroll call, compared with the new
	 * one to tell scroll direction.
	 */
	private int lastFirstVisibleItem = 0;
	private ListAdapterItemDrawerSahife adapterSearch;
	private ListAdapterItemDrawerSahife adapterBookMark;
	private ListAdapterItemDrawerSahife adapterNote;
	private TextView headerTextView;
	private View viewV;
	private View v;
	/**
	 * A list position (header included) restored by jumpToLastPosition. It is set from the intent,
	 * from the long-pressed row and from the idle scroll position, and is reset to 0 when the doa
	 * changes.
	 */
	private int farazStartNumber = 0;
	private String title = "";
	private ValueAnimator animatorToZero, animatorToOne;
	/**
	 * Bottom edge of the pinned number badge, captured in onWindowFocusChanged once layout has
	 * given it a size; onScroll uses it to push the badge up.
	 */
	private int bot = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sahifeDB = new SahifeDB(getApplicationContext());
		translation = SahifeSetting.getTranslationByLanguage(AppSetting
				.getAppLanguage());
		// Extras must be read before loading, because loadData queries by doaNumber and the header
		// shows title.
		getExtras();
		registerWidgets();
		setListener();
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Adapters are rebuilt on every resume so changes made on other screens show up.
		// initAdapter does nothing while a load is running.
		initAdapter();
	}

	private void getExtras() {
		// Without extras this opens doa 1 at the top of the list.
		doaNumber = getIntent().getIntExtra("doa_number", 1);
		farazStartNumber = getIntent().getIntExtra("faraz_number", 0);
		title = getIntent().getStringExtra("faraz_title");
	}

	private void registerWidgets() {

		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_show_content_sahife, null, false);
		AppSetting.overrideFonts(view);
		setContentView(view);

		listSahife = (ListView) findViewById(R.id.listviewContentSahife);
		slider = ((SlideHolder) findViewById(R.id.slider_Sahife));
		// Passes -1 as the drawer direction.
		slider.setDirection(-1);
		layoutDrawerSearch = findViewById(R.id.layoutDrawerSearch_Sahife);
		radioGroup = (RadioGroup) findViewById(R.id.rbGroup_Sahife);
		listSearch = (ListView) findViewById(R.id.listSearch_Sahife);
		listBookmark = (ListView) findViewById(R.id.listBookmark_Sahife);
		listNote = (ListView) findViewById(R.id.listNote_Sahife);
		searchEditText = (EditText) findViewById(R.id.txtSearch_Sahife);
		txtTitleSahife = (TextView) findViewById(R.id.txtTitleSahife);
		txtTitleSahife.setTypeface(AppSetting.getAppFont());
		txtFixedNumber = (TextView) findViewById(R.id.txtFixedNumberSahife);
		fastScroll = findViewById(R.id.fastScrollSahife);
		layoutFastScroll = findViewById(R.id.layoutTxtFastScroll);
		txtFastScrollSahife = (TextView) findViewById(R.id.txtFastScrollSahife);
		bgFixedNumberSahife = findViewById(R.id.bgFixedNumberSahife);

		// add header
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.header_list_sahife, null, false);
		headerTextView = (TextView) headerView
				.findViewById(R.id.txtHeaderSahife);
		headerTextView.setText(title);
		headerTextView.setVisibility(View.GONE);
		headerTextView.setTypeface(AppSetting.getAppFont());

		// The header is added before any adapter is set and is not selectable. It takes list
		// position 0, which is why paragraph n sits at list position n.
		listSahife.addHeaderView(headerView, null, false);
		listSahife.setAdapter(adapterShowContentSahife);

		listSahife.setDivider(null); // remove dividers

		setTranslationButtonText();

		layoutTitleBar = (RelativeLayout) findViewById(R.id.layoutHeaderContentSahife);
	}

	private void setListener() {
		listSahife.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				initGrid(position);
				return true;
			}
		});

		listSahife.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// A tap on any row brings back a collapsed title bar. The check on height 0 keeps
				// it from restarting while the bar is already open.
				if(!animatorToOne.isRunning() && layoutTitleBar.getHeight()==0)
					animatorToOne.start();

			}
		});

		listSahife.setOnScrollListener(this);

		fastScroll.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// This local bot is the fast-scroll strip's own bottom, not the badge field of the
				// same name.
				int bot = fastScroll.getBottom();
				int top = fastScroll.getTop();
				final int totalRow = adapterShowContentSahife.getCount();
				// The strip's height is split evenly among the rows. For example, a 500 px strip
				// with 50 rows gives 10 px each, so a touch at y=123 maps to row 12, shows "13"
				// and selects list position 13.
				final float eachAyehPX = (float) (bot - top) / totalRow;

				switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					fastScroll.setBackgroundColor(0xD0000000);
					layoutFastScroll.setBackgroundColor(0x80000000);
					txtFastScrollSahife.setText("");
					break;
				case MotionEvent.ACTION_MOVE:
					float y = motionEvent.getY();
					int aye = (int) Math.floor(y / eachAyehPX);
					// Touches above or below the strip are ignored. With no rows the division
					// gives an infinite step, the row becomes 0 and this check fails, so nothing
					// is selected.
					if (aye > -1 && aye < totalRow) {
						txtFastScrollSahife.setText(String.valueOf(aye + 1)); // this
																				// +
																				// 1
																				// is
																				// because
																				// we
																				// cant
																				// select
																				// faraz
																				// 0.
						listSahife.setSelection(aye + 1); // this + 1 is because
															// we have header
															// in listview
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					fastScroll.setBackgroundColor(0);
					layoutFastScroll.setBackgroundColor(0);
					txtFastScrollSahife.setText("");
					break;
				}
				// The touch is always consumed so the whole drag stays with the strip.
				return true;
			}
		});

		searchEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView textView,
							int actionId, KeyEvent keyEvent) {
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							doSearch();
							return true;
						}
						return false;
					}
				});

		listSearch.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				slider.close();
				// Search, bookmark and note entries each know the number of their paragraph, and
				// that number is used directly as the list position.
				listSahife.setSelection(adapterSearch
						.getFarazNumber(position));
			}
		});
		listBookmark.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				slider.close();
				listSahife.setSelection(adapterBookMark
						.getFarazNumber(position));
			}
		});
		listNote.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				slider.close();
				listSahife.setSelection(adapterNote
						.getFarazNumber(position));
			}
		});

	}

	private void initAdapter() {
		// Before the first load completes farazs is not ready, so onResume may call this without
		// effect. LoadData.onPostExecute calls it again once the data is in.
		if (dataLoaded) {
			adapterShowContentSahife = new ListAdapterShowContentSahife(
					getApplicationContext(), farazs);
			// A fresh adapter over the same farazs list also refreshes rows whose note or bookmark
			// flag changed in memory.
			listSahife.setAdapter(adapterShowContentSahife);

			adapterBookMark = new ListAdapterItemDrawerSahife(
					getApplicationContext(), getBookMarkList(), null, null,
					AdapterMode.BookMark);
			listBookmark.setAdapter(adapterBookMark);

			adapterNote = new ListAdapterItemDrawerSahife(
					getApplicationContext(), getNoteList(), null, null,
					AdapterMode.Note);
			listNote.setAdapter(adapterNote);

			// Runs after the adapters are set so the selection applies to the new rows.
			jumpToLastPosition();
		}
	}

	private void initGrid(final int farazPosition) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(R.layout.dialog_options);

		Integer[] icons = new Integer[6];
		// farazPosition is a list position, so index farazPosition - 1 reads the paragraph. The
		// icon shows whether a note or bookmark already exists.
		icons[0] = farazs.get(farazPosition - 1).getNote() == null ? R.drawable.note
				: R.drawable.note_select;
		icons[1] = adapterShowContentSahife.isAyeHasChubAlef(farazPosition) ? R.drawable.choobe_alef_select
				: R.drawable.choobealef;
		icons[2] = farazs.get(farazPosition - 1).isBookMark() ? R.drawable.bookmark_select
				: R.drawable.bookmark;
		icons[3] = R.drawable.copy;
		icons[4] = R.drawable.message;
		icons[5] = R.drawable.mail;
		GridView gridView = (GridView) dialog.findViewById(R.id.gridviewDialog);

		GridAdapterDialog adapter = new GridAdapterDialog(
				ActivityShowContentSahife.this, getResources().getStringArray(
						R.array.dialog_items), icons);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Recording the row first makes the initAdapter calls below return the list to
				// this row. sendSMS also reports this value as the paragraph number.
				farazStartNumber = farazPosition; // set first visible item to
													// this aye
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
					setBookMark(farazPosition);
					dialog.dismiss();
					// The database is toggled first, then the in-memory flag, and initAdapter then
					// rebuilds the bookmark drawer list from farazs.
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

				}
			}
		});

		dialog.show();
	}

	private void jumpToLastPosition() {
		listSahife.setSelection(farazStartNumber);
	}

	// ----------------------------- onclicks
	// --------------------------------------------------------

	public void onClickOpenDrawer(View view) {
		slider.open();
	}

	public void onCLickOpenSearch(View view) {
		// Each drawer toggle flips its own panel and hides the other two, so at most one panel is
		// open afterwards.
		if (layoutDrawerSearch.getVisibility() == View.GONE)
			layoutDrawerSearch.setVisibility(View.VISIBLE);
		else
			layoutDrawerSearch.setVisibility(View.GONE);
		listBookmark.setVisibility(View.GONE);
		listNote.setVisibility(View.GONE);
	}

	public void onClickSearch(View view) {
		doSearch();
	}

	public void onCLickOpenBookMark(View view) {
		if (listBookmark.getVisibility() == View.GONE)
			listBookmark.setVisibility(View.VISIBLE);
		else
			listBookmark.setVisibility(View.GONE);
		layoutDrawerSearch.setVisibility(View.GONE);
		listNote.setVisibility(View.GONE);
	}

	public void onCLickOpenNote(View view) {
		if (listNote.getVisibility() == View.GONE)
			listNote.setVisibility(View.VISIBLE);
		else
			listNote.setVisibility(View.GONE);
		layoutDrawerSearch.setVisibility(View.GONE);
		listBookmark.setVisibility(View.GONE);
	}

	private void updateBookMarkArrayList(int position) {
		// Converts the list position to the farazs index.
		position = position - 1;

		// The flag is inverted to mirror the toggle just made by setBookMark. The toast text
		// follows the new state.
		boolean bookmar = farazs.get(position).isBookMark();
		if (bookmar) {
			bookmar = false;
		} else {
			bookmar = true;
		}
		SahifeFaraz st = farazs.get(position);
		st.setBookMark(bookmar);
		farazs.set(position, st);
		Toast.makeText(
				getApplicationContext(),
				bookmar ? getString(R.string.bookmark_set_faraz)
						: getString(R.string.bookmark_delete_faraz),
				Toast.LENGTH_SHORT).show();
	}

	private void updateNoteArrayList(int position, String note) {
		// A null note removes the paragraph from getNoteList and sets its note icon back to the
		// plain one.
		position = position - 1;

		SahifeFaraz st = farazs.get(position);
		st.setNote(note);
		farazs.set(position, st);

	}

	public void onClickSetting_Sahife(View view) {
		Intent i = new Intent(getApplicationContext(),
				ActivitySettingSahife.class);
		// Opens the settings screen with fullOptions set to false.
		i.putExtra("fullOptions", false);
		startActivity(i);
	}

	public void onClickNext(View view) {
		// The next button calls goPerviousDoa, which lowers doaNumber.
		goPerviousDoa();
	}

	public void onClickPervious(View view) {
		// The previous button calls goNextDoa, which raises doaNumber.
		goNextDoa();
	}

	private void goNextDoa() {
		if (doaNumber < 54) {
			doaNumber++;
			// Each new doa opens at the top instead of at the old doa's position.
			farazStartNumber = 0;
			loadData();
		}
	}

	private void goPerviousDoa() {
		if (doaNumber > 0) {
			doaNumber--;
			farazStartNumber = 0;
			loadData();
		}
	}

	public void onClickTranslate(View view) {
		setTranslation(view);
		// The translation change only takes effect through a full reload, which queries the
		// database with the new value.
		loadData();
	}

	public void setTranslation(View view) {
		// Toggles between persian and non. Any other value is left as it is, and only the button
		// label is refreshed.
		if (translation == Translation.persian) {
			translation = Translation.non;
		} else if (translation == Translation.non ) {
			translation = Translation.persian;
		} 
		setTranslationButtonText();
	}

	private void setTranslationButtonText() {
		Button b = (Button) findViewById(R.id.btnTranslateSahife);
		switch (translation) {
		case persian:
			b.setText("Fa");
			break;
		case non:
			b.setText("Ar");
			break;
		} // end of switch
	}

	// ---------------------------------------- end of onClicks
	// ----------------------------------------- handle faraz item
	private void openNoteDialoge(final int ayePosition) {
		final Dialog dialogNote = new Dialog(this);
		dialogNote.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogNote.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		dialogNote.setContentView(R.layout.dialog_note);
		dialogNote.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_right; // add
																									// animation
																									// to
																									// dialog
		dialogNote.show();

		final EditText txtNote = (EditText) dialogNote
				.findViewById(R.id.txtNote);
		Button btnSave = (Button) dialogNote.findViewById(R.id.btnSaveNote);
		Button btnDelete = (Button) dialogNote
				.findViewById(R.id.btnDeleteNote);

		final Animation a = new AlphaAnimation(1.00f, 0.50f); // Define fade
																// effect
		a.setDuration(100);

		// Shows the existing note for editing, or an empty field when there is none.
		txtNote.setText(farazs.get(ayePosition - 1).getNote());

		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(a); // add fade effect

				Toast.makeText(getApplicationContext(),
						getString(R.string.note_set), Toast.LENGTH_LONG).show();
				// The database is written first, then the same text goes into farazs so the note
				// drawer and icons update without a reload.
				sahifeDB.setNote(getFarazId(ayePosition), txtNote.getText()
						.toString());

				updateNoteArrayList(ayePosition, txtNote.getText().toString());
				initAdapter();
				dialogNote.dismiss();
			}
		});
		btnDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(a); // add fade effect

				Toast.makeText(getApplicationContext(),
						getString(R.string.note_delete), Toast.LENGTH_LONG)
						.show();
				// Deleting clears the database row and sets the in-memory note to null, which
				// drops the paragraph from the note list.
				sahifeDB.deleteNote(getFarazId(ayePosition));
				updateNoteArrayList(ayePosition, null);
				initAdapter();
				dialogNote.dismiss();

			}
		});
	}

	private void setChubAlef(int position) {
		// Stores the mark by doa number and list position, not by database id.
		SahifeSetting.setChubAlef(getApplicationContext(),
				doaNumber, position);
	}

	private void setBookMark(int position) {

		// Toggles by database id. The in-memory flag is changed separately by
		// updateBookMarkArrayList.
		sahifeDB.setBookMark(getFarazId(position));
	}

	private void copyToClipboard(int position) {
		position = position - 1;
		// Copies the Arabic text and the translation separated by a newline, for example "A\nB".
		GanjineApp.CopyToCliboard(getApplicationContext(), farazs
				.get(position).getArabicText()
				+ "\n"
				+ farazs.get(position).getTranslateText());
		Toast.makeText(getApplicationContext(),
				getString(R.string.cliboard_copy_faraz), Toast.LENGTH_SHORT)
				.show();
	}

	private void sendSMS(int position) {
		position = position - 1;
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		// The sms: URI with an sms_body extra opens a messaging app with the text filled in.
		sendIntent.setData(Uri.parse("sms:"));

		String shareBody = getResources().getString(R.string.titr) + " : "
				+ title + "\n"
				+ getResources().getString(R.string.shomareDoa) + " : "
				+ doaNumber + "\n"
				+ getResources().getString(R.string.shomqareFaraz) + " : "
				+ farazStartNumber + "\n" + farazs.get(position).getArabicText()
				+ farazs.get(position).getTranslateText() + "\n";

		sendIntent.putExtra("sms_body", shareBody);
		startActivity(sendIntent);
	}

	private void sendEmail(int position) {
		position = position - 1;
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, farazs
				.get(position).getArabicText()
				+ "\n" + farazs.get(position).getTranslateText());
		// The chooser lets the user pick any app that handles a plain-text ACTION_SEND.
		startActivity(Intent.createChooser(emailIntent, "Send Email"));
	}

	// ---------------------------------------- end of handle faraz
	// item----------------------------------
	private int getFarazId(int ayePosition) {
		// Maps a list position to the paragraph's database id. For example, list position 3 reads
		// farazs[2].
		return (farazs.get(ayePosition - 1).getId());
	}

	private ArrayList<SahifeFaraz> getBookMarkList() {
		// Keeps the order of farazs, so bookmarks are listed in text order.
		ArrayList<SahifeFaraz> aya = new ArrayList<SahifeFaraz>();
		for (SahifeFaraz q : farazs) {
			if (q.isBookMark())
				aya.add(q);
		}

		return aya;
	}

	private ArrayList<SahifeFaraz> getNoteList() {
		// Only paragraphs with a non-null note are listed. An empty string saved from the note
		// dialog still counts.
		ArrayList<SahifeFaraz> aya = new ArrayList<SahifeFaraz>();
		for (SahifeFaraz q : farazs) {
			if (q.getNote() != null)
				aya.add(q);
		}

		return aya;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Read here because view sizes are known only after layout. The value is refreshed on
		// every focus change.
		bot = bgFixedNumberSahife.getBottom();

		// A height of 0 means the animators are not built yet, so they are created once from the
		// title bar's first measured height.
		if(layoutTitleBarOrginalHeight == 0) {
			
			// init animation parameters
			layoutTitleBarOrginalHeight = layoutTitleBar.getHeight();
			animatorToZero = ValueAnimator.ofInt(layoutTitleBarOrginalHeight, 0)
					.setDuration(300);
			animatorToOne = ValueAnimator.ofInt(0, layoutTitleBarOrginalHeight)
					.setDuration(300);

			// Both animators share this one LayoutParams object and write the animated height into
			// it on each frame.
			final ViewGroup.LayoutParams lp = layoutTitleBar.getLayoutParams();
			animatorToZero
					.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

						@Override
						public void onAnimationUpdate(
								ValueAnimator valueAnimator) {
							lp.height = (Integer) valueAnimator
									.getAnimatedValue();
							layoutTitleBar.setLayoutParams(lp);
						}
					});

			animatorToOne
					.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

						@Override
						public void onAnimationUpdate(
								ValueAnimator valueAnimator) {
							lp.height = (Integer) valueAnimator
									.getAnimatedValue();
							layoutTitleBar.setLayoutParams(lp);
						}
					});
		}
			
	}

	/**
	 * 0 until onWindowFocusChanged measures the title bar; animatorToZero stays null until then.
	 */
	private int layoutTitleBarOrginalHeight = 0;
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		txtFixedNumber
				.setText(firstVisibleItem == 0 ? "" : (firstVisibleItem) + "");

		// When the top row has not changed, the badge is moved back to its place and colored by
		// the row's parity (even or odd number), so neighboring numbers alternate between two
		// colors.
		if(lastFirstVisibleItem == firstVisibleItem) {
			// reset 
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bgFixedNumberSahife.getLayoutParams();
			lp.topMargin  = 0;
			bgFixedNumberSahife.setLayoutParams(lp);
			bgFixedNumberSahife.setBackgroundColor(firstVisibleItem %2 == 0 ?  0xFFAA65BE : 0xFF761394);
		} else {
			// Child 1 is the row just below the top one, the row that reaches the badge next.
			viewV = listSahife.getChildAt(1);
		}
		
		txtFixedNumber.setVisibility(firstVisibleItem == 0 ? View.INVISIBLE
				: View.VISIBLE);
		bgFixedNumberSahife.setVisibility(firstVisibleItem == 0?View.INVISIBLE
				: View.VISIBLE);
		
		if (viewV != null) {
			int top_v = viewV.getTop();
			
			// Only when that row's top lies between 0 and the badge bottom is the badge pulled up
			// by the overlap. For example, bot 60 and top 20 give a top margin of -40.
			if (top_v > bot || top_v < 0) {
			}else {
				
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bgFixedNumberSahife.getLayoutParams();
				lp.topMargin  = -(bot-top_v);
				bgFixedNumberSahife.setLayoutParams(lp);
			}
		}
		
		// Scrolling toward later rows collapses the title bar and scrolling back expands it. The
		// null check covers scrolls that arrive before the animators exist.
		if(lastFirstVisibleItem < firstVisibleItem && lastFirstVisibleItem != -1) {
			if(animatorToZero!=null && !animatorToZero.isRunning() && layoutTitleBar.getHeight()!=0) {
				animatorToZero.start();
			}
		} else if(lastFirstVisibleItem > firstVisibleItem) {
			if(!animatorToOne.isRunning() && layoutTitleBar.getHeight()==0)
				animatorToOne.start();
		}
		lastFirstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { // stop
																				// scrolling
			slider.setEnabled(true);

			// The resting position is saved so that resume or a rebuild after an options action
			// restores it.
			farazStartNumber = view.getFirstVisiblePosition();

		}
		// The drawer is disabled while the list is dragged by touch, and enabled again when
		// scrolling stops.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
			slider.setEnabled(false);
	}

	private void doSearch() {
		// An empty query does nothing. The checked radio button picks the language to search, and
		// if neither is checked no search runs.
		if (!searchEditText.getText().toString().matches("")) {
			Searcher search = new Searcher();
			switch (radioGroup.getCheckedRadioButtonId()) {
			case R.id.rbFarsi_Sahife:
				search.execute(Translation.persian);
				break;

			case R.id.rbArabic_Sahife:
				search.execute(Translation.non);
				break;
			}
		}
	}

	/**
	 * False from the start of each load until its onPostExecute, which keeps initAdapter from
	 * binding farazs during a load.
	 */
	private boolean dataLoaded = false;

	private void loadData() {
		LoadData ld = new LoadData();
		ld.execute();
	}

	private class LoadData extends AsyncTask<String, Void, Void> {

		private ProgressDialog pdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Cleared before the background work starts so that an onResume during loading skips
			// initAdapter.
			dataLoaded = false;
			pdialog = new ProgressDialog(ActivityShowContentSahife.this);
			pdialog.setMessage(getString(R.string.please_wait));
			pdialog.show();
			// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
			pdialog.setCancelable(false);
			headerTextView.setVisibility(View.GONE);
			// -------------- reset data
			if (adapterShowContentSahife != null) {
				// The old list is emptied and the adapter notified before doInBackground replaces
				// farazs, so the list shows no rows of the previous doa.
				farazs.clear();
				adapterShowContentSahife.notifyDataSetChanged();
			}

			// The query and all drawer lists are cleared because they belonged to the previous doa
			// or translation.
			searchEditText.getText().clear();
			listSearch.setAdapter(null);
			listBookmark.setAdapter(null);
			listNote.setAdapter(null);
			// -----------------------------------
		}

		@Override
		protected Void doInBackground(String... strings) {
			// Runs off the main thread. Both the paragraphs and the header title depend on
			// doaNumber and translation.
			farazs = sahifeDB.getAllFarazOfDoa(doaNumber, translation);
			title = sahifeDB.getDoaTitle(doaNumber, translation);
			Log.e("load finish", "yesssssssssssss   " + farazs.size());
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			pdialog.dismiss();
			headerTextView.setText(title);
			headerTextView.setVisibility(View.VISIBLE);
			// The title bar shows the sanad string for doa 0 and the doa label with its number for
			// any other doa.
			txtTitleSahife.setText(doaNumber == 0 ? getString(R.string.sanad) : getString(R.string.doa) + " " + doaNumber);
			txtTitleSahife.setVisibility(View.VISIBLE);

			dataLoaded = true;
			// Adapters are bound only now, after dataLoaded is set, so initAdapter does its work.
			initAdapter();
		}
	}

	private class Searcher extends AsyncTask<Translation, Void, Void> {
		private Translation searchtranslation;
		private ProgressDialog pdialog;
		private ArrayList<SahifeFaraz> searchResult;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(ActivityShowContentSahife.this);
			pdialog.setMessage(getString(R.string.please_wait));
			pdialog.show();
			pdialog.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Translation... translation) {

			// The language comes from the radio button, not from the translation field shown in
			// the list.
			searchtranslation = translation[0];
			// Searches only within the current doa. The query text is read from the edit field on
			// this background thread.
			searchResult = sahifeDB.searchAllFarazOfDoa(doaNumber,
					searchEditText.getText().toString(), searchtranslation);

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			pdialog.dismiss();
			// An empty result shows a toast and leaves the search list as it was.
			if (searchResult.size() == 0) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.no_item_found), Toast.LENGTH_LONG)
						.show();
			} else {
				// The query and language go to the adapter along with the results.
				adapterSearch = new ListAdapterItemDrawerSahife(
						getApplicationContext(), searchResult, searchEditText
								.getText().toString(), searchtranslation,
						AdapterMode.Search);
				listSearch.setAdapter(adapterSearch);
			}

			// The result is released once handed to the adapter or discarded.
			searchResult = null;
		}
	}

}
