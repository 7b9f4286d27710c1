/*
 * Builds the rows of a list of title strings and, when row ids have been supplied, a per-row sound
 * icon whose look comes from a parallel int array. Tapping a row's sound area saves the tapped
 * position and, if the device is online, sends that row's id to the reciter web service. A
 * non-empty answer opens the reciter screen with the returned reciters and the whole id array.
 * When setAllMainId is given a non-null array, setVisitedIconSound must also be given an array,
 * and both must have at least getCount entries, because getView and the click handler index them
 * by row position.
 */
package com.obbetra.ganjine.Mafatih.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass.Init;
import com.obbetra.ganjine.Mafatih.WebServices.InterFaces.MafatihIterFaces;
import com.obbetra.ganjine.Mafatih.WebServices.Request.ReciterMafatihRequest;
import com.obbetra.ganjine.Mafatih.WebServices.Response.ReciterMafatih;
import com.obbetra.ganjine.Mafatih.WebServices.Response.ReciterMafatihResponse;
import com.obbetra.ganjine.Mafatih.mafatihActivities.ActivityReciterMafatih;
import com.obbetra.ganjine.Mafatih.mafatihDatabase.MafatihReciterDB;
import com.obbetra.ganjine.Mafatih.mafatihSetting.MafatihSetting;
import com.obbetra.ganjine.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ListAdapterDetailMafatih extends MainAdapter {
	private Context context;
	private List<String> mafatih;
	/**
	 * Kept as a field and reassigned on every getView call; the click listener uses the captured
	 * position, not this holder.
	 */
	ViewHolder holder;
	/**
	 * Made non-cancelable so it stays up for the whole request; both onResponse and onFailure
	 * dismiss it, which is the only way it closes.
	 */
	private ProgressDialog pd;
	private MafatihReciterDB reciterDb;

	public ListAdapterDetailMafatih(Context context, List<String> mafatihDay) {
		super(context);
		this.context = context;
		mafatih = mafatihDay;
		pd = new ProgressDialog(context);
		pd.setMessage(context.getString(R.string.please_wait));
		pd.setCancelable(false);
		reciterDb = new MafatihReciterDB(context);
	}

	/**
	 * Per-row icon state: -1 hides the icon and ignores taps, 0 and 1 pick one of two drawables,
	 * and any other value leaves the reused view's image as it was.
	 */
	private int[] visitedSound;
	/**
	 * Per-row ids sent to the reciter service; while this is null no icon state is applied and
	 * taps start no request.
	 */
	private String[] allMainId;

	public void setVisitedIconSound(int[] visitedSound) {
		this.visitedSound = visitedSound;
	}

	public void setAllMainId(String[] allMainId) {
		this.allMainId = allMainId;
	}

	@Override
	public int getCount() {
		return mafatih.size();
	}

	@Override
	public Object getItem(int position) {
		return mafatih.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_list_content_mafatih, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.txtviewListOfContent);
			holder.back_detail_item_mafatih = (RelativeLayout) view.findViewById(R.id.layoutListOfContent);
			holder.layoutSound = view.findViewById(R.id.layout_sound_mafath_content);
			holder.icon_voice = (ImageView) view.findViewById(R.id.icon_voice);
			// This font only lasts until the bind below replaces it with AppSetting.getAppFont().
			holder.title.setTypeface(quranPersianFont);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		String title = (String) getItem(position);
		holder.title.setText(title);
		holder.title.setTypeface(AppSetting.getAppFont());
		// Even rows get one shade and odd rows the other, so neighbouring rows differ.
		if (position % 2 == 0)
			holder.back_detail_item_mafatih.setBackgroundColor(Color.parseColor("#defcdd"));
		else
			holder.back_detail_item_mafatih.setBackgroundColor(Color.parseColor("#cef7d8"));

		if (allMainId != null) {
			// Made visible first because a reused view may still be GONE from an earlier -1 row.
			holder.icon_voice.setVisibility(View.VISIBLE);
			switch (visitedSound[position]) {
			case -1:
				holder.icon_voice.setImageResource(0);
				holder.icon_voice.setVisibility(View.GONE);
				break;
			case 0:
				holder.icon_voice.setImageResource(R.drawable.sound_content_mafatih);
				break;
			case 1:
				holder.icon_voice.setImageResource(R.drawable.sound_content);
				break;

			default:
				break;
			}
		}
		// Replaced on every bind so the tap acts on the row now shown, not on the row this view
		// was first made for.
		holder.layoutSound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saved before any check, so the position is stored even when no request follows.
				MafatihSetting.saveChooseReciterPosition(context, position);
				if (allMainId != null) {
					if (visitedSound[position] != -1) {
						if (!AppSetting.internetConnection(context))
							Toast.makeText(context, R.string.internet_connection_failed, Toast.LENGTH_SHORT).show();
						else {
							LoadData(position);
						}
					}
				}
			}
		});
		return view;
	}

	private void LoadData(final int pos) {
		pd.show();

		ReciterMafatihRequest reciterMafatihRequest = new ReciterMafatihRequest();
		// The type and language sent with every request are fixed here; only the id changes with
		// the row.
		reciterMafatihRequest.setType("audio_type");
		reciterMafatihRequest.setLanguage("fa");

		reciterMafatihRequest.setAllMainId(allMainId[pos]);

		Retrofit retrofit = Init.init();
		MafatihIterFaces mafatihInterface = retrofit.create(MafatihIterFaces.class);
		Call<ReciterMafatihResponse> reciterResponseCall = mafatihInterface.sendMafatihReciter(reciterMafatihRequest);
		// Sent asynchronously; the dialog shown above is what blocks the user until one of the two
		// callbacks runs.
		reciterResponseCall.enqueue(new Callback<ReciterMafatihResponse>() {
			@Override
			public void onResponse(Call<ReciterMafatihResponse> call, Response<ReciterMafatihResponse> response) {
				pd.dismiss();
				// error responses carry no body and there is nothing to show
				if (response.body() == null || response.body().getResult() == null
						|| response.body().getResult().isEmpty())
					return;
				Log.e("sucsses", response.message() + response.body().getResult().get(0).getUrl());
				Intent reciterMfatih = new Intent(context, ActivityReciterMafatih.class);
				// The result list is wrapped in an ArrayList so it can go through the Serializable
				// overload of putExtra.
				reciterMfatih.putExtra("reciters", new ArrayList<>(response.body().getResult()));
				reciterMfatih.putExtra("allMainId", allMainId);
				context.startActivity(reciterMfatih);
			}

			@Override
			public void onFailure(Call<ReciterMafatihResponse> call, Throwable throwable) {
				pd.dismiss();
				// String.valueOf turns a null exception message into the text "null", so a string
				// is always logged.
				Log.e("sucsses", String.valueOf(throwable.getMessage()));
			}
		});
	}

	private class ViewHolder {
		TextView title;
		ImageView icon_voice;
		RelativeLayout back_detail_item_mafatih;
		View layoutSound;
	}

}
