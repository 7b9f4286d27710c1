/*
 * Feeds a ListView with one row per int in the given array, showing each number as text over a
 * background that alternates between two colours by row parity. getView inflates the row layout
 * only when no recycled view is passed in. It keeps the two child views in a ViewHolder stored as
 * the view's tag, so recycled rows skip the lookups. The font comes from the inherited appFont
 * field.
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

public class ListAdapterNumberSurah extends MainAdapter {
    /**
     * Backing data held by reference: its length is the row count, and each entry is shown as it
     * is.
     */
    private int[] counter_sureh;
    private Context context;

    public ListAdapterNumberSurah(Context context, int[] counter_sureh){
        super(context);
        this.context = context;
        this.counter_sureh = counter_sureh;
    }


    @Override
    public int getCount() {
        return counter_sureh.length;
    }

    @Override
    public Object getItem(int position) {
        return counter_sureh[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_number_surah,parent,false);
            holder = new ViewHolder();
            holder.txt_number_sureh = (TextView) convertView.findViewById(R.id.txt_number_sureh);
            holder.layout_back_sureh_number = (LinearLayout) convertView.findViewById(R.id.layout_back_sureh_number);
            convertView.setTag(holder);
            // The typeface is set only at inflate time because it is the same for every row and
            // stays on the view when the view is recycled.
            holder.txt_number_sureh.setTypeface(appFont);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Even rows, starting with row 0, get the first colour and odd rows get the second. This
        // runs on every bind because a recycled view still holds the colour of its previous row.
        if ( position % 2 == 0 )
            holder.layout_back_sureh_number.setBackgroundColor(Color.parseColor("#4582A3"));
        else
            holder.layout_back_sureh_number.setBackgroundColor(Color.parseColor("#0065A1"));
        // Appending an empty string turns the int into its decimal text, so 114 becomes "114".
        holder.txt_number_sureh.setText(counter_sureh[position] +"");
        return convertView;
    }

    private class ViewHolder {
        TextView txt_number_sureh;
        LinearLayout layout_back_sureh_number;
    }
}
