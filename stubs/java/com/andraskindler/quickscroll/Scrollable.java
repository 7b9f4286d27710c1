/*
 * Stand-in for the QuickScroll library's com.andraskindler.quickscroll.Scrollable, written for
 * this project: no registry serves QuickScroll.
 */
package com.andraskindler.quickscroll;

/**
 * Implemented by the list's adapter: the text the indicator shows for a touched position, and
 * the list position to scroll to. For an ExpandableListView the positions are a child index
 * (-1 on a group row) and a group index; for a plain ListView, the list position and 0.
 */
public interface Scrollable {

    String getIndicatorForPosition(int childposition, int groupposition);

    int getScrollPosition(int childposition, int groupposition);
}
