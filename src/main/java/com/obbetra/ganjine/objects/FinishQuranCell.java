/*
 * Describes one reading portion by its start and end verse ids, verse numbers and surah names. The
 * setters store values as given, except that the end id is capped at the last verse.
 */
package com.obbetra.ganjine.objects;

public class FinishQuranCell {

	private int startAyeid;
	private int endAyeId;
	private int startAyeNumber;
	private int endAyeNumber;
	private String startSureName;
	private String endSureName;

	public String getStartSureName() {
		return startSureName;
	}

	public void setStartSureName(String startSure) {
		this.startSureName = startSure;
	}

	public String getEndSureName() {
		return endSureName;
	}

	public void setEndSureName(String endSure) {
		this.endSureName = endSure;
	}

	public int getStartAyeNumber() {
		return startAyeNumber;
	}

	public void setStartAyeNumber(int startAyeNumber) {
		this.startAyeNumber = startAyeNumber;
	}

	public int getEndAyeNumber() {
		return endAyeNumber;
	}

	public void setEndAyeNumber(int endAyeNumber) {
		this.endAyeNumber = endAyeNumber;
	}

	public int getEndAyeId() {
		return endAyeId;
	}

	public void setEndAyeId(int endAyeId) {
		// Only the upper bound is enforced: 6300 is stored as 6236, while 0 or negative ids are
		// kept unchanged. setStartAyeId applies no bound at all.
		if (endAyeId > 6236) {
			endAyeId = 6236; //there are 6236 Aye in the Quran; clamp to the last one.
		}
		this.endAyeId = endAyeId;
	}

	public int getStartAyeid() {
		return startAyeid;
	}

	public void setStartAyeId(int startAyeid) {
		this.startAyeid = startAyeid;
	}
}
