/*
 * Holds one group built by the grouping methods of NahjResult: the part number and name taken from
 * the group's first entry, the matching slice of khotbes, naames or hekmats, and its size. Those
 * methods set only one of the three lists, so the other two stay empty. resultCount is stored on
 * its own and is not recomputed when a list is replaced.
 */
package com.obbetra.ganjine.objects;

import java.util.ArrayList;
import java.util.List;

public class NahjSearchResult {
    private List<Khotbe> khotbes = new ArrayList<>();
    private List<Naame> naames = new ArrayList<>();
    private List<Hekmat> hekmats = new ArrayList<>();
    private int resultCount;
    private String partName;
    private int partNumber;

    public List<Khotbe> getKhotbes() {
        return khotbes;
    }

    public void setKhotbes(List<Khotbe> khotbes) {
        this.khotbes = khotbes;
    }

    public List<Naame> getNaames() {
        return naames;
    }

    public void setNaames(List<Naame> naames) {
        this.naames = naames;
    }

    public List<Hekmat> getHekmats() {
        return hekmats;
    }

    public void setHekmats(List<Hekmat> hekmats) {
        this.hekmats = hekmats;
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }
}
