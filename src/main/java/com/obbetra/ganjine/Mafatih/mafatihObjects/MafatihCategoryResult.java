/*
 * Groups the search results of one Mafatih category. It keeps a result count and a display name
 * taken from a string-array resource.
 */
package com.obbetra.ganjine.Mafatih.mafatihObjects;

import android.content.Context;

import com.obbetra.ganjine.AllBooksMethod.enums.MafatihType;
import com.obbetra.ganjine.R;

import java.util.ArrayList;

public class MafatihCategoryResult {
    private int resultCount;
    private MafatihType mafatihType;
    private ArrayList<MafatihResult> results;
    private String categoryName;
    private Context context;

    public MafatihCategoryResult(Context context){
        this.context = context;
        results = new ArrayList<>();
    }

    public ArrayList<MafatihResult> getResults() {
        return results;
    }

    public void setResults(ArrayList<MafatihResult> results) {
        this.results = results;
        // The count is fixed at the size at assignment time. Changes made later through getResults
        // are not reflected in it.
        resultCount = results.size();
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
        // The category name is null until this setter runs.
        this.categoryName = setCategoryName();
    }

    private String setCategoryName(){
        // The R.array.category_mafatih resource must list names in MafatihType declaration order.
        // An ordinal beyond the array length throws ArrayIndexOutOfBoundsException.
        return context.getResources().getStringArray(R.array.category_mafatih)[mafatihType.ordinal()];
    }
}
