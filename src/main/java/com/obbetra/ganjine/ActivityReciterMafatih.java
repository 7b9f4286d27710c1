/*
 * Shows the Mafatih reciters handed over in the starting intent and reacts to a tap in one of two
 * ways. If the screen was opened with fromShowContent, it returns the tapped reciter to the
 * caller. Otherwise it downloads that reciter's audio, unless its folder already exists on disk.
 * Downloads run through DownloadManager with one shared progress dialog and report back to
 * downloadtaskIsfinished. On success that callback records the audio in MafatihSetting, adds the
 * reciter to the saved reciter list and closes the screen.
 */
package com.obbetra.ganjine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.obbetra.ganjine.adapters.ListAdapterReciterMafatih;
import com.obbetra.ganjine.enums.DownloadType;
import com.obbetra.ganjine.objects.ReciterMafatih;
import com.obbetra.ganjine.setting.MafatihSetting;
import com.obbetra.ganjine.webServices.DownloadManager;
import com.obbetra.ganjine.webServices.DownloadmangerDelegate;

import java.io.File;
import java.util.ArrayList;

public class ActivityReciterMafatih extends Activity implements DownloadmangerDelegate {
    private Context context;
    private ArrayList<ReciterMafatih> array;
    private ListView list;
    private ListAdapterReciterMafatih adapterReciterMafatih;
    private ProgressDialog pd;
    /**
     * Chooses what a tap does: true returns a result to the caller, false starts a download.
     */
    private boolean fromShowContent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reciter_mafatih);
        // The order matters: registerData fills context and array before registerWidgets builds
        // the adapter from them, and the list view must exist before registerListener attaches to
        // it.
        registerData();
        registerWidgets();
        registerListener();
    }



    private void registerData() {
        context = this;
        fromShowContent = getIntent().getBooleanExtra("fromShowContent", false);
        // The adapter and the click handler index this list by row position, so it must be
        // whatever list the caller stored under "reciters".
        array = (ArrayList<ReciterMafatih>) getIntent().getSerializableExtra("reciters");

    }

    private void registerWidgets() {
        list = (ListView) findViewById(R.id.listviewReciterMafatih);
        adapterReciterMafatih = new ListAdapterReciterMafatih(context, array);
        list.setAdapter(adapterReciterMafatih);
      
        // A single non-cancelable dialog with a 0 to 100 range is reused for every download
        // started from this screen.
        pd = new ProgressDialog(context);
        pd.setTitle(getString(R.string.sound_downloading));
        pd.setMessage(getString(R.string.sound_downloading_in_progress));
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setProgress(0);
        pd.setMax(100);
        pd.setCancelable(false);
       

    }

    private void registerListener() {

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In result mode the tapped reciter's ids and both names go back with RESULT_OK,
                // and the return skips the download branch.
                if (fromShowContent) {
                    Intent showMafati = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("allMainId", array.get(position).getMainId());
                    bundle.putString("reciterId", array.get(position).getReciterId());
                    bundle.putString("nameFa", array.get(position).getNameFa());
                    bundle.putString("nameEn", array.get(position).getNameEn());
                    showMafati.putExtras(bundle);
                    setResult(RESULT_OK, showMafati);
                    finish();
                    return;
                }


                // The audio folder is root path + main id + "/" + reciter id; for example, main id
                // "12" and reciter id "3" give root + "12/3".
                boolean isExistFile = new File(MafatihSetting.getRootPathAudioMafatih(context) + array.get(position).getMainId() + "/" + array.get(position).getReciterId()).exists();
                if (isExistFile) {
                    Toast.makeText(getApplicationContext(), "Exsit File", Toast.LENGTH_SHORT).show();

                    finish();

                } else {
                    // The reciter id is passed first and the main id second; the callback below
                    // matches its reciterName against reciter ids and its sureNumber against main
                    // ids.
                    DownloadManager downloadManager = new DownloadManager(context, pd, ActivityReciterMafatih.this, DownloadType.Mafatih_Audio)
                            .setUrl("http://www.audio-cdn.example/" + array.get(position).getUrl());
                    downloadManager.execute(array.get(position).getReciterId(), array.get(position).getMainId());
                    pd.show();
                }

            }
        });
    }


    @Override
    public void downloadtaskIsfinished(boolean isSuccessFull, String reciterName, String sureNumber) {
        // Nothing happens on failure; the screen stays open.
        if (isSuccessFull) {

            MafatihSetting.saveVoiceByNumberCategory(context, sureNumber, isSuccessFull);
            MafatihSetting.saveVoiceByNumberCategoryAndReciterName(context, sureNumber, reciterName, isSuccessFull);
            // The saved record is keyed by the two ids and takes its names from the matching entry
            // in array; if no entry matches, the names stay unset.
            ReciterMafatih mafatih = new ReciterMafatih();
            mafatih.setMainId(sureNumber);
            mafatih.setReciterId(reciterName);
            for (ReciterMafatih  mf :array ){
                if (mf.getMainId().equals(sureNumber)&&mf.getReciterId().equals(reciterName)){
                    Log.d("getData", mf.getNameEn());
                    mafatih.setNameEn(mf.getNameEn());
                    mafatih.setNameFa(mf.getNameFa());
                }
            }
            MafatihSetting.PreferenceListReciterMafatih save = new MafatihSetting.PreferenceListReciterMafatih();
            save.addReciters(context, mafatih);
            finish();
        }
    }

}
