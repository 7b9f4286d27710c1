package com.obbetra.ganjine.NahjolBalaghe.nahjObjects;

/**
 * Holds the id, shomare, bookmark, note and flag of an item.
 * As an annotate row or a drawer search hit it also holds its type (NahjTypeAnnote ordinal),
 * text, category (NahjType ordinal) and farazId (the title id of its part).
 */
public class NahjMoreInfo {
    private int id;
    private int shomare;
    private boolean bookMark;
    private String note;
    private boolean flag;
    private int type;
    private String text;
    private int category;
    private int farazId;

    public NahjMoreInfo() {
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getFarazId() {
        return farazId;
    }

    public void setFarazId(int farazId) {
        this.farazId = farazId;
    }
}
