/*
 * Binds a list of MafatihFaraz rows to the Mafatih content layout. It also keeps two maps between
 * row positions and a count that skips explanation rows, so a caller can move between a sound
 * index and a list row. The constructor builds both maps once from the list as given, so later
 * changes to that list do not reach them. getView recycles rows through a ViewHolder tag and
 * styles explanation rows differently from text rows. Bookmark and note icons come from each item.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetra.ganjine.R;
import com.obbetra.ganjine.enums.MafatihType;
import com.obbetra.ganjine.objects.MafatihFaraz;
import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.setting.MafatihSetting;

import java.util.ArrayList;

public class ListAdapterShowContentMafatih extends MainAdapter {
    private Context context;
    private ArrayList<MafatihFaraz> farazs;
    private boolean chubAlefVisble = false;
    private int chubAlefFarazNumber = -1;
    private SparseIntArray soundMap; // <sound index, row position>
    private SparseIntArray soundMapReverse; // <row position, sound index>

    public ListAdapterShowContentMafatih(Context context, MafatihType type, ArrayList<MafatihFaraz> farazs) {
        super(context);
        this.context = context;
        this.farazs = farazs;
        chubAlefFarazNumber = chubAlefVisble ? MafatihSetting.getChubAlefFarazNumber(context) : -1;
        int tmp = 0;
        soundMap = new SparseIntArray();
        soundMapReverse = new SparseIntArray();
        // Each row records how many non-explanation rows come before it, and each non-explanation
        // row is also stored under that count. For rows [explain, text, text, explain, text],
        // soundMap is {0:1, 1:2, 2:4} and soundMapReverse is {0:0, 1:0, 2:1, 3:2, 4:2}.
        for (int i = 0; i < farazs.size(); i++) {
            soundMapReverse.put(i, tmp);
            if (!farazs.get(i).isExplain()) {
                soundMap.put(tmp, i);
                tmp++;
            }
        }
    }

    /**
     * Looks up the row for a sound index. SparseIntArray.get returns 0 for a key not in the map,
     * so an out-of-range index gives row 0.
     */
    public int getCorrectRowSelectionForSound(int pos) {
        return soundMap.get(pos);
    }

    /**
     * Gives the count of non-explanation rows before the position, which for a text row is its own
     * sound index. An explanation row shares the index of the next text row, and an unknown
     * position gives 0.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = (LayoutInflater.from(context)).inflate(R.layout.item_list_show_content_mafatih, parent, false);
            holder = new ViewHolder();
            holder.txtFarazShowContentMafatih = (TextView) convertView.findViewById(R.id.txtFaraz_ShowContentMafatih);
            holder.txtTranslateShowContentMafatih = (TextView) convertView.findViewById(R.id.txtTranslate_ShowContentMafatih);
            holder.layout_itemShoeContentMafatih = (LinearLayout) convertView.findViewById(R.id.layout_itemShoeContentMafatih);
            holder.imgNoteDot = (ImageView) convertView.findViewById(R.id.imgNoteDot_mafatih);
            holder.imgBookmarkDot = (ImageView) convertView.findViewById(R.id.imgBookmarkDot_mafatih);
            holder.imgChoobeAlefDot = (ImageView) convertView.findViewById(R.id.imgChoobeAlefDot_mafatih);
            convertView.setTag(holder);
            holder.txtFarazShowContentMafatih.setTypeface(appFont);
            holder.txtTranslateShowContentMafatih.setTypeface(appFont);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Stripe colours alternate by position. The explanation branch below replaces this with
        // its own colour, so it must run after this step.
        if (position % 2 == 0) {
            holder.layout_itemShoeContentMafatih.setBackgroundColor(Color.parseColor("#bcdfb9"));
        } else {
            holder.layout_itemShoeContentMafatih.setBackgroundColor(Color.parseColor("#dffcdc"));
        }
        // Explanation rows hide the translation; text rows show it only when its text is
        // non-empty.
        if (farazs.get(position).isExplain()) {
            holder.layout_itemShoeContentMafatih.setBackgroundColor(Color.parseColor("#81c3a5"));
            holder.txtTranslateShowContentMafatih.setVisibility(View.GONE);
        } else {
            holder.txtTranslateShowContentMafatih.setVisibility(View.VISIBLE);
            holder.txtTranslateShowContentMafatih.setText(farazs.get(position).getTranslateText());
            holder.txtTranslateShowContentMafatih.setVisibility(TextUtils.isEmpty(farazs.get(position).getTranslateText()) ? View.GONE : View.VISIBLE);
        }
        holder.txtFarazShowContentMafatih.setText(farazs.get(position).getArabicText());
        holder.txtFarazShowContentMafatih.invalidate();
        holder.txtFarazShowContentMafatih.setTypeface(mafatihArabicFont);
        holder.txtTranslateShowContentMafatih.setTypeface(mafatihPersianFont);
        holder.txtFarazShowContentMafatih.setTextSize(mafatihFarazFontSize);
        holder.txtTranslateShowContentMafatih.setTextSize(mafatihFarazTranslateFontSize);
        holder.txtFarazShowContentMafatih.setLineSpacing(0, (float) AppSetting.AppLineDistance);
        holder.txtTranslateShowContentMafatih.setLineSpacing(0, (float) AppSetting.AppLineDistance);

        holder.imgBookmarkDot.setVisibility(farazs.get(position).isBookMark() ? View.VISIBLE : View.GONE);
        holder.imgNoteDot.setVisibility(farazs.get(position).getNote() != null ? View.VISIBLE : View.GONE);
        // Only when chubAlefVisble is set is the icon shown on the row whose faraz number equals
        // chubAlefFarazNumber and hidden on all others.
        if (chubAlefVisble) {
            if (farazs.get(position).getFarazNumber() == chubAlefFarazNumber)
                holder.imgChoobeAlefDot.setVisibility(View.VISIBLE);
            else
                holder.imgChoobeAlefDot.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * True only when the marker is enabled and the given value equals the stored faraz number, the
     * same test getView applies to getFarazNumber.
     */
    public boolean isAyeHasChubAlef(int farazIndex) {
        return chubAlefVisble && chubAlefFarazNumber == farazIndex;
    }

    private class ViewHolder {
        TextView txtFarazShowContentMafatih, txtTranslateShowContentMafatih;
        ImageView imgBookmarkDot, imgNoteDot, imgChoobeAlefDot;
        LinearLayout layout_itemShoeContentMafatih;
    }
}
