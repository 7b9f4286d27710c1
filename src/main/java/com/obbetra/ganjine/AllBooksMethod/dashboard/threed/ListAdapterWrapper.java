/*
 * Wraps a ListAdapter for ThreeDListView so every call passes through to the inner adapter when
 * one is set, and returns an empty-list default otherwise. getView also hands the row it builds to
 * the parent's HighlightedViewContainer when the row's position is one below the parent's last
 * highlighted position. That container then swaps the highlight through setView.
 */
package com.obbetra.ganjine.AllBooksMethod.dashboard.threed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public class ListAdapterWrapper implements ListAdapter
{
    public static final String TAG = ListAdapterWrapper.class.getName();
    private ListAdapter adapter;
    /**
     * List view that supplies the last highlighted position and the highlight container that
     * getView reads.
     */
    private ThreeDListView parent;

    ListAdapterWrapper(ThreeDListView theParent)
    {
        parent = theParent;
    }

    public ListAdapter getAdapter()
    {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter)
    {
        this.adapter = adapter;
    }

    public int getCount()
    {
        return adapter != null ? adapter.getCount() : 0;
    }

    public Object getItem(int position)
    {
        return adapter != null ? adapter.getItem(position) : null;
    }

    public long getItemId(int position)
    {
        return adapter != null ? adapter.getItemId(position) : 0;
    }

    public int getItemViewType(int position)
    {
        return adapter != null ? adapter.getItemViewType(position) : 0;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = null;
        if (adapter != null)
        {
            v = adapter.getView(position, convertView, parent);
            // The parent's position is compared minus one: with a last highlighted position of 5,
            // the row built for position 4 becomes the highlighted view.
            if (position == (this.parent.getLastHighlightedItemPosition() - 1))
            {
                HighlightedViewContainer container = this.parent.getHighlightViewContainer();
                if (container != null)
                {
                    container.setView(v);
                }
            }
        }
        return v;
    }

    public int getViewTypeCount()
    {
        return adapter != null ? adapter.getViewTypeCount() : 0;
    }

    public boolean hasStableIds()
    {
        return adapter != null ? adapter.hasStableIds() : false;
    }

    public boolean isEmpty()
    {
        return adapter != null ? adapter.isEmpty() : false;
    }

    /**
     * With no inner adapter the observer is dropped, and setAdapter does not register it later, so
     * observers only reach an adapter that is already set.
     */
    public void registerDataSetObserver(DataSetObserver observer)
    {
        if (adapter != null)
        {
            adapter.registerDataSetObserver(observer);
        }
    }

    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        if (adapter != null)
        {
            adapter.unregisterDataSetObserver(observer);
        }
    }

    public boolean areAllItemsEnabled()
    {
        return adapter != null ? adapter.areAllItemsEnabled() : false;
    }

    public boolean isEnabled(int position)
    {
        return adapter != null ? adapter.isEnabled(position) : false;
    }
}
