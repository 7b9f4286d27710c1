/*
 * Lists the steps of a Quran reading plan. Each row shows a step number and the start and end
 * verse and surah from a FinishQuranCell. Unlike the other adapters, it extends BaseAdapter
 * directly and reads the font from AppSetting on every bind. The text colors and the tag
 * background depend on how each row's 1-based step number compares with curentStep. curentStep is
 * set only in the constructor, so showing new progress needs a new adapter instance.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetra.ganjine.R;
import com.obbetra.ganjine.objects.FinishQuranCell;
import com.obbetra.ganjine.setting.AppSetting;

import java.util.ArrayList;

public class ListAdapterFinishQuran extends BaseAdapter
{

	private Context context;
	private ArrayList<FinishQuranCell> finishQuranCells;
	/**
	 * The 1-based number of the step in progress. Rows are compared against it as position + 1.
	 */
	private int curentStep;

	public ListAdapterFinishQuran(Context context, ArrayList<FinishQuranCell> finishQuranCells, int curentStep)
	{
		this.context = context;
		this.finishQuranCells = finishQuranCells;
		this.curentStep = curentStep;
	}

	private class ViewHolder
	{
		TextView txtStartStep;
		TextView txtEndMarhale;
		TextView txtSeen;
		TextView txtStepQuran;
		RelativeLayout LayoutBackListFinishQuran;
		View layoutTag;
	}

	@Override
	public int getCount()
	{
		return finishQuranCells.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		// Returns null for every position. Callers must read FinishQuranCell data from their own
		// list, not through the adapter.
		return null;
	}

	@Override
	public long getItemId(int arg0)
	{
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2)
	{
		ViewHolder holder;
		if (view == null)
		{
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			view = layoutInflater.inflate(R.layout.item_list_finishquran, arg2, false);
			holder = new ViewHolder();
			holder.txtStartStep = (TextView) view.findViewById(R.id.txtStartQuran);
			holder.txtEndMarhale = (TextView) view.findViewById(R.id.txtEndQuran);
			holder.txtSeen = (TextView) view.findViewById(R.id.txtSeen);
			holder.txtStepQuran = (TextView) view.findViewById(R.id.txtMarhaleQuran);
			holder.LayoutBackListFinishQuran = (RelativeLayout) view.findViewById(R.id.layoutBackListFinishQuran);
			holder.layoutTag = (View) view.findViewById(R.id.layoutTag);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}
		if (position % 2 == 0)
		{
			holder.LayoutBackListFinishQuran.setBackgroundColor(Color.parseColor("#d5d2cd"));
		}
		else
		{
			holder.LayoutBackListFinishQuran.setBackgroundColor(Color.parseColor("#d9dad7"));
		}

		// Each range line is built as the aye string, the verse number, the sure string and the
		// surah name, separated by spaces. The end line uses the same pattern with the end fields.
		holder.txtStartStep.setText(context.getString(R.string.aye) + " " + finishQuranCells.get(position).getStartAyeNumber() + " " + context.getString(R.string.sure) + " " + finishQuranCells.get(position).getStartSureName());
		holder.txtEndMarhale.setText(context.getString(R.string.aye) + " " + finishQuranCells.get(position).getEndAyeNumber() + " " + context.getString(R.string.sure) + " " + finishQuranCells.get(position).getEndSureName());
		holder.txtSeen.setText(context.getString(R.string.until));
		// Step numbers are shown 1-based, so position 0 displays 1.
		holder.txtStepQuran.setText((position + 1) + "");
		holder.txtStartStep.setTextColor(getColor(position));
		holder.txtEndMarhale.setTextColor(getColor(position));
		holder.txtSeen.setTextColor(getColor(position));
		holder.txtStepQuran.setTextColor(getColor(position));

		holder.layoutTag.setBackgroundResource(getBackGround(position));

		holder.txtStartStep.setTypeface(AppSetting.getAppFont());
		holder.txtEndMarhale.setTypeface(AppSetting.getAppFont());
		holder.txtSeen.setTypeface(AppSetting.getAppFont());
		holder.txtStepQuran.setTypeface(AppSetting.getAppFont());

		return view;
	}

	/*
	 * in position +1 chon az sefre shoro miad,bade baz shodan ye doone amele +1 ba adade marhale ha moghayese mishe
	 */
	private int getColor(int position)
	{
		// With curentStep 3, positions 0 and 1 (steps 1 and 2) stay black, position 2 gets the
		// first hex color, and positions 3 onward get the second. For an int, the three
		// comparisons cover every case.
		int color = android.graphics.Color.BLACK;
		if (position + 1 < curentStep)
		{
			color = android.graphics.Color.BLACK;
		}
		else if (position + 1 == curentStep)
		{
			color = android.graphics.Color.parseColor("#9F6F3F");
		}
		else if (position + 1 > curentStep)
		{
			color = android.graphics.Color.parseColor("#808080");
		}
		return color;
	}

	/*
	 * marhale haie ke ghabl az marhale feli hastan background marhale migiran, baghie marhale_hidden
	 */
	private int getBackGround(int position)
	{
		int backId;
		// With curentStep 3, steps 1 and 2 get marhale. Step 3, the current one, and every later
		// step get marhale_hidden.
		if (position + 1 < curentStep)
		{
			backId = R.drawable.marhale;
		}
		else
		{
			backId = R.drawable.marhale_hidden;
		}
		return backId;
	}
}
