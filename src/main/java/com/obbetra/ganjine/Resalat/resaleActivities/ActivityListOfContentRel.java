/*
 * Shows a drill-down list of question categories for one religious reference, read from AjvabeDB,
 * and opens ActivityShowContentReligous once the user is deep enough. onCreate finds the views,
 * reads the reference id, title and starting depth from the intent, and sets the click listener;
 * onResume redraws the current list. Each click raises childStep, capped at 3. Below 3 it replaces
 * ajvabeCats with the clicked row's children and keeps the old list in parentCats; at 3 it opens
 * the content screen. Back restores the one saved level and leaves on a later press.
 */
package com.obbetra.ganjine.Resalat.resaleActivities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetra.ganjine.AllBooksMethod.Activities.ActivityMultiLanguage;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Resalat.adapters.ListAdapterReligiousList;
import com.obbetra.ganjine.Resalat.resaleDataBases.AjvabeDB;
import com.obbetra.ganjine.Resalat.resaleObjects.AjvabeCat;

import java.util.ArrayList;

public class ActivityListOfContentRel extends ActivityMultiLanguage {

	private ListView listviewListOfContentReligious;
	private AjvabeDB ajvabeDB;
	private ArrayList<AjvabeCat> ajvabeCats;
	/**
	 * The list one level up. Only one level is kept, because each drill-down overwrites it and a
	 * back press sets it to null.
	 */
	private ArrayList<AjvabeCat> parentCats;
	private AjvabeCat ajvabe_category;
	private Boolean chekParentHaveAContent;
	private TextView txtviewTitleListReligious;
	private ListAdapterReligiousList listAdapterReligiousList;
	private String religiouse_name;
	private int parent_id;
	private int religiouse;
	/**
	 * 1 means a back press redraws a list instead of leaving. setParentTitle sets it to 1 and
	 * onBackPressed sets it to 0.
	 */
	private int parentChild;
	/**
	 * Depth counter. It starts from the childPos extra, -1 when absent, rises by one per click up
	 * to 3 and falls by one per back press down to 0.
	 */
	private int childStep;
	private Intent intent;

	private String parentIdKey = "religiouse";
	private String parentNameKey = "religiouse_name";
	private String childPosKey = "childPos";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_list_of_content_religious);
		registerWigets();
		getExtras();
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setData();
	}

	@Override
	public void onBackPressed() {

		if (childStep >= 1) {
			childStep--;
		}

		Log.e("onBackPressed", "" + childStep);
		// onResume leaves parentChild at 1, so the first back press after the screen appears only
		// redraws the list. The next press finds parentChild at 0 and finishes the activity.
		if (parentChild == 1) {
			if (parentCats != null) {
				ajvabeCats = parentCats;
				parentCats = null;
			}
			setParentTitle();
			parentChild = 0;
		} else {
			super.onBackPressed();
		}
	}

	private void getExtras() {
		religiouse = getIntent().getIntExtra(parentIdKey, 0);
		religiouse_name = getIntent().getStringExtra(parentNameKey);
		childStep = getIntent().getIntExtra(childPosKey, -1);
	}

	private void registerWigets() {
		listviewListOfContentReligious = (ListView) this
				.findViewById(R.id.listviewListOfContentReligious);

		txtviewTitleListReligious = (TextView) this
				.findViewById(R.id.txtviewTitleListReligious);

		ajvabe_category = new AjvabeCat();
		ajvabeCats = new ArrayList<AjvabeCat>();
		ajvabeDB = new AjvabeDB(this, "");

	}

	private void setData() {

		setParentTitle();
	}

	private void setListeners() {
		listviewListOfContentReligious
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						if (ajvabeCats != null) {
							parentChild = 1;
							// Example: starting from -1, clicks raise childStep to 0, 1 and 2, and
							// the fourth click makes it 3, so setChilds opens the content screen
							// instead of loading children.
							if (childStep < 3) {
								childStep++;
							}
							setChilds(position);
						}
					}
				});
	}

	private void setParentTitle() {
		txtviewTitleListReligious.setText(religiouse_name);
		listAdapterReligiousList = new ListAdapterReligiousList(this,
				ajvabeCats);
		listviewListOfContentReligious.setAdapter(listAdapterReligiousList);
		parentChild = 1;
	}

	private void setChilds(int position) {

		Log.e("setChilds", "" + childStep);
		if (childStep == 3) {

			Intent finalIntent = new Intent(this,
					ActivityShowContentReligous.class);
			finalIntent.putExtra("listId", ajvabeCats.get(position).getId());
			finalIntent.putExtra("Religious_category", religiouse);
			finalIntent.putExtra("title", ajvabeCats.get(position).getTitle());
			finalIntent.putExtra("childListPosition", position);
			startActivity(finalIntent);

		} else {

			parent_id = ajvabeCats.get(position).getId();

			if (ajvabeCats != null) {
				parentCats = ajvabeCats;
				listviewListOfContentReligious.setAdapter(null);
				// When the clicked category has content of its own, a copy of it is put at index 0
				// above its children, so it stays in the list.
				if (chekParentForContent(parent_id)) {

					ajvabe_category = new AjvabeCat();
					ajvabe_category.setId(ajvabeCats.get(position).getId());
					ajvabe_category.setParent_id(ajvabeCats.get(position)
							.getParent_id());
					ajvabe_category
							.setTitle(ajvabeCats.get(position).getTitle());
					txtviewTitleListReligious.setText(religiouse_name);

					ajvabeCats = ajvabeDB.setAjvabeCatsChilds(religiouse,
							parent_id, "");

					ajvabeCats.add(0, ajvabe_category);

				} else {
					ajvabeCats = ajvabeDB.setAjvabeCatsChilds(religiouse,
							parent_id, "");

				}

			}

		}

		listAdapterReligiousList = new ListAdapterReligiousList(this,
				ajvabeCats);
		listviewListOfContentReligious.setAdapter(listAdapterReligiousList);

	}

	private Boolean chekParentForContent(int parent_id) {
		// religiouse 0 and 1 each run their own query. Any other value leaves the field unchanged,
		// so the previous result is returned, and that result is null until one of the two cases
		// has run.
		switch (religiouse) {
		case 0:
			chekParentHaveAContent = ajvabeDB.checkHasContentAgha(parent_id);
			break;
		case 1:
			chekParentHaveAContent = ajvabeDB.checkContentSafi(parent_id);
			break;
		default:
			break;
		}

		return chekParentHaveAContent;

	}
}
