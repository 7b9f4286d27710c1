/*
 * Holds one group built by NahjResult's grouping methods: the group's item list for one of four
 * kinds, its size as resultCount, and a title id, id, part number and part name taken from the
 * group's first item. The other three lists stay empty. Fields a grouping method never sets keep
 * their defaults of 0 or null.
 */
package com.obbetra.ganjine.NahjolBalaghe.nahjObjects;

import java.util.ArrayList;
import java.util.List;

public class NahjSearchResult {
    private int title_id;
    private int ids;
    /**
     * Start empty; a grouping method replaces one with a subList view of NahjResult's list.
     */
    private List<Khotbe> khotbes = new ArrayList<>();
    private List<Naame> naames = new ArrayList<>();
    private List<Hekmat> hekmats = new ArrayList<>();
    private List<SokhananeDoshvar> doshvars = new ArrayList<>();
    /**
     * Set once from the list size when the group is built; it is not recomputed if the list later
     * changes.
     */
    private int resultCount;
    private String partName;
    private int partNumber;

    public int getTitle_id() {
        return title_id;
    }

    public void setTitle_id(int title_id) {
        this.title_id = title_id;
    }

    public int getIds() {
        return ids;
    }

    public void setIds(int ids) {
        this.ids = ids;
    }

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

    public List<SokhananeDoshvar> getDoshvars() {
        return doshvars;
    }

    public void setDoshvars(List<SokhananeDoshvar> doshvars) {
        this.doshvars = doshvars;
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
