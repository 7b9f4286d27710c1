package com.obbetra.ganjine.AllBooksMethod.objects;

import com.obbetra.ganjine.AllBooksMethod.enums.Books;

/**
 * A saved bookmark of one item (aye, faraz...) of a book, kept so it can be set again after the
 * book database is replaced.
 */
public class StoredBookMarks {
    private Books book;
    private int id;

    public StoredBookMarks(Books book, int id) {
        this.book = book;
        this.id = id;
    }

    public Books getBook() {
        return book;
    }

    public int getId() {
        return id;
    }
}
