package com.obbetra.ganjine.NahjolBalaghe.nahjObjects;

/**
 * One row of the footer table: a footnote's content, the name of the list it belongs to
 * (khotbeFooter, nameFooter or hekmatFooter) and u_id, the id of the row it explains.
 */
public class NahjFooter {
    private int id;
    private String content;
    private String name;
    private int u_id;

    public NahjFooter() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getU_id() {
        return u_id;
    }

    public void setU_id(int u_id) {
        this.u_id = u_id;
    }
}
