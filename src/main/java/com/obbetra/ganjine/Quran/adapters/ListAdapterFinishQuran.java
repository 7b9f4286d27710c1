/*
 * Lists the steps of a Quran completion plan. Each row shows where a step starts and ends, as an
 * ayah number and surah name, together with the step number. Rows are styled by how each step
 * compares with the current step passed in. Rows before the current step get the marhale tag and
 * black text. The current step and the steps after it get the hidden tag and one of two other text
 * colours.
 */
package com.obbetra.ganjine.Quran.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.Quran.quranObjects.FinishQuranCell;
import com.obbetra.ganjine.R;

import java.util.ArrayList;

public class ListAdapterFinishQuran extends BaseAdapter {
    private Context context;
    private ArrayList<FinishQuranCell> finishQuranCells;
    /**
     * This is a 1-based step number, compared against position + 1 in getColor and getBackGround.
     */
    private int curentStep;

    public ListAdapterFinishQuran(Context context, ArrayList<FinishQuranCell> finishQuranCells, int curentStep) {
        this.context = context;
        this.finishQuranCells = finishQuranCells;
        this.curentStep = curentStep;
    }

    @Override
    public int getCount() {
        return finishQuranCells.size();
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
        ViewHolder viewHolder;
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_finishquran, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txtStartStep = (TextView) view.findViewById(R.id.txtStartQuran);
            viewHolder.txtEndMarhale = (TextView) view.findViewById(R.id.txtEndQuran);
            viewHolder.txtSeen = (TextView) view.findViewById(R.id.txtSeen);
            viewHolder.txtStepQuran = (TextView) view.findViewById(R.id.txtMarhaleQuran);
            viewHolder.LayoutBackListFinishQuran = (RelativeLayout) view.findViewById(R.id.layoutBackListFinishQuran);
            viewHolder.layoutTag = (View) view.findViewById(R.id.layoutTag);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The shade is set on every bind because recycled rows would otherwise keep the previous
        // row's colour.
        if (position % 2 == 0) {
            viewHolder.LayoutBackListFinishQuran.setBackgroundColor(Color.parseColor("#d5d2cd"));
        } else {
            viewHolder.LayoutBackListFinishQuran.setBackgroundColor(Color.parseColor("#d9dad7"));
        }

        // Each label is built as the ayah word, the number, the surah word and the name, separated
        // by spaces. The start and end labels are built the same way from different fields of the
        // cell.
        String startQuran = context.getString(R.string.aye) + " " + finishQuranCells.get(position).getStartAyeNumber() + " " + context.getString(R.string.sure) + " " + finishQuranCells.get(position).getStartSureName();
        String endMarhale = context.getString(R.string.aye) + " " + finishQuranCells.get(position).getEndAyeNumber() + " " + context.getString(R.string.sure) + " " + finishQuranCells.get(position).getEndSureName();


        viewHolder.txtStartStep.setText(startQuran);
        viewHolder.txtEndMarhale.setText(endMarhale);
        viewHolder.txtSeen.setText(context.getString(R.string.until));
        // Concatenating with an empty string passes text, not an int, so setText does not treat
        // the number as a resource id. Step numbers start at 1.
        viewHolder.txtStepQuran.setText("" + (position + 1));


        viewHolder.txtStartStep.setTextColor(getColor(position));
        viewHolder.txtEndMarhale.setTextColor(getColor(position));
        viewHolder.txtSeen.setTextColor(getColor(position));
        viewHolder.txtStepQuran.setTextColor(getColor(position));
        viewHolder.layoutTag.setBackgroundResource(getBackGround(position));


        // The fonts are applied on every bind, not only on inflate, so each call reads
        // AppSetting.getAppFont again.
        viewHolder.txtStartStep.setTypeface(AppSetting.getAppFont());
        viewHolder.txtEndMarhale.setTypeface(AppSetting.getAppFont());
        viewHolder.txtSeen.setTypeface(AppSetting.getAppFont());
        viewHolder.txtStepQuran.setTypeface(AppSetting.getAppFont());

        return view;
    }

    /**
     * The 1-based row number is compared with curentStep. Rows before it stay black, the row equal
     * to it gets the first constant and later rows get the second constant. For example, with
     * curentStep 3, position 1 is row 2 (black), position 2 is row 3 (first constant) and position
     * 3 is row 4 (second constant).
     */
    private int getColor(int currentStep) {
        int color = Color.BLACK;
        if (currentStep + 1 >= curentStep) {
            if (currentStep + 1 == curentStep)
                color = -6328513;
            else if (currentStep + 1 > curentStep)
                color = -8355712;
        }
        return color;
    }

    /**
     * Only rows before the current step get the marhale tag. For example, with curentStep 3,
     * positions 0 and 1 get marhale, and positions 2 and beyond get marhale_hidden.
     */
    private int getBackGround(int currentStep) {
        return currentStep + 1 < curentStep ? R.drawable.marhale : R.drawable.marhale_hidden;
    }

    private class ViewHolder {
        TextView txtStartStep;
        TextView txtEndMarhale;
        TextView txtSeen;
        TextView txtStepQuran;
        RelativeLayout LayoutBackListFinishQuran;
        View layoutTag;

    }
}
