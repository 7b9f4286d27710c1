/*
 * Lists the reciters of one Mafatih item and marks them with a tick. While no reciter is chosen,
 * the tick shows whether that reciter's data is already in the local database. Once
 * setChooseReciter is given a choice, only the chosen row is ticked and, in delete mode, remove
 * icons appear. Confirming a removal finishes the host activity with a result bundle that names
 * the removed reciter and the reciter to fall back to. The constructor casts its context to
 * ActivityReciterMafatih, so the adapter can only be built from that activity.
 */
package com.obbetra.ganjine.Mafatih.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.Mafatih.WebServices.Response.ReciterMafatih;
import com.obbetra.ganjine.Mafatih.mafatihActivities.ActivityReciterMafatih;
import com.obbetra.ganjine.Mafatih.mafatihDatabase.MafatihReciterDB;
import com.obbetra.ganjine.Quran.quranDatabase.RecitersDB;
import com.obbetra.ganjine.R;

import java.util.ArrayList;
import java.util.List;

public class ListAdapterReciterMafatih extends MainAdapter {
	private Context context;
	ViewHolder holder;
	private RecitersDB recitersDB;
	private ArrayList<ReciterMafatih> reciter;
	private int surahNumber;
	private List<String> reciterName;
	private MafatihReciterDB db;
	/**
	 * Only read while a reciter is chosen, and setting it does not redraw the list by itself.
	 */
	private boolean deleteMode = false;
	/**
	 * -1 means no choice; getView then takes tick state from the database instead of this index.
	 */
	private int chooseReciter = -1;
	private int pos = -1;
	private ActivityReciterMafatih act;

	public void setChooseReciter(int chooseReciter) {
		this.chooseReciter = chooseReciter;
		notifyDataSetChanged();
	}

	public ListAdapterReciterMafatih(Context context, ArrayList<ReciterMafatih> reciter) {
		super(context);
		this.context = context;
		this.reciter = reciter;
		this.deleteMode = false;
		// Throws ClassCastException for any other context; the remove handler uses this activity
		// to return a result and finish.
		act = (ActivityReciterMafatih) context;
		db = new MafatihReciterDB(context);
	}

	public void setDeleteMode(boolean deleteMode) {
		this.deleteMode = deleteMode;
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
	 * Of these values getView uses only surahNumber, and only to build the tick's tag.
	 */
	public void setSurahNumber(int pos, int surahNumber) {
		this.surahNumber = surahNumber;
		this.pos = pos;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_list_mafatih_reciter, parent, false);
			holder = new ViewHolder();
			holder.txt_reciter_mafatih = (TextView) view.findViewById(R.id.txtviewReciterMafatih);
			holder.layout_back_reciter_mafatih = (RelativeLayout) view.findViewById(R.id.layoutBgReciterMafatih);
			holder.tick = (ImageView) view.findViewById(R.id.tick);
			holder.imgRemove = (ImageView) view.findViewById(R.id.removeReciter);
			view.setTag(holder);
			holder.txt_reciter_mafatih.setTypeface(appFont);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// For example, position 2 with surahNumber 5 gives the tag "tick2.5".
		holder.tick.setTag("tick" + position + "." + surahNumber);
		// Final so the delete handler below sends the ids of this row even after the holder is
		// reused.
		final String mainAllId = reciter.get(position).getAllMainId();
		final String reciterId = reciter.get(position).getReciterId();
		if (chooseReciter == -1) {
			// One database lookup per bind, keyed by both the item id and the reciter id.
			boolean d = db.isDownloadedData(mainAllId, reciterId);
			holder.tick.setVisibility(d ? View.VISIBLE : View.GONE);
		} else {
			if (deleteMode)
				holder.imgRemove.setVisibility(View.VISIBLE);
			holder.tick.setVisibility(View.GONE);
			if (chooseReciter == position) {
				holder.tick.setVisibility(View.VISIBLE);
			}
		}
		// Replaced on every bind so the dialog always refers to the row shown now.
		holder.imgRemove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builderDelete = new AlertDialog.Builder(context);
				builderDelete.setMessage(context.getResources().getString(R.string.sureDelete));
				builderDelete.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// These stay empty when there is no replacement reciter, and are sent as
						// empty strings.
						String allMainId = "";
						String id = "";
						String nameFa = "";
						String nameEn = "";
						// With two or more reciters, the chosen reciter stays the replacement
						// unless it is the deleted row or none is chosen; then the replacement
						// is index 1 if index 0 is deleted, and index 0 otherwise. With a single
						// reciter, chooseReciter keeps its value.
						if (reciter.size() >= 2) {
							if (chooseReciter == position || chooseReciter < 0)
								chooseReciter = (position == 0) ? 1 : 0;
						}
						// Example with three reciters, chosen 0, deleting row 0: chooseReciter
						// becomes 1 and reciter 1's ids and names are sent. With one reciter
						// chosen and deleted, position equals chooseReciter, so the fields stay
						// empty.
						if (position != chooseReciter) {
							allMainId = reciter.get(chooseReciter).getAllMainId();
							id = reciter.get(chooseReciter).getReciterId();
							nameFa = reciter.get(chooseReciter).getName();
							nameEn = reciter.get(chooseReciter).getNameEn();

						}
						Intent showMafati = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("removeAllMainId", mainAllId);
						bundle.putString("removeId", reciterId);
						// The removeReciter flag is what marks this result as a deletion; the
						// remove keys carry the ids captured for the row.
						bundle.putBoolean("removeReciter", true);
						bundle.putString("allMainId", allMainId);
						bundle.putString("reciterId", id);
						bundle.putString("nameFa", nameFa);
						bundle.putString("nameEn", nameEn);
						showMafati.putExtras(bundle);
						// The result is set before finish so the calling activity receives it.
						act.setResult(Activity.RESULT_OK, showMafati);
						act.finish();
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				Dialog dialogDelete = builderDelete.create();
				// Non-cancelable, so the dialog closes only through OK or Cancel.
				dialogDelete.setCancelable(false);
				dialogDelete.show();
			}
		});

		if (position % 2 == 0)
			holder.layout_back_reciter_mafatih.setBackgroundColor(Color.parseColor("#defcdd"));
		else
			holder.layout_back_reciter_mafatih.setBackgroundColor(Color.parseColor("#cef7d8"));
		holder.txt_reciter_mafatih.setText(reciter.get(position).getName());
		return view;
	}

	private class ViewHolder {
		TextView txt_reciter_mafatih;
		RelativeLayout layout_back_reciter_mafatih;
		ImageView tick, imgRemove;
	}

	/**
	 * Gives typed access to one reciter, where getItem returns Object.
	 */
	public ReciterMafatih getReciter(int position) {
		return reciter.get(position);
	}
}
