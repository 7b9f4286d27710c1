/*
 * Lists reciters for a surah, one row per Reciter with alternating backgrounds. In normal mode
 * each row asks QuranSetting, opening and closing its database for that row, whether audio for the
 * current surah exists for that reciter. A missing file shows a download mark; an existing file
 * shows a tick when the reciter id matches the chosen id. In delete mode a remove button replaces
 * those marks, and confirming its dialog passes the reciter to
 * ActivityShowContentQuran.removeReciter. setDeleteMode and setSurahNumber only store values, so
 * rows change the next time getView runs.
 */
package com.obbetra.ganjine.Quran.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.quranActivities.ActivityShowContentQuran;
import com.obbetra.ganjine.Quran.quranDatabase.RecitersDB;
import com.obbetra.ganjine.Quran.quranObjects.Reciter;
import com.obbetra.ganjine.R;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterReciterQuran extends MainAdapter {

	private Context context;
	private ArrayList<Reciter> reciter;
	private ArrayList<Reciter> removeReciter;
	private SharedPreferences preferences;
	private List<String> reciterName;
	private RecitersDB recitersDB;
	/**
	 * Surah whose audio is checked per row; the tick also needs it to be above 0.
	 */
	private int surahNumber;
	/**
	 * Reciter id that gets the tick in normal mode; compared with equals against each Reciter's
	 * id.
	 */
	private String id;
	private boolean deleteMode = false;

	public ListAdapterReciterQuran(Context context,
			ArrayList<Reciter> reciter) {
		super(context);
		this.context = context;
		this.reciter = reciter;
		deleteMode = false;
	}

	public void setDeleteMode(boolean isDeleteMode){
		deleteMode = isDeleteMode;
	}
	@Override
	public int getCount() {
		return reciter.size();
	}

	@Override
	public Object getItem(int position) {
		return reciter.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shared field reassigned on every getView call, so the remove listener reads its row from the
	 * button tag rather than from this holder.
	 */
	ViewHolder holder;
	private int pos = -1;

	/**
	 * Stores the chosen reciter id along with the surah; the overload below leaves id as it was.
	 */
	public void setSurahNumber(String id, int number) {
		surahNumber =number ;
		this.id = id;
	}

	public void setSurahNumber(int numbersurah) {
		surahNumber =numbersurah ;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_list_reciter_quran, parent, false);

			holder = new ViewHolder();
			holder.txt_reciter_quran = (TextView) view
					.findViewById(R.id.txtviewReciterQuran);
			holder.layout_back_reciter_quran = (RelativeLayout) view
					.findViewById(R.id.layoutBgReciterQuran);
			holder.tick = (ImageView) view.findViewById(R.id.tick);
			holder.tick.setVisibility(View.GONE);
			holder.isDownloaded = (ImageView) view
					.findViewById(R.id.txtviewDownloadStateReciterQuran);

			holder.imgRemove = (ImageView) view
					.findViewById(R.id.removeReciter);

			holder.imgRemove.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					// The dialog appears only when the list lives in ActivityShowContentQuran; in
					// any other context the button does nothing.
					if (context instanceof ActivityShowContentQuran) {
						// the row this button belongs to now, since views are recycled
						final int clickedPosition = (Integer) view.getTag();
						AlertDialog.Builder builderDelete = new AlertDialog.Builder(
								context);
						builderDelete.setMessage(context.getResources().getString(R.string.sureDelete));
						builderDelete.setPositiveButton(R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										((ActivityShowContentQuran) context)
												.removeReciter(reciter
														.get(clickedPosition));
									}
								})
								.setNegativeButton(R.string.cancel,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});
						Dialog dialogDelete = builderDelete.create();
						// Back presses and outside touches cannot close the dialog, so it closes
						// only through OK or Cancel.
						dialogDelete.setCancelable(false);
						dialogDelete.show();
					}

				}
			});
			view.setTag(holder);

			holder.txt_reciter_quran.setTypeface(appFont);

		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Set on every bind, not only on inflate, so a recycled view's remove button points at the
		// row it now shows.
		holder.imgRemove.setTag(position);
		// Encodes row and surah, e.g. row 3 of surah 12 gives "tick3.12".
		holder.tick.setTag("tick" + position + "." + surahNumber);
		reciter.get(position).getName();

		holder.txt_reciter_quran.setTextColor(Color.BLACK);

		if (deleteMode) {
			holder.tick.setVisibility(View.INVISIBLE);
			holder.imgRemove.setVisibility(View.VISIBLE);

		} else {
			holder.imgRemove.setVisibility(View.GONE);
			// The tick is hidden first so a recycled row never keeps a tick from an earlier
			// reciter.
			holder.tick.setVisibility(View.INVISIBLE);
			QuranSetting.openDb();
			// The surah goes in as a string, e.g. 12 becomes "12".
			boolean isExist = QuranSetting.isSoundNameExist(""+surahNumber,
					reciter.get(position).getId());
			QuranSetting.closeDb();
			if (isExist) {
				// A tick needs all three: the audio exists, the id matches, and surahNumber is
				// above 0, so the default 0 never shows one.
				if (reciter.get(position).getId().equals(id) && surahNumber>0) {
					holder.tick.setVisibility(View.VISIBLE);
				}
				holder.isDownloaded.setVisibility(View.GONE);
			} else {
				holder.isDownloaded.setVisibility(View.VISIBLE);
			}
		}

		if (position % 2 == 0)
			holder.layout_back_reciter_quran.setBackgroundColor(Color
					.parseColor("#c1d0e5"));
		else
			holder.layout_back_reciter_quran.setBackgroundColor(Color
					.parseColor("#e3e9f7"));

		holder.txt_reciter_quran.setText(reciter.get(position).getName());
		return view;
	}

	public Reciter getReciter(int position) {
		return reciter.get(position);
	}

	private class ViewHolder {
		TextView txt_reciter_quran;
		ImageView tick;
		RelativeLayout layout_back_reciter_quran;
		ImageView isDownloaded;
		ImageView imgRemove;
	}

}
