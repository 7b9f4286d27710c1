/*
 * Adapter for ThreeDListView that repeats the sample item list size times so the list appears to
 * loop. Positions are mapped onto real items by modulo. getView reuses or creates a
 * ThreeDListItemView and fills in the title and a downsampled image. A click opens that item's
 * section only when it is the list's highlighted position. Also holds helpers that open demo
 * content and show a help video in a dialog.
 */
package com.obbetra.ganjine.dashboard.customization;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.VideoView;

import com.obbetra.ganjine.ActivityCategoryMafatih;
import com.obbetra.ganjine.ActivityCategoryNahj;
import com.obbetra.ganjine.ActivityListOfContentQuran;
import com.obbetra.ganjine.ActivityListOfContentSahife;
import com.obbetra.ganjine.ActivityShowContentMafatih;
import com.obbetra.ganjine.ActivityShowContentNahj;
import com.obbetra.ganjine.ActivityShowContentQuran;
import com.obbetra.ganjine.ActivityShowContentSahife;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.dashboard.ImageHelper;
import com.obbetra.ganjine.dashboard.threed.ThreeDListView;
import com.obbetra.ganjine.enums.MafatihType;

import java.util.List;

public class ThreeDListAdapter extends BaseAdapter
{
	public interface OnGanjineItemClicklistener
	{
		public void onGanjineItemCliked();
	}

	public static final String TAG = ThreeDListAdapter.class.getName();

	public static Point item;
	private int size = AdapterItemVO.SIZE_ITEMS;
	private int firstPosition = 0;
	private List<AdapterItemVO> items = AdapterItemVO.getSampleItemList();
	private Context context;
	private ThreeDListItemView viewItem;

	public ThreeDListAdapter(Context theContext)
	{
		context = theContext;
	}

	public void setFirstPosition(int firstPosition)
	{
		this.firstPosition = firstPosition;
	}

	@Override
	public int getCount()
	{
		Log.i("size ", "" + items.size());
		// With 4 items, the count is size times 4, and each real item appears size times.
		return size * items.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Wraps the repeated position onto the real list; with 4 items, position 9 maps to index
		// 1.
		position = position % items.size();
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		position = position % items.size();
		return position;
	}

	@Override
	public View getView(final int thePosition, View theConvertView,
			final ViewGroup parent)
	{
		
		if (theConvertView != null)
			viewItem = (ThreeDListItemView) theConvertView;
		else
			viewItem = new ThreeDListItemView(context);

		// The real item index, from 0 to items.size() minus 1, is shared by every repeated copy of
		// that item.
		final int id = (int) getItemId(thePosition);

		AdapterItemVO item = (AdapterItemVO) getItem(id);

		viewItem.setText(item.getTitle());
		// The image is decoded again on every bind; if decoding fails, a null drawable is passed
		// on.
		viewItem.setImage(ImageHelper.bitmapHelper(context, item.getImageId()));
		viewItem.setId(id);
		// A new listener replaces the old one on each bind, so a recycled view captures its
		// current position and id.
		viewItem.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Assumes the adapter is attached to a ThreeDListView; any other parent makes this
				// cast throw on click.
				ThreeDListView list = (ThreeDListView) parent;
				// only the highlighted (centered) item opens its section
				if (thePosition == list.getCurrentHighlitePosition())

				{
					Class<?> goalClass = ActivityListOfContentQuran.class;
					// Maps the item index to a section screen; for example, id 2 opens the Mafatih
					// categories.
					switch (id)
					{
					case 0:
						goalClass = ActivityListOfContentQuran.class;
						break;
					case 1:
						goalClass = ActivityCategoryNahj.class;
						break;
					case 2:
						goalClass = ActivityCategoryMafatih.class;
						break;
					case 3:
						goalClass = ActivityListOfContentSahife.class;
						break;
					default:
						goalClass = ActivityListOfContentQuran.class;
					}

					Intent data = new Intent(context, goalClass);
					// If the target activity is already in the task, the activities above it are
					// cleared and it is reused.
					data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(data);
				}
			}
		});
		return viewItem;
	}

	/**
	 * Opens the demo content of the item with the given id.
	 */
	private void openDemo(int id)
	{
		Intent intent = null;
		// Each case sets demo_mode to true, plus the extras that its content screen reads.
		switch (id)
		{
		case 0:
			intent = new Intent(context, ActivityShowContentQuran.class);
			intent.putExtra("sure_number", 1);
			intent.putExtra("demo_mode", true);
			break;
		case 1:
			intent = new Intent(context, ActivityShowContentNahj.class);
			intent.putExtra("category", 0);
			intent.putExtra("id", 1);
			intent.putExtra("demo_mode", true);
			break;
		case 2:
			intent = new Intent(context, ActivityShowContentMafatih.class);
			// The enum value is stored as a Serializable extra.
			intent.putExtra("category", MafatihType.Adeiye);
			intent.putExtra("mafatih_part_number", 1);
			intent.putExtra("demo_mode", true);
			break;
		case 3:
			intent = new Intent(context, ActivityShowContentSahife.class);
			intent.putExtra("doa_number", 0);
			intent.putExtra("faraz_number", 0);
			intent.putExtra("faraz_title", "");
			intent.putExtra("demo_mode", true);
			break;

		default:
			break;
		}
		context.startActivity(intent);

	}

	private void showHelpVideo()
	{
		Dialog dialog = new Dialog(context, R.style.FullScreenDialogTheme);
		dialog.setContentView(R.layout.dialog_help);
		final VideoView view = (VideoView) dialog
				.findViewById(R.id.help_video_view);
		// The video source is an android.resource URI built from the package name and a fixed
		// number.
		String uriPath = "android.resource://" + context.getPackageName()
				+ "/2131099648";
		view.setVideoURI(Uri.parse(uriPath));
		dialog.setCancelable(true);
		dialog.show();
		// Playback starts right after the dialog is shown; the dialog can be dismissed with back.
		view.start();

	}

}
