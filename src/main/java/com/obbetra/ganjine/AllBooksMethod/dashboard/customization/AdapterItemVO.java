package com.obbetra.ganjine.AllBooksMethod.dashboard.customization;

import com.obbetra.ganjine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One book of the dashboard's 3D list: its title and its cover image.
 */
public class AdapterItemVO {

	/**
	 * Number of times ThreeDListAdapter repeats the list, so that it seems to have no end.
	 */
	public static final int SIZE_ITEMS = 1000;

	private String title;
	private int imageId;

	public AdapterItemVO(String title, int imageId) {
		this.title = title;
		this.imageId = imageId;
	}

	public String getTitle() {
		return title;
	}

	public int getImageId() {
		return imageId;
	}

	/**
	 * The five books, in the order of the Books enum: an item's index is its Books ordinal.
	 */
	public static List<AdapterItemVO> getSampleItemList() {
		List<AdapterItemVO> items = new ArrayList<AdapterItemVO>();
		items.add(new AdapterItemVO("قرآن کریم", R.drawable.ghoran));
		items.add(new AdapterItemVO("نهج البلاغه", R.drawable.nahj));
		items.add(new AdapterItemVO("مفاتیح الجنان", R.drawable.mafatih));
		items.add(new AdapterItemVO("صحیفه سجادیه", R.drawable.sahife));
		items.add(new AdapterItemVO("رساله", R.drawable.resale));
		return items;
	}
}
