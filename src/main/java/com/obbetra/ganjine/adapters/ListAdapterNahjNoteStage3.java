/*
 * Lists the notes of one Nahj category chosen by nahjType, each row showing the note text and a
 * faraz label with its number. The three result lists are held side by side, but getCount, getText
 * and getFarazCount read only the list for nahjType, falling back to the sermon list for any other
 * value. The getters return the same lists, so a caller can turn a clicked position back into its
 * item.
 */
package com.obbetra.ganjine.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetra.ganjine.R;
import com.obbetra.ganjine.enums.NahjType;
import com.obbetra.ganjine.enums.Translation;
import com.obbetra.ganjine.objects.Hekmat;
import com.obbetra.ganjine.objects.Khotbe;
import com.obbetra.ganjine.objects.Naame;
import com.obbetra.ganjine.setting.AppSetting;

import java.util.List;

public class ListAdapterNahjNoteStage3 extends
		MainAdapter {

	private List<Khotbe> khotbeResults;
	private List<Naame> nameeResults;
	private List<Hekmat> hekmatResults;
	private Translation translation = Translation.persian;
	private NahjType nahjType;

	public ListAdapterNahjNoteStage3(Context context,
			List<Khotbe> khotbeResults, List<Naame> nameeResults,
			List<Hekmat> hekmatResults, Translation translation, NahjType type) {
		super(context);
		this.khotbeResults = khotbeResults;
		this.nameeResults = nameeResults;
		this.hekmatResults = hekmatResults;
		this.nahjType = type;
	}

	@Override
	public int getCount() {

		int size = 0;
		switch (nahjType) {
		case SERMON:
			size = khotbeResults.size();
			break;
		case LETTER:
			size = nameeResults.size();
			break;
		case WISDOM:
			size = hekmatResults.size();
			break;
		default:
			size = khotbeResults.size();
			break;
		}
		return size;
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
			view = inflater.inflate(R.layout.item_list_note_select, parent,
					false);

			holder = new ViewHolder();

			holder.txtNoteText = (TextView) view.findViewById(R.id.txtNoteText);
			holder.txtNoteCaseNumber = (TextView) view
					.findViewById(R.id.txtNoteNumber);

			view.setTag(holder);
		} else {

			holder = (ViewHolder) view.getTag();
		}

		// Both parity branches set a color so a recycled row never keeps another position's
		// background.
		if (position % 2 == 0) {
			view.setBackgroundColor(0xfff3e9dd);
		} else {
			view.setBackgroundColor(0xffeaddcd);
		}

		holder.txtNoteText.setText(getText(position));
		// The number is appended directly to the faraz string with no separator, for example the
		// label followed by 4.
		holder.txtNoteCaseNumber.setText(context.getResources().getString(
				R.string.faraz)
				+ getFarazCount(position));

		holder.txtNoteText.setTypeface(AppSetting.getAppFont());
		holder.txtNoteCaseNumber.setTypeface(AppSetting.getAppFont());

		// The text color and font are set on every bind, so recycled rows always match new ones.
		holder.txtNoteText.setTextColor(0xff2e1b0b);
		holder.txtNoteCaseNumber.setTextColor(0xff2e1b0b);

		return view;
	}

	private String getText(int position) {

		String note = null;
		switch (nahjType) {
		case SERMON:
			note = khotbeResults.get(position).getNote();
			break;
		case LETTER:
			note = nameeResults.get(position).getNote();
			break;
		case WISDOM:
			note = hekmatResults.get(position).getNote();
			break;
		default:
			note = khotbeResults.get(position).getNote();
			break;
		}
		return note;
	}

	/**
	 * Letters use getName_faraz_shomare and sermons use getKhotbe_faraz; wisdom rows always show 1
	 * without reading hekmatResults.
	 */
	private int getFarazCount(int position) {

		int faraz = 0;

		switch (nahjType) {
		case SERMON:
			faraz = khotbeResults.get(position).getKhotbe_faraz();
			break;
		case LETTER:
			faraz = nameeResults.get(position).getName_faraz_shomare();
			break;
		case WISDOM:
			faraz = 1;
			break;
		default:
			faraz = khotbeResults.get(position).getKhotbe_faraz();
			break;
		}

		return faraz;
	}

	private class ViewHolder {
		TextView txtNoteText;
		TextView txtNoteCaseNumber;
	}

	/**
	 * These getters return the lists passed to the constructor, indexed the same way as the rows
	 * for their category.
	 */
	public List<Khotbe> getKhotbeResults() {
		return khotbeResults;
	}

	public List<Hekmat> getHekmatResults() {
		return hekmatResults;
	}

	public List<Naame> getNameeResults() {
		return nameeResults;
	}
}
