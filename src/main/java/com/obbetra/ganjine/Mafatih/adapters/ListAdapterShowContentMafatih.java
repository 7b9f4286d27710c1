/*
 * Renders the rows of one Mafatih text, where each row is either an explanation row or a text row,
 * with its Arabic text, its translation and dots for bookmark, note and a special marker. The
 * constructor builds index maps between list rows and the sequence of text rows only, which
 * callers use to line up sound playback with the list. The marker is enabled only when the first
 * item's subject number and the given category match the stored settings, and it then goes on the
 * row whose line number equals the stored number. The list must not be empty, since the
 * constructor reads its first item.
 */
package com.obbetra.ganjine.Mafatih.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.AllBooksMethod.enums.MafatihType;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Mafatih.mafatihObjects.Mafatih;
import com.obbetra.ganjine.Mafatih.mafatihSetting.MafatihSetting;
import com.obbetra.ganjine.R;

import java.util.ArrayList;

public class ListAdapterShowContentMafatih extends MainAdapter {
    private Context context;
    private ArrayList<Mafatih> farazs;
    private boolean chubAlefVisble = false;
    /**
     * -1 when the marker is off, so no row's line number matches it by chance through
     * isAyeHasChubAlef.
     */
    private int chubAlefFarazNumber = -1;
    /**
     * mapFaraz and soundMap both map a text-row ordinal to its list row; soundMapReverse maps a
     * list row to a text-row ordinal.
     */
    private SparseIntArray mapFaraz;
    private SparseIntArray soundMapReverse;
    private SparseIntArray soundMap;

    public ListAdapterShowContentMafatih(Context context, MafatihType mafatihType, ArrayList<Mafatih> farazs) {
        super(context);
        this.context = context;
        this.farazs = farazs;
        // farazs.get(0) throws IndexOutOfBoundsException on an empty list.
        this.chubAlefVisble = farazs.get(0).getSubject_number() == MafatihSetting.getChubAlefDoaNumber(context) && mafatihType == MafatihSetting.getChubAlefCategory(context);
        this.chubAlefFarazNumber = this.chubAlefVisble ? MafatihSetting.getChubAlefFarazNumber(context) : -1;

        soundMap = new SparseIntArray();
        soundMapReverse = new SparseIntArray();
        mapFaraz = new SparseIntArray();
        // k counts text rows only. For the rows [explain, text, text, explain, text], soundMap
        // ends as {0:1, 1:2, 2:4}. soundMapReverse ends as {0:0, 1:0, 2:1, 3:2, 4:2}, so an
        // explanation row maps to the ordinal of the next text row.
        int k = 0;
        for (int i = 0; i < farazs.size(); i++) {
            soundMapReverse.put(i, k);
            if (!farazs.get(i).isExplain()) {
                soundMap.put(k, i);
                mapFaraz.put(k, i);
                k++;
            }
        }
    }

    /**
     * SparseIntArray.get returns 0 for a missing key, so an ordinal past the last text row yields
     * row 0.
     */
    public int getFarazForRow(int faraz) {
        return mapFaraz.get(faraz);
    }

    public int getCorrectRowSelectionForSound(int pos) {
        return soundMap.get(pos);
    }

    /**
     * The argument is a list row and the result is its text-row ordinal, the inverse direction of
     * the two methods above.
     */
    public int getCorrectTimeForPosition(int pos) {
        return soundMapReverse.get(pos);
    }

    @Override
    public int getCount() {
        return farazs.size();
    }

    @Override
    public Object getItem(int position) {
        return farazs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_show_content_mafatih, parent, false);
            holder = new ViewHolder();
            holder.txtFarazShowContentMafatih = (TextView) view.findViewById(R.id.txtFaraz_ShowContentMafatih);
            holder.txtTranslateShowContentMafatih = (TextView) view.findViewById(R.id.txtTranslate_ShowContentMafatih);
            holder.layout_itemShoeContentMafatih = (LinearLayout) view.findViewById(R.id.layout_itemShoeContentMafatih);
            holder.imgNoteDot = (ImageView) view.findViewById(R.id.imgNoteDot_mafatih);
            holder.imgBookmarkDot = (ImageView) view.findViewById(R.id.imgBookmarkDot_mafatih);
            holder.imgChoobeAlefDot = (ImageView) view.findViewById(R.id.imgChoobeAlefDot_mafatih);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (position % 2 == 0)
            holder.layout_itemShoeContentMafatih.setBackgroundColor(Color.parseColor("#bcdfb9"));
        else
            holder.layout_itemShoeContentMafatih.setBackgroundColor(Color.parseColor("#dffcdc"));
        if (farazs.get(position).isExplain()) {
            // Explanation rows replace the alternating background set just above with their own
            // colour.
            holder.layout_itemShoeContentMafatih.setBackgroundColor(Color.parseColor("#81c3a5"));
            holder.txtTranslateShowContentMafatih.setVisibility(View.GONE);
        } else {
            holder.txtTranslateShowContentMafatih.setVisibility(View.VISIBLE);
            holder.txtTranslateShowContentMafatih.setText(farazs.get(position).getPersian_text());
            // The translation is shown only when getPersianText is neither null nor empty, as
            // TextUtils.isEmpty tests.
            holder.txtTranslateShowContentMafatih.setVisibility(TextUtils.isEmpty(farazs.get(position).getPersianText()) ? View.GONE : View.VISIBLE);
        }
        holder.txtFarazShowContentMafatih.setText(farazs.get(position).getArabicText());
        holder.txtFarazShowContentMafatih.invalidate();


        holder.txtFarazShowContentMafatih.setTypeface(mafatihArabicFont);
        holder.txtTranslateShowContentMafatih.setTypeface(mafatihPersianFont);

        if (farazs.get(position).isExplain()) {
            holder.txtFarazShowContentMafatih.setTextSize(mafatihFarazTranslateFontSize);
            // For explanation rows the translation view is shown again and filled with the simple
            // Persian text.
            holder.txtTranslateShowContentMafatih.setVisibility(View.VISIBLE);
            holder.txtTranslateShowContentMafatih.setText(farazs.get(position).getPersian_simple_text());
        } else {
            holder.txtFarazShowContentMafatih.setTextSize(mafatihFarazFontSize);
            holder.txtTranslateShowContentMafatih.setTextSize(mafatihFarazTranslateFontSize);
        }
        holder.txtTranslateShowContentMafatih.setTypeface(mafatihPersianFont);
        holder.txtFarazShowContentMafatih.setTypeface(mafatihArabicFont);
        // These unconditional calls run after the branches, so every row ends with the Arabic view
        // at mafatihFarazFontSize and the translation view at mafatihFarazTranslateFontSize,
        // whatever its type.
        holder.txtTranslateShowContentMafatih.setTextSize(mafatihFarazTranslateFontSize);
        holder.txtFarazShowContentMafatih.setTextSize(mafatihFarazFontSize);

        // The extra spacing is 0 and the multiplier comes from AppSetting, so line spacing scales
        // with that setting.
        holder.txtFarazShowContentMafatih.setLineSpacing(0, AppSetting.AppLineDistance);
        holder.txtTranslateShowContentMafatih.setLineSpacing(0, AppSetting.AppLineDistance);

        holder.imgBookmarkDot.setVisibility(farazs.get(position).isBookMark() ? View.VISIBLE : View.GONE);
        // The note dot appears whenever the note is non-null, including an empty string.
        holder.imgNoteDot.setVisibility(farazs.get(position).getNote() != null ? View.VISIBLE : View.GONE);


        Log.d("faraz", farazs.get(position).getSubject_number() + " " + chubAlefFarazNumber);
        // When the marker is off for this list, the marker dot's visibility is not touched here.
        if (chubAlefVisble) {

            if (farazs.get(position).getSatr_number() == chubAlefFarazNumber) {
                holder.imgChoobeAlefDot.setVisibility(View.VISIBLE);
            } else {
                holder.imgChoobeAlefDot.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Matches only when the marker is enabled and the given index equals the stored line number;
     * it never matches while chubAlefFarazNumber is -1 and the index is non-negative.
     */
    public boolean isAyeHasChubAlef(int farazIndex) {
        return this.chubAlefVisble && this.chubAlefFarazNumber == farazIndex;
    }

    private class ViewHolder {
        TextView txtFarazShowContentMafatih, txtTranslateShowContentMafatih;
        LinearLayout layout_itemShoeContentMafatih;
        ImageView imgBookmarkDot, imgNoteDot, imgChoobeAlefDot;
    }
}
