/*
 * Binds search hits from several books to result rows and highlights each match of the query in
 * the hit's text. SahifeFaraz and Aye rows show highlighted text from getText and their match
 * count. NahjSearchResult rows show a label built from nahjtype and a stored count. searchCount
 * holds one row's match count: getText fills it before the count text is built, and it is reset at
 * the end of each getView.
 */
package com.obbetra.ganjine.AllBooksMethod.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.enums.NahjType;
import com.obbetra.ganjine.AllBooksMethod.enums.Translation;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.AllBooksMethod.utils.CharHelper;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.NahjSearchResult;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.quranObjects.Aye;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Sahife.sahifeObjects.SahifeFaraz;

import java.util.List;

@SuppressWarnings("unchecked")
public class ListAdapterAllSearchResault<T> extends MainAdapter {

	private Context context;
	private List<T> sections;
	private NahjType nahjtype;
	/**
	 * Match count for the row being built. searchInCell adds to it, and getView clears it after
	 * each row.
	 */
	private int searchCount = 0;
	private String searchItem;
	private Translation translation;

	/**
	 * Sets nahjtype, which getView reads to label NahjSearchResult rows. This constructor sets no
	 * query or translation.
	 */
	public ListAdapterAllSearchResault(Context context,
			List<T> nahjReadContent, NahjType type, int typeId) {
		this.context = context;
		this.sections = nahjReadContent;
		this.nahjtype = type;
	}

	/**
	 * Sets the query and translation that getText and searchInCell read for SahifeFaraz and Aye
	 * rows.
	 */
	public ListAdapterAllSearchResault(Context context, List<T> aye_items,
			String searchItem, Translation translation) {
		this.sections = aye_items;
		this.context = context;
		this.searchItem = searchItem;
		this.translation = translation;
	}

	@Override
	public int getCount() {

		return sections.size();
	}

	@Override
	public Object getItem(int position) {

		return sections.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup arg2) {
		ViewHolder viewholder;

		if (v == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			v = inflater.inflate(R.layout.item_list_allsearchresault, arg2,
					false);
			viewholder = new ViewHolder();
			viewholder.layoutResultSearch = v
					.findViewById(R.id.layoutResultSearch);
			viewholder.txtFindText = (TextView) v
					.findViewById(R.id.txtFindText);
			viewholder.txtFindNumber = (TextView) v
					.findViewById(R.id.txtFindNumber);
			v.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) v.getTag();
		}
		if (sections.get(position) instanceof SahifeFaraz) {
			if (position % 2 == 0) {
				viewholder.layoutResultSearch.setBackgroundColor(Color
						.parseColor("#f1e2f5"));
			} else {
				viewholder.layoutResultSearch.setBackgroundColor(Color
						.parseColor("#efd8f4"));
			}
			// getText runs before the count line below, so searchCount already holds this row's
			// matches when it is joined into the text.
			viewholder.txtFindText.setText(getText(position));
			// The text is the match count, then the case_in_faraz string, then the item's faraz
			// number.
			viewholder.txtFindNumber.setText(searchCount
					+ context.getResources().getString(R.string.case_in_faraz)
					+ ((SahifeFaraz) sections.get(position)).getFarazNumber());
		}
		/********** aye **********/
		if (sections.get(position) instanceof Aye) {
			if (position % 2 == 0) {
				viewholder.layoutResultSearch.setBackgroundColor(Color
						.parseColor("#dad9d7"));
			} else {
				viewholder.layoutResultSearch.setBackgroundColor(Color
						.parseColor("#d5d2cd"));
			}
			viewholder.txtFindText.setText(getText(position));
			viewholder.txtFindNumber.setText(searchCount
					+ context.getResources().getString(R.string.case_in_aye)
					+ ((Aye) sections.get(position)).getAyeNumber());
		}
		/********** end aye **********/

		/********** nahj **********/
		if (sections.get(position) instanceof NahjSearchResult) {
			if (position % 2 == 0) {
				viewholder.layoutResultSearch.setBackgroundColor(Color
						.parseColor("#f3e9dd"));
			} else {
				viewholder.layoutResultSearch.setBackgroundColor(Color
						.parseColor("#eaddcd"));
			}
			// The label prefix comes from nahjtype and not from the item, so all Nahj rows in one
			// adapter share it. The title id follows after a space.
			switch (nahjtype) {
			case SERMON:
				viewholder.txtFindText.setText(context
						.getString(R.string.khotbe)
						+ " "
						+ ((NahjSearchResult) sections.get(position))
								.getTitle_id());
				break;
			case LETTER:
				viewholder.txtFindText.setText(context
						.getString(R.string.naame)
						+ " "
						+ ((NahjSearchResult) sections.get(position))
								.getTitle_id());
				break;
			case HEKMAT:
				viewholder.txtFindText.setText(context
						.getString(R.string.hekmat)
						+ " "
						+ ((NahjSearchResult) sections.get(position))
								.getTitle_id());
			default:
				break;
			}
			// Unlike the other branches, this number is the item's stored result count and not
			// searchCount.
			viewholder.txtFindNumber.setText(context
					.getString(R.string.persian_case)
					+ " "
					+ ((NahjSearchResult) sections.get(position))
							.getResultCount());
			/********** end nahj **********/
		}
		Typeface appFont2 = Typeface.createFromAsset(context.getAssets(),
				"app_font/farhad.ttf");
		viewholder.txtFindText.setTypeface(appFont2);
		viewholder.txtFindNumber.setTypeface(AppSetting.getAppFont());

		viewholder.txtFindText.setTextSize(17);
		viewholder.txtFindNumber.setTextSize(20);
		// Reset so that the next row starts counting from zero.
		searchCount = 0;
		return v;
	}

	/**
	 * Returns null for items that are neither SahifeFaraz nor Aye. getView only calls it from
	 * those two branches.
	 */
	private SpannableString getText(int position) {
		SpannableString searchText = null;
		if (sections.get(position) instanceof SahifeFaraz) {
			// Translation.non selects the Arabic text, and any other value selects the translated
			// text.
			if (translation.equals(Translation.non)) {
				searchText = searchInCell(((SahifeFaraz) sections.get(position))
						.getArabicText());

			} else if (!translation.equals(Translation.non)) {
				searchText = searchInCell(((SahifeFaraz) sections.get(position))
						.getTranslateText());

			}
		}
		if (sections.get(position) instanceof Aye) {
			if (translation.equals(Translation.non)) {
				searchText = searchInCell(((Aye) sections.get(position))
						.getArabicText());
			} else {
				searchText = searchInCell(((Aye) sections.get(position))
						.getTranslateText());
			}
		}
		return searchText;
	}

	/**
	 * Converts the text with CharHelper.ARtoFA and puts a yellow background span on each match of
	 * searchItem. For example, the query "ab" in "abxab" is found at 0, then searching from 2
	 * finds it at 3, then searching from 5 finds nothing. That gives spans 0-2 and 3-5, and
	 * searchCount grows by 2.
	 */
	private SpannableString searchInCell(String cellText) {
		SpannableString S = new SpannableString(CharHelper.ARtoFA(cellText));
		int start = 0;
		int end = searchItem.length();

		while (true) {
			// Searched in the ARtoFA form, as the query is; ARtoFA keeps character positions.
			start = S.toString().indexOf(searchItem, start);
			if (start == -1) {
				return S;
			}
			S.setSpan(new BackgroundColorSpan(Color.YELLOW), start, start + end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			searchCount++;
			// Jumping past the whole match keeps matches from overlapping, so "aa" in "aaa" counts
			// once.
			start += searchItem.length();
		}
	}

	/**
	 * non maps to sahifeArabicFont, and every other value maps to sahifePersianFont. Both fields
	 * are inherited from MainAdapter.
	 */
	private Typeface getTypface() {
		Typeface f;
		switch (translation) {
		case non:
			f = this.sahifeArabicFont;
			break;
		case persian:
			f = sahifePersianFont;
			break;
		case english:
			f = sahifePersianFont;
			break;
		default:
			f = sahifePersianFont;
			break;
		}
		return f;
	}

	private int getTextSize() {
		// non picks the Quran font size from QuranSetting, and any other translation picks the
		// translate font size.
		int f = translation.equals(Translation.non) ? QuranSetting
				.getQuranFontSize() : QuranSetting.getTranslateFontSize();
		return f;
	}

	private class ViewHolder {
		View layoutResultSearch;
		TextView txtFindText;
		TextView txtFindNumber;
	}
}
