/*
 * Holds a title, a detail text and two int background values for one about-book entry. Its setters
 * return the same object so an entry can be built in one chained expression.
 */
package com.obbetra.ganjine.objects;

public class AboutBook {

	private String title;
	private String detail;
	private int BackgroundTitle;
	private int BackgroundDetail;

	public String getTitle() {
		return title;
	}

	/**
	 * Returns this, like every setter here, to allow chaining.
	 */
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
