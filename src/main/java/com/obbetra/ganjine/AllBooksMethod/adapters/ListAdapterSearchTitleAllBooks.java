/*
 * Shows a list of title strings and shades the rows according to the mode given at construction.
 * In "mafatih" mode rows alternate between two shades. In "sahife" mode rows alternate between two
 * other shades and the voice icon is hidden. Each row is inflated once and reused through a
 * ViewHolder kept in the view's tag.
 */
package com.obbetra.ganjine.AllBooksMethod.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.enums.MafatihType;
import com.obbetra.ganjine.Mafatih.mafatihDatabase.MafatihReciterDB;
import com.obbetra.ganjine.R;

import java.util.ArrayList;

public class ListAdapterSearchTitleAllBooks extends MainAdapter {
	private Context context;
	private ArrayList<String> results;
	private int[] visitedSound;
	private MafatihReciterDB reciterDb;
	private String mode;
	private MafatihType mafatihType;
	
/**
 * Stores the caller's list and the mode, and creates a MafatihReciterDB for the context.
 */
public ListAdapterSearchTitleAllBooks( Context context,ArrayList<String> results,String mode) {
		this.context = context;
		this.results = results;
		this.mode=mode;
		reciterDb=new MafatihReciterDB(context);
	}
public void setVisitedSound(int[] visited) {
		this.visitedSound = visited;
	}
private class ViewHolder {
	TextView txtTitle;
	ImageView icon_voice;
	View layoutTitle;
}
	@Override
	public int getCount() {
		return results.size();
	}

	@Override
	public Object getItem(int position) {
		return results.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.item_list_searchtitle_mafatih, parent, false);
			holder=new ViewHolder();
			holder.layoutTitle=(View)convertView.findViewById(R.id.layoutTitle);
			holder.txtTitle=(TextView)convertView.findViewById(R.id.txtTitle);
			holder.icon_voice=(ImageView)convertView.findViewById(R.id.icon_voice);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder)convertView.getTag();
		}
		
		// A mode other than these two sets no text or background, so the row shows whatever was
		// inflated or last bound into it.
		if(mode.equals("mafatih")){
		if (position%2==0) {
			holder.layoutTitle.setBackgroundColor(Color.parseColor("#bcdfb9"));
		} else {
			holder.layoutTitle.setBackgroundColor(Color.parseColor("#dffcdc"));
		}
		holder.txtTitle.setText(results.get(position));
		}
		
		
		if(mode.equals("sahife")){
			if (position%2==0) {
				holder.layoutTitle.setBackgroundColor(0xfff1e2f5);
			} else {
				holder.layoutTitle.setBackgroundColor(0xffefd8f4);
			}
			holder.txtTitle.setText(results.get(position));
			holder.txtTitle.setTypeface(appFont);
			
			// Only sahife mode changes the icon's visibility; mafatih mode leaves the icon as
			// inflated.
			holder.icon_voice.setVisibility(View.GONE);
				
			}
		// appFont is applied in every mode, including a mode that matched neither branch.
		holder.txtTitle.setTypeface(appFont);
		return convertView;
	}

}
