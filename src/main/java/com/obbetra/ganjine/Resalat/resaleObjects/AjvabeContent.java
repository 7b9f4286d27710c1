package com.obbetra.ganjine.Resalat.resaleObjects;

import java.io.Serializable;

/**
 * One ruling of a source, or one note/bookmark row of ReligiouseAnnoteDb. It is Serializable
 * because the notes and bookmarks lists pass it to ActivityShowContentReligous as an extra.
 * From AjvabeDB content holds the answer (or content) text; from ReligiouseAnnoteDb it holds the
 * category name.
 */
public class AjvabeContent implements Serializable {
    private int id;
    private String content_Id;
    private String content;
    private String question;
    private int issue;
    private int position;
    private int catId;
    private String peopleId;
    private String type;
    private String note;
    private String religiouseName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent_Id() {
        return content_Id;
    }

    public void setContent_Id(String content_Id) {
        this.content_Id = content_Id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getIssue() {
        return issue;
    }

    public void setIssue(int issue) {
        this.issue = issue;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getReligiouseName() {
        return religiouseName;
    }

    public void setReligiouseName(String religiouseName) {
        this.religiouseName = religiouseName;
    }
}
