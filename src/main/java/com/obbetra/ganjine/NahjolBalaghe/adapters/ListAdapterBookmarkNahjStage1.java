/*
 * Groups a NahjResult into one row per non-empty category, in the fixed order sermons, letters,
 * hekmats, doshvars, and shows each row in the bookmark row layout with its category title and
 * item count. The rows are built once in the constructor from the sizes of the result's four
 * lists. Callers map a clicked position back to a category with getNahjType and reach the
 * underlying lists through getNahjResult.
 */
package com.obbetra.ganjine.NahjolBalaghe.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.AllBooksMethod.enums.NahjType;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.NahjItemResult;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.NahjResult;
import com.obbetra.ganjine.R;

import java.util.ArrayList;

public class ListAdapterBookmarkNahjStage1 extends MainAdapter {
    private ArrayList<NahjItemResult> titr;
    private Context context;
    private NahjResult nahjResult;

    public ListAdapterBookmarkNahjStage1(Context c, NahjResult nahjResult) {
        super(c);
        this.context = c;
        this.nahjResult = nahjResult;

        // The array must hold at least four titles; indexes 0 to 3 map to the categories in the
        // order below.
        String[] strings = c.getResources().getStringArray(R.array.category_nahj_Title_single);
        titr = new ArrayList<NahjItemResult>();
        // Categories with no items add no row, so positions shift. For example, if only hekmats
        // and doshvars are present, position 0 is HEKMAT and position 1 is WISDOM.
        if (!nahjResult.getKhotbes().isEmpty()) {
            NahjItemResult nahjItemResult = new NahjItemResult(nahjResult.getKhotbes().size(), strings[0], NahjType.SERMON);
            titr.add(nahjItemResult);
        }
        if (!nahjResult.getNammes().isEmpty()) {
            NahjItemResult nahjItemResult = new NahjItemResult(nahjResult.getNammes().size(), strings[1], NahjType.LETTER);
            titr.add(nahjItemResult);
        }
        if (!nahjResult.getHekmats().isEmpty()) {
            NahjItemResult nahjItemResult = new NahjItemResult(nahjResult.getHekmats().size(), strings[2], NahjType.HEKMAT);
            titr.add(nahjItemResult);
        }
        if (!nahjResult.getDoshvars().isEmpty()) {
            NahjItemResult nahjItemResult = new NahjItemResult(nahjResult.getDoshvars().size(), strings[3], NahjType.WISDOM);
            titr.add(nahjItemResult);
        }
    }

    @Override
    public int getCount() {
        return titr.size();
    }

    @Override
    public Object getItem(int position) {
        return titr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created with the row and stored on its tag so recycled rows skip
        // findViewById.
        ListAdapterBookmarkNahjStage1.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_bookmark, parent, false);
            viewHolder = new ListAdapterBookmarkNahjStage1.ViewHolder();
            viewHolder.txtBookMarkText = (TextView) convertView.findViewById(R.id.txt_left_bookmark);
            viewHolder.txtBookMarkCaseNumber = (TextView) convertView.findViewById(R.id.txt_right_bookmark);
            viewHolder.layout = convertView.findViewById(R.id.layoutBookmark);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ListAdapterBookmarkNahjStage1.ViewHolder) convertView.getTag();
        }
        // Even and odd rows alternate colours, and the colour is reapplied on each bind for
        // recycled views.
        if (position % 2 == 0)
            viewHolder.layout.setBackgroundColor(0xfff3e9dd);
        else
            viewHolder.layout.setBackgroundColor(0xffeaddcd);
        viewHolder.txtBookMarkText.setText(titr.get(position).getTitle());
        // The count is joined to the case word with no space, for example 4 becomes "4"
        // immediately followed by the word.
        viewHolder.txtBookMarkCaseNumber.setText(titr.get(position).getCount() + context.getResources().getString(R.string.persian_case));
        viewHolder.txtBookMarkText.setTypeface(AppSetting.getAppFont());
        viewHolder.txtBookMarkCaseNumber.setTypeface(AppSetting.getAppFont());

        return convertView;
    }

    private class ViewHolder {
        View layout;
        TextView txtBookMarkText, txtBookMarkCaseNumber;
    }

    /**
     * Gives callers the source result so a clicked category can be expanded into its items.
     */
    public NahjResult getNahjResult() {
        return nahjResult;
    }

    /**
     * Translates a row position into its category, which is needed because skipped categories
     * change the positions.
     */
    public NahjType getNahjType(int position) {
        return titr.get(position).getType();
    }
}
