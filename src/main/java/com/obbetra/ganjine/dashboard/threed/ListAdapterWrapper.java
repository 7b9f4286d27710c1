/*
 * Forwards every ListAdapter call to an inner adapter that can be swapped with setAdapter,
 * answering with defaults of 0, null or false while none is set. Its one addition is in getView.
 * When the row built for a position equals the owning ThreeDListView's
 * getLastHighlightedItemPosition() minus one, that row goes to the list's
 * HighlightedViewContainer, whose setView dehighlights the previous view and highlights the new
 * one.
 */
package com.obbetra.ganjine.dashboard.threed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * This class is responsible for wrapping the given list adapter
 * 
 * 
 */
public class ListAdapterWrapper implements ListAdapter {
	public static final String TAG = ListAdapterWrapper.class.getName();

	/**
	 * Owning list view, read on every getView for the highlight position and the container;
	 * getView's ViewGroup parameter shadows this name, hence the explicit this.parent there.
	 */
	private ThreeDListView parent;
	private ListAdapter adapter;

	ListAdapterWrapper(ThreeDListView theParent) {
		this.parent = theParent;
	}

	/**
	 * @return The current wrapped adapter
	 */
	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int getCount() {
		return adapter != null ? adapter.getCount() : 0;
	}

	@Override
	public Object getItem(int position) {
		return adapter != null ? adapter.getItem(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return adapter != null ? adapter.getItemId(position) : 0;
	}

	@Override
	public int getItemViewType(int position) {
		return adapter != null ? adapter.getItemViewType(position) : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (adapter != null) {
			view = adapter.getView(position, convertView, parent);
			// The stored highlight position is one ahead of the adapter position, so a stored 5
			// matches row 4; each rebuild of that row calls setView again with the fresh view.
			if (position == this.parent.getLastHighlightedItemPosition() - 1) {
				HighlightedViewContainer cont = this.parent
						.getHighlightViewContainer();
				if (cont != null) {
					cont.setView(view);
				}
			}
		}
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return adapter != null ? adapter.getViewTypeCount() : 0;
	}

	@Override
	public boolean hasStableIds() {
		return adapter != null ? adapter.hasStableIds() : false;
	}

	@Override
	public boolean isEmpty() {
		return adapter != null ? adapter.isEmpty() : false;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter != null ? adapter.areAllItemsEnabled() : false;
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter != null ? adapter.isEnabled(position) : false;
	}

}
