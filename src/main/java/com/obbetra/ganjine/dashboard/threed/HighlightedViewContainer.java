package com.obbetra.ganjine.dashboard.threed;

import android.view.View;

/**
 * This class is responsible for holding current highlighted view objects
 * 
 * 
 */
public abstract class HighlightedViewContainer {
	private View view;

	/**
	 * This method is intended to create highlight effect on given view.
	 * 
	 * @param view
	 *            The view which it's effect should be created
	 */
	public abstract void performHighlightAction(View view);

	/**
	 * This method is intended to clear highlight effect done by
	 * {@link #performHighlightAction(View)} call.
	 * 
	 * @param view
	 *            The view which it's highlight effect should be cleared
	 */
	public abstract void performDehighlightAction(View view);

	/**
	 * This method can be used to hold the current highlight list item view
	 * object. This can prove useful when user wants to manipulate the current
	 * highlighted view.
	 * 
	 * @param theView
	 *            The current highlighted view.
	 */
	protected final void setView(View theView) {
		// The old view is dehighlighted before the field is replaced. On the first call it is
		// null, so subclasses must accept a null view in both actions. setView(null) clears the
		// highlight and then calls performHighlightAction(null).
		performDehighlightAction(view);
		this.view = theView;
		performHighlightAction(view);
	}

	/**
	 * @return The current highlighted list item view
	 */
	public View getHighlightedView() {
		return view;
	}
}
