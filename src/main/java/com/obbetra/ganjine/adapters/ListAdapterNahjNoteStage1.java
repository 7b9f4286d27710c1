/*
 * Lists the Nahj note categories that have results, one row per category, with the category title
 * and how many notes it holds. getCount sums the first three entries of getResultCount.
 * getResultNumber and getNahjType both map a row to a category index by skipping entries not equal
 * to 1. That index picks both the title and which of the three result lists is counted.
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

public class ListAdapterNahjNoteStage1 extends MainAdapter {

	private Context context;
	private NahjResult nahjResult;
	private String[] strings;

	public ListAdapterNahjNoteStage1(Context context, NahjResult results) {
		super(context);

		this.context = context;
		this.nahjResult = results;

		// Indexed by the same category number as the switch in getView, so its order must match
		// khotbes, nammes, hekmats.
		strings = context.getResources().getStringArray(
				R.array.category_nahj_Title_single);
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder;

		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.item_list_note, parent, false);

			holder = new ViewHolder();

			holder.txtNoteText = (TextView) view
					.findViewById(R.id.txt_left_note);
			holder.txtNoteCaseNumber = (TextView) view
					.findViewById(R.id.txt_right_note);

			view.setTag(holder);
		} else {

			holder = (ViewHolder) view.getTag();
		}

		if (position % 2 == 0) {
			view.setBackgroundColor(0xfff3e9dd);
		} else {
			view.setBackgroundColor(0xffeaddcd);
		}

		// This turns a row into a category: with counts {1,0,1}, row 0 maps to 0 and row 1 maps to
		// 2.
		position = getResultNumber(position);
		int count = 0;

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
		}

		holder.txtNoteText.setText(strings[position]);
		// Shows the list size followed by the persian_case string, so three sermons show 3 then
		// that suffix.
		holder.txtNoteCaseNumber.setText(count
				+ context.getResources().getString(R.string.persian_case));

		holder.txtNoteText.setTypeface(AppSetting.getAppFont());
		holder.txtNoteCaseNumber.setTypeface(AppSetting.getAppFont());

		return view;
	}

	public NahjResult getNahjResult() {
		return this.nahjResult;
	}

	private class ViewHolder {
		TextView txtNoteText;
		TextView txtNoteCaseNumber;
	}

	/**
	 * Walks forward to the category of the position-th flag equal to 1. It throws
	 * ArrayIndexOutOfBoundsException if there are not that many flags equal to 1.
	 */
	private int getResultNumber(int position) {

		int index = 0;
		// The || short-circuits, so position is decremented only at entries equal to 1.
		while (nahjResult.getResultCount()[index] != 1 || position-- > 0) {
			index++;
		}

		return index;
	}

	public NahjType getNahjType(int position) {

		int index = 0;
		while (nahjResult.getResultCount()[index] != 1 || position-- > 0) {
			index++;
		}
		// Relies on NahjType declaring its constants in the same category order that getView uses.
		return NahjType.values()[index];
	}
}
