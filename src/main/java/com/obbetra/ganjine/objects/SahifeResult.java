/*
 * Holds the farazs found in one doa, together with the doa's name and number and a hit count, in
 * the same shape as QuranResult. resultCount is stored separately and is not derived from the size
 * of farazs.
 */
package com.obbetra.ganjine.objects;

import java.util.ArrayList;
import java.util.List;

public class SahifeResult {
    private List<SahifeFaraz> farazs = new ArrayList<>();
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
