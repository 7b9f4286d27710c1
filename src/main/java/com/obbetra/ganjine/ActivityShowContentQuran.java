/*
 * Shows one sura of the Quran as a scrolling list of verses loaded from QuranDB on a background
 * task, with an optional Besmellah header row, a floating verse-number badge, a drag strip for
 * fast scrolling and a title bar that collapses on scroll. A side drawer offers search, bookmark,
 * note and tajvid lists. A long press opens a grid of per-verse actions; their edits go to the
 * database and to the in-memory verse list, and then the adapters are rebuilt. Playback uses one
 * MediaPlayer that walks through the chosen reciter's per-verse mp3 files and advances on
 * completion, while a handler loop drives the seek bar. The fields sureNumber, headerExist,
 * ayeStartNumber and playingAyeNumber are shared by all of these paths and must stay consistent
 * with the header offset of the list.
 */
package com.obbetra.ganjine;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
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
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.agimind.widget.SlideHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.obbetra.ganjine.adapters.GridAdapterDialog;
import com.obbetra.ganjine.adapters.ListAdapterDrawerTajvid;
import com.obbetra.ganjine.adapters.ListAdapterItemDrawerQuran;
import com.obbetra.ganjine.adapters.ListAdapterReciterQuran;
import com.obbetra.ganjine.adapters.ListAdapterShowContentQuran;
import com.obbetra.ganjine.adapters.ListAdapterShowDetailSore;
import com.obbetra.ganjine.dashboard.ImageHelper;
import com.obbetra.ganjine.database.QuranDB;
import com.obbetra.ganjine.database.RecitersDB;
import com.obbetra.ganjine.enums.AdapterMode;
import com.obbetra.ganjine.enums.ArabicText;
import com.obbetra.ganjine.enums.Translation;
import com.obbetra.ganjine.objects.Aye;
import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.setting.QuranSetting;
import com.obbetra.ganjine.webServices.Reciter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActivityShowContentQuran extends ActivityMultiLanguage {

	/**
	 * Sentinel -1 means no scroll callback has run yet, so the first onScroll neither collapses
	 * nor expands the title bar.
	 */
	private int																lastFirstVisibleItem	= -1;
	/**
	 * Bottom edge of the number badge, measured in onWindowFocusChanged; onScroll compares the
	 * second visible row's top against it to push the badge up.
	 */
	private int																bot						= 0;
	/**
	 * Zero-based index into ayeArrayList of the verse being played; -1 marks the separate
	 * Besmellah track or a shut-down player.
	 */
	private int																playingAyeNumber		= 0;
	/**
	 * Stays true until jumpToLastPosition runs; after that, each idle scroll state records the
	 * first visible list position into ayeStartNumber.
	 */
	private boolean															autoScroll				= true;
	/**
	 * False only for suras 1 and 9. When true, list position 0 is the Besmellah header and verse N
	 * sits at position N; when false, verse N sits at position N - 1.
	 */
	private boolean															headerExist				= true;
	/**
	 * BesmAllah and normalAye are passed to play and setMediaPlayerDataSource to pick the bundled
	 * Besmellah asset (true) or a verse file (false).
	 */
	private boolean															BesmAllah				= true;
	private boolean															normalAye				= false;
	/**
	 * Read from the launching intent; getDemoModeLimit returns 3 when it is set and 114 otherwise.
	 */
	private boolean															demoMode				= false;

	/**
	 * One-based sura number, kept between 1 and 114 by the previous and next handlers;
	 * initSoundData indexes soundMark with it minus one.
	 */
	private int																sureNumber				= 1;

	/**
	 * List position that jumpToLastPosition selects after each adapter rebuild, so it already
	 * includes the header offset.
	 */
	private int																ayeStartNumber			= 0;
	private View															viewV;
	private SlideHolder														slider;
	private QuranDB															quranDB;
	private Button															soundButton;
	private Translation														translation;
	private SharedPreferences												prefs;

	private TextView														txtReciter;
	private ListView														listviewReciter;
	private ViewFlipper														flipperQuranReciter;
	private ViewFlipper														flipperQuran;
	private Button															btnPreviousAudio, btnPlayAudio, btnNextAudio;
	private TextView														txtFixedNumber;
	private TextView														txtFastScroll;
	private TextView														txtsearch, txtBookMark, txtNote;
	private ListView														listviewShowDetailQuran;
	private RelativeLayout													bgTxtFixedNumber;
	private RelativeLayout													layoutTitleBar;
	private RelativeLayout													layoutTxtFastScroll;
	private RelativeLayout													fastScroll;
	private LinearLayout													layout_change_ghari;
	private View															layoutMediaController;
	private View															showSearch;
	private ListView														listSearch;
	private ListView														listBookmark;
	private ListView														listNote;
	private ListView														listTajvid;
	private EditText														searchEditText;
	private RadioGroup														radioGroup;
	private ImageView														imgHeader;
	private ImageView														imgTitle;
	private ListView														mainQuranList;

	private ListAdapterShowContentQuran										adapter;
	private ListAdapterReciterQuran											adapterReciterQuran;
	private ListAdapterItemDrawerQuran										adapterSearch;
	private ListAdapterItemDrawerQuran										adapterBookMark;
	private ListAdapterItemDrawerQuran										adapterNote;
	private ListAdapterDrawerTajvid											adapterTajvid;
	private ArrayList<Aye>													ayeArrayList			= new ArrayList<Aye>();
	private SeekBar															seekbarPlay;
	private MediaPlayer														mediaPlayer;
	private boolean															soundAvailable;
	/**
	 * Length of the current track in milliseconds as reported by MediaPlayer, used as the divisor
	 * for seek bar progress.
	 */
	private double															duration				= 0.0;

	private View															header;
	private Reciter															reciter;
	private Handler															audioHandler;
	private boolean															dataLoaded				= false;
	private TranslateAnimation												upAnimation;
	private TranslateAnimation												downAnimation;
	private ValueAnimator													animatorToZero;
	private ValueAnimator													animatorToOne;
	/**
	 * Zero until the title bar has been measured once; onWindowFocusChanged uses this to build the
	 * collapse and expand animators a single time.
	 */
	private int																layoutTitleBarOrginalHeight = 0;

	// pause playback when a call comes in
	private PhoneStateListener												phoneStateListener		= new PhoneStateListener() {
																								// Only the ringing state pauses playback. The
																								// listener is registered in onResume and removed in
																								// onPause, so it is active only while the activity
																								// is in the foreground.
																								@Override
																								public void onCallStateChanged(int state,
																										String incomingNumber)
																								{
																									super.onCallStateChanged(state, incomingNumber);
																									switch (state) {
																									case TelephonyManager.CALL_STATE_RINGING:
																										pause();
																										break;
																									}
																								};
																							};

	// for controll seekbar
	Runnable																seekUpdaterRunable		= new Runnable() {

																								// Posted by play and then reposted by seekUpdation
																								// every 100 ms until the track nears its end.
																								@Override
																								public void run() {
																									seekUpdation();
																								}
																							};

	/**
	 * The order matters. getExtras sets sureNumber and headerExist before registerWidgets uses
	 * them for the header and title image. The translation must be set before registerWidgets
	 * writes the translation button text. registerWidgets creates the MediaPlayer that setListener
	 * then attaches its completion listener to.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		quranDB = new QuranDB(getApplicationContext());
		// The starting translation follows the app language.
		translation = QuranSetting.getTranslationByLanguage(AppSetting.getAppLanguage());
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		getExtras();
		registerWidgets();
		setListener();
		loadData();
		initSoundData();
	}

	/**
	 * Rebuilds all adapters on return, for example after the settings screen; initAdapter does
	 * nothing until the first load has finished.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initAdapter();
		txtFixedNumber.setTypeface(AppSetting.getAppFont());
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	}

	/**
	 * Layout sizes are only known once the window has focus, so the badge bottom and the title bar
	 * height are read here rather than in onCreate.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		bot = txtFixedNumber.getBottom();

		if (layoutTitleBarOrginalHeight == 0) {
			layoutTitleBarOrginalHeight = layoutTitleBar.getHeight();
			animatorToZero = ValueAnimator.ofInt(layoutTitleBarOrginalHeight, 0).setDuration(300);
			animatorToOne = ValueAnimator.ofInt(0, layoutTitleBarOrginalHeight).setDuration(300);
			// Both animators write into the same LayoutParams object, so each frame simply sets
			// the bar height to the animated value, running 300 ms from full height to 0 or back.
			final ViewGroup.LayoutParams lp = layoutTitleBar.getLayoutParams();

			animatorToZero.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					lp.height = (Integer) valueAnimator.getAnimatedValue();
					layoutTitleBar.setLayoutParams(lp);
				}
			});
			animatorToOne.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					lp.height = (Integer) valueAnimator.getAnimatedValue();
					layoutTitleBar.setLayoutParams(lp);
				}
			});
		}
	}

	/**
	 * start_number is taken as a list position with the header present. Suras 1 and 9 have no
	 * header row, so it is decremented by one to keep pointing at the same verse.
	 */
	private void getExtras() {
		sureNumber = getIntent().getIntExtra("sure_number", 1);
		ayeStartNumber = getIntent().getIntExtra("start_number", 0);
		demoMode = getIntent().getBooleanExtra("demo_mode", false);
		setHeaderExist();
		if (!headerExist)
			ayeStartNumber--;
	}

	private void setHeaderExist() {
		if ((sureNumber == 1) || (sureNumber == 9))
			headerExist = false;
		else
			headerExist = true;
	}

	/**
	 * Inflates the layout with the app fonts applied, looks up every view, and creates the single
	 * MediaPlayer on the music stream that is reused for all tracks.
	 */
	@SuppressWarnings("deprecation")
	private void registerWidgets() {
		View view = LayoutInflater.from(this).inflate(R.layout.activity_showcontent_quran, null, false);
		AppSetting.overrideFonts(view);
		setContentView(view);

		mainQuranList = (ListView) findViewById(R.id.listQuran);
		mainQuranList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The Besmellah header is inflated once and added or removed by setHeaderVisibility as the
		// sura changes.
		header = (View) LayoutInflater.from(this).inflate(R.layout.header_list_besmelah, mainQuranList, false);
		setHeaderVisibility();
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
		slider = (SlideHolder) findViewById(R.id.slider);
		slider.setDirection(-1);
		listSearch = (ListView) findViewById(R.id.listSearch);
		listBookmark = (ListView) findViewById(R.id.listBookmark);
		listNote = (ListView) findViewById(R.id.listNote);
		listTajvid = (ListView) findViewById(R.id.listTajvid);
		txtFixedNumber = (TextView) findViewById(R.id.txtFixedNumber);
		bgTxtFixedNumber = (RelativeLayout) findViewById(R.id.bgFixedNumber);
		layoutTxtFastScroll = (RelativeLayout) findViewById(R.id.layoutTxtFastScroll);
		layout_change_ghari = (LinearLayout) findViewById(R.id.layout_change_ghari);
		layoutMediaController = findViewById(R.id.layoutMediaController);
		btnPreviousAudio = (Button) findViewById(R.id.btnPervious);
		btnPlayAudio = (Button) findViewById(R.id.btnPlayAudio);
		btnNextAudio = (Button) findViewById(R.id.btnNextAudio);
		seekbarPlay = (SeekBar) findViewById(R.id.seekbarPlay);
		layoutTitleBar = (RelativeLayout) findViewById(R.id.layout_titlebar);
		showSearch = findViewById(R.id.showSearch);
		setTranslationButtonText();

		fastScroll = (RelativeLayout) findViewById(R.id.fastScroll);

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setLooping(false);
	}

	/**
	 * Checks the header count so that switching suras never adds the header twice or removes one
	 * that is absent.
	 */
	private void setHeaderVisibility() {
		if (headerExist) {
			if (mainQuranList.getHeaderViewsCount() < 1)
				mainQuranList.addHeaderView(header, null, false);
		} else
			if (mainQuranList.getHeaderViewsCount() > 0)
			mainQuranList.removeHeaderView(header);
	}

	private void setListener() {
		mainQuranList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// Converts the list position into a one-based verse number: with the header,
				// position 3 is verse 3; without it, position 2 is verse 3.
				initGrid(headerExist ? position : position + 1);
				return true;
			}
		});

		mainQuranList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Any tap brings back a collapsed title bar.
				if (!animatorToOne.isRunning() && layoutTitleBar.getHeight() == 0)
					animatorToOne.start();
				if (soundAvailable) {
					// Taps restart playback only while the media controller is showing, that is,
					// while a playback session is active.
					if (layoutMediaController.getVisibility() == View.VISIBLE) {
						// stop playing repeat
						if (mediaPlayer.isPlaying())
							mediaPlayer.stop();
						// Zero-based verse index: with the header, position 5 gives index 4 (verse
						// 5); without it, position 4 gives index 4.
						playingAyeNumber = headerExist ? position - 1 : position;
						play(normalAye);
						soundButton.setBackgroundResource(R.drawable.sound_on);
						layoutMediaController.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				boolean handled = false;
				// Only the keyboard's search action triggers a search; other actions are passed on
				// by returning false.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					doSearch();
					handled = true;
				}
				return handled;
			}
		});

		fastScroll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// This local bot is the strip's own bottom edge, not the badge field of the same
				// name.
				int bot = fastScroll.getBottom();
				int top = fastScroll.getTop();
				int totalRow = adapter.getCount();
				// Each verse gets an equal slice of the strip height: a 600 px strip over 120 rows
				// gives 5 px per verse.
				float eachAyehPX = (float) (bot - top) / (float) totalRow;
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						fastScroll.setBackgroundColor(0xD0000000);
						layoutTxtFastScroll.setBackgroundColor(0x80000000);
						txtFastScroll.setText("");
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						fastScroll.setBackgroundColor(0x00000000);
						layoutTxtFastScroll.setBackgroundColor(0x00000000);
						txtFastScroll.setText("");
						break;
					case MotionEvent.ACTION_MOVE:
						float y = motionEvent.getY();
						// Continuing that example, a finger at y = 52 gives 10, so the label shows
						// 11 and the list selects position 11. Values outside 0 to totalRow - 1
						// are ignored.
						int aye = (int) Math.floor(y / eachAyehPX);
						if (aye > -1 && aye < totalRow) {
							txtFastScroll.setText((aye + 1) + "");
							mainQuranList.setSelection(aye + 1);
						}
						break;
				}
				// Always consumes the touch so the strip keeps receiving the whole gesture.
				return true;
			}
		});
		mainQuranList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The drawer is disabled while the user drags the list and enabled again when
				// scrolling stops, so list drags do not open it.
				if (scrollState == SCROLL_STATE_IDLE) {
					slider.setEnabled(true);
					// Once the initial jump is done, the resting position is remembered so the
					// next adapter rebuild returns to it.
					if (!autoScroll) {
						// save ayeNumber
						ayeStartNumber = view.getFirstVisiblePosition();
					}
				}
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
					slider.setEnabled(false);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The badge shows the verse number of the first visible row: with the header the
				// position equals the verse number, otherwise the verse number is one more.
				String number;
				if (headerExist)
					number = (firstVisibleItem + "");
				else
					number = ((firstVisibleItem + 1) + "");
				txtFixedNumber.setText(number);
				// When the first visible row is unchanged, the badge returns to its normal place
				// and takes that row's colour, which alternates by parity. The parity test is
				// flipped without the header because positions shift by one.
				if (lastFirstVisibleItem == firstVisibleItem) {
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bgTxtFixedNumber.getLayoutParams();
					lp.topMargin = 0;
					bgTxtFixedNumber.setLayoutParams(lp);
					if (headerExist)
						bgTxtFixedNumber.setBackgroundColor(firstVisibleItem % 2 != 0 ? 0xff0065A1 : 0xff2675A2);
					else
						bgTxtFixedNumber.setBackgroundColor(firstVisibleItem % 2 != 0 ? 0xff2675A2 : 0xff0065A1);
				}
				// The second visible child is the row about to replace the first. When its top
				// lies between 0 and the badge bottom, the badge is shifted up by the overlap:
				// with bot 60 and top 40, the top margin becomes -20.
				viewV = mainQuranList.getChildAt(1);
				// The badge is hidden while position 0, the header when present, is the first
				// visible row.
				txtFixedNumber.setVisibility((firstVisibleItem == 0) ? View.INVISIBLE : View.VISIBLE);
				bgTxtFixedNumber.setVisibility((firstVisibleItem == 0) ? View.INVISIBLE : View.VISIBLE);
				if (viewV != null) {
					int top = viewV.getTop();
					if (top <= bot && top >= 0) {
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bgTxtFixedNumber.getLayoutParams();
						lp.topMargin = -(bot - top);
						bgTxtFixedNumber.setLayoutParams(lp);
					}
				}
				// Scrolling toward later verses collapses the title bar and scrolling back expands
				// it; the -1 check skips the first callback.
				if (lastFirstVisibleItem < firstVisibleItem && lastFirstVisibleItem != -1) {
					if (animatorToZero != null) {
						if (!animatorToZero.isRunning() && layoutTitleBar.getHeight() != 0)
							animatorToZero.start();
					}
				} else if (lastFirstVisibleItem > firstVisibleItem) {
					if (!animatorToOne.isRunning() && layoutTitleBar.getHeight() == 0)
						animatorToOne.start();
				}
				lastFirstVisibleItem = firstVisibleItem;
			}
		});
		listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				slider.close();
				// Drawer items carry a verse number, which equals the list position with the
				// header and is one more than the position without it.
				mainQuranList.setSelection(headerExist ? adapterSearch.getAyeNumber(position) : adapterSearch.getAyeNumber(position) - 1);
			}
		});
		listBookmark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				slider.close();
				mainQuranList.setSelection(headerExist ? adapterBookMark.getAyeNumber(position) : adapterBookMark.getAyeNumber(position) - 1);
			}
		});

		listNote.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				slider.close();
				mainQuranList.setSelection(headerExist ? adapterNote.getAyeNumber(position) : adapterNote.getAyeNumber(position) - 1);
			}
		});
		// Advances to the next verse until the last index of ayeArrayList, then stops and hides
		// the controls. After the Besmellah track at -1, this moves to index 0, the first verse.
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

		// Tapping the sura title image flips the content flipper to its next child.
		imgTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				flipperQuran.showNext();
			}
		});
		layout_change_ghari.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the reciter list page.
				flipperQuranReciter.setDisplayedChild(1);
			}
		});
		listviewReciter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Switching reciter stops the current track and replays the same verse index from
				// the new reciter's files.
				stop();
				setReciter(adapterReciterQuran.getReciter(position));
				play(normalAye);
				flipperQuranReciter.setDisplayedChild(0);
			}
		});
		seekbarPlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The range is reset to 0..100 on every change, matching the percentage that
				// seekUpdation sets.
				seekbarPlay.setMax(100);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Dragging the thumb pauses playback, and releasing it resumes from where the
				// player paused.
				pause();
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				resume();
			}
		});
		seekbarPlay.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// The drawer is disabled during a drag on the seek bar so the gesture
						// stays with the bar.
						slider.setEnabled(false);
						break;
					case MotionEvent.ACTION_UP:
						slider.setEnabled(true);
						break;
				}

				// The event is forwarded by hand because returning true consumes it before the
				// SeekBar could handle it.
				v.onTouchEvent(event);
				return true;
			}
		});
	}

	public void onClickPlayAudio(View view) {
		if (mediaPlayer.isPlaying())
			pause();
		else
			resume();
	}

	/**
	 * Steps forward only when a later verse exists, stopping the current track before moving the
	 * index and playing the next file.
	 */
	public void onClickNextAudio(View view) {
		if (playingAyeNumber < ayeArrayList.size() - 1) {
			stop();
			playingAyeNumber++;
			play(normalAye);
		}
	}

	/**
	 * Steps back only from index 1 or higher, so the Besmellah track at -1 is never reached this
	 * way.
	 */
	public void onClickPreviousAudio(View view) {
		if (playingAyeNumber > 0) {
			stop();
			playingAyeNumber--;
			play(normalAye);
		}
	}

	/**
	 * Starts a new session from the beginning of the sura when nothing is playing, otherwise shuts
	 * the player down. A paused player counts as not playing, so this restarts from the first
	 * track.
	 */
	public void onClickVoice(View view) {
		if (!mediaPlayer.isPlaying()) {
			startPlayer();
			soundButton.setBackgroundResource(R.drawable.sound_on);
		} else
			shuotDownPlayer();
	}

	/**
	 * The isPremium preference gates translations. Without it, the in-app purchase screen opens;
	 * with it, the translation cycles to the next language and the sura is reloaded in that
	 * language.
	 */
	public void onClickTranslate(View view) {
		Log.e("translate click", "yessss");
		boolean isPremium = prefs.getBoolean("isPremium", false);

		if (!isPremium) {
			Intent inApp = new Intent(this, ActivityInApp.class);
			inApp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			inApp.putExtra("reqInApp", true);
			startActivity(inApp);
		} else {
			setTranslation(view);
			loadData();
		}
	}

	public void onClickSetting(View view) {
		Intent settingIntent = new Intent(getApplicationContext(), ActivitySettingQuran.class);
		settingIntent.putExtra("fullOptions", false);
		startActivity(settingIntent);
	}

	public void onClickOpenDrawer(View view) {
		slider.open();
	}

	/**
	 * onClickNext goes to the lower sura number and onClickPervious to the higher one.
	 */
	public void onClickNext(View view) {
		goPerviousSure();
	}

	public void onClickPervious(View view) {
		goNextSure();
	}

	/**
	 * Each drawer toggle flips its own panel and hides the other three, so at most one of search,
	 * bookmarks, notes and tajvid is visible after any toggle.
	 */
	public void onCLickOpenSearch(View view) {
		if (showSearch.getVisibility() == View.GONE)
			showSearch.setVisibility(View.VISIBLE);
		else
			showSearch.setVisibility(View.GONE);
		listBookmark.setVisibility(View.GONE);
		listNote.setVisibility(View.GONE);
		listTajvid.setVisibility(View.GONE);
	}

	public void onCLickOpenBookMark(View view) {
		if (listBookmark.getVisibility() == View.GONE)
			listBookmark.setVisibility(View.VISIBLE);
		else
			listBookmark.setVisibility(View.GONE);
		showSearch.setVisibility(View.GONE);
		listNote.setVisibility(View.GONE);
		listTajvid.setVisibility(View.GONE);
	}

	public void onCLickOpenNote(View view) {
		if (listNote.getVisibility() == View.GONE)
			listNote.setVisibility(View.VISIBLE);
		else
			listNote.setVisibility(View.GONE);
		showSearch.setVisibility(View.GONE);
		listBookmark.setVisibility(View.GONE);
		listTajvid.setVisibility(View.GONE);
	}

	public void onCLickOpenTajvid(View view) {
		if (listTajvid.getVisibility() == View.GONE)
			listTajvid.setVisibility(View.VISIBLE);
		else
			listTajvid.setVisibility(View.GONE);
		listBookmark.setVisibility(View.GONE);
		listNote.setVisibility(View.GONE);
		showSearch.setVisibility(View.GONE);
	}

	public void onClickSearch(View view) {
		doSearch();
	}

	/**
	 * Each call starts a new LoadData task that replaces ayeArrayList and rebuilds the lists when
	 * done.
	 */
	private void loadData() {
		LoadData loadData = new LoadData();
		loadData.execute();
	}

	/**
	 * soundMark is indexed by sura, with sura 1 at index 0. When the flag is set, the sound button
	 * is shown, the handler for seek bar updates is created and the reciter list is built.
	 */
	private void initSoundData() {
		soundAvailable = QuranSetting.soundMark[sureNumber - 1];
		soundButton.setVisibility(soundAvailable ? View.VISIBLE : View.GONE);
		if (soundAvailable) {
			// init handler
			audioHandler = new Handler();

			// init adapter
			getReciters();
		}
	}

	/**
	 * Reciter folders for this sura are listed under the audio path, and their names go to the
	 * adapter together with every reciter from RecitersDB. The first reciter becomes the current
	 * one. If the folder is missing, the adapter gets a one-element array holding null.
	 */
	private void getReciters() {
		RecitersDB recitersDB = new RecitersDB(getApplicationContext());
		String filesnames[] = new String[1];
		List<String> reciteresName = new ArrayList<String>();
		ArrayList<Reciter> reciterses = recitersDB.getReciters();

		// get Downloaded reciteres name
		File file = new File(QuranSetting.getAudioQuranPath(getApplicationContext()) + sureNumber);
		if (file.exists()) {
			filesnames = file.list();
			for (String name : filesnames) {
				reciteresName.add(name);
				Log.e("file name", name);
			}
		}
		adapterReciterQuran = new ListAdapterReciterQuran(this, reciterses, filesnames);
		listviewReciter.setAdapter(adapterReciterQuran);
		if (reciterses.size() > 0)
			setReciter(reciterses.get(0));
	}

	/**
	 * A reciter whose files include the Besmellah does not use the separate track, so an index of
	 * -1 is moved to 0.
	 */
	private void setReciter(Reciter reciter) {
		this.reciter = reciter;
		txtReciter.setText(reciter.getName());
		if (reciter.isHasBesmellah())
			if (playingAyeNumber == -1)
				playingAyeNumber = 0;

	}

	/**
	 * Empty text does nothing. The checked radio button picks the search language, with Arabic
	 * searched as simple Arabic through Translation.non. If none of the four buttons is checked,
	 * no search runs.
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

	/**
	 * Moving to another sura shuts down playback, returns the flipper to its first page, restarts
	 * at the top, and reloads text and sound data; at sura 114 nothing happens.
	 */
	private void goNextSure() {
		if (sureNumber < 114) {
			if (mediaPlayer.isPlaying())
				shuotDownPlayer();
			layoutMediaController.setVisibility(View.GONE);
			if (flipperQuran.getDisplayedChild() == 1)
				flipperQuran.setDisplayedChild(0);
			sureNumber++;
			ayeStartNumber = 0;
			setHeaderExist();
			loadData();
			initSoundData();
		}
	}

	/**
	 * Mirror of goNextSure, doing nothing at sura 1.
	 */
	private void goPerviousSure() {
		if (sureNumber > 1) {
			if (mediaPlayer.isPlaying())
				shuotDownPlayer();
			layoutMediaController.setVisibility(View.GONE);
			if (flipperQuran.getDisplayedChild() == 1)
				flipperQuran.setDisplayedChild(0);
			sureNumber--;
			ayeStartNumber = 0;
			setHeaderExist();
			loadData();
			initSoundData();
		}
	}

	private int getDemoModeLimit() {
		return demoMode ? 3 : 114;
	}

	/**
	 * Runs only after a load has finished. Every adapter is rebuilt from ayeArrayList, with the
	 * bookmark and note lists filtered from it, and then the list jumps back to ayeStartNumber.
	 * Edits therefore become visible by calling this method.
	 */
	private void initAdapter() {
		if (dataLoaded) {
			adapter = new ListAdapterShowContentQuran(this, ayeArrayList);
			mainQuranList.setAdapter(adapter);
			adapterBookMark = new ListAdapterItemDrawerQuran(getApplicationContext(), getBookMarkList(), null, null, AdapterMode.BookMark, false);
			listBookmark.setAdapter(adapterBookMark);
			adapterNote = new ListAdapterItemDrawerQuran(getApplicationContext(), getNoteList(), null, null, AdapterMode.Note, false);
			listNote.setAdapter(adapterNote);
			adapterTajvid = new ListAdapterDrawerTajvid(getApplicationContext());
			listTajvid.setAdapter(adapterTajvid);
			jumpToLastPosition();
		}
	}

	private void setSureName() {
		imgTitle.setImageDrawable(callImage(sureNumber));
	}

	private void setSureDetil(String[] txtDetail) {
		ListAdapterShowDetailSore adapterShowContent_Quran = new ListAdapterShowDetailSore(this,
			getResources().getStringArray(R.array.show_detail_sore), txtDetail);
		listviewShowDetailQuran.setAdapter(adapterShowContent_Quran);
	}

	/**
	 * Cycles persian, english, spanish, none and back to persian, then updates the button label.
	 */
	public void setTranslation(View view) {
		if (translation == Translation.persian)
			translation = Translation.english;
		else
			if (translation == Translation.english)
			translation = Translation.spanish;
		else
			if (translation == Translation.non)
			translation = Translation.persian;
		else
			if (translation == Translation.spanish)
			translation = Translation.non;

		setTranslationButtonText();
		Log.e("translation name", translation.name());
	}

	private void setTranslationButtonText() {
		View view = findViewById(R.id.btnTranslate);

		switch (translation) {
			case persian: {
				((Button) view).setText("Fa");
				break;
			}
			case english: {
				((Button) view).setText("En");
				break;
			}
			case spanish: {
				((Button) view).setText("Sp");
				break;
			}
			case non: {
				((Button) view).setText("N");
				break;
			}
		}
	}

	/**
	 * Title images are raw resources named stitle followed by the sura number; getIdentifier
	 * returns 0 when no such resource exists.
	 */
	private Drawable callImage(int surah) {
		int id = this.getResources().getIdentifier("stitle" + surah, "raw", this.getPackageName());
		return ImageHelper.bitmapHelper(this.getApplicationContext(), id);
	}

	private ArrayList<Aye> getBookMarkList() {
		ArrayList<Aye> bookMark = new ArrayList<Aye>();
		for (Aye aye : ayeArrayList) {
			if (aye.isBookMark())
				bookMark.add(aye);
		}
		return bookMark;

	}

	private ArrayList<Aye> getNoteList() {
		ArrayList<Aye> note = new ArrayList<Aye>();
		for (Aye aye : ayeArrayList) {
			// Any non-null note counts, including an empty one saved from the note dialog.
			if (aye.getNote() != null)
				note.add(aye);
		}
		return note;
	}

	/**
	 * ayePosition is the one-based verse number, so the verse lives at ayeArrayList index
	 * ayePosition - 1.
	 */
	private void initGrid(final int ayePosition) {
		final Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_options);

		// Icons line up with the dialog_items strings by position, and the note, chub alef and
		// bookmark icons show the verse's current state.
		Integer[] icons = new Integer[] {
				ayeArrayList.get(ayePosition - 1).getNote() == null ? R.drawable.note : R.drawable.note_select,
				adapter.isAyeHasChubAlef(ayePosition) ? R.drawable.choobe_alef_select : R.drawable.choobealef,
				ayeArrayList.get(ayePosition - 1).isBookMark() ? R.drawable.bookmark_select : R.drawable.bookmark, R.drawable.copy,
				R.drawable.message, R.drawable.mail };

		GridView gridView = (GridView) dialog.findViewById(R.id.gridviewDialog);
		// This local adapter shadows the field of the same name for the rest of the method;
		// initAdapter inside the listener still works on the fields.
		GridAdapterDialog adapter = new GridAdapterDialog(this, getResources().getStringArray(R.array.dialog_items), icons);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Stores the verse's list position so the initAdapter calls below return to it:
				// verse 7 is position 7 with the header and 6 without.
				ayeStartNumber = headerExist ? ayePosition : ayePosition - 1;
				switch (position) {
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
						// The bookmark is written to the database first, then the in-memory flag
						// is flipped so the rebuilt bookmark list matches.
						setBookMark(ayePosition);
						dialog.dismiss();
						updateBookMarkArrayList(ayePosition);
						initAdapter();
						break;
					case 3:
						copyToClipboard(ayePosition);
						dialog.dismiss();
						break;
					case 4:
						sendSMS(ayePosition);
						dialog.dismiss();
						break;
					case 5:
						sendEmail(ayePosition);
						dialog.dismiss();
						break;
				}
			}
		});

		dialog.show();
	}

	/**
	 * The text box is prefilled with the verse's current note. Save writes the text to the
	 * database and to the in-memory verse, and delete clears both. Each then rebuilds the adapters
	 * so the note list updates.
	 */
	private void openNoteDialoge(final int ayePosition) {
		final Dialog dialogNote = new Dialog(this);
		dialogNote.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogNote.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogNote.setContentView(R.layout.dialog_note);

		dialogNote.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_right;
		dialogNote.show();
		final EditText txtNote = (EditText) dialogNote.findViewById(R.id.txtNote);
		final Button btnSave = (Button) dialogNote.findViewById(R.id.btnSaveNote);
		final Button btnDelete = (Button) dialogNote.findViewById(R.id.btnDeleteNote);
		final Animation alpha = new AlphaAnimation(1.0f, 0.5f);
		alpha.setDuration(100);
		txtNote.setText(ayeArrayList.get(ayePosition - 1).getNote());

		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(alpha);
				Toast.makeText(getApplicationContext(), getString(R.string.note_set), Toast.LENGTH_LONG).show();
				quranDB.setNote(getAyeId(ayePosition), txtNote.getText().toString());
				updateNoteArrayList(ayePosition, txtNote.getText().toString());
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

	private void setChubAlef(int position) {
		QuranSetting.setChubAlef(getApplicationContext(), sureNumber, position);
	}

	private void setBookMark(int position) {
		quranDB.setBookMark(getAyeId(position));
	}

	/**
	 * Copies the Arabic text and the translation, separated by a newline.
	 */
	private void copyToClipboard(int position) {
		int i = position - 1;
		GanjineApp.CopyToCliboard(getApplicationContext(), ayeArrayList.get(i).getArabicText() + "\n"
				+ ayeArrayList.get(i).getTranslateText());
		Toast.makeText(getApplicationContext(), getString(R.string.cliboard_copy_verse), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shares, through the system chooser, a text with the sura name, the verse number, and the
	 * Arabic and translated text.
	 */
	private void sendSMS(int position) {
		String SurehName = quranDB.getSureNameById(sureNumber);
		position = position - 1;
		QuranDB quranDB = new QuranDB(getApplicationContext());

		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = getResources().getString(R.string.surah) + ":" + SurehName + "\n"
				+ getResources().getString(R.string.ayenumber) + ":" + (position + 1) + "\n" +
				ayeArrayList.get(position).getArabicText() + "\n" +
				ayeArrayList.get(position).getTranslateText();
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share)));
	}

	private void sendEmail(int position) {
		position = position - 1;
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_TEXT, ayeArrayList.get(position).getArabicText() + "\n"
				+ ayeArrayList.get(position).getTranslateText());
		startActivity(Intent.createChooser(emailIntent, "Send Email"));
	}

	/**
	 * After this first jump autoScroll is false, so from then on resting scroll positions
	 * overwrite ayeStartNumber.
	 */
	private void jumpToLastPosition() {
		mainQuranList.setSelection(ayeStartNumber);
		autoScroll = false;
	}

	/**
	 * With the header and a reciter without the Besmellah, verse index i is at list position i +
	 * 1, and index -1 selects the header. Otherwise the index is used as the position.
	 */
	private void jumpToPlayingAye() {
		int i = (headerExist && !reciter.isHasBesmellah()) ? playingAyeNumber + 1 : playingAyeNumber;
		mainQuranList.setSelection(i);
	}

	/**
	 * Maps a one-based verse number to its database id.
	 */
	private int getAyeId(int ayePosition) {
		return ayeArrayList.get(ayePosition - 1).getId();
	}

	private void updateBookMarkArrayList(int position) {
		int i = position - 1;
		// Flips the current flag and reports the new state in a toast.
		boolean bookMarkStatus = ayeArrayList.get(i).isBookMark() ? false : true;
		Aye aye = ayeArrayList.get(i);
		aye.setBookMark(bookMarkStatus);
		ayeArrayList.set(i, aye);
		Toast.makeText(getApplicationContext(), bookMarkStatus ? getString(R.string.bookmark_set_verse) : getString(R.string.bookmark_delete_verse),
			Toast.LENGTH_SHORT).show();
	}

	private void updateNoteArrayList(int position, String note) {
		int i = position - 1;
		Aye aye = ayeArrayList.get(i);
		aye.setNote(note);
		ayeArrayList.set(i, aye);
	}

	/**
	 * With a header and a reciter whose files lack the Besmellah, playback starts with the bundled
	 * Besmellah at index -1, and the completion listener then moves to index 0. Otherwise it
	 * starts directly at the first verse.
	 */
	private void startPlayer() {
		if (headerExist && !reciter.isHasBesmellah()) {
			playingAyeNumber = -1;
			play(BesmAllah);
		} else {
			playingAyeNumber = 0;
			play(normalAye);
		}
		layoutMediaController.setVisibility(View.VISIBLE);
	}

	/**
	 * Resets the index to -1 and clears the highlighted verse in the list.
	 */
	private void shuotDownPlayer() {
		playingAyeNumber = -1;
		stop();
		layoutMediaController.setVisibility(View.GONE);
		soundButton.setBackgroundResource(R.drawable.sound_off);
		if (adapter != null) {
			adapter.setPlayinAyeIndex(playingAyeNumber);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Needs the content adapter, so nothing plays before the first load. The verse is highlighted
	 * and scrolled to, and the seek updater is posted. The player is then reset to its idle state,
	 * given the new source, prepared and started. The reset is needed because setDataSource only
	 * works on an idle player.
	 */
	private void play(boolean besmAllahMode) {
		btnPlayAudio.setBackgroundResource(R.drawable.pause_sound);
		if (adapter != null) {
			adapter.setPlayinAyeIndex(playingAyeNumber);
			adapter.notifyDataSetChanged();
			jumpToPlayingAye();
			Log.e("play called for playing", "" + playingAyeNumber);
			try {
				audioHandler.postDelayed(seekUpdaterRunable, 10);
				mediaPlayer.reset();
				setMediaPlayerDataSource(besmAllahMode);
				mediaPlayer.prepare();
				mediaPlayer.start();
				// Duration is read after prepare, once the track is known.
				duration = mediaPlayer.getDuration();
			} catch (IOException e) {
				Log.e("play error", e.toString());
				e.printStackTrace();
			} catch (IllegalStateException e) {
				// An IllegalStateException, for example after a failed setDataSource, also stops
				// the seek updater.
				stopHandler();
				Log.e("play error", e.toString());
				e.printStackTrace();
			}
		}
	}

	/**
	 * The Besmellah plays from the APK assets through a descriptor with offset and length. Verses
	 * play from the reciter's folder for this sura under the audio path, named by
	 * generateVoiceAddress; for example, sura 2 at index 4 gives 002005.mp3. Errors reset the
	 * player and show a toast.
	 */
	private void setMediaPlayerDataSource(boolean besmAllahMode) {
		try {
			if (besmAllahMode) {
				AssetFileDescriptor descriptor = getAssets().openFd("audio/besmallah.mp3");
				mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			} else {
				String path = QuranSetting.getAudioQuranPath(getApplicationContext()) + sureNumber + "/" + reciter.getId() + "/" + generateVoiceAddress()
						+ ".mp3";
				File file = new File(path);
				mediaPlayer.setDataSource(new FileInputStream(file).getFD());
				Log.e("play adress", QuranSetting.getAudioQuranPath(getApplicationContext()) + sureNumber + "/" + reciter.getId() + "/" +
						generateVoiceAddress() + ".mp3");
			}
		} catch (IOException e) {
			mediaPlayer.reset();
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
			Log.e("play adress error", e.toString());
			e.printStackTrace();
		}
	}

	private void pause() {
		btnPlayAudio.setBackgroundResource(R.drawable.play_sound);
		if (mediaPlayer != null)
			mediaPlayer.pause();
	}

	private void resume() {
		btnPlayAudio.setBackgroundResource(R.drawable.pause_sound);
		if (mediaPlayer != null)
			mediaPlayer.start();
	}

	/**
	 * Acts only while playing; a paused player is left as it is.
	 */
	private void stop() {
		if (mediaPlayer.isPlaying()) {
			stopHandler();
			btnPlayAudio.setBackgroundResource(R.drawable.play_sound);
			mediaPlayer.stop();
		}
	}

	// file name: three-digit sure number followed by three-digit aye number
	private String generateVoiceAddress() {
		// Each part is left-padded with zeros to three digits: sura 2 and index 4 give 002 and
		// 005, so the name is 002005. The padding for the verse part is measured on index + 1.
		StringBuilder stringBuilder = new StringBuilder("");
		String s = "001001";
		try {
			for (int i = 0; i < 3 - ((sureNumber + "").trim().length()); i++)
				stringBuilder.append("0");
			stringBuilder.append(sureNumber);
			for (int i = 0; i < 3 - (String.valueOf(playingAyeNumber + 1).trim().length()); i++)
				stringBuilder.append("0");
			// At index -1 with a reciter lacking the Besmellah, the verse part becomes 1 instead
			// of 0, so sura 2 gives 002001.
			if (playingAyeNumber == -1 && !reciter.isHasBesmellah())
				stringBuilder.append(playingAyeNumber + 2);
			else
				stringBuilder.append(playingAyeNumber + 1);

			return stringBuilder.toString();
		} catch (Exception e) {

		}
		// Falls back to the fixed first-verse name when building the name throws.
		return s;
	}

	/**
	 * Progress is a percentage of the duration: at 4500 ms of a 9000 ms track the bar shows 50.
	 * The runnable reposts itself every 100 ms until the position is within 100 ms of the end.
	 */
	private void seekUpdation() {
		if (mediaPlayer != null) {
			double currentPosition = mediaPlayer.getCurrentPosition();
			int progress = (int) (currentPosition / duration * 100);
			seekbarPlay.setProgress(progress);
			if (currentPosition < duration - 100)
				seekbarPlay.postDelayed(seekUpdaterRunable, 100);
			else
				stopHandler();
		}
	}

	/**
	 * Drops every pending callback and message on audioHandler.
	 */
	private void stopHandler() {
		audioHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Back first leaves the secondary flipper pages. Only when both flippers are on their main
	 * page does it stop playback and close the activity.
	 */
	@Override
	public void onBackPressed() {
		if (flipperQuran.getDisplayedChild() == 1)
			flipperQuran.setDisplayedChild(2);
		else
			if (flipperQuranReciter.getDisplayedChild() == 1)
			flipperQuranReciter.setDisplayedChild(0);
		else {
			stop();
			super.onBackPressed();
		}
	}

	/**
	 * Loads the verses and sura info for the current sureNumber and translation off the main
	 * thread, behind a progress dialog that cannot be cancelled.
	 */
	private class LoadData extends AsyncTask<String, Void, Void>
	{
		private String[]	sureInfo;
		private ProgressDialog	pdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// While this is false, initAdapter calls from onResume or from edits do nothing, so
			// the emptied list is not rebuilt mid-load.
			dataLoaded = false;
			// clear new data
			imgHeader.setVisibility(View.GONE);

			pdialog = new ProgressDialog(ActivityShowContentQuran.this);
			pdialog.setMessage(getString(R.string.please_wait));
			pdialog.show();
			pdialog.setCancelable(false);

			// The old list is emptied and every list is detached before the background query
			// replaces ayeArrayList.
			if (adapter != null) {
				ayeArrayList.clear();
				adapter.notifyDataSetChanged();
			}
			searchEditText.getText().clear();
			mainQuranList.setAdapter(null);
			listSearch.setAdapter(null);
			listBookmark.setAdapter(null);
			listNote.setAdapter(null);
		}

		@Override
		protected Void doInBackground(String... strings) {
			// Assigns a new list rather than filling the old one; adapters built earlier hold the
			// old reference until initAdapter rebuilds them.
			ayeArrayList = quranDB.getAllAyeOfSure(sureNumber, ArabicText.arabic, translation);
			sureInfo = quranDB.getSureInfo(sureNumber);
			Log.e("load finish", "yesssssssssssss");
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			if (pdialog != null)
				pdialog.dismiss();
			pdialog.dismiss();
			imgHeader.setVisibility(View.VISIBLE);
			dataLoaded = true;
			// The header is added or removed while the list has no adapter, before initAdapter
			// sets the new one.
			setHeaderVisibility();
			initAdapter();
			setSureName();
			setSureDetil(sureInfo);
		}
	}

	/**
	 * Searches within the current sura on a background thread, in Arabic or in the chosen
	 * translation, and shows the hits in the search drawer.
	 */
	private class Searcher extends AsyncTask<Translation, Void, Void> {
		private ProgressDialog	pdialog;
		private Translation			searchtranslation;
		private ArrayList<Aye>	searchResult;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(ActivityShowContentQuran.this);
			pdialog.setMessage(getString(R.string.please_wait));
			pdialog.show();
			pdialog.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Translation... translations) {
			searchtranslation = translations[0];
			if (searchtranslation == Translation.non)
				searchResult = quranDB.searchAllArabicAyeOfSure(sureNumber, searchEditText.getText().toString(), ArabicText.simpleArabic);
			else
				searchResult = quranDB.searchAllTranslateAyeOfSure(sureNumber, searchEditText.getText().toString(), searchtranslation);
			return null;
		}

		/**
		 * A toast reports zero hits; otherwise a new search adapter is built with the query text
		 * and language.
		 */
		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			pdialog.dismiss();
			if (searchResult.size() == 0)
				Toast.makeText(getApplicationContext(), getString(R.string.no_item_found), Toast.LENGTH_LONG).show();
			else {
				adapterSearch = new ListAdapterItemDrawerQuran(getApplicationContext(), searchResult, searchEditText.getText().toString(),
						searchtranslation, AdapterMode.Search, false);
				listSearch.setAdapter(adapterSearch);
			}
			// The result reference is dropped once the adapter holds it.
			searchResult = null;
		}
	}

	/**
	 * Deletes a reciter's folder for this sura. If it belongs to the current reciter, playback is
	 * shut down first, and the reciter list is rebuilt afterwards. When the sura's audio folder is
	 * left empty, the sound mark is cleared and the sound button hidden.
	 */
	public void removeReciter(String rId) {
		String targetAddress = QuranSetting.getAudioQuranPath(getApplicationContext()) + sureNumber + "/" + rId + "/";
		File file = new File(targetAddress);
		if (file.exists()) {
			if (rId != null && rId.equals(reciter.getId()))
				shuotDownPlayer();
			deleteDirectory(file);
			getReciters();
		}
		if (isFolderEmpty(file.getParentFile())) {
			QuranSetting.deleteSoundMark(getApplicationContext(), sureNumber);
			soundButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Deletes depth first, removing files and subfolders before the folder itself; the result is
	 * whether that last delete succeeded.
	 */
	private boolean deleteDirectory(File path) {
		if (path.exists()) {
			File[] files = path.listFiles();
			if (files == null)
				return true;
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory())
					deleteDirectory(files[i]);
				else
					files[i].delete();
			}
		}
		return (path.delete());
	}

	/**
	 * Empty means listFiles returned no entries.
	 */
	private boolean isFolderEmpty(File file) {
		return file.listFiles().length <= 0;
	}

}
