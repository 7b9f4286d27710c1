/*
 * Shows a list of entries read from MafatihAmalDb in one of three modes and opens the content
 * screen for a tapped entry. onCreate reads the mode argument and builds four lists of main ids
 * from resources. Each onResume starts a LoadData task: it shows a progress dialog, queries the
 * database on a background thread and gives the rows to the list adapter; onPause cancels it. A
 * tap finds the entry's main id across the four lists, and the list position and index found
 * become extras for ActivityShowContentMafatih.
 */
package com.obbetra.ganjine.Mafatih.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obbetra.ganjine.AllBooksMethod.enums.MafatihAmalMode;
import com.obbetra.ganjine.Mafatih.adapters.ListAdapteMafatihAmal;
import com.obbetra.ganjine.Mafatih.mafatihActivities.ActivityShowContentMafatih;
import com.obbetra.ganjine.Mafatih.mafatihDatabase.MafatihAmalDb;
import com.obbetra.ganjine.Mafatih.mafatihObjects.MafatihAmalObject;
import com.obbetra.ganjine.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentMafatihAmal extends Fragment {

    private View view;
    private MafatihAmalDb mafatihAmalDb;
    private ListView list;
    private ListAdapteMafatihAmal adapter;
    private ProgressDialog progressDialog;
    /**
     * Rows behind the list. This field is set only when a load returned rows, so a click position
     * indexes the same list the adapter shows.
     */
    private ArrayList<MafatihAmalObject> arrayAmal;
    private int mode;
    /**
     * Four id lists whose order (doa, amal, ziarat, molhaghat) gives the category numbers that
     * goToMafatih and findMainId use.
     */
    private List<ArrayList<String>> listAllMainId;
    private LoadData loadData;

    /**
     * The mode is stored in the arguments Bundle, so a fragment the system recreates keeps it;
     * onCreate reads it back and defaults to DAILY.
     */
    public static FragmentMafatihAmal getInstance(int mode) {
        FragmentMafatihAmal fdm = new FragmentMafatihAmal();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        fdm.setArguments(bundle);
        return fdm;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mafatih_amal, container, false);
        registerWidget();
        return view;
    }

    private void registerWidget() {
        list = (ListView) view.findViewById(R.id.listMafatihAmal);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MafatihAmalObject obj = arrayAmal.get(position);
                goToMafatih(obj);
            }
        });
    }

    /**
     * Result of findMainId: category is the position of the matching id list and index is the
     * position within it. Both stay -1 when no list holds the id.
     */
    private class MafatihPoint {
        int category;
        int index;
    }

    /**
     * Scans the lists in order and stops at the first match, so an id present in two lists
     * resolves to the earlier one. For example, an id at position 5 of the amal list gives
     * category 1, index 5.
     */
    private MafatihPoint findMainId(String id) {
        MafatihPoint point = new MafatihPoint();
        point.category = -1;
        point.index = -1;
        for (int pos = 0; pos < listAllMainId.size(); pos++) {
            ArrayList<String> array = listAllMainId.get(pos);
            int find = array.indexOf(id);
            if (find != -1) {
                point.index = find;
                point.category = pos;
                break;
            }
        }
        return point;
    }

    private void goToMafatih(MafatihAmalObject object) {
        MafatihPoint point = findMainId(object.getAll_main_id());
        int type = point.category;
        int selectedPart = point.index;
        Intent mafatih = new Intent(getActivity(), ActivityShowContentMafatih.class);
        // The stored faraz number is passed shifted down by one, while mafatih_part_number is the
        // zero-based index plus one.
        mafatih.putExtra("faraz_number", object.getFaraz_number() - 1);
        mafatih.putExtra("category", type);
        mafatih.putExtra("selectedPart", selectedPart);
        mafatih.putExtra("mafatih_part_number", selectedPart + 1);
        mafatih.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int findId = 0;

        // Picks the same resource arrays as onCreate in the same order, so the category number
        // keeps meaning the same list in both places.
        switch (type) {
            case 0:
                findId = R.array.mainIdDoa;
                break;
            case 1:
                findId = R.array.mainIdAmal;
                break;
            case 2:
                findId = R.array.mainIdZiarat;
                break;
            case 3:
                findId = R.array.mainIdMolhaghat;
                break;
        }
        mafatih.putExtra("allMainId", getResources().getStringArray(findId));
        mafatih.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mafatih);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Rebuilt on every onCreate from resources. The add order below fixes the category
        // numbers.
        listAllMainId = new ArrayList<>();
        ArrayList<String> doaId = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.mainIdDoa)));
        ArrayList<String> amalId = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.mainIdAmal)));
        ArrayList<String> ziaratId = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.mainIdZiarat)));
        ArrayList<String> molhaghatId = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.mainIdMolhaghat)));

        listAllMainId.add(doaId);
        listAllMainId.add(amalId);
        listAllMainId.add(ziaratId);
        listAllMainId.add(molhaghatId);

        mode = getArguments().getInt("mode", MafatihAmalMode.DAILY.getValue());
        mafatihAmalDb = new MafatihAmalDb(getActivity(), mode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new task is created on every resume, because an AsyncTask instance can run only once.
        loadData = new LoadData();
        loadData.execute("");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The load ends with the screen, before its window can go; the next resume loads again.
        loadData.cancel(false);
        progressDialog.dismiss();
    }

    private class LoadData extends AsyncTask<String, String, ArrayList<MafatihAmalObject>> {
        @Override
        protected ArrayList<MafatihAmalObject> doInBackground(String... params) {
            ArrayList<MafatihAmalObject> array = new ArrayList<>();
            // The database is opened and closed around the query inside the background thread, so
            // the main thread never touches it.
            mafatihAmalDb.openDb();
            // A mode value outside these three leaves the array empty, and onPostExecute then
            // leaves the list unchanged.
            if (mode == MafatihAmalMode.DAILY.getValue()) {
                array = mafatihAmalDb.getTodayAllDate();
            } else if (mode == MafatihAmalMode.SELECTED.getValue()) {
                array = mafatihAmalDb.getAllData();
            } else if (mode == MafatihAmalMode.LASTVISTED.getValue()) {
                mafatihAmalDb.keepLastSeen(6);
                array = mafatihAmalDb.getAllData(true);
            }
            mafatihAmalDb.closeDb();
            return array;
        }

        @Override
        protected void onPostExecute(ArrayList<MafatihAmalObject> array) {
            super.onPostExecute(array);
            progressDialog.dismiss();
            // An empty or null result keeps the previous adapter and rows. On the first load, the
            // list is left without an adapter.
            if (array != null && !array.isEmpty()) {
                arrayAmal = array;
                adapter = new ListAdapteMafatihAmal(getActivity(), array);

                list.setAdapter(adapter);

            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each run creates a new dialog, and onPostExecute dismisses it whatever the result,
            // or onPause when the run is cancelled.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
        }
    }

}
