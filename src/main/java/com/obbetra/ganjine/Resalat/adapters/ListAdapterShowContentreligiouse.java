/*
 * Displays content items in a scrollable list and marks each row with bookmark and note dots. The
 * constructor queries ReligiouseAnnoteDb once per item for FAVORITE and once for NOTE annotations,
 * caches the answers in two Boolean arrays and closes the database, so getView never touches the
 * database. getView then picks a layout by category: "0" shows the question with the content below
 * it, and any other value shows only the content. The class also implements the quickscroll
 * Scrollable interface and holds a long-click listener set from outside.
 */
package com.obbetra.ganjine.Resalat.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andraskindler.quickscroll.Scrollable;
import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Resalat.resaleDataBases.ReligiouseAnnoteDb;
import com.obbetra.ganjine.Resalat.resaleObjects.AjvabeContent;

import java.util.ArrayList;

public class ListAdapterShowContentreligiouse extends MainAdapter implements Scrollable {
    private ArrayList<AjvabeContent> content;
    private Context context;
    private ReligiouseAnnoteDb annoteDb;
    /**
     * Both flag arrays are filled only in the constructor and sized to content.size() at that
     * moment. getView indexes them by position, so the content list must not grow afterwards.
     */
    private Boolean getIsNotes[];
    private Boolean getIsFavirtes[];
    private String category;
    private ChildLongClickListener listener;

    public ListAdapterShowContentreligiouse(Context context, ArrayList<AjvabeContent> content, String category) {

        super(context);
        this.content = content;
        this.context = context;
        this.category = category;

        annoteDb = new ReligiouseAnnoteDb(context);
        getIsFavirtes = new Boolean[content.size()];
        getIsNotes = new Boolean[content.size()];
        Cursor cursor = null;
        AjvabeContent cont = null;

        //getIsFavorites
        for (int cFavor = 0; cFavor < content.size(); cFavor++) {
            cont = content.get(cFavor);
            cursor = annoteDb.isExistAnnote("" + cont.getId(), cont.getPeopleId(), "FAVORITE");
            if (cursor.getCount() > 0)
                getIsFavirtes[cFavor] = true;
            else
                getIsFavirtes[cFavor] = false;
            // Each cursor is closed inside the loop, so only one is open at a time.
            cursor.close();
        }

        //getIsNote
        for (int cNote = 0; cNote < content.size(); cNote++) {
            cont = content.get(cNote);
            cursor = annoteDb.isExistAnnote("" + cont.getId(), cont.getPeopleId(), "NOTE");
            if (cursor.getCount() > 0)
                getIsNotes[cNote] = true;
            else
                getIsNotes[cNote] = false;
            cursor.close();
        }
        // With an empty list neither loop runs and cursor is still null, which is why the null
        // check is needed. Otherwise this repeats the close of the last cursor.
        if (cursor != null) cursor.close();
        // The database is closed only after both flag passes finish, because getView reads the
        // flags from memory.
        annoteDb.close();
    }

    @Override
    public int getCount() {
        return content.size();
    }

    @Override
    public Object getItem(int position) {
        return content.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_show_content_religiouse, parent, false);
            holder = new ViewHolder();
            //set Find Id
            holder.txtFarazShowContentReligiouse = (TextView) convertView.findViewById(R.id.txtFaraz_ShowContentReligiouse);
            holder.txtTranslateShowContentReligiouse = (TextView) convertView.findViewById(R.id.txtTranslate_ShowContentReligiouse);
            holder.layout_itemShoeContentReligiouse = (LinearLayout) convertView.findViewById(R.id.layout_itemShoeContentReligiouse);

            //Define ImageViews for the note, bookmark and choobe alef dots
            holder.imgNoteDot = (ImageView) convertView.findViewById(R.id.imgNoteDot_Religiouse);
            holder.imgBookmarkDot = (ImageView) convertView.findViewById(R.id.imgBookmarkDot_Religiouse);
            holder.imgChoobeAlefDot = (ImageView) convertView.findViewById(R.id.imgChoobeAlefDot_Religiouse);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is stored on the holder and used below to choose the row color.
        holder.position = position;

        // show bookmark and note markers
        holder.imgNoteDot.setVisibility(View.GONE);
        holder.imgBookmarkDot.setVisibility(View.GONE);
        // INVISIBLE, unlike the GONE set just above, keeps the dot's space in the layout when no
        // marker is shown.
        if (getIsFavirtes[position])
            holder.imgBookmarkDot.setVisibility(View.VISIBLE);
        else
            holder.imgBookmarkDot.setVisibility(View.INVISIBLE);

        if (getIsNotes[position])
            holder.imgNoteDot.setVisibility(View.VISIBLE);
        else
            holder.imgNoteDot.setVisibility(View.INVISIBLE);

        // Category is compared as a string. Only "0" fills the translation view, with the question
        // set in bold above it.
        if (category.equals("0")) {
            //set question and content
            holder.txtFarazShowContentReligiouse.setText(content.get(position).getQuestion());
            holder.txtTranslateShowContentReligiouse.setText(content.get(position).getContent());
            holder.txtFarazShowContentReligiouse.setTypeface(religiouseFont, Typeface.BOLD);
        } else {

            // Other categories have just "content"

            //hide translation if exist
            holder.txtTranslateShowContentReligiouse.setVisibility(View.GONE);
            //set content to UI
            holder.txtFarazShowContentReligiouse.setText(content.get(position).getContent());
            holder.txtFarazShowContentReligiouse.setTypeface(religiouseFont);
        }

        //set Size and Typeface to all UI
        holder.txtTranslateShowContentReligiouse.setTypeface(religiouseFont);
        holder.txtFarazShowContentReligiouse.setTextSize(religiouseFontSize);
        holder.txtTranslateShowContentReligiouse.setTextSize(religiouseFontSize);

        //alternate row background color
        if ((holder.position % 2) == 0)
            holder.layout_itemShoeContentReligiouse.setBackgroundColor(Color.parseColor("#bcdfb9"));
        else
            holder.layout_itemShoeContentReligiouse.setBackgroundColor(Color.parseColor("#dffcdc"));

        return convertView;
    }

    @Override
    public String getIndicatorForPosition(int childposition, int groupposition) {
        return null;
    }

    @Override
    public int getScrollPosition(int childposition, int groupposition) {
        return childposition;
    }

    private class ViewHolder {
         TextView txtFarazShowContentReligiouse, txtTranslateShowContentReligiouse;
         LinearLayout layout_itemShoeContentReligiouse;
         int position;
         ImageView imgNoteDot, imgBookmarkDot, imgChoobeAlefDot;
    }

    /**
     * Callback contract for long presses that carries the child and group positions and a
     * selection flag. The adapter only stores the listener passed to the setter below.
     */
    public interface ChildLongClickListener {
        void onChildLongClickListener(View view, int childPosition, int groupPosition, boolean isSelect);
    }

    public void setOnChildLongClickListener(ChildLongClickListener listener) {
        this.listener = listener;
    }


}
