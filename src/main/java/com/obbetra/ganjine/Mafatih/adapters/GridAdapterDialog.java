/*
 * Grid adapter that pairs each label in items with the icon at the same index in icons. getView
 * reuses rows through a ViewHolder kept in the view tag, so view lookups and the font are done
 * only when a row is first inflated.
 */
package com.obbetra.ganjine.Mafatih.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.R;

public class GridAdapterDialog extends MainAdapter {
    private Context context;

    private String[] items; //data source of the list adapter

    private Integer[] icons;

    //public constructor
    public GridAdapterDialog(Context context, String[] menuItem, Integer[] menuIcons) {
        super(context);
        this.context = context;
        this.items = menuItem;
        this.icons = menuIcons;
    }

    @Override
    public int getCount() {
        return items.length; //returns total of items in the list
    }

    @Override
    public Object getItem(int position) {
        return items[position]; //returns list item at the specified position
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
         if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_dialog, parent, false);
            holder = new ViewHolder();
            holder.imgDialog_item = (ImageView) convertView.findViewById(R.id.imgviewGridview);
             holder.txtDialog_item = (TextView) convertView.findViewById(R.id.txtviewGridview);
             // quranPersianFont is inherited from MainAdapter; it is set once here because
             // recycled rows keep their typeface.
             holder.txtDialog_item.setTypeface(quranPersianFont);
             convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position is always below items.length, so this throws ArrayIndexOutOfBoundsException
        // only when icons is shorter than items.
        holder.imgDialog_item.setImageResource(icons[position]);
        holder.txtDialog_item.setText(items[position]);

        return convertView;
    }

    /**
     * Caches the two child views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        ImageView imgDialog_item;
        TextView txtDialog_item;
    }

}
