package com.obbetra.ganjine.AllBooksMethod.objects;

import com.obbetra.ganjine.AllBooksMethod.enums.Books;

/**
 * A saved note of one item (aye, faraz...) of a book, kept so it can be written back after the
 * book database is replaced.
 */
public class StoredNotes {
    private Books book;
    private int id;
    private String note;

    public StoredNotes(Books book, int id, String note) {
        this.book = book;
        this.id = id;
        this.note = note;
    }

    public Books getBook() {
        return book;
    }

    public int getId() {
        return id;
    }

    public String getNote() {
        return note;
    }
}
