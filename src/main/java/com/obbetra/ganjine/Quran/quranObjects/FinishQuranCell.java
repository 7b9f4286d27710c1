/*
 * Describes one span of verses by its start and end points: the sure names, the verse numbers
 * within each sure, and the verse ids.
 */
package com.obbetra.ganjine.Quran.quranObjects;

public class FinishQuranCell {
    private String startSureName;
    private String endSureName;
    private int startAyeNumber;
    private int endAyeNumber;
    private int endAyeId;
    private int startAyeid;

    public String getStartSureName() {
        return startSureName;
    }

    public void setStartSureName(String startSureName) {
        this.startSureName = startSureName;
    }

    public String getEndSureName() {
        return endSureName;
    }

    public void setEndSureName(String endSureName) {
        this.endSureName = endSureName;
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
        // Ids above 6236 are clamped to 6236, so setEndAyeId(7000) stores 6236 while 6000 is kept.
        // Smaller or negative values pass through, and the start id gets no such limit.
        this.endAyeId = endAyeId > 6236 ? 6236 : endAyeId;
    }

    public int getStartAyeid() {
        return startAyeid;
    }

    public void setStartAyeId(int startAyeId) {
        this.startAyeid = startAyeId;
    }
}
