/*
 * Feeds a grid whose cells each show an icon and a caption taken from two parallel arrays at the
 * same index. The caption array sets the cell count, so the icon array needs at least as many
 * entries. A shorter one throws ArrayIndexOutOfBoundsException when a later cell is drawn. Views
 * are found once per inflated cell and reused through the tag.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetra.ganjine.R;

public class GridAdapterDialog extends MainAdapter {
    private String[] items;
    private Integer[] icons;
    private Context context;

    public GridAdapterDialog(Context context, String[] menuItem,
            Integer[] menuIcons) {
        super(context);
        this.context = context;
        this.items = menuItem;
        this.icons = menuIcons;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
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
                    R.layout.item_grid_dialog, parent, false);
            holder = new ViewHolder();
            holder.imgDialog_item = (ImageView) convertView
                    .findViewById(R.id.imgviewGridview);
            holder.txtDialog_item = (TextView) convertView
                    .findViewById(R.id.txtviewGridview);
            // The typeface is set only when a cell is inflated; no later step changes it, so
            // recycled cells keep it.
            holder.txtDialog_item.setTypeface(quranPersianFont);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The icon entry at this index is used as a drawable resource id.
        holder.imgDialog_item.setImageResource(icons[position]);
        holder.txtDialog_item.setText(items[position]);
        return convertView;
    }

    private class ViewHolder {
        ImageView imgDialog_item;
        TextView txtDialog_item;
    }

}
