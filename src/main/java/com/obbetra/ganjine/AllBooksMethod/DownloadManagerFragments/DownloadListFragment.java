/*
 * Subclasses choose the mode, and getMode decides the layout, the status filter and whether
 * pause-all is shown. Every action first calls the download manager and then refresh, which
 * queries again and swaps in a new adapter. The current adapter's cursor is the shared state:
 * getIds and the row handlers read statuses and ids from it. mDownloadManager and list must be set
 * before the first refresh, because it queries through the first and fills the second.
 */
package com.obbetra.ganjine.AllBooksMethod.DownloadManagerFragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mozillaonline.providers.DownloadManager;
import com.obbetra.ganjine.AllBooksMethod.adapters.ListAdapterDownloadManager;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.R;

import java.util.ArrayList;

/**
 * One page of the download manager: the finished downloads (ModeFrag.Downloded) or the ones
 * still queued, running, paused or failed (ModeFrag.Downloding). A row's start button pauses or
 * resumes it, its delete button removes it; the header buttons pause or remove every row.
 */
public abstract class DownloadListFragment extends Fragment {

	/**
	 * The status constants are combined as a bit mask, so the filter matches a row in any of the
	 * four states; finished rows are left out.
	 */
	private static final int STATUS_NOT_DONE = DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING
			| DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_FAILED;

	private DownloadManager mDownloadManager;
	private ListAdapterDownloadManager adapter;
	private ListView list;

	protected abstract ModeFrag getMode();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		boolean downloaded = getMode() == ModeFrag.Downloded;
		int layout = downloaded ? R.layout.fragment_downloaded : R.layout.fragment_downloading;
		View view = inflater.inflate(layout, container, false);
		AppSetting.overrideFonts(view);
		// The manager is built per view creation from the activity's content resolver and package
		// name, so it is replaced whenever the view is recreated.
		mDownloadManager = new DownloadManager(getActivity().getContentResolver(), getActivity().getPackageName());
		mDownloadManager.setAccessAllDownloads(true);

		list = (ListView) view.findViewById(R.id.listDownloadManager);
		// The image stands in for the list whenever the query returns no rows.
		list.setEmptyView(view.findViewById(R.id.image));
		refresh();

		View pauseAll = view.findViewById(R.id.pauseAll);
		if (downloaded) {
			// Finished downloads have nothing to pause, so the button is hidden rather than wired.
			pauseAll.setVisibility(View.GONE);
		} else {
			pauseAll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Example: rows running, paused and pending give ids of the running and
					// pending rows only; the paused row is not touched.
					long[] ids = getIds(true);
					// An empty array is never passed to the manager; the list is still refreshed.
					if (ids.length > 0)
						mDownloadManager.pauseDownload(ids);
					refresh();
				}
			});
		}
		view.findViewById(R.id.deleteAll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long[] ids = getIds(false);
				if (ids.length > 0)
					mDownloadManager.remove(ids);
				refresh();
			}
		});
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Closes the cursor.
		if (adapter != null)
			adapter.changeCursor(null);
	}

	private Cursor query() {
		DownloadManager.Query query = new DownloadManager.Query().setOnlyIncludeVisibleInDownloadsUi(true);
		// The finished page asks for STATUS_SUCCESSFUL only, and the other page asks for the
		// not-done mask, so no row appears on both pages.
		query.setFilterByStatus(getMode() == ModeFrag.Downloded ? DownloadManager.STATUS_SUCCESSFUL : STATUS_NOT_DONE);
		return mDownloadManager.query(query);
	}

	/**
	 * Reads the rows again into a new adapter: ListAdapterDownloadManager keeps the cursor it was
	 * built with, so it cannot take another one.
	 */
	private void refresh() {
		// The old adapter is kept so its cursor is closed only after the list holds the new
		// adapter; closing it first would leave the list reading a closed cursor.
		ListAdapterDownloadManager old = adapter;
		adapter = new ListAdapterDownloadManager(getActivity(), query());
		adapter.setOnClickStart(new ListAdapterDownloadManager.ClickStart() {
			@Override
			public void onClickStrat(View item, long downloadId, int position) {
				Cursor cursor = adapter.getCursor();
				// The row may have moved since it was drawn; if the position no longer exists, the
				// click is ignored.
				if (cursor == null || !cursor.moveToPosition(position))
					return;
				int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
				// Running or pending rows are paused, and paused or failed rows are resumed. Any
				// other status changes nothing, but the list is still refreshed.
				if (status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING) {
					mDownloadManager.pauseDownload(downloadId);
				} else if (status == DownloadManager.STATUS_PAUSED || status == DownloadManager.STATUS_FAILED) {
					mDownloadManager.resumeDownload(downloadId);
				}
				refresh();
			}
		});
		adapter.setOnClickCancel(new ListAdapterDownloadManager.ClickCancel() {
			@Override
			public void onClickCancel(View item, long downloadId, int position) {
				mDownloadManager.remove(downloadId);
				refresh();
			}
		});
		list.setAdapter(adapter);
		if (old != null)
			old.changeCursor(null);
	}

	/**
	 * Ids of the rows shown; with onlyRunning, only those running or waiting to run.
	 */
	private long[] getIds(boolean onlyRunning) {
		ArrayList<Long> ids = new ArrayList<Long>();
		// Reads the cursor of the last refresh, not live state: a download that changed status
		// since then is judged by its old status.
		Cursor cursor = adapter.getCursor();
		if (cursor != null && cursor.moveToFirst()) {
			do {
				int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
				if (!onlyRunning || status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING)
					ids.add(cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)));
			} while (cursor.moveToNext());
		}
		long[] result = new long[ids.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = ids.get(i);
		return result;
	}
}
