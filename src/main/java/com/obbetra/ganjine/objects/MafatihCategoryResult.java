/*
 * Groups the Mafatih search hits of one category. setResults stores the list and caches its size.
 * setMafatihType stores the type and looks up the display name, which it takes from the
 * category_mafatih string array at the type's ordinal.
 */
package com.obbetra.ganjine.objects;

import android.content.Context;

import com.obbetra.ganjine.R;
import com.obbetra.ganjine.enums.MafatihType;

import java.util.ArrayList;

public class MafatihCategoryResult {
    private Context context;

    private ArrayList<MafatihResult> results = new ArrayList<>();
    private int resultCount;
    private String categoryName;
    private MafatihType mafatihType;

    public MafatihCategoryResult(Context context) {
        this.context = context;
    }

    public ArrayList<MafatihResult> getResults() {
        return results;
    }

    public void setResults(ArrayList<MafatihResult> results) {
        this.results = results;
        // resultCount is a snapshot of the size taken here, so adding to the list returned by
        // getResults afterwards does not change it.
        this.resultCount = results.size();
    }

    public int getResultCount() {
        return resultCount;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public MafatihType getMafatihType() {
        return mafatihType;
    }

    public void setMafatihType(MafatihType mafatihType) {
        this.mafatihType = mafatihType;
        // The category name is only refreshed here, so getCategoryName returns null until a type
        // has been set.
        this.categoryName = setCategoryName();
    }

    private String setCategoryName() {
        // Indexing by ordinal ties the resource array's order to the declaration order of
        // MafatihType; an array shorter than the enum throws ArrayIndexOutOfBoundsException.
        String name = context.getResources().getStringArray(R.array.category_mafatih)[mafatihType.ordinal()];
        return name;
    }
}
