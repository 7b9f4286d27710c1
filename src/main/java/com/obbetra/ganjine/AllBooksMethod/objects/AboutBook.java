/*
 * Plain holder for one about-page entry: a title, a detail text and two int background values for
 * them. Every setter returns the same instance, so an entry can be built in a single chained
 * expression.
 */
package com.obbetra.ganjine.AllBooksMethod.objects;

public class AboutBook {
    private String title;
    private String detail;
    private int BackgroundTitle;
    private int BackgroundDetail;

    public String getTitle() {
        return title;
    }

    public AboutBook setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDetail() {
        return detail;
    }

    public AboutBook setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public int getBackgroundTitle() {
        return BackgroundTitle;
    }

    public AboutBook setBackgroundTitle(int backgroundTitle) {
        BackgroundTitle = backgroundTitle;
        return this;
    }

    public int getBackgroundDetail() {
        return BackgroundDetail;
    }

    public AboutBook setBackgroundDetail(int backgroundDetail) {
        BackgroundDetail = backgroundDetail;
        return this;
    }
}
