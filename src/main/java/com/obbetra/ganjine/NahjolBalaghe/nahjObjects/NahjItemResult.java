package com.obbetra.ganjine.NahjolBalaghe.nahjObjects;

import com.obbetra.ganjine.AllBooksMethod.enums.NahjType;

/**
 * One row of a first-level list (search, bookmarks, notes): the category's title, how many items
 * it holds and which category it is.
 */
public class NahjItemResult {
    private int count;
    private String title;
    private NahjType type;

    public NahjItemResult(int count, String title, NahjType type) {
        this.count = count;
        this.title = title;
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public NahjType getType() {
        return type;
    }
}
