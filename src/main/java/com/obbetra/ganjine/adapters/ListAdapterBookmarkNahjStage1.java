/*
 * Lists the Nahj bookmark categories that have results, one row per category, each showing its
 * title and how many items it holds. NahjResult.getResultCount gives one flag per category at
 * indexes 0 to 2 (sermons, letters, wisdoms); the row count is their sum, and a row position is
 * mapped to the category whose flag is the position-th one equal to 1. getNahjType uses the same
 * mapping, so a caller can turn a tapped row into a NahjType, and getNahjResult hands the lists on
 * to the next screen.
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

public class ListAdapterBookmarkNahjStage1 extends MainAdapter{

    private Context context;
    private String[] strings;
    private NahjResult nahjResult;

    public ListAdapterBookmarkNahjStage1(Context context,NahjResult nahjResult) {
        super(context);
        this.context = context;

        this.nahjResult = nahjResult;
        // Titles are indexed by category index, not by row position, so entry 0 must be the sermon
        // title, 1 the letter title and 2 the wisdom title.
        strings = context.getResources().getStringArray(R.array.category_nahj_Title_single);

    }

    @Override
    public int getCount() {
        int[] temp = nahjResult.getResultCount();
        // Sums the three flags, so with flags {1, 0, 1} the list has 2 rows.
        return temp[0]+temp[1]+temp[2];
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
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder = null;

        int count ;

        if (view==null){

            view = LayoutInflater.from(context).inflate(R.layout.item_list_bookmark, parent,false);
            holder = new ViewHolder();

            holder.txtBookMarkText = (TextView) view.findViewById(R.id.txt_left_bookmark);
            holder.txtBookMarkCaseNumber = (TextView) view.findViewById(R.id.txt_right_bookmark);
            holder.layout = view.findViewById(R.id.layoutBookmark);

            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }


        // set color
        if (position % 2 == 0)
            holder.layout.setBackgroundColor(0xFFF3E9DD);
        else
            holder.layout.setBackgroundColor(0xFFEADDCD);


        // get count: find the category of the position-th non-empty result
        int index = 0;
        int skipped = 0;
        // Walks the flags until it reaches the flag equal to 1 that has position earlier 1s before
        // it. With flags {1, 0, 1} and position 1, index 0 is counted and skipped, index 1 is
        // passed over, and the loop stops at index 2, the wisdom category.
        while(nahjResult.getResultCount()[index] != 1 || skipped < position) {
            if (nahjResult.getResultCount()[index] == 1)
                skipped++;
            index++;
        }
        // Position is replaced by the category index only after the alternating background has
        // been picked, so row colours still alternate by row and not by category.
        position = index;

        switch (position) {
            case 0:
                count = nahjResult.getKhotbes().size();
                break;

            case 1:
                count = nahjResult.getNammes().size();
                break;

            case 2:
                count = nahjResult.getHekmats().size();
                break;

            default:
                count = 0;
        }





        // set text
        holder.txtBookMarkText.setText(strings[position]);


        // set case position
        holder.txtBookMarkCaseNumber.setText(count + context.getResources().getString(R.string.persian_case));


        holder.txtBookMarkText.setTypeface(AppSetting.getAppFont());
        holder.txtBookMarkCaseNumber.setTypeface(AppSetting.getAppFont());

        return view;



    }




    public NahjResult getNahjResult() {
        return nahjResult;
    }

    /**
     * Gives the same row-to-category mapping as getView. The category index is used as an ordinal,
     * so NahjType must list its constants in the order sermon, letter, wisdom.
     */
    public NahjType getNahjType(int type){
        int position = 0;
        int skipped = 0;

        while(nahjResult.getResultCount()[position] != 1 || skipped < type) {
            if (nahjResult.getResultCount()[position] == 1)
                skipped++;
            position++;
        }

        return NahjType.values()[position];

    }

    private class ViewHolder{

        View layout;

        TextView txtBookMarkText;
        TextView txtBookMarkCaseNumber;

    }


}
