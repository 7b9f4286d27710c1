package com.obbetra.ganjine.Mafatih.mafatihObjects;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups the found rows of one Mafatih part under its number and name. resultCount is set on its
 * own and is never derived from the list size.
 */
public class MafatihResult {
    private List<Mafatih> farazs = new ArrayList<Mafatih>();
    private int resultCount;
    private String partName;
    private int partNumber;

    public List<Mafatih> getFarazs() {
        return farazs;
    }

    /**
     * Keeps the caller's list itself (often a subList view), so later changes to it show through
     * getFarazs.
     */
    public void setFarazs(List<Mafatih> farazs) {
        this.farazs = farazs;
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
