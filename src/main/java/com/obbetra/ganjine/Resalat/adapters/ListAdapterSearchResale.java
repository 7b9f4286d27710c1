/*
 * Shows search results as rows of names, with each occurrence of the search term colored red
 * through an HTML font tag. The results list, search term, path and people id are fixed at
 * construction. getView takes each row's text from getText, rewrites it into HTML and lets
 * Html.fromHtml turn it into styled text. searchInCell builds a SpannableString that marks matches
 * with a green background span instead.
 */
package com.obbetra.ganjine.Resalat.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.adapters.MainAdapter;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Resalat.resaleActivities.ActivityListOfContentReligious;

import java.util.ArrayList;

public class ListAdapterSearchResale extends MainAdapter {

    private Context context;
    private String searchItem;
    private ArrayList<ActivityListOfContentReligious.ObjectReligiousCategory> results;
    private String peopleId;
    private String path;

    public ListAdapterSearchResale(Context context, ArrayList<ActivityListOfContentReligious.ObjectReligiousCategory> results, String searchItem, String path, String peopleId) {
        super(context);
        this.context = context;
        this.results = results;
        this.searchItem = searchItem;
        this.peopleId = peopleId;
        this.path = path;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public ActivityListOfContentReligious.ObjectReligiousCategory getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drawer, parent, false);
            holder = new ViewHolder();
            //set find id to item UI
            holder.textView = (TextView) convertView.findViewById(R.id.txtReligiouse);
            holder.background = (View) convertView.findViewById(R.id.layoutAllSearchReligiouse);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //alternate row background color
        if (position % 2 == 0) {
            holder.background.setBackgroundColor(0xffc4f5d8);
        } else
            holder.background.setBackgroundColor(0xffdffcdd);

        String text = getText(position, peopleId).toString();
        //highlight text from searchText
        holder.textView.setText(Html.fromHtml(text.replace(searchItem.toString(), "<font color='red'>" + searchItem.toString() + "</font>")));
        //set app font to item
        holder.textView.setTypeface(appFont);
        return convertView ;
    }

    private class ViewHolder {
        View background;
        TextView textView;
    }

    /**
     * Returns the name field of the result at childposition; the peopleId argument does not change
     * the result.
     */
    private String getText(int childposition, String peopleId) {
        String text = "";
        text = results.get(childposition).name;
        return text;
    }

    private SpannableString searchInCell(String cellText) {

        SpannableString string = new SpannableString(cellText);
        // Scans left to right and resumes after each match, so matches never overlap. In "aaaa"
        // with the term "aa", spans cover 0-2 and 2-4, while "aaa" gets only 0-2.
        int index = 0, length = searchItem.length();
        while ((index = cellText.indexOf(searchItem, index)) != -1) {
            string.setSpan(new BackgroundColorSpan(Color.GREEN), index, index + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            System.out.println(index);
            index += searchItem.length();
        }
        return string;
    }
}
