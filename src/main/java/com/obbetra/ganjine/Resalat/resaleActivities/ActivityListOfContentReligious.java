/*
 * Walks the category tree of one downloaded reference. The intent gives the starting parent id,
 * the category table and a serialized ResaleDbDownload.ObjectResale whose path opens AjvabeDB.
 * setData queries the children of parentPos: a non-empty result becomes the shown list, and an
 * empty one sends an ObjectReligiousCategory to ActivityShowContentReligous. A click makes the
 * tapped row the new parent and pushes a copy of the previous list onto arrayData. Back presses
 * pop that stack until it is empty, and then the activity finishes.
 */
package com.obbetra.ganjine.Resalat.resaleActivities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityDownloadManager;
import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Resalat.adapters.ListAdapterReligiousList;
import com.obbetra.ganjine.Resalat.resaleDataBases.AjvabeDB;
import com.obbetra.ganjine.Resalat.resaleDataBases.ResaleDbDownload;
import com.obbetra.ganjine.Resalat.resaleObjects.AjvabeCat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Stack;

/**
 * this activity get table and other data by extras
 * 
 * 
 */
public class ActivityListOfContentReligious extends ActivityMultiLanguage {

	public static final String keyExraObject = "dataCategoryReligious";
	private Context context;
	private ListView listviewCategoryReligious;
	private ArrayList<AjvabeCat> array;
	/**
	 * Earlier lists, with the most recent on top. Each entry is a copy, so later changes to array
	 * do not reach it.
	 */
	private Stack<ArrayList<AjvabeCat>> arrayData;
	private AjvabeDB ajvabeDB;
	private ListAdapterReligiousList adapter;
	private Intent thisIntent;
	private ImageView img_icon_download;

	private String path = "";
	/**
	 * childId is parentId - category[x]
	 */
	private int childId;
	private String tableName, categoryName;

	private int parentPos, categoryPos;
	private int lastChild;
	private boolean isLastChild;
	private String pepoleId;
	private String refrenceName;
	private ObjectReligiousCategory objectReligiousCategory;
	private ResaleDbDownload.ObjectResale categoryObject;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.listof_religious_activity);
		context = this;
		arrayData = new Stack<ArrayList<AjvabeCat>>();

		registerWidgets();
		callListener();

		Log.e("oncreat", "" + parentPos);
		// array is null on each fresh creation, so this branch runs here. If setData finds no
		// children, array stays null, setListData gets a null list, and the content screen is
		// started.
		if (array == null) {
			getData();
			setData();

		}

		setListData();

		Log.e("resume", "" + parentPos);

	}

	/**
	 * show list data category
	 */
	private void setListData() {
		adapter = new ListAdapterReligiousList(context, array);
		listviewCategoryReligious.setAdapter(adapter);
	}

	private void registerWidgets() {
		listviewCategoryReligious = (ListView) this
				.findViewById(R.id.listviewCategoryReligious);

		img_icon_download = (ImageView) findViewById(R.id.img_icon_download);

	}

	/**
	 * get extra that contain category object data
	 * 
	 */
	public void getData() {

		parentPos = (getIntent().getIntExtra("parentId", 0));
		childId = getIntent().getIntExtra("childId", -1);
		tableName = getIntent().getStringExtra("tableResaleCategory");
		getIntent().getBooleanExtra("checkDownload", false);
		categoryObject = (ResaleDbDownload.ObjectResale) getIntent().getSerializableExtra(
				"category");

		categoryName = categoryObject.COL_NAME_FA;
		refrenceName = categoryObject.COL_NAME_FA;
		pepoleId = categoryObject.getCOL_PEOPLE_ID();
		path = categoryObject.getCOL_PATH();

		ajvabeDB = new AjvabeDB(context, path);
	}

	/**
	 * get all data category at open list and check last child to open
	 * ActivityShowContentReligious
	 * 
	 */
	private void setData() {

		// categoryName comes from the serialized object at first and from the clicked row's title
		// later. When it is null nothing is queried and array keeps its value.
		if (categoryName != null) {
			ajvabeDB.openDB();
			Cursor cursor = ajvabeDB.getAllParentData(parentPos, tableName);
			isLastChild = ajvabeDB.isLastChild(parentPos, pepoleId);
			ArrayList<AjvabeCat> localArray = ajvabeDB
					.convertCusrorToCatArray(cursor);

			// No child rows means parentPos is a leaf. Example: tapping a row with id 12 that has
			// nothing under it sends parent = that row's parent id and child = 12 to the content
			// screen.
			if (localArray.isEmpty()) {

				lastChild = parentPos;
				setObjectCat(childId, lastChild);

				Intent show = new Intent(context,
						ActivityShowContentReligous.class);
				show.putExtra(keyExraObject, objectReligiousCategory);
				startActivity(show);

			} else {
				array = new ArrayList<AjvabeCat>(localArray);
			}

			// The database is opened and closed around each lookup, so nothing stays open between
			// clicks.
			ajvabeDB.closeDB();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void callListener() {

		listviewCategoryReligious
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {

						AjvabeCat ajvabeCat = array.get(position);

						parentPos = ajvabeCat.getId();
						childId = ajvabeCat.getParent_id();
						categoryName = ajvabeCat.getTitle();

						Log.d("data cats", "parent = " + parentPos
								+ " , child = " + childId + " , name = "
								+ categoryName);
						setData();

						// isLastChild comes from its own query keyed by pepoleId, not from the
						// size of the child list. The adapter still holds the old list at this
						// point because setListData has not run yet, so the copy pushed is the
						// level being left.
						if (!isLastChild) {
							arrayData.push(new ArrayList<AjvabeCat>(adapter
									.getAjvabe_cat()));

							setListData();
						}

					}

				});

		img_icon_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						ActivityDownloadManager.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * setData passes childId as cat1 and parentPos as cat2, so the clicked row's parent id goes to
	 * parent and its own id to child. The cat field is not set here.
	 */
	private ObjectReligiousCategory setObjectCat(int cat1, int cat2) {
		objectReligiousCategory = new ObjectReligiousCategory();
		objectReligiousCategory.parent = cat1;
		objectReligiousCategory.child = cat2;
		objectReligiousCategory.name = categoryName;
		objectReligiousCategory.path = path;
		objectReligiousCategory.pepopleId = pepoleId;
		objectReligiousCategory.refrenceName = refrenceName;

		return objectReligiousCategory;

	}

	@Override
	public void onBackPressed() {

		if (arrayData.isEmpty()) {
			finish();
		} else {
			array = arrayData.pop();
			setListData();
		}

	}

	/**
	 * class object use for change book in showContent
	 * 
	 * 
	 */
	public static class ObjectReligiousCategory implements Serializable {
		public int parent;
		public int child;
		public int cat;
		public String name;
		public String path = "";
		public String refrenceName = "";
		public String pepopleId;
	}
}
