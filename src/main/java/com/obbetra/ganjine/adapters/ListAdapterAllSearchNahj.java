/*
 * Lists one summary row per result category of a NahjResult, showing the category title from a
 * string array and how many matches that category holds. getView and getNahjType map a row to a
 * category index with the same scan over getResultCount, so a click handler can call getNahjType
 * to learn which category a row shows. That index selects the title, the list whose size is shown
 * and the NahjType constant. The string array, the three lists and the enum's declaration order
 * therefore have to line up.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetra.ganjine.R;
import com.obbetra.ganjine.enums.NahjType;
import com.obbetra.ganjine.objects.NahjResult;
import com.obbetra.ganjine.setting.AppSetting;

public class ListAdapterAllSearchNahj extends MainAdapter {
    private Context context;
    private String[] strings;
    private NahjResult nahjResult;

    public ListAdapterAllSearchNahj(Context context, NahjResult nahjResult) {
        super(context);
        this.context = context;
        this.nahjResult = nahjResult;
        // Titles are read once here and indexed by category: 0, 1 and 2 match the khotbe, naame
        // and hekmat lists read in getView.
        strings = context.getResources().getStringArray(
                R.array.category_nahj_Title_single);
    }

    @Override
    public int getCount() {
        // The row count is the sum of the three entries of getResultCount.
        int[] temp = nahjResult.getResultCount();
        return temp[0] + temp[1] + temp[2];
    }

    @Override
    public Object getItem(int position) {
        return null;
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
                    R.layout.item_list_allsearch_nahj, parent, false);
            holder = new ViewHolder();
            holder.background = convertView.findViewById(R.id.layoutAllSearch);
            holder.txtFindText = (TextView) convertView
                    .findViewById(R.id.txtFindText);
            holder.txtFindNumber = (TextView) convertView
                    .findViewById(R.id.txtFindNumber);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // result stays 0 unless the switch below matches a category index of 0, 1 or 2.
        int result = 0;
        if ((position % 2) == 0)
            holder.background.setBackgroundColor(0xfff3e9dd);
        else
            holder.background.setBackgroundColor(0xffeaddcd);

        // Maps the row index to the category holding that row's turn among entries equal to 1.
        // With {1, 0, 1}, row 0 maps to category 0 and row 1 to category 2.
        int row = position;
        position = 0;
        for (;;) {
            if (nahjResult.getResultCount()[position] == 1 && row-- == 0)
                break;
            else
                position++;

        }

        // Shows the size of the list for the found category; category 2, for example, shows
        // getHekmats().size().
        switch (position) {
        case 0:
            result = nahjResult.getKhotbes().size();
            break;
        case 1:
            result = nahjResult.getNammes().size();
            break;
        case 2:
            result = nahjResult.getHekmats().size();
            break;
        }

        holder.txtFindText.setText(strings[position]);
        // The number text is the count followed directly by the persian_case string.
        holder.txtFindNumber.setText(result
                + context.getResources().getString(R.string.persian_case));
        holder.txtFindText.setTypeface(AppSetting.getAppFont());
        holder.txtFindNumber.setTypeface(AppSetting.getAppFont());
        return convertView;
    }

    public NahjResult getNahjResult() {
        return nahjResult;
    }

    
    /**
     * Returns the type of the category shown at the given row, counting
     * only categories whose result count is 1.
     * **/
    public NahjType getNahjType(int position) {
        // Uses the same scan as getView. With counts {0, 1, 1} and row 1, index 0 is skipped
        // because the && stops before row is decremented. Index 1 takes row from 1 to 0 without
        // matching, and index 2 matches.
        int row = position;
        position = 0;
        for (;;) {
            if (nahjResult.getResultCount()[position] == 1 && row-- == 0)
                break;
            else
                position++;

        }
        // The scan's index is used directly as an ordinal, so NahjType's declaration order must
        // match the category order.
        return NahjType.values()[position];
    }

    private class ViewHolder {
        View background;
        TextView txtFindText;
        TextView txtFindNumber;
    }

}
