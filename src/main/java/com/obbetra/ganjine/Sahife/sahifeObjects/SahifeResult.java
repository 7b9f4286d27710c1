/*
 * Bundles a list of SahifeFaraz entries with a result count and the doa name and number they
 * belong to; the count is a separate field and is never updated from the list's size.
 */
package com.obbetra.ganjine.Sahife.sahifeObjects;

import java.util.ArrayList;
import java.util.List;

public class SahifeResult {
	/**
	 * Starts as an empty list, so getFarazs returns null only after setFarazs(null); the getter
	 * hands back this same list, so callers can add to it directly.
	 */
	private List<SahifeFaraz> farazs = new ArrayList<SahifeFaraz>();
	private int resultCount;
	private String doaName;
	private int doaNumber;

	public List<SahifeFaraz> getFarazs() {
		return farazs;
	}

	public void setFarazs(List<SahifeFaraz> farazs) {
		this.farazs = farazs;
	}

	public int getResultCount() {
		return resultCount;
	}

	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}

	public String getDoaName() {
		return doaName;
	}

	public void setDoaName(String doaName) {
		this.doaName = doaName;
	}

	public int getDoaNumber() {
		return doaNumber;
	}

	public void setDoaNumber(int doaNumber) {
		this.doaNumber = doaNumber;
	}

}
