/*
 * Shows one numbered part of a category of texts as a scrolling list, with a right-side drawer for
 * search, bookmarks and notes. onCreate reads the category, part id and starting row from the
 * intent and builds the views, then starts LoadData. LoadData fills six parallel lists from NahjDB
 * in the background and attaches ListAdapterShowContentNahj when it finishes. Long-pressing a row
 * opens an option grid whose actions change moreInfos and the database, then rebuild the adapters
 * through initAdapter. The title bar collapses while scrolling down and expands on scrolling up.
 * The fast-scroll strip maps a finger position to a row.
 */
package com.obbetra.ganjine;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.agimind.widget.SlideHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.obbetra.ganjine.adapters.GridAdapterDialog;
import com.obbetra.ganjine.adapters.ListAdapterItemDrawerNahj;
import com.obbetra.ganjine.adapters.ListAdapterShowContentNahj;
import com.obbetra.ganjine.database.NahjDB;
import com.obbetra.ganjine.enums.AdapterMode;
import com.obbetra.ganjine.enums.NahjType;
import com.obbetra.ganjine.enums.Translation;
import com.obbetra.ganjine.objects.Hekmat;
import com.obbetra.ganjine.objects.Khotbe;
import com.obbetra.ganjine.objects.Naame;
import com.obbetra.ganjine.objects.NahjMoreInfo;
import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.setting.NahjSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The unchecked warnings come from the raw Iterator in LoadData, whose elements are cast to
 * Khotbe, Naame or Hekmat. The content list carries a non-selectable header view at position 0, so
 * list position p refers to index p - 1 in moreInfos, details and the other parallel lists.
 */
@SuppressWarnings("unchecked")
public class ActivityShowContentNahj extends ActivityMultiLanguage implements
		OnScrollListener {

	private ListView listNahjShowContentNahj;
	private View Header;
	/**
	 * Holds the first visible row from the previous onScroll call. Comparing it with the new value
	 * tells whether the user is scrolling down or up.
	 */
	private int lastFirstVisibleItem = 0;
	private int bot = 0;
	private TextView title, txtHeader;
	private int category, id;
	private ArrayList<String> titles, details, translate,
			detailsSimplePersian, detailsSimpleArabic;
	private ArrayList<HashMap<Integer, String>> hashMaps;
	private ListAdapterShowContentNahj contentAdapter;
	private NahjDB nahjDB;
	/**
	 * Holds the list position to restore. It starts from the intent, is updated on every
	 * scroll-state change and option tap, and is reset to 0 when another part loads.
	 * jumpToLastPosition selects it each time initAdapter runs.
	 */
	private int farazStartNumber;
	/**
	 * Holds the heading for the loaded part. LoadData overwrites it for each matching row, so the
	 * last matching row's title wins.
	 */
	private String headerText = "";
	private View layoutDrawerSearch;

	private Button btnTranslate_ShowContentNahj;
	private View rightDrawer;
	private EditText searchEditText;
	private ListView listSearch, listBookmark, listNote;
	private RadioGroup radioGroup;
	private RadioButton rbFarsi, rbArabic;
	private ListAdapterItemDrawerNahj adapterSearch, adapterBookMark,
			adapterNote;
	/**
	 * Holds one entry per row with its database id, bookmark flag and note. Search results and the
	 * drawer adapters index into it with the same index as details.
	 */
	private ArrayList<NahjMoreInfo> moreInfos;
	private ArrayList<Integer> counter;
	private NahjType nahjType;
	private String[] category_titles;
	private Translation translation;
	private View fastScroll;
	private TextView txtFastScroll;
	private ValueAnimator animatorToZero, animatorToOne;
	private RelativeLayout layoutTitleBar;
	private View layoutFastScroll;
	private SlideHolder slider;
	/**
	 * Stays false while LoadData is refilling the shared lists, so that initAdapter (also called
	 * from onResume) does not attach adapters to half-built data.
	 */
	private boolean dataLoaded = false;
	/**
	 * Stays 0 until the title bar has been measured. onWindowFocusChanged retries on each focus
	 * change until it reads a nonzero height.
	 */
	private int layoutTitleBarOrginalHeight = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The lists are created once and only cleared and refilled afterwards, because the
		// adapters hold references to these same list objects.
		super.onCreate(savedInstanceState);
		titles = new ArrayList<String>();
		details = new ArrayList<String>();
		detailsSimplePersian = new ArrayList<String>();
		detailsSimpleArabic = new ArrayList<String>();
		counter = new ArrayList<Integer>();
		moreInfos = new ArrayList<NahjMoreInfo>();
		nahjDB = new NahjDB(getApplicationContext());
		translation = NahjSetting.getTranslationByLanguage(AppSetting.getAppLanguage());

		// Order matters here. The extras must be read before registerWidgets, which uses category
		// and id for the title. The widgets must exist before loadData, whose onPreExecute clears
		// them.
		getExtras();
		registerWidgets();

		loadData();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// On the first resume LoadData has usually not finished, so initAdapter does nothing. On
		// later resumes, for example after returning from settings, it reattaches the adapters and
		// jumps back to the saved row.
		initAdapter();
		listNahjShowContentNahj.setOnScrollListener(this);
	}

	private void setListener() {
		listNahjShowContentNahj
				.setOnItemLongClickListener(new OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> gridView,
							View v, int position, long id) {
						// Passes the raw list position, header included. initGrid and its actions
						// subtract 1 where they index the data lists.
						initGrid(position);
						return true;
					}
				});
		listNahjShowContentNahj.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long arg3) {

				// Tapping a row re-expands a collapsed title bar. The height check avoids
				// restarting the animation when the bar is already shown.
				if (!animatorToOne.isRunning()&&layoutTitleBar.getHeight() == 0)
					animatorToOne.start();
			}
		});
		fastScroll.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int bot = fastScroll.getBottom();
				int top = fastScroll.getTop();
				int totalRow = contentAdapter.getCount();
				// This gives each row an equal slice of the strip. For example, a 500 px strip
				// holding 100 rows gives 5 px per row, so y = 237 maps to row 47. With zero
				// rows the slice is infinite or NaN, the row index becomes 0, and the range check
				// rejects it.
				float eachAyehPX = (float) (bot - top) / totalRow;

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					fastScroll.setBackgroundColor(0xD0000000);
					layoutFastScroll.setBackgroundColor(0x80000000);
					txtFastScroll.setText("");
					break;
				case MotionEvent.ACTION_MOVE:
					final float y = event.getY();
					int aye = (int) Math.floor(y / eachAyehPX);
					if (aye > -1 && aye < totalRow) {
						txtFastScroll.setText(aye + 1 + "");
						// Adds 1 to skip the header row. For example, a touch that maps to index
						// 46 shows "47" and selects list position 47, which is the 47th data row.
						listNahjShowContentNahj.setSelection(aye + 1);
					}

					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					fastScroll.setBackgroundColor(Color.TRANSPARENT);
					layoutFastScroll.setBackgroundColor(Color.TRANSPARENT);
					txtFastScroll.setText("");
					break;
				}

				// Consumes every touch so the strip keeps receiving the MOVE and UP events of the
				// gesture.
				return true;
			}
		});
		searchEditText.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean res = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					res = true;
					doSearch();

				}
				return res;
			}
		});
		listSearch.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long arg3) {
				slider.close();
				// getFarazNumber returns the list position the drawer entry points to. The drawer
				// is closed first so the selected row is visible.
				listNahjShowContentNahj.setSelection(adapterSearch
						.getFarazNumber(pos));
			}
		});
		listBookmark.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long arg3) {
				slider.close();
				listNahjShowContentNahj.setSelection(adapterBookMark
						.getFarazNumber(pos));
			}
		});
		listNote.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long arg3) {
				slider.close();
				listNahjShowContentNahj
						.setSelection(adapterNote.getFarazNumber(pos));
			}
		});
	}

	private void getExtras() {
		// With no extras, the activity opens category 1, part 1, at position 0.
		category = getIntent().getIntExtra("category", 1);
		id = getIntent().getIntExtra("id", 1);
		farazStartNumber = getIntent().getIntExtra("farazStartNumber", 0);
	}

	private void initAdapter() {
		// Attaches the content adapter and builds fresh bookmark and note adapters over the
		// current details and moreInfos. The drawers therefore reflect bookmark and note changes
		// made since the last call.
		if (dataLoaded) {
			if (contentAdapter != null) {
				listNahjShowContentNahj.setAdapter(contentAdapter);
			}

			adapterBookMark = new ListAdapterItemDrawerNahj(
					getApplicationContext(), details, moreInfos, null, null,
					AdapterMode.BookMark);
			listBookmark.setAdapter(adapterBookMark);
			adapterNote = new ListAdapterItemDrawerNahj(
					getApplicationContext(), details, moreInfos, null, null,
					AdapterMode.Note);
			listNote.setAdapter(adapterNote);
			jumpToLastPosition();
		}
	}

	private void jumpToLastPosition() {
		listNahjShowContentNahj.setSelection(farazStartNumber);
	}

	@SuppressWarnings("deprecation")
	private void initGrid(final int position) {
		final Dialog d = new Dialog(this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.getWindow().setBackgroundDrawable(
				new android.graphics.drawable.ColorDrawable(
						android.graphics.Color.TRANSPARENT));
		d.setContentView(R.layout.dialog_options);

		Integer[] icons = {
				moreInfos.get(position - 1).getNote() == null ? R.drawable.note
						: R.drawable.note_select,
				contentAdapter.isAyeHasChubAlef(position) ? R.drawable.choobe_alef_select
						: R.drawable.choobealef,
				moreInfos.get(position - 1).isBookMark() ? R.drawable.bookmark_select
						: R.drawable.bookmark, R.drawable.copy,
				R.drawable.message, R.drawable.mail };

		GridView gv = (GridView) d.findViewById(R.id.gridviewDialog);
		GridAdapterDialog ad = new GridAdapterDialog(this, getResources()
				.getStringArray(R.array.dialog_items), icons);
		gv.setAdapter(ad);

		gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				// Remembering the tapped position means the initAdapter calls below return the
				// list to this row rather than to the top. sendSMS also prints this value as the
				// row number.
				farazStartNumber = position;
				switch (pos) {

				case 0: // dialogeNote
					openNoteDialoge(position);
					d.dismiss();
					break;
				case 1:// chubAlef
					// setChubAlef receives the list position itself, not position - 1.
					setChubAlef(position);
					d.dismiss();
					initAdapter();
					break;
				case 2:// bookMark
					// The index is already corrected here, so setBookMark works on the data index
					// directly. The toast reads the flag after it has been toggled, so it reports
					// the new state.
					setBookMark(position - 1);
					d.dismiss();
					Toast.makeText(
							getApplicationContext(),
							moreInfos.get(position - 1).isBookMark() ? getString(R.string.bookmark_set_faraz)
									: getString(R.string.bookmark_delete_faraz),
							Toast.LENGTH_SHORT).show();
					initAdapter();
					break;
				case 3:// clipboard
					copyToClipboard(position);
					d.dismiss();
					break;
				case 4:// sendSMS
					sendSMS(position);
					d.dismiss();
					break;
				case 5:// sendEmail
					sendEmail(position);
					d.dismiss();
					break;

				}

			}
		});
		d.show();
	}

	private void openNoteDialoge(int position) {
		// Converts the header-including list position to the data index used by moreInfos.
		final int correctPosition = position - 1;
		final Dialog dialogNote = new Dialog(ActivityShowContentNahj.this);
		dialogNote.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogNote.getWindow().setBackgroundDrawable(
				new android.graphics.drawable.ColorDrawable(
						android.graphics.Color.TRANSPARENT));
		dialogNote.setContentView(R.layout.dialog_note);
		dialogNote.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_right;
		dialogNote.show();

		final EditText txtNote = (EditText) dialogNote
				.findViewById(R.id.txtNote);
		final Button btnSave = (Button) dialogNote
				.findViewById(R.id.btnSaveNote);
		final Button btnDelete = (Button) dialogNote
				.findViewById(R.id.btnDeleteNote);
		final Animation alpha = new AlphaAnimation(1.0f, 0.5f);
		alpha.setDuration(100);

		// Prefills the editor with the existing note. A row without a note shows an empty field.
		txtNote.setText(moreInfos.get(correctPosition).getNote());
		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(alpha);
				Toast.makeText(getApplicationContext(),
						getString(R.string.note_set), Toast.LENGTH_LONG).show();
				// The note is written to the database first and then to the in-memory moreInfos
				// entry. The list and the rebuilt note drawer show it without a reload.
				nahjDB.setNote(moreInfos.get(correctPosition).getId(),
						txtNote.getText().toString(), nahjType);
				moreInfos.get(correctPosition).setNote(txtNote.getText().toString());
				contentAdapter.notifyDataSetChanged();
				initAdapter();
				dialogNote.dismiss();
			}
		});

		btnDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(alpha);
				Toast.makeText(getApplicationContext(),
						getString(R.string.note_delete), Toast.LENGTH_LONG)
						.show();
				nahjDB.deleteNote(moreInfos.get(correctPosition));
				// Setting the note to null matches the null check that initGrid uses to choose the
				// plain note icon.
				moreInfos.get(correctPosition).setNote(null);
				initAdapter();
				dialogNote.dismiss();
			}
		});

	}

	private void setChubAlef(int position) {
		// Stores the flag through NahjSetting, keyed by part id, list position and category. The
		// adapter then redraws, so isAyeHasChubAlef reflects the change.
		NahjSetting.setChubAlef(getApplicationContext(), id, position, category);
		contentAdapter.notifyDataSetChanged();
	}

	private void setBookMark(int position) {
		// The database call runs before the in-memory flag is flipped, and receives the entry in
		// its pre-toggle state.
		nahjDB.setBookMark(moreInfos.get(position), nahjType);
		moreInfos.get(position).setBookMark(
				!moreInfos.get(position).isBookMark());
		contentAdapter.notifyDataSetChanged();
	}

	private void registerWidgets() {
		View v = LayoutInflater.from(this).inflate(
				R.layout.activity_show_content_nahj, null, false);
		AppSetting.overrideFonts(v);
		setContentView(v);

		category_titles = getResources().getStringArray(
				R.array.category_nahj_Title_single);

		fastScroll = findViewById(R.id.fastScroll);
		layoutFastScroll = findViewById(R.id.layoutTxtFastScroll);
		txtFastScroll = (TextView) findViewById(R.id.txtFastScroll);
		slider = (SlideHolder) findViewById(R.id.slider);
		// drawer slides in from the right side
		slider.setDirection(-1);
		btnTranslate_ShowContentNahj = (Button) findViewById(R.id.btnTranslate_ShowContentNahj);
		title = (TextView) findViewById(R.id.TxtTitle_ShowContentNahj);
		listNahjShowContentNahj = (ListView) findViewById(R.id.listNahj_ShowContentNahj);
		rightDrawer = findViewById(R.id.rightDrawer);

		layoutDrawerSearch = findViewById(R.id.layoutDrawerSearch);
		searchEditText = (EditText) findViewById(R.id.txtSearch);
		rbFarsi = (RadioButton) findViewById(R.id.rbFarsi);
		rbArabic = (RadioButton) findViewById(R.id.rbArabic);
		listSearch = (ListView) findViewById(R.id.listSearch);
		listBookmark = (ListView) findViewById(R.id.listBookmark);
		listNote = (ListView) findViewById(R.id.listNote);
		// category is used directly as an index into category_titles, so it must be within that
		// array's bounds.
		title.setText(category_titles[category] + id);
		Header = LayoutInflater.from(this).inflate(R.layout.header_list_nahj,
				null, false);
		txtHeader = (TextView) Header.findViewById(R.id.txtHeader);
		txtHeader.setTypeface(AppSetting.getAppFont());
		// The header is added before any adapter is set, and is not selectable. This header is the
		// reason list positions are one ahead of data indexes.
		listNahjShowContentNahj.addHeaderView(Header, null, false);
		radioGroup = (RadioGroup) findViewById(R.id.rbGroup_Nahj);
		setTranslationButtonText();
		layoutTitleBar = (RelativeLayout) findViewById(R.id.layout_titlebar);
	}
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Layout height is only known once the window has focus. The animators are created once,
		// here, between the measured height and 0. They share one LayoutParams object and resize
		// the bar on each frame.
		if (layoutTitleBarOrginalHeight == 0) {
			layoutTitleBarOrginalHeight = layoutTitleBar.getHeight();
			animatorToZero = ValueAnimator
					.ofInt(layoutTitleBarOrginalHeight, 0)
					.setDuration(300);
			animatorToOne = ValueAnimator
					.ofInt(0, layoutTitleBarOrginalHeight)
					.setDuration(300);
			final ViewGroup.LayoutParams lp = layoutTitleBar
					.getLayoutParams();
			animatorToZero
					.addUpdateListener(new AnimatorUpdateListener() {

						@Override
						public void onAnimationUpdate(
								ValueAnimator valueAnimator) {
							lp.height = (Integer) valueAnimator
									.getAnimatedValue();
							layoutTitleBar.setLayoutParams(lp);
						}
					});

			animatorToOne
					.addUpdateListener(new AnimatorUpdateListener() {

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

	public void onClickOpenDrawer(View view) {
		slider.open();
	}

	public void onClickSearch(View view) {
		doSearch();
	}

	public void onCLickOpenSearch(View view) {
		// Each drawer button toggles its own panel and hides the other two, so at most one panel
		// is visible at a time.
		if (layoutDrawerSearch.getVisibility() == View.GONE)
			layoutDrawerSearch.setVisibility(View.VISIBLE);
		else
			layoutDrawerSearch.setVisibility(View.GONE);
		listBookmark.setVisibility(View.GONE);
		listNote.setVisibility(View.GONE);
	}

	public void onCLickOpenBookMark(View view) {
		if (listBookmark.getVisibility() == View.GONE)
			listBookmark.setVisibility(View.VISIBLE);
		else
			listBookmark.setVisibility(View.GONE);
		layoutDrawerSearch.setVisibility(View.GONE);
		listNote.setVisibility(View.GONE);
	}

	public void onCLickOpenNote(View viwe) {
		if (listNote.getVisibility() == View.GONE)
			listNote.setVisibility(View.VISIBLE);
		else
			listNote.setVisibility(View.GONE);
		layoutDrawerSearch.setVisibility(View.GONE);
		listBookmark.setVisibility(View.GONE);
	}

	public void onClickSetting(View view) {
		Intent ii = new Intent(getApplicationContext(),
				ActivitySettingNahj.class);
		// Opens the settings screen with fullOptions set to false. Returning from it triggers
		// onResume.
		ii.putExtra("fullOptions", false);
		startActivity(ii);
	}

	public void onClickPervious(View view) {
		// Despite its name, this handler moves to the next part, raising id by one.
		goNextPart();
	}

	public void onClickNext(View view) {
		// This handler moves back one part, lowering id by one.
		goPerviousPart();
	}

	private void goNextPart() {
		// Loads the next part up to the category's upper bound and starts the new part at its top.
		// Nothing happens at the last part.
		if (id < getNahjMaximumPartIndex()) {
			id++;
			farazStartNumber = 0;
			loadData();
		}
	}

	private void goPerviousPart() {
		// Parts are numbered from 1, so nothing happens on the first part.
		if (id > 1) {
			id--;
			farazStartNumber = 0;
			loadData();
		}
	}

	private int getNahjMaximumPartIndex() {
		// Returns the highest part number for each category. Any category outside 0 to 3 uses 80.
		int i;
		switch (category) {
		case 0:
			i = 241;
			break;// khotbe 1-241
		case 1:
			i = 79;
			break;// naame 1-79
		case 2:
			i = 489;
			break;// hekmat 1-489
		case 3:
			i = 20;
			break;// hekmat 1-20
		default:
			i = 80;
		}
		return i;
	}

	public void onClickTranslate(View view) {
		// The text lists are built for one translation mode, so switching modes requires a full
		// reload of the part.
		setTranslation(view);
		loadData();
	}

	public void setTranslation(View view) {
		// Toggles only between persian and non. Any other starting value is left unchanged.
		if (translation == Translation.persian) {
			translation = Translation.non;
		} else if (translation == Translation.non) {
			translation = Translation.persian;
		}
		setTranslationButtonText();
	}

	private void setTranslationButtonText() {
		View v = findViewById(R.id.btnTranslate_ShowContentNahj);
		// The button label reflects the current mode. Any other mode leaves the label as it is.
		switch (translation) {
		case persian:
			((Button) v).setText("Ar");
			break;
		case non:
			((Button) v).setText("N");
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Moving the first visible row down collapses the title bar, and moving it up expands it.
		// Equal values, as in small scrolls within one row, do nothing.
		if (lastFirstVisibleItem < firstVisibleItem
				&& lastFirstVisibleItem != -1) {

			if (animatorToZero != null && !animatorToZero.isRunning()&&layoutTitleBar.getHeight() != 0)
				animatorToZero.start();
		} else if (lastFirstVisibleItem > firstVisibleItem && !animatorToOne.isRunning()&&layoutTitleBar.getHeight() == 0)
			animatorToOne.start();
		lastFirstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The drawer's own swipe is disabled while the user drags the list, so vertical drags do
		// not open it. It is re-enabled once scrolling stops.
		if (scrollState == SCROLL_STATE_IDLE)
			slider.setEnabled(true);
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
			slider.setEnabled(false);
		// Saves the current top row so that the next initAdapter restores the same place.
		farazStartNumber = view.getFirstVisiblePosition();
	}

	private void copyToClipboard(int position) {
		// Copies the row's details text, with a trailing newline, using the header-corrected
		// index.
		String txtCopy = String.valueOf(details.get(position - 1));
		GanjineApp.CopyToCliboard(getApplicationContext(), txtCopy + "\n");
		Toast.makeText(getApplicationContext(),
				getString(R.string.cliboard_copy_faraz), Toast.LENGTH_SHORT)
				.show();
	}

	private void sendSMS(int position) {
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.setData(Uri.parse("sms:"));

		// The shared message holds the resource title, the part heading, farazStartNumber (set to
		// this list position by initGrid), a label, and the row's details text.
		String share = getResources().getString(R.string.nahjolbalage) + "\n"
				+ headerText + "\n" + farazStartNumber + " : "
				+ getResources().getString(R.string.shomqareFaraz) + "\n"
				+ details.get(position - 1);

		sendIntent.putExtra("sms_body", share);

		startActivity(sendIntent);
	}

	private void sendEmail(int position) {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");

		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				details.get(position - 1));
		startActivity(Intent.createChooser(emailIntent, "Send Email"));
	}

	private void loadData() {
		// A new task is created for each call, since an AsyncTask instance can run only once.
		LoadData loadData = new LoadData();
		loadData.execute();
	}

	private void doSearch() {
		// An empty query returns without searching. If neither radio button is checked, no search
		// runs either.
		if (!searchEditText.getText().toString().matches("")) {
			Searcher searcher = new Searcher();
			switch (radioGroup.getCheckedRadioButtonId()) {
			case R.id.rbFarsi_nahj:
				searcher.execute(Translation.persian);
				break;
			case R.id.rbArabic_nahj:
				searcher.execute(Translation.non);
				break;
			}
		}

	}

	/**
	 * Reloads every row of the current part. onPreExecute clears the shared lists on the UI
	 * thread, doInBackground refills them, and onPostExecute reattaches the adapters.
	 */
	private class LoadData extends AsyncTask<String, Void, Void> {
		private Iterator iterator;
		private ProgressDialog pdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The content list's adapter is removed before the shared lists are cleared. This
			// keeps the list from drawing rows while their data changes in the background.
			dataLoaded = false;
			pdialog = new ProgressDialog(ActivityShowContentNahj.this);
			pdialog.setMessage(getString(R.string.please_wait));
			pdialog.show();
			pdialog.setCancelable(false);

			listNahjShowContentNahj.setAdapter(null);
			moreInfos.clear();
			titles.clear();
			counter.clear();
			details.clear();
			detailsSimplePersian.clear();
			detailsSimpleArabic.clear();
			txtHeader.setVisibility(View.GONE);
			// Clearing the query and search results keeps stale matches from pointing at rows of
			// the previous part.
			searchEditText.getText().clear();
			listSearch.setAdapter(null);
			listBookmark.setAdapter(null);
			listNote.setAdapter(null);

		}

		@Override
		protected Void doInBackground(String... arg0) {
			// Scans every record of the category and keeps those whose part number equals id. For
			// translation persian or non, each match adds one entry to each of the six lists, in
			// the same order, so one index refers to the same row in all of them. For any other
			// mode only four lists grow.
			switch (category) {
			case 0:
				nahjType = NahjType.SERMON;
				nahjDB.setSermons();
				iterator = nahjDB.getAllSermons().iterator();
				while (iterator.hasNext()) {
					Khotbe khotbe = (Khotbe) iterator.next();
					if (khotbe.getKhotbe_shomare() == id) {
						moreInfos.add(new NahjMoreInfo(khotbe.getId(), khotbe
								.isBookMark(), khotbe.getNote(), khotbe
								.isFlag(), khotbe.getKhotbe_faraz()));
						titles.add(translation == Translation.persian ? khotbe
								.getKhotbe_title_faraz(getApplicationContext())
								: getString(R.string.part)
										+ khotbe.getKhotbe_faraz());
						if (translation == Translation.persian) {
							headerText = khotbe.getKhotbe_title_persian();
							details.add(khotbe.getKhotbe_arabic());
							detailsSimplePersian
									.add(khotbe.getKhotbe_persian());
						} else if (translation == Translation.non) {
							headerText = khotbe.getKhotbe_title_arabic();
							details.add(khotbe.getKhotbe_arabic());
							// In non mode the Persian list is filled with empty entries only to
							// keep indexes aligned. A Persian search then finds nothing.
							detailsSimplePersian.add("");
						}
						counter.add(khotbe.getKhotbe_faraz());
						detailsSimpleArabic.add(khotbe
								.getKhotbe_arabic_simple());
					}
				}
				contentAdapter = new ListAdapterShowContentNahj(
						ActivityShowContentNahj.this, titles, details, counter,
						moreInfos, NahjType.SERMON, id, detailsSimplePersian);
				break;
			case 1:
				nahjType = NahjType.LETTER;
				nahjDB.setLetters();
				iterator = nahjDB.getAllLetters().iterator();
				while (iterator.hasNext()) {
					Naame namme = (Naame) iterator.next();
					if (namme.getName_shomare() == id) {
						moreInfos.add(new NahjMoreInfo(namme.getId(), namme
								.isBookMark(), namme.getNote(), namme.isFlag(),
								namme.getName_faraz_shomare()));
						titles.add(translation == Translation.persian ? namme
								.getName_faraz_title(getApplicationContext())
								: getString(R.string.part)
										+ namme.getName_faraz_shomare());
						if (translation == Translation.persian) {
							headerText = namme.getName_title_persian();
							details.add(namme.getName_arabic());
							detailsSimplePersian.add(namme
									.getName_persian_simple());
						} else if (translation == Translation.non) {
							headerText = namme.getName_title_arabic();
							details.add(namme.getName_arabic());
							detailsSimplePersian.add("");
						}
						counter.add(namme.getName_faraz_shomare());
						detailsSimpleArabic.add(namme.getName_arabic_simple());
					}
				}
				contentAdapter = new ListAdapterShowContentNahj(
						ActivityShowContentNahj.this, titles, details, counter,
						moreInfos, NahjType.LETTER, id, detailsSimplePersian);
				break;
			case 2:
				nahjType = NahjType.WISDOM;
				nahjDB.setWisdoms();

				iterator = nahjDB.getAllWisdoms().iterator();
				while (iterator.hasNext()) {
					Hekmat hekmat = (Hekmat) iterator.next();
					if (hekmat.getHekmat_shomare() == id) {
						moreInfos.add(new NahjMoreInfo(hekmat.getId(), hekmat
								.isBookMark(), hekmat.getNote(),
								hekmat.isFlag(), hekmat.getHekmat_shomare()));
						titles.add(translation == Translation.persian ? hekmat
								.getHekmat_title(getApplicationContext())
								: getString(R.string.part) + 1);
						if (translation == Translation.persian) {
							headerText = hekmat
									.getHekmat_title(getApplicationContext());
							details.add(hekmat.getHekmat_arabic());
							detailsSimplePersian
									.add(hekmat.getHekmat_persian());
						} else if (translation == Translation.non) {
							headerText = hekmat
									.getHekmat_title(getApplicationContext());
							details.add(hekmat.getHekmat_arabic());
							detailsSimplePersian.add("");
						}
						counter.add(1);
						detailsSimpleArabic.add(hekmat
								.getHekmat_arabic_simple());
					}
				}

				contentAdapter = new ListAdapterShowContentNahj(
						ActivityShowContentNahj.this, titles, details, counter,
						moreInfos, NahjType.WISDOM, id, detailsSimplePersian);
				break;
			case 3:
				nahjType = NahjType.WISDOM;
				nahjDB.setWisdoms();
				iterator = nahjDB.getAllWisdoms().iterator();
				while (iterator.hasNext()) {
					Hekmat hekmat = (Hekmat) iterator.next();
					if (hekmat.getHekmat_shomare() == id) {
						moreInfos.add(new NahjMoreInfo(hekmat.getId(), hekmat
								.isBookMark(), hekmat.getNote(),
								hekmat.isFlag(), hekmat.getHekmat_shomare()));
						titles.add(translation == Translation.persian ? hekmat
								.getHekmat_title(getApplicationContext())
								: getString(R.string.part) + 1);
						if (translation == Translation.persian) {
							headerText = hekmat
									.getHekmat_title(getApplicationContext());
							details.add(hekmat.getHekmat_arabic());
							detailsSimplePersian
									.add(hekmat.getHekmat_persian());
						} else if (translation == Translation.non) {
							headerText = hekmat
									.getHekmat_title(getApplicationContext());
							details.add(hekmat.getHekmat_arabic());
							detailsSimplePersian.add("");
						}
						counter.add(1);
						detailsSimpleArabic.add(hekmat
								.getHekmat_arabic_simple());
					}
				}

				contentAdapter = new ListAdapterShowContentNahj(
						ActivityShowContentNahj.this, titles, details, counter,
						moreInfos, NahjType.WISDOM, id, detailsSimplePersian);
				break;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			// Runs on the UI thread after the lists are complete. It sets dataLoaded before
			// initAdapter so the adapters are actually attached and the saved row selected.
			txtHeader.setText(headerText);
			txtHeader.setVisibility(View.VISIBLE);
			title.setText(category_titles[category] + id);
			dataLoaded = true;
			initAdapter();
		}
	}

	/**
	 * Searches the loaded part's plain-text lists for the drawer query, and shows matches together
	 * with their moreInfos entries.
	 */
	private class Searcher extends AsyncTask<Translation, Void, Void> {
		private ProgressDialog pdialog;
		private ArrayList<String> searchResult;
		private ArrayList<NahjMoreInfo> infoResult = new ArrayList<NahjMoreInfo>();
		private String searchText;
		private Translation searchtranslation;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			searchResult = new ArrayList<String>();
			infoResult = new ArrayList<NahjMoreInfo>();
			pdialog = new ProgressDialog(ActivityShowContentNahj.this);
			pdialog.setMessage(getString(R.string.please_wait));
			pdialog.show();
			pdialog.setCancelable(false);

			searchResult.clear();
			// The query is read here on the UI thread because doInBackground must not touch the
			// EditText.
			searchText = searchEditText.getText().toString();
		}

		@Override
		protected Void doInBackground(Translation... arg0) {
			searchtranslation = arg0[0];
			// A Persian search scans detailsSimplePersian, and any other mode scans
			// detailsSimpleArabic.
			searchInDetails(searchtranslation == Translation.persian ? detailsSimplePersian
					: detailsSimpleArabic);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdialog.dismiss();
			if (searchResult.size() == 0) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.no_item_found), Toast.LENGTH_LONG)
						.show();
			} else {
				adapterSearch = new ListAdapterItemDrawerNahj(
						getApplicationContext(), searchResult, infoResult,
						searchText, searchtranslation, AdapterMode.Search);
				listSearch.setAdapter(adapterSearch);
			}
			// Only the local reference is dropped. The search adapter keeps the list it was given.
			searchResult = null;
		}

		private void searchInDetails(ArrayList<String> searchDetail) {
			int index = 0;
			for (String s : searchDetail) {
				// A case-sensitive substring match. index counts every scanned entry, matched or
				// not, so it stays aligned with moreInfos. For example, a match at entry 4 pairs
				// with moreInfos.get(4).
				if (s.indexOf(searchText) > -1) {
					searchResult.add(s);
					infoResult.add(moreInfos.get(index));
				}
				index++;
			}

		}

	}

}
