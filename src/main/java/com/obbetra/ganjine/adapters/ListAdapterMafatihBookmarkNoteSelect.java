/*
 * Shows MafatihFaraz entries as two-line rows for picking a bookmark or note. The main line shows
 * the Arabic text in BookMark mode or the note in Note mode, and the second line shows the faraz
 * label with its number. Row backgrounds alternate by position parity.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetra.ganjine.R;
import com.obbetra.ganjine.enums.AdapterMode;
import com.obbetra.ganjine.objects.MafatihFaraz;

import java.util.List;

public class ListAdapterMafatihBookmarkNoteSelect extends
		MainAdapter {

	private List<MafatihFaraz> results;
	private AdapterMode adapterMode;

	public ListAdapterMafatihBookmarkNoteSelect(Context context,
			List<MafatihFaraz> results, AdapterMode adapterMode) {
		// No context field is declared in this class, so the one assigned here is inherited.
		super(context);

		this.context = context;
		this.results = results;
		this.adapterMode = adapterMode;
	}

	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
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
			view = inflater.inflate(R.layout.item_list_bookmark_select,
					parent, false);

			holder = new ViewHolder();

			holder.txt_aye = (TextView) view
					.findViewById(R.id.txtviewBookmarkAye);
			holder.txt_detail = (TextView) view
					.findViewById(R.id.txtviewBookmarkDetail);

			holder.layout = (RelativeLayout) view
					.findViewById(R.id.layoutBookmarkSelect);

			holder.txt_aye.setTypeface(quranPersianFont);
			holder.txt_detail.setTypeface(quranPersianFont);

			view.setTag(holder);
		} else {

			holder = (ViewHolder) view.getTag();
		}

		// Both branches set a color because a recycled row keeps whatever background it had
		// before.
		if (position % 2 == 0) {
			holder.layout.setBackgroundColor(Color.parseColor("#defcdd"));
		} else {
			holder.layout.setBackgroundColor(Color.parseColor("#cef7d8"));
		}

		// Any mode other than BookMark or Note leaves txt_aye untouched, so a recycled row would
		// keep its earlier text.
		if (adapterMode == AdapterMode.BookMark)
			holder.txt_aye.setText(results.get(position).getArabicText());
		else if (adapterMode == AdapterMode.Note)
			holder.txt_aye.setText(results.get(position).getNote());

			// Despite the indentation, this runs in every mode. An entry with faraz number 12
			// shows the faraz label, a space, then 12.
			holder.txt_detail.setText(context.getString(R.string.faraz) + " "
					+ results.get(position).getFarazNumber());

		return view;
	}

	private class ViewHolder {
		TextView txt_aye;
		TextView txt_detail;
		RelativeLayout layout;
	}
}
