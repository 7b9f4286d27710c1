/*
 * Keeps one highlighted view: setView runs the dehighlight hook on the previous view (null on the
 * first call), then stores the new view and highlights it.
 */
package com.obbetra.ganjine.AllBooksMethod.dashboard.threed;

import android.view.View;

public abstract class HighlightedViewContainer
{
    private View view;

    protected final void setView(View theView)
    {
        performDehighlightAction(view);
        view = theView;
        performHighlightAction(view);
    }

    public View getHighlightedView()
    {
        return view;
    }

    public abstract void performHighlightAction(View theView);

    public abstract void performDehighlightAction(View theView);
}
