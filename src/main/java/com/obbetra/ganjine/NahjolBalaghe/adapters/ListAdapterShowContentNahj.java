/*
 * Binds Nahj al-Balagha text to an expandable list. Groups come from the sections list, and the
 * data map gives each group object its child list. Groups can be Khotbe, Naame, Hekmat or
 * SokhananeDoshvar. getChildView shows a child's Arabic text and Persian translation. It asks
 * NahjDB whether the row has a footnote or a razi entry, and showDots asks NahjAnnotateDB which
 * annotation markers to show. The content and categoryFooter fields are shared: binding overwrites
 * them, and a row's click handler restores its own captured values just before openDialoge reads
 * them to show the footnote.
 */
package com.obbetra.ganjine.NahjolBalaghe.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.andraskindler.quickscroll.Scrollable;
import com.obbetra.ganjine.AllBooksMethod.enums.NahjTypeAnnote;
import com.obbetra.ganjine.NahjolBalaghe.nahjDataBase.NahjAnnotateDB;
import com.obbetra.ganjine.NahjolBalaghe.nahjDataBase.NahjDB;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Hekmat;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Khotbe;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Naame;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.SokhananeDoshvar;
import com.obbetra.ganjine.NahjolBalaghe.nahjSetting.NahjSetting;
import com.obbetra.ganjine.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * T is both the group type and the child type, so children of a Khotbe group are cast to Khotbe,
 * and so on. Scrollable supplies the quickscroll indicator text and scroll position.
 */
public class ListAdapterShowContentNahj<T> extends BaseExpandableListAdapter implements Scrollable {
    /**
     * Set on every child bind and read after the type branches to pick the background palette. A
     * group of any other type leaves the value from the previously bound row.
     */
    private boolean isRazi =false;
    private Context context;
    private ArrayList<T> sections;
    private HashMap<T, ArrayList<T>> data;
    private LayoutInflater mLayoutInflater;
    private NahjAnnotateDB annotateDB;
    /**
     * Results of the last footnote lookup for each type; they only live through one bind.
     */
    private boolean checkKhotbe, checkname, checkhekmat;
    /**
     * Footnote category and the row id as a string, the two keys openDialoge passes to getFooter.
     * Each bind overwrites them.
     */
    private String categoryFooter,content;
    private int farazId;
    private boolean isExistFootNote;
    private NahjDB nahjFooterDb;
    private ChildLongClickListener listener;

    /**
     * Every group in sections needs an entry in data, because getChildrenCount calls size() on the
     * looked-up list. Both database helpers are created once here and reused for every row.
     */
    public ListAdapterShowContentNahj(Context context, ArrayList<T> sections, HashMap<T, ArrayList<T>> data) {

        this.context = context;
        this.sections = sections;
        this.data = data;
        annotateDB = new NahjAnnotateDB(context);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        nahjFooterDb = new NahjDB(context);
    }

    /**
     * Called on a long press of a child row. The last argument receives isLastChild from
     * getChildView.
     */
    public interface ChildLongClickListener {
        public void onChildLongClickListener(View view, int groupPosition, int ChildPosition, boolean isExpandable);
    }

    @Override
    public String getIndicatorForPosition(int childposition, int groupposition) {
        String Sep = "";
        if (groupposition == -1) {
            Sep = "";
        } else if (sections.get(groupposition) instanceof Khotbe) {
            String title = ((Khotbe) sections.get(groupposition)).getKhotbe_title_persian_simple();
            Sep += title;
        } else if (sections.get(groupposition) instanceof Naame) {
            Sep = ((Naame) sections.get(groupposition)).getName_faraz_title();
        } else if (sections.get(groupposition) instanceof Hekmat) {
            Sep = ((Hekmat) sections.get(groupposition)).getHekmat_title();
        } else if (sections.get(groupposition) instanceof SokhananeDoshvar) {
            Sep = ((SokhananeDoshvar) sections.get(groupposition)).getHekmat_title();
        }
        return Sep;
    }

    @Override
    public int getScrollPosition(int childposition, int groupposition) {
        return childposition;
    }

    /**
     * May be left null; a long press then reaches no callback and still returns false.
     */
    public void setOnChildLongClickListener(ChildLongClickListener listener) {
        this.listener = listener;
    }

    public void setFarazId(int farazId) {
        this.farazId = farazId;
    }

    /**
     * Looks for the child with the given id inside the group keyed by obj. Khotbe, Naame, Hekmat
     * and SokhananeDoshvar groups are searched; any other type, or no match, returns null.
     */
    private Object findChildObjectById(Object obj, int Id) {

        // Linear scan of the group's children, so with duplicate ids the first one wins. Each
        // child is cast to its group's class, so mixed types in one list would throw
        // ClassCastException.
        if (obj instanceof Khotbe) {
            Khotbe Obj = (Khotbe) obj;
            for (int u = 0; u < data.get(Obj).size(); u++) {
                if (((Khotbe) data.get(Obj).get(u)).getId() == Id) {

                    return (data.get(Obj).get(u));
                }
            }
        } else if (obj instanceof Naame) {
            Naame Obj = (Naame) obj;
            for (int u = 0; u < data.get(Obj).size(); u++) {
                if (((Naame) data.get(Obj).get(u)).getId() == Id) {

                    return (data.get(Obj).get(u));
                }
            }
            return null;
        } else if (obj instanceof Hekmat) {
            Hekmat hekmat = (Hekmat) obj;
            for (int u = 0; u < data.get(hekmat).size(); u++) {
                if (((Hekmat) data.get(hekmat).get(u)).getId() == Id) {

                    return (data.get(hekmat).get(u));
                }
            }
        } else if (obj instanceof SokhananeDoshvar) {
            SokhananeDoshvar sokhan = (SokhananeDoshvar) obj;
            for (int u = 0; u < data.get(sokhan).size(); u++) {
                if (((SokhananeDoshvar) data.get(sokhan).get(u)).getId() == Id) {

                    return (data.get(sokhan).get(u));
                }
            }
        }
        return null;
    }

    /**
     * Walks the groups in order and returns x = group index, y = child index of the first child
     * with this id. For example, a match at the third child of the second group gives (1, 2). With
     * no match the result stays (0, 0), which looks the same as a match at the first child of the
     * first group.
     */
    public Point getIndexesById(int Id) {
        Point point = new Point(0, 0);
        for (int i = 0; i < sections.size(); i++) {
            T obj = sections.get(i);
            if (obj instanceof Khotbe) {
                Khotbe Obj = (Khotbe) obj;
                Khotbe Obj2 = (Khotbe) findChildObjectById(Obj, Id);
                if (Obj2 != null) {
                    // indexOf searches the list again for the object just found, to get its
                    // position.
                    point.set(i, (data.get(Obj).indexOf(Obj2)));
                    break;
                }
            } else if (obj instanceof Naame) {
                Naame Obj = (Naame) obj;
                Naame Obj2 = (Naame) findChildObjectById(Obj, Id);
                if (Obj2 != null) {
                    point.set(i, (data.get(Obj).indexOf(Obj2)));
                    break;
                }
            } else if (obj instanceof Hekmat) {
                Hekmat Obj = (Hekmat) obj;
                Hekmat Obj2 = (Hekmat) findChildObjectById(Obj, Id);
                if (Obj2 != null) {
                    point.set(i, (data.get(Obj).indexOf(Obj2)));
                    break;
                }
            } else if (obj instanceof SokhananeDoshvar) {
                SokhananeDoshvar Obj = (SokhananeDoshvar) obj;
                SokhananeDoshvar Obj2 = (SokhananeDoshvar) findChildObjectById(Obj, Id);
                if (Obj2 != null) {
                    point.set(i, (data.get(Obj).indexOf(Obj2)));
                    break;
                }
            }
        }
        return point;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return sections.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which fits hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        // parent must be an ExpandableListView or this cast throws. Because expandGroup runs on
        // every group bind, a group the user collapses opens again on its next redraw.
        ExpandableListView mExpandableListView = (ExpandableListView) parent;
        mExpandableListView.expandGroup(groupPosition);

        final ViewHolder holder;
        // Inflate once and keep the holder in the view's tag; a recycled view reuses it. Group
        // rows fill only txtTitle.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(
                    R.layout.item_list_showcontent_nahj, parent,
                    false);

            holder.txtTitle = (TextView) convertView
                    .findViewById(R.id.TxtTitle_ShowContentNahj);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A group of any other type sets no text, so a recycled view would keep its old title.
        if (sections.get(groupPosition) instanceof Khotbe) {
            String title = ((Khotbe) sections.get(groupPosition))
                    .getKhotbe_title_persian_simple();
            String Sep = "";
            Sep += title;
            holder.txtTitle.setText(Sep);
        } else if (sections.get(groupPosition) instanceof Naame) {
            String Sep = ((Naame) sections.get(groupPosition))
                    .getName_faraz_title();
            holder.txtTitle.setText(Sep);
        } else if (sections.get(groupPosition) instanceof Hekmat) {
            String Sep = ((Hekmat) sections.get(groupPosition))
                    .getHekmat_title();
            holder.txtTitle.setText(Sep);
        } else if (sections.get(groupPosition) instanceof SokhananeDoshvar) {
            String Sep = ((SokhananeDoshvar) sections.get(groupPosition))
                    .getHekmat_title();
            holder.txtTitle.setText(Sep);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int result = 0;
        // HashMap.get returns null for a group missing from data, and size() then throws
        // NullPointerException.
        int listSize = data.get(sections.get(groupPosition)).size();
        result = listSize;
        return result;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(sections.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView,
                             ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_row_list_show_content_nahj, parent,
                    false);
            holder = new ViewHolder();
            holder.txtDetail = (TextView) convertView.findViewById(R.id.txtContent_ShowContentNahj);
            holder.txttranslate = (TextView) convertView.findViewById(R.id.translate);
            holder.imgNoteDot = (ImageView) convertView.findViewById(R.id.imgNoteDot_nahj);
            holder.imgBookmarkDot = (ImageView) convertView.findViewById(R.id.imgBookmarkDot_nahj);
            holder.imgChoobeAlefDot = (ImageView) convertView.findViewById(R.id.imgChoobeAlefDot_nahj);
            holder.imgFooter = (ImageView) convertView.findViewById(R.id.footNoteNahj);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Hidden first because views are recycled; each branch below only switches the icon on.
        holder.imgFooter.setVisibility(View.GONE);
        // Fonts and translation size are applied on every bind, so changed settings show on the
        // next redraw.
        holder.txtDetail.setTypeface(NahjSetting.getNahjFont());
        holder.txttranslate.setTypeface(NahjSetting.getpersianFont());
        holder.txttranslate.setTextSize(NahjSetting.getTranslateFontSize());
        if (sections.get(groupPosition) instanceof Khotbe) {
            Khotbe khotbe = (Khotbe) data.get(sections.get(groupPosition)).get(childPosition);
            // This is Khotbe //
            categoryFooter = context.getString(R.string.khotbeFooter);
            int KhotebId = ((Khotbe) data.get(sections.get(groupPosition))
                    .get(childPosition)).getId();
            // cheking Khotbe if have afooter //
            checkKhotbe = checkHaveAFooter(KhotebId, context.getString(R.string.khotbeFooter));
            isExistFootNote = checkKhotbe;
            // checking if razi table have KhotbeId //
            isRazi = checkIsRazi(KhotebId, "khotbe_razi", "khotbe_id");
            // if have show footer image //
            if (checkKhotbe) {
                holder.imgFooter.setVisibility(View.VISIBLE);

                // The footnote key is the row id as text, for example id 12 becomes "12".
                content = KhotebId + "";
            }
            // Razi rows use a font 7 points smaller than the setting; a setting of 24 gives 17.
            if (isRazi)
                holder.txtDetail.setTextSize(NahjSetting.getNahjFontSize() - 7);
            else
                holder.txtDetail.setTextSize(NahjSetting.getNahjFontSize());
            // run data //
            String arabic = khotbe.getKhotbe_arabic();
            holder.txtDetail.setText(arabic);
            String persian = khotbe.getKhotbe_persian();
            // A null or empty translation hides the view. Otherwise it is set VISIBLE again,
            // because a recycled view may have been hidden.
            if (TextUtils.isEmpty(persian))
                holder.txttranslate.setVisibility(View.GONE);
            else {
                holder.txttranslate.setVisibility(View.VISIBLE);
                holder.txttranslate.setText(persian);
            }
            // show dot if have annotation //
            showDots(0, KhotebId, holder);
        } else if (sections.get(groupPosition) instanceof Naame) {
            // this is Name //
            Naame naame = (Naame) data.get(sections.get(groupPosition)).get(childPosition);
            // Same flow as Khotbe, with the Naame footer category and showDots category 1.
            categoryFooter = context.getString(R.string.nameFooter);

            int NameId = ((Naame) data.get(sections.get(groupPosition)).get(childPosition)).getId();
            // checking nameid if have aFooter in table //
            isRazi = checkIsRazi(NameId, "name_razi", "name_id");
            checkname = checkHaveAFooter(NameId, context.getString(R.string.nameFooter));
            isExistFootNote = checkname;
            // The footnote icon shows only on the group's first child. A later child with a
            // footnote gets no icon and does not update content.
            if (checkname && childPosition == 0) {
                holder.imgFooter.setVisibility(View.VISIBLE);

                content = NameId + "";

            }
            if (isRazi)
                holder.txtDetail.setTextSize(NahjSetting.getNahjFontSize() - 7);
            else
                holder.txtDetail.setTextSize(NahjSetting.getNahjFontSize());
            // run Data //
            String arabic = naame.getName_arabic();
            holder.txtDetail.setText(arabic);
            String persian = naame.getName_persian();

            if (TextUtils.isEmpty(persian))
                holder.txttranslate.setVisibility(View.GONE);
            else {
                holder.txttranslate.setVisibility(View.VISIBLE);
                holder.txttranslate.setText(persian);
            }
            // show dot if have annotation //
            showDots(1, NameId, holder);
        } else if (sections.get(groupPosition) instanceof Hekmat) {
            // this is Hekmat //
            Hekmat hekmat = (Hekmat) data.get(sections.get(groupPosition)).get(childPosition);
            // Same flow again, using the hekmat footer category and showDots category 2.
            categoryFooter = context.getString(R.string.hekmatFooter);

            int HekmatId = ((Hekmat) data.get(sections.get(groupPosition)).get(childPosition)).getId();
            checkhekmat = checkHaveAFooter(HekmatId, context.getString(R.string.hekmatFooter));
            isExistFootNote = checkhekmat;
            // Razi status comes from the hekmat_razi table, keyed by hekmat_id.
            isRazi = checkIsRazi(HekmatId, "hekmat_razi", "hekmat_id");
            if (checkhekmat) {
                holder.imgFooter.setVisibility(View.VISIBLE);
                content = HekmatId + "";
            }
            if (isRazi)
                holder.txtDetail.setTextSize(NahjSetting.getNahjFontSize() - 7);
            else
                holder.txtDetail.setTextSize(NahjSetting.getNahjFontSize());
            // run Data //
            String arabic = hekmat.getHekmat_arabic();
            holder.txtDetail.setText(arabic);
            String persian = hekmat.getHekmat_persian();

            if (TextUtils.isEmpty(persian))
                holder.txttranslate.setVisibility(View.GONE);
            else {
                holder.txttranslate.setVisibility(View.VISIBLE);
                holder.txttranslate.setText(persian);
            }
            // show dot if have annotation //
            showDots(2, hekmat.getId(), holder);
        } else if (sections.get(groupPosition) instanceof SokhananeDoshvar) {

            // Sayings use the hekmat footer category and the hekmat_razi table with their own ids.
            // imgFooter is never made visible here, so tapping these rows opens no dialog.
            SokhananeDoshvar sokhananeDoshvar = (SokhananeDoshvar) data.get(sections.get(groupPosition)).get(childPosition);

            String arabic = sokhananeDoshvar.getHekmat_arabic();
            holder.txtDetail.setText(arabic);

            String persian = sokhananeDoshvar.getHekmat_persian();
            // Set before the emptiness check; the else branch below sets the same text again.
            holder.txttranslate.setText(persian);

            int HekmatId = ((SokhananeDoshvar) data.get(sections.get(groupPosition)).get(childPosition)).getId();
            checkhekmat = checkHaveAFooter(HekmatId, context.getString(R.string.hekmatFooter));
            isExistFootNote = checkhekmat;
            isRazi = checkIsRazi(HekmatId, "hekmat_razi", "hekmat_id");
            if (isRazi)
                holder.txtDetail.setTextSize(NahjSetting.getNahjFontSize() - 7);
            else
                holder.txtDetail.setTextSize(NahjSetting.getNahjFontSize());
            if (TextUtils.isEmpty(persian))
                holder.txttranslate.setVisibility(View.GONE);
            else {
                holder.txttranslate.setVisibility(View.VISIBLE);
                holder.txttranslate.setText(persian);
            }
            // Category 3 stands for this type in the annotation database, following 0 to 2 used
            // above.
            showDots(3, sokhananeDoshvar.getId(), holder);

        }
        // Even and odd child positions alternate between two shades, using the razi palette or the
        // normal one. For example, child 3 is odd and gets the second colour.
        if (isRazi) {
            String col = "#b7976e";
            String col2 = "#f0d2ab";
            convertView.setBackgroundColor(Color.parseColor(childPosition % 2 == 0 ? col : col2));
        } else {
            String col = "#f3e9dd";
            String col2 = "#eaddcd";
            convertView.setBackgroundColor(Color.parseColor(childPosition % 2 == 0 ? col : col2));
        }
        // footer of this row, not of the last bound row
        final String rowContent = content;
        final String rowCategoryFooter = categoryFooter;
        // Visibility is checked at click time. The captured values are copied back into the shared
        // fields because openDialoge reads the fields, not parameters.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                View footer = v.findViewById(R.id.footNoteNahj);

                if (footer.getVisibility() == View.VISIBLE) {
                    content = rowContent;
                    categoryFooter = rowCategoryFooter;
                    openDialoge();
                }
            }
        });
        // Returning false leaves the long press unconsumed, so other long-click handling on the
        // list can still run.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null)
                    listener.onChildLongClickListener(v, groupPosition, childPosition, isLastChild);
                return false;
            }
        });
        return convertView;
    }

    @Override
    public int getGroupCount() {
        return sections.size();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows respond through the click listeners set in getChildView rather than through list
        // selection.
        return false;
    }

    /**
     * Category is the code passed by getChildView: 0 Khotbe, 1 Naame, 2 Hekmat, 3
     * SokhananeDoshvar. It hides all three markers, then shows each one whose annotation type
     * exists for this part, looked up by the NahjTypeAnnote ordinal. That costs three queries per
     * row bind.
     */
    private void showDots(int category, int PartId, ViewHolder holder) {


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int nahjCat = prefs.getInt("category", 0);
        int nahjId = prefs.getInt("Id", 0);

        // The database is opened on every call and closed after the three lookups.
        annotateDB.open();
        holder.imgChoobeAlefDot.setVisibility(View.GONE);
        holder.imgBookmarkDot.setVisibility(View.GONE);
        holder.imgNoteDot.setVisibility(View.GONE);

        if (annotateDB.isExistAnnote(category, PartId,
                NahjTypeAnnote.ChubAlef.ordinal())) {
            holder.imgChoobeAlefDot
                    .setVisibility(View.VISIBLE);
        }

        if (annotateDB.isExistAnnote(category, PartId, NahjTypeAnnote.BOOKMARK
                .ordinal()))

            holder.imgBookmarkDot.setVisibility(View.VISIBLE);

        if (annotateDB.isExistAnnote(category, PartId,
                NahjTypeAnnote.NOTE.ordinal()))

            holder.imgNoteDot.setVisibility(View.VISIBLE);

        annotateDB.close();

    }

    /**
     * Holds the views found once per inflated row, so rebinding a recycled row avoids
     * findViewById. Group and child rows share this class.
     */
    public class ViewHolder {
        ViewGroup listRows;
        TextView txtTitle;
        TextView txtDetail;
        View header;
        TextView txtNumber;
        TextView txttranslate;
        ImageView imgChoobeAlefDot;
        ImageView imgBookmarkDot;
        ImageView imgNoteDot;
        ImageView imgFooter;
    }

    /**
     * cat is the localized footer category string from resources, the same value later passed to
     * getFooter.
     */
    private boolean checkHaveAFooter(int id, String cat) {
        return nahjFooterDb.HaveAFooter(id, cat);
    }

    /**
     * dbName is the razi table and fName its id column, for example khotbe_razi and khotbe_id.
     */
    private boolean checkIsRazi(int id, String dbName, String fName) {
        return nahjFooterDb.isRazi(id, dbName, fName);
    }

    /**
     * Builds a new dialog on each call. It shows getFooter(content, categoryFooter) in the Nahj
     * font, so the click handler must restore both fields before calling this.
     */
    private void openDialoge() {


        final Dialog dialog = new Dialog(context);
        // Window features must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(1);
        // A transparent window background means only the dialog layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_footer);

        TextView txtContent = (TextView) dialog.findViewById(R.id.text);
        txtContent.setTypeface(NahjSetting.getNahjFont());

        // display //
        String footer = nahjFooterDb.getFooter(content, categoryFooter);

        txtContent.setText(footer);
        dialog.show();
    }
}
