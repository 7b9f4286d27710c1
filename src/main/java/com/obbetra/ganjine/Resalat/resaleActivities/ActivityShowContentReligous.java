/*
 * Shows the entries of one religious-content category from a SQLite database chosen by the intent
 * extras, with a right-hand drawer holding a text search, a bookmark list and a note list.
 * onCreate reads the extras into fields (peopleId, parentPos, path, catName, refrenceName), builds
 * the views and attaches listeners; onResume starts LoadData, which fills ajvabeContents from
 * AjvabeDB and binds the main list. A long press stores the chosen entry's id, category and text
 * in fields, then opens an options dialog whose note, share and bookmark actions read those fields
 * and write to both ReligiouseAnnoteDb and the cross-book note and bookmark stores. Tapping a
 * drawer item finds the matching row of ajvabeContents by content id and scrolls to it. A touch
 * listener collapses or restores the title bar through two animators that are built once its
 * height is measured in onWindowFocusChanged.
 */
package com.obbetra.ganjine.Resalat.resaleActivities;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ShareCompat;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.ValueAnimator;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.AllBooksMethod.GanjineApp;
import com.obbetra.ganjine.AllBooksMethod.adapters.ListItemDrawerAllBooks;
import com.obbetra.ganjine.AllBooksMethod.database.BookMarkForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.database.NoteForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Mafatih.adapters.GridAdapterDialog;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Resalat.adapters.ListAdapterShowContentreligiouse;
import com.obbetra.ganjine.Resalat.resaleDataBases.AjvabeDB;
import com.obbetra.ganjine.Resalat.resaleDataBases.ReligiouseAnnoteDb;
import com.obbetra.ganjine.Resalat.resaleDataBases.ResaleDbDownload;
import com.obbetra.ganjine.Resalat.resaleObjects.AjvabeContent;
import com.obbetra.ganjine.Resalat.resaleSetting.ReligiouseSetting;
import com.obbetra.ganjine.Resalat.resaleSetting.ResaleSetting;

import java.util.ArrayList;

public class ActivityShowContentReligous extends ActivityMultiLanguage {
    /**
     * Animators that move the title bar height between its measured height and 0. They are created
     * in onWindowFocusChanged, so both stay null until the window first gains focus with a
     * non-zero title bar height.
     */
    private ValueAnimator animatorToZero;
    private ValueAnimator animatorToOne;
    /**
     * Options dialog for the long-pressed entry, kept in a field so that scrolling the main list
     * can dismiss it.
     */
    private Dialog dialogTools;
    private DrawerLayout slider;
    private ActivityListOfContentReligious.ObjectReligiousCategory objectReligiousCategory;
    private ListItemDrawerAllBooks adapterSearch;
    private ListItemDrawerAllBooks adapterNote;
    private ListItemDrawerAllBooks adapterBookMark;
    private ListView listNote, listBookmark, list_ShowContent, listSearch;
    private View layout_Search, bgFixedNumberReligiouse;
    private Button btnSave, btnDeleteNote, btnSearch_Religious;
    private EditText EditTextSearch_Religious, txtNote;
    /**
     * Rows bound to the main list, replaced on each LoadData run. Indexes into this list are the
     * positions used by setSelection, the long-press handler, the share helpers and
     * findByContentId.
     */
    private ArrayList<AjvabeContent> ajvabeContents;
    private ArrayList<AjvabeContent> extraDb;
    private RadioGroup rbGroup_Religious;
    private ListAdapterShowContentreligiouse listAdapterShowContentreligiouse;
    /**
     * idContent and id_cat are filled as strings by the long-press handler and then read by the
     * note and bookmark actions, so those actions always refer to the entry that was last
     * long-pressed.
     */
    private String peopleId, catName, path, idContent, id_cat;
    /**
     * Text stored with a note or bookmark: the entry's question when peopleId is "0", otherwise
     * its content.
     */
    private String question = "";
    private int idChild, category, parentPos, positions;
    private Context context;
    private TextView TxtTitle_ShowContentReligious;
    private ArrayList<AjvabeContent> searchResult;
    private RelativeLayout layout_titlebar;
    private TelephonyManager tm;
    private String refrenceName="";
    private AjvabeContent objectContent;

    private AjvabeDB ajvabeDB;
    private ResaleDbDownload resaleDbDownload;
    private Translation translation;

    private NoteForAllBooks noteForAllBooks;
    private BookMarkForAllBooks bookMarkForAllBooks;

    /**
     * These two type strings are passed to ReligiouseAnnoteDb so that notes and bookmarks, kept in
     * the same store, can be told apart.
     */
    private String categoryTypeNote = "NOTE";
    private String categoryTypeFavorite = "FAVORITE";
    private ReligiouseAnnoteDb religiouseAnnoteDb;
    /**
     * Bottom edge of bgFixedNumberReligiouse, recorded on every window focus change.
     */
    private int bot = 0;
    /**
     * 0 means the title bar animators have not been built yet; after that it holds the measured
     * title bar height that the animators run from and to.
     */
    private int layoutTitleBarOrginalHeight = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is replaced by registerWidgets, which inflates it again with fonts
        // overridden; every view lookup refers to that second tree.
        setContentView(R.layout.activity_showcontent_religious);
        context = this;
        translation = ReligiouseSetting.getTranslationByLanguage(AppSetting.getAppLanguage());

        //databases
        religiouseAnnoteDb = new ReligiouseAnnoteDb(this);
        noteForAllBooks = new NoteForAllBooks(this);
        bookMarkForAllBooks = new BookMarkForAllBooks(this);

        // getExtras must run before registerWidgets, because registerWidgets opens AjvabeDB with
        // the path that getExtras computes.
        getExtras();
        registerWidgets();
        setListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadData relies on catName, parentPos and peopleId that getExtras set in onCreate;
        // getExtras then reads the same intent again.
        loadData();
        getExtras();
    }

    /**
     * Accepts two kinds of input: a category object, which carries its own database path, or a
     * single AjvabeContent, whose path is derived from peopleId and which LoadData later scrolls
     * to. When both extras are present, the category object takes precedence.
     */
    private void getExtras() {
        objectContent = (AjvabeContent) getIntent().getSerializableExtra("objectContent");
        objectReligiousCategory = (ActivityListOfContentReligious.ObjectReligiousCategory) getIntent().getSerializableExtra("dataCategoryReligious");
        if (objectReligiousCategory != null) {
            idChild = objectReligiousCategory.parent;
            // parentPos is the category id that is later passed to setAjvabeContent and
            // getAllAnnote.
            parentPos = objectReligiousCategory.child;
            peopleId = objectReligiousCategory.pepopleId;
            category = objectReligiousCategory.cat;
            catName = objectReligiousCategory.name;
            path = objectReligiousCategory.path;
            refrenceName=objectReligiousCategory.refrenceName;

        } else if (objectContent != null) {
            peopleId = objectContent.getPeopleId();
            // The category id is turned into a string and parsed back, so a value that is not a
            // valid int throws NumberFormatException here.
            parentPos = Integer.parseInt(objectContent.getCatId() + "");
            catName = objectContent.getContent();
            path = objectContent(peopleId);
            refrenceName=objectContent.getReligiouseName();
        }
        Log.e("idChild  ", "parentPos:" + parentPos + " peopleId: " + peopleId+" path:"+path);
    }

    // Builds the database file path for the given people id
    private String objectContent(String peopleId) {
        String path = null;
        // Example: peopleId "0" gives ajvabe.db under the app's private "data" directory; peopleId
        // "12" gives the resale root followed by "12/12.sqlite". A null peopleId throws a
        // NullPointerException at the equals call.
        if (peopleId.equals("0")) {
            path = getDir("data", 0) + "/databases/" + "ajvabe.db";
        } else {
            path = ResaleSetting.getRootResalePath(context) + peopleId + "/" + peopleId + ".sqlite";
        }
        return path;
    }


    /**
     * Inflates the layout with fonts overridden before calling setContentView, looks up every view
     * the activity uses and opens the content database.
     */
    private void registerWidgets() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_showcontent_religious, null, false);
        AppSetting.overrideFonts(view);
        setContentView(view);

        ajvabeDB = new AjvabeDB(this, path);
        slider = (DrawerLayout) findViewById(R.id.Slider);
        list_ShowContent = (ListView) findViewById(R.id.list_ShowContent);
        layout_Search = findViewById(R.id.layoutDrawerSearch_Religious);
        listBookmark = (ListView) findViewById(R.id.listBookmark_Religious);
        listNote = (ListView) findViewById(R.id.listNote_Religious);
        EditTextSearch_Religious = (EditText) findViewById(R.id.txtSearch_Religious);
        listSearch = (ListView) findViewById(R.id.listSearch_Religious);
        btnSearch_Religious = (Button) findViewById(R.id.btnSearch_Religious);
        bgFixedNumberReligiouse = (View) findViewById(R.id.bgFixedNumberReligiouse);
        layout_titlebar = (RelativeLayout) findViewById(R.id.layout_titlebar);

        tm = (TelephonyManager)getApplicationContext().getSystemService(TELEPHONY_SERVICE);
        // While the list scrolls, the drawer layout is disabled and the fast-scroll thumb is
        // forced visible; two seconds after scrolling stops, the thumb is allowed to hide again.
        list_ShowContent.setOnScrollListener(new AbsListView.OnScrollListener() {
            @TargetApi(11)
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                slider.setEnabled(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                list_ShowContent.setFastScrollAlwaysVisible(true);
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && list_ShowContent.isFastScrollEnabled()) {
                    new Handler().postDelayed(new Runnable() {
                        @TargetApi(11)
                        @Override
                        public void run() {
                            list_ShowContent.setFastScrollAlwaysVisible(false);
                        }
                    }, 2000);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Any scroll dismisses the options dialog. onScroll is also called after layout
                // changes, such as a new adapter being set.
                if (dialogTools != null) dialogTools.dismiss();
            }
        });
        TxtTitle_ShowContentReligious = (TextView) findViewById(R.id.TxtTitle_ShowContentReligious);
    }

    private void setListener() {

        // The keyboard's search action runs the same search as the search button; returning true
        // marks the action as consumed.
        EditTextSearch_Religious.setOnEditorActionListener(new TextView.OnEditorActionListener() {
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

        AdapterView.OnItemClickListener itemClickAnnote = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // The three drawer lists all use ListItemDrawerAllBooks with AjvabeContent items.
                // The item's content id is mapped back to an index in ajvabeContents; at -1 (the
                // entry is not in the loaded list) the main list keeps its position.
                switch (adapterView.getId()) {
                    case R.id.listSearch_Religious:
                    case R.id.listBookmark_Religious:
                    case R.id.listNote_Religious:
                        ListItemDrawerAllBooks adapter = (ListItemDrawerAllBooks) adapterView.getAdapter();
                        Object object = adapter.getItem(position);
                        String content_Id = ((AjvabeContent) object).getContent_Id();
                        int find = findByContentId(content_Id);
                        if (find != -1) list_ShowContent.setSelection(find);
                        break;

                }
                // The keyboard is hidden and the drawer closed whether or not a matching row was
                // found.
                AppSetting.showKeyBoard(false, getApplicationContext(), EditTextSearch_Religious);
                slider.closeDrawer(Gravity.RIGHT);
            }
        };
        listSearch.setOnItemClickListener(itemClickAnnote);
        listBookmark.setOnItemClickListener(itemClickAnnote);
        listNote.setOnItemClickListener(itemClickAnnote);

        btnSearch_Religious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSearch();
                AppSetting.showKeyBoard(false, context, EditTextSearch_Religious);
            }
        });

        list_ShowContent.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // The entry's id, category and text are stored before the dialog opens, because
                // the dialog actions read these fields rather than the position.
                idContent = ajvabeContents.get(i).getId() + "";
                id_cat = ajvabeContents.get(i).getCatId() + "";
                if (peopleId.equals("0")) {
                    question = ajvabeContents.get(i).getQuestion();
                } else {
                    question = ajvabeContents.get(i).getContent();
                }
                setDialogData(i);
                return false;
            }
        });

        list_ShowContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap restores the title bar only when it is fully collapsed (height 0) and no
                // expand animation is already running.
                if (!animatorToOne.isRunning() && layout_titlebar.getHeight() == 0)
                    animatorToOne.start();
            }
        });

        // Compares the raw Y of the finger going down and coming up. Example: down at 800 and up
        // at 500 means the finger moved up, so the title bar collapses; up at 900 restores it.
        // Returning false leaves the events to the ListView for scrolling and clicks.
        list_ShowContent.setOnTouchListener(new View.OnTouchListener() {
            int oldScrollY = 0;
            int currentScrollY = 0;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        oldScrollY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        currentScrollY = (int) event.getRawY();
                        if (oldScrollY > currentScrollY) {
                            if (animatorToZero != null && !animatorToZero.isRunning() && layout_titlebar.getHeight() != 0) {
                                animatorToZero.start();
                            }
                        } else {
                            if (!animatorToOne.isRunning() && layout_titlebar.getHeight() == 0)
                                animatorToOne.start();
                        }
                        break;
                }
                return false;
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain and loss, not only the first one.
        bot = bgFixedNumberReligiouse.getBottom();

        // The animators are built only while the stored height is 0. If the title bar still
        // measures 0 here, the height stays 0 and building is tried again on the next focus
        // change.
        if (layoutTitleBarOrginalHeight == 0) {
            layoutTitleBarOrginalHeight = layout_titlebar.getHeight();
            animatorToZero = ValueAnimator.ofInt(layoutTitleBarOrginalHeight, 0).setDuration(300);
            animatorToOne = ValueAnimator.ofInt(0, layoutTitleBarOrginalHeight).setDuration(300);
            // Both animators write into this shared LayoutParams object; calling setLayoutParams
            // after each change is what makes the new height take effect.
            final ViewGroup.LayoutParams lp = layout_titlebar.getLayoutParams();
            animatorToZero.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    lp.height = (Integer) valueAnimator.getAnimatedValue();
                    layout_titlebar.setLayoutParams(lp);
                }
            });

            animatorToOne.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    lp.height = (Integer) valueAnimator.getAnimatedValue();
                    layout_titlebar.setLayoutParams(lp);
                }
            });
        } else {
            // On later focus changes the existing animators receive another pair of update
            // listeners, and each one writes the same animated value into the current layout
            // params.
            final ViewGroup.LayoutParams lp = layout_titlebar.getLayoutParams();
            animatorToZero.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    lp.height = (Integer) valueAnimator.getAnimatedValue();
                    layout_titlebar.setLayoutParams(lp);
                }
            });

            animatorToOne.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    lp.height = (Integer) valueAnimator.getAnimatedValue();
                    layout_titlebar.setLayoutParams(lp);
                }
            });
        }

    }


    /**
     * Each icon uses its selected variant when a note or bookmark already exists for idContent
     * under peopleId. The icon order (note, share, bookmark) must match both
     * R.array.dialog_Religiouse_items and switch positions 0 to 2 below.
     */
    private void setDialogData(final int pos) {
        dialogTools = new Dialog(this);
        dialogTools.requestWindowFeature(dialogTools.getWindow().FEATURE_NO_TITLE);
        dialogTools.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogTools.setContentView(R.layout.dialog_options);

        Integer[] icons = {religiouseAnnoteDb.isExistAnnotefavoreOrNote(idContent, peopleId, categoryTypeNote) ? R.drawable.note_select : R.drawable.note, R.drawable.share, religiouseAnnoteDb.isExistAnnotefavoreOrNote(idContent, peopleId, categoryTypeFavorite) ? R.drawable.bookmark_select : R.drawable.bookmark};
        religiouseAnnoteDb.close();
        Resources res = getResources();

        GridView gridView = (GridView) dialogTools.findViewById(R.id.gridviewDialog);
        final GridAdapterDialog adapter = new GridAdapterDialog(this, res.getStringArray(R.array.dialog_Religiouse_items), icons);
        gridView.setAdapter(adapter);

        dialogTools.show();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        dialogTools.dismiss();
                        openNoteDialoge(pos);
                        break;
                    case 1:
                        dialogTools.dismiss();
                        // The share item calls sendEmail, which opens the system share chooser
                        // rather than a mail app specifically.
                        sendEmail(pos, peopleId);
                        break;
                    case 2:
                        dialogTools.dismiss();
                        openBookMark(pos, peopleId);
                        break;
                }
                // The icons array is not recomputed, so this refresh shows the icons as they were
                // when the dialog opened.
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Clipboard text is the question (only when peopleId is "0"), the content, the reference name
     * and the app's share name, separated by newlines.
     */
    private void copyToClipboard(int position, String peopleId) {
        String share;
        if (peopleId.equals("0")) {
            share = ajvabeContents.get(position).getQuestion() + "\n" + ajvabeContents.get(position).getContent() + "\n" + refrenceName + "\n" + getResources().getString(R.string.app_nameShare);
        } else {
            share = ajvabeContents.get(position).getContent() + "\n" + refrenceName +"\n"+ getResources().getString(R.string.app_nameShare);
        }
        GanjineApp.CopyToCliboard(getApplicationContext(), share);
        Toast.makeText(getApplicationContext(), getString(R.string.cliboard_copy_religiouse), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the same text as copyToClipboard and passes it as the sms_body extra of an
     * ACTION_VIEW intent on an "sms:" URI, for a messaging app to open.
     */
    private void sendSMS(int position, String peopleId) {
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        String share;
        if (peopleId.equals("0")) {
            share = ajvabeContents.get(position).getQuestion() + "\n" + ajvabeContents.get(position).getContent() + "\n" + refrenceName + "\n" + getResources().getString(R.string.app_nameShare);
        } else {
            share = ajvabeContents.get(position).getContent() + "\n" + refrenceName + "\n" +  getResources().getString(R.string.app_nameShare);
        }
        sendIntent.setData(Uri.parse("sms:"));
        sendIntent.putExtra("sms_body", share);
        startActivity(sendIntent);
    }

    /**
     * Builds the same text as the other share helpers, appends a site line, and opens the system
     * chooser as text/plain, so any app that accepts plain text can receive it.
     */
    private void sendEmail(int position, String peopleId) {
        String share;
        if (peopleId.equals("0")) {
            share = ajvabeContents.get(position).getQuestion() + "\n" + ajvabeContents.get(position).getContent() + "\n" + refrenceName + "\n" +getResources().getString(R.string.app_nameShare);
        } else {
            share = ajvabeContents.get(position).getContent() + "\n"+ refrenceName + "\n" + getResources().getString(R.string.app_nameShare);
        }
        share += "\n  www.books-app.example";

        ShareCompat.IntentBuilder
                .from(this)
                .setText(share)
                .setType("text/plain")
                .startChooser();

    }


    /**
     * Shows a note editor for the last long-pressed entry, filled with any note already saved for
     * idContent under peopleId.
     */
    private void openNoteDialoge(final int Position) {

        final Dialog dialogNote = new Dialog(this);
        dialogNote.requestWindowFeature(dialogNote.getWindow().FEATURE_NO_TITLE);
        dialogNote.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogNote.setContentView(R.layout.dialog_note);
        dialogNote.getWindow().getAttributes().windowAnimations = R.style.dialog_animation_right;
        dialogNote.show();

        final EditText txtNote = (EditText) dialogNote.findViewById(R.id.txtNote);
        Button btnSave = (Button) dialogNote.findViewById(R.id.btnSaveNote);
        Button btnDelete = (Button) dialogNote.findViewById(R.id.btnDeleteNote);

        final Animation alpha = new AlphaAnimation(1.0F, 0.5F);
        alpha.setDuration(100);
        // The existing note is looked up by the same three keys used for saving and deleting:
        // idContent, peopleId and the note type.
        txtNote.setText(religiouseAnnoteDb.getNote(idContent, peopleId, categoryTypeNote));

        final AlertDialog.Builder builderDelete = new AlertDialog.Builder(context);
        builderDelete.setMessage(getResources().getString(R.string.sureDelete));
        // Cancel dismisses the note editor as well as the confirmation dialog.
        builderDelete.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialogNote.dismiss();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(alpha);
                //Note
                religiouseAnnoteDb.addNoteOrBookMark(txtNote.getText().toString(), peopleId, idContent + "", id_cat + "", question, categoryTypeNote, catName,refrenceName);

                noteForAllBooks.addNoteReligiouse(AppSetting.ReligiouseForNewVersion, txtNote.getText().toString(), peopleId, idContent + "", id_cat + "", question, categoryTypeNote, catName,refrenceName);

                Toast.makeText(getApplicationContext(), getString(R.string.note_set), Toast.LENGTH_LONG).show();
                Log.e("string ", "inseted");
                dialogNote.dismiss();
                // setAdapter resets the scroll position, so the list is rebound and then moved
                // back to the entry that was edited.
                listAdapterShowContentreligiouse = new ListAdapterShowContentreligiouse(context, ajvabeContents, peopleId);
                list_ShowContent.setAdapter(listAdapterShowContentreligiouse);
                list_ShowContent.setSelection(Position);
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(alpha);

                // The positive button is set again on every delete click, so it always acts on the
                // current dialog. setCancelable(false) makes the user choose OK or Cancel.
                builderDelete.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(getApplicationContext(), getString(R.string.note_delete), Toast.LENGTH_LONG).show();
                        religiouseAnnoteDb.deleteByData(idContent, peopleId, categoryTypeNote);
                        // The cross-book store is cleared by idContent alone, while the local
                        // store is cleared by idContent, peopleId and type.
                        noteForAllBooks.deleteNote(AppSetting.ReligiouseForNewVersion, idContent);
                        dialogNote.dismiss();
                        listAdapterShowContentreligiouse = new ListAdapterShowContentreligiouse(context, ajvabeContents, peopleId);
                        list_ShowContent.setAdapter(listAdapterShowContentreligiouse);
                    }
                });
                AlertDialog alertDialog = builderDelete.create();
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        });

    }


    /**
     * Toggles the bookmark for the last long-pressed entry. Its current state is read only from
     * the local store; adding saves empty text, and both stores are kept in step.
     */
    private void openBookMark(int position, String peopleId) {
        boolean isFavor = religiouseAnnoteDb.isExistAnnotefavoreOrNote(idContent + "", peopleId, categoryTypeFavorite);
        if (isFavor) {
            religiouseAnnoteDb.deleteByData(idContent + "", peopleId, categoryTypeFavorite);

            bookMarkForAllBooks.deleteBookmark(AppSetting.ReligiouseForNewVersion, idContent);
            Toast.makeText(getApplicationContext(), getString(R.string.deleteFavorite), Toast.LENGTH_SHORT).show();
        } else {
            religiouseAnnoteDb.addNoteOrBookMark("", peopleId, idContent + "", id_cat + "", question, categoryTypeFavorite, catName,refrenceName);

            bookMarkForAllBooks.addBookMarkForReligiouse(AppSetting.ReligiouseForNewVersion, peopleId, idContent + "", id_cat + "", question, categoryTypeFavorite, catName,refrenceName);
            Toast.makeText(getApplicationContext(), getString(R.string.BookmarkReligiouse), Toast.LENGTH_SHORT).show();
        }
        showBookMarks(position);
    }

    /**
     * Rebinds the main list with a new adapter and moves it back to pos, which keeps the list in
     * place after a bookmark change.
     */
    private void showBookMarks(int pos) {
        listAdapterShowContentreligiouse = new ListAdapterShowContentreligiouse(context, ajvabeContents, peopleId);
        list_ShowContent.setAdapter(listAdapterShowContentreligiouse);
        list_ShowContent.setSelection(pos);

    }

    /**
     * Loads the category's rows while a progress dialog that cannot be cancelled is shown. The
     * background step assigns ajvabeContents directly, and onPostExecute binds that field.
     */
    private class LoadData extends AsyncTask<String, Void, ArrayList<AjvabeContent>> {
        private ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(ActivityShowContentReligous.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected ArrayList<AjvabeContent> doInBackground(String... f_url) {
            ajvabeContents = ajvabeDB.setAjvabeContent(parentPos, peopleId);
            return ajvabeContents;
        }

        @Override
        protected void onPostExecute(ArrayList<AjvabeContent> ajvabe_contents) {
            super.onPostExecute(ajvabe_contents);
            pdialog.dismiss();
            listAdapterShowContentreligiouse = new ListAdapterShowContentreligiouse(context, ajvabeContents, peopleId);
                list_ShowContent.setAdapter(listAdapterShowContentreligiouse);

            // When the screen was opened for a single entry, the list jumps to that entry's index
            // in the loaded rows.
            if(objectContent!=null)
                list_ShowContent.setSelection(findByContentId(objectContent.getContent_Id()));
        }
    }

    private void loadData() {
        // The title is set from catName before the rows arrive.
        TxtTitle_ShowContentReligious.setText(catName);

        LoadData loader = new LoadData();
        loader.execute("");
    }


    /**
     * Clears the old results, then keeps every row of ajvabeContents whose content contains the
     * query. The match is a case-sensitive substring match on getContent only, so the question
     * text is not searched.
     */
    private class Searcher extends AsyncTask<String, Void, Void> {
        private ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            listSearch.setAdapter(null);
            pdialog = new ProgressDialog(ActivityShowContentReligous.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);

        }

        @Override
        protected Void doInBackground(String... f_url) {
            searchResult = new ArrayList<AjvabeContent>();
            for (AjvabeContent mafatih : ajvabeContents) {
                if (mafatih.getContent().contains(f_url[0])) {
                    searchResult.add(mafatih);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
            pdialog.dismiss();
            // The adapter gets the search field's text as it is now, which can differ from the
            // query that was searched if the field was edited while the search ran.
            adapterSearch = new ListItemDrawerAllBooks(getApplicationContext(), searchResult, EditTextSearch_Religious.getText().toString(), peopleId);
            listSearch.setAdapter(adapterSearch);
        }
    }


    private void doSearch() {
        // Only an empty query is skipped. A query of one space still runs and matches every entry
        // whose content contains a space.
        if (!EditTextSearch_Religious.getText().toString().matches("")) {
            Searcher searcher = new Searcher();
            searcher.execute(EditTextSearch_Religious.getText().toString());
        }
    }


    /**
     * Toggles the search panel and hides the bookmark and note lists, so at most one drawer panel
     * is visible at a time.
     */
    public void onCLickOpenSearch(View view) {
        if (layout_Search.getVisibility() == View.VISIBLE) {
            layout_Search.setVisibility(View.GONE);
        } else {
            layout_Search.setVisibility(View.VISIBLE);

        }
        listBookmark.setVisibility(View.GONE);
        listNote.setVisibility(View.GONE);

    }

    public void onClickSearch(View view) {
    }

    /**
     * The bookmark list is queried again on every click, even when it is being hidden, and is
     * limited to this category (parentPos) and peopleId.
     */
    public void onCLickOpenBookMark(View view) {
        if (listBookmark.getVisibility() == View.VISIBLE) {
            listBookmark.setVisibility(View.GONE);
        } else {
            listBookmark.setVisibility(View.VISIBLE);
        }
        layout_Search.setVisibility(View.GONE);
        listNote.setVisibility(View.GONE);
        ArrayList<AjvabeContent> array = religiouseAnnoteDb.getAllAnnote(parentPos, peopleId, categoryTypeFavorite);
        adapterBookMark = new ListItemDrawerAllBooks(getApplicationContext(), array,"" ,peopleId);
        listBookmark.setAdapter(adapterBookMark);
    }

    /**
     * Works like onCLickOpenBookMark, for notes instead of bookmarks.
     */
    public void onCLickOpenNote(View view) {
        if (listNote.getVisibility() == View.VISIBLE) {
            listNote.setVisibility(View.GONE);
        } else {
            listNote.setVisibility(View.VISIBLE);
        }
        listBookmark.setVisibility(View.GONE);
        layout_Search.setVisibility(View.GONE);
        ArrayList<AjvabeContent> array = religiouseAnnoteDb.getAllAnnote(parentPos, peopleId, categoryTypeNote);
        adapterNote = new ListItemDrawerAllBooks(getApplicationContext(), array, "", peopleId);
        listNote.setAdapter(adapterNote);
    }

    /**
     * Linear scan that returns the first row whose content id equals contentId, or -1 if there is
     * none.
     */
    private int findByContentId(String contentId) {
        for (int i = 0; i < ajvabeContents.size(); i++) {
            if (ajvabeContents.get(i).getContent_Id().equals(contentId)) {
                return i;
            }
        }
        return -1;
    }


    public void onClickTranslate(View view) {
        setTranslation(view);
    }

    /**
     * Switches only between persian and non; any other translation value is left as it is. Only
     * the button label changes, and the list is not reloaded.
     */
    public void setTranslation(View view) {
        if (translation == Translation.persian) translation = Translation.non;
        else if (translation == Translation.non) translation = Translation.persian;

        setTranslationButtonText();
    }

    private void setTranslationButtonText() {
        View view = findViewById(R.id.btnTranslate_ShowContentmafatih);
        switch (translation) {
            case persian:
                ((Button) view).setText("Fa");
                break;
            case non:
                ((Button) view).setText("N");
                break;
        }
    }

    public void onClickOpenDrawer(View view) {
        slider.openDrawer(Gravity.RIGHT);
    }

    /**
     * Opens the settings screen with fullOptions set to false.
     */
    public void onClickSetting(View v)
    {
        Intent settingIntent = new Intent(getApplicationContext(), ActivitySettingReligiouse.class);
        settingIntent.putExtra("fullOptions",false);
        startActivity(settingIntent);
    }
    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // closed.
        if (slider.isDrawerOpen(Gravity.RIGHT)) slider.closeDrawer(Gravity.RIGHT);
        else super.onBackPressed();
    }

}
