/*
 * Binds TafsirObject items to list rows using the view-holder pattern. Rows are inflated only when
 * no recycled view is given, and the text view is cached in a ViewHolder stored as the view's tag.
 */
package com.obbetra.ganjine.Quran.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.Quran.quranObjects.TafsirObject;
import com.obbetra.ganjine.R;

import java.util.ArrayList;

/**
 * Shows the commentary paragraphs of one aye, one row per TafsirObject.
 */
public class ListAdapterInterpration extends MainAdapter {
    private ArrayList<TafsirObject> tafsirObjects;

    public ListAdapterInterpration(Context context, ArrayList<TafsirObject> tafsirObjects) {
        super(context);
        this.tafsirObjects = tafsirObjects;
    }

    @Override
    public int getCount() {
        return tafsirObjects.size();
    }

    @Override
    public Object getItem(int i) {
        return tafsirObjects.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // A new row is styled here with the inherited quranPersianFont and translateFontSize.
            // A recycled row keeps the style it had when it was created.
            view = LayoutInflater.from(context).inflate(R.layout.list_item_interpration, viewGroup, false);
            holder = new ViewHolder();
            holder.txtContent = (TextView) view.findViewById(R.id.txtContent);

            //set Font
            holder.txtContent.setTypeface(quranPersianFont);
            holder.txtContent.setTextSize(translateFontSize);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Only the text is rebound on every call, so the recycled holder shows the content of
        // position i.
        holder.txtContent.setText(tafsirObjects.get(i).getContent());
        return view;
    }

    private class ViewHolder {
        TextView txtContent;
    }
}
