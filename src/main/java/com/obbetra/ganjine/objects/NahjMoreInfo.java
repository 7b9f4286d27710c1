package com.obbetra.ganjine.objects;

/**
 * Holds only the id, shomare, bookmark, note and flag of an item, with none of its text.
 */
public class NahjMoreInfo {
    private int id;
    private int shomare;
    private boolean bookMark;
    private String note;
    private boolean flag;

    /**
     * Argument order differs from field order: shomare comes last, after flag, so positional
     * callers must pass it fifth.
     */
    public NahjMoreInfo(int id, boolean bookMark, String note, boolean flag,int shomare) {
        this.id = id;
        this.bookMark = bookMark;
        this.note = note;
        this.flag = flag;
        this.shomare =shomare;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getShomare() {
        return shomare;
    }

    public void setShomare(int shomare) {
        this.shomare = shomare;
    }
    public boolean isBookMark() {
        return bookMark;
    }

    public void setBookMark(boolean bookMark) {
        this.bookMark = bookMark;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
