/*
 * Builds list rows that show one string per entry under a reference label. Views are looked up
 * once per inflated row and cached in a ViewHolder kept as the tag. Each getView then rewrites the
 * label text and visibility, the body text and font, and an alternating background. The first row
 * hides its label, so visible labels begin on the second row.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetra.ganjine.R;

import java.util.List;

public class DetailItemSahifeAdapter extends MainAdapter {
    private List<String> title;
    private Context context;

    public DetailItemSahifeAdapter(Context context, List<String> title) {
        super(context);
        this.context = context;
        this.title = title;
    }

    @Override
    public int getCount() {
        return title.size();
    }

    @Override
    public Object getItem(int position) {
        return title.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_list_sahife_detail, parent, false);
            holder = new ViewHolder();
            holder.txt_detail = (TextView) convertView
                    .findViewById(R.id.txt_SahifeItem);
            holder.back_detail_item_sahife = (LinearLayout) convertView
                    .findViewById(R.id.back_detail_item_sahife);
            holder.txtRefrence = (TextView) convertView
                    .findViewById(R.id.txtNumberRefrence_ShahifeItem);
            // This typeface is set only at inflation, and every bind later replaces it with
            // appFont, so bound rows show appFont.
            holder.txt_detail.setTypeface(quranPersianFont);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtRefrence.setTypeface(appFont);
        // The label is the doa string, a space and the zero-based position, so position 3 reads
        // "<doa> 3".
        holder.txtRefrence.setText(context.getString(R.string.doa) + " "
                + position);

        // The row at position 0 hides its label. Visibility is set in both branches so that a
        // recycled view that came from position 0 shows its label again.
        if (position == 0)
            holder.txtRefrence.setVisibility(View.GONE);
        else
            holder.txtRefrence.setVisibility(View.VISIBLE);
        holder.txt_detail.setText(this.title.get(position));
        holder.txt_detail.setTypeface(appFont);
        // Even positions get #f0e2f5 and odd ones #eed7f4; the colour is set on every bind because
        // views are recycled.
        if (position % 2 == 0)
            holder.back_detail_item_sahife.setBackgroundColor(Color
                    .parseColor("#f0e2f5"));
        else
            holder.back_detail_item_sahife.setBackgroundColor(Color
                    .parseColor("#eed7f4"));

        return convertView;
    }

    private class ViewHolder {
        TextView txt_detail;
        LinearLayout back_detail_item_sahife;
        TextView txtRefrence;
    }

}
