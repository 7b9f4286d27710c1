/*
 * Fetches the list of Quran reciters in the background, shows it, and downloads recitation audio
 * for the chosen reciter. With the checkbox off, a tap handles only the surah number passed in the
 * intent: if that audio already exists, the reciter is simply recorded as its sound name;
 * otherwise it is downloaded. With the checkbox on, downloadAllSurah walks a counter through the
 * surah numbers. It skips numbers that already have audio and starts one download at a time, and
 * each finished download calls back into it for the next number. The tapped row index and the all
 * flag are static fields that these methods share.
 */
package com.obbetra.ganjine;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import com.obbetra.ganjine.adapters.ListAdapterReciterQuran;
import com.obbetra.ganjine.database.RecitersDB;
import com.obbetra.ganjine.enums.DownloadType;
import com.obbetra.ganjine.setting.AppSetting;
import com.obbetra.ganjine.setting.QuranSetting;
import com.obbetra.ganjine.webServices.DownloadManager;
import com.obbetra.ganjine.webServices.DownloadmangerDelegate;
import com.obbetra.ganjine.webServices.Reciter;
import com.obbetra.ganjine.webServices.RecitersListTask;

import java.util.ArrayList;

public class ActivityReciterQuran extends ActivityMultiLanguage implements DownloadmangerDelegate {

    private Context context;
    private ListView listViewReciterQuran;
    private int sureNumber = 0;
    private ProgressDialog barProgressDialog;
    /**
     * The index of the tapped reciter row. SingleDownload, downloadAllSurah and onPostExecute all
     * read it, and because it is static it survives from one instance of the screen to the next.
     */
    private static int position;
    private RecitersDB recitersDB;
    private static int pos;
    /**
     * Mirrors the checkbox, and also tells downloadtaskIsfinished whether to continue the chain or
     * leave the screen.
     */
    private static boolean all = false;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    boolean isExist;
    /**
     * Starts at -1 so the first downloadAllSurah call processes surah 0. It is not reset between
     * taps.
     */
    int counter = -1;
    private ArrayList<Reciter> reciterName;
    private ListAdapterReciterQuran adapterReciterQuran;
    private CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_reciter_quran, null, false);
        AppSetting.overrideFonts(view);
        setContentView(view);

        context = this;
        checkBox = (CheckBox) findViewById(R.id.switchallsurah);
        all = checkBox.isChecked();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();
        sureNumber = getIntent().getIntExtra("sureNumber", 0);
        GetReciterName getReciterName = new GetReciterName();
        // Until onPostExecute sets an adapter the list has no rows, so no click can reach
        // reciterName while it is still null.
        getReciterName.execute("");
        listViewReciterQuran = (ListView) findViewById(R.id.listviewReciterQuran);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                all = b;
            }
        });
        listViewReciterQuran.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int _position, long id) {
                position = _position;

                if (all) {
                    downloadAllSurah();
                } else {
                    SingleDownload();
                }
            }
        });
    }

    public void SingleDownload() {
        // The reciter's audio for this surah already exists, so the reciter's display name is
        // stored for the surah and the adapter redraws without any download.
        if (QuranSetting.isSoundNameExist(getApplicationContext(), sureNumber, reciterName.get(position).getId())) {
            Toast.makeText(getApplicationContext(), "notOk", Toast.LENGTH_SHORT).show();
            QuranSetting.setSoundName(ActivityReciterQuran.this, sureNumber, reciterName.get(position).getName());
            adapterReciterQuran.setSurahNumber(position, sureNumber);
            adapterReciterQuran.notifyDataSetChanged();
        } else {
            downloadSureSound(reciterName.get(position).getId());
        }

    }

    public void downloadAllSurah() {
        // The counter is tested before it is incremented. From 113 it passes and becomes 114; on
        // the next call 114 fails the test, shows "finish" and leaves the screen. Surahs that
        // already exist recurse straight on to the next number.
        if (counter < 114) {
            counter++;

            // Overwrites sureNumber so that downloadSureSound and the adapter use the counter's
            // value.
            sureNumber = counter;
            if (QuranSetting.isSoundNameExist(getApplicationContext(), counter, reciterName.get(position).getId())) {
                downloadAllSurah();
            } else {
                downloadSureSound(reciterName.get(position).getId());
            }
        } else {
            Toast.makeText(getApplicationContext(), "finish", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }

    }

    /**
     * Does not call super, so nothing is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }


    private void downloadSureSound(String reciterName) {
        // Each download gets a fresh non-cancelable dialog with a 0 to 100 range. The surah number
        // is passed to the task as a string.
        barProgressDialog = new ProgressDialog(context);
        barProgressDialog.setTitle(getString(R.string.sound_downloading));
        barProgressDialog.setMessage(getString(R.string.sound_downloading_in_progress));
        barProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        barProgressDialog.setProgress(0);
        barProgressDialog.setMax(100);
        barProgressDialog.setCancelable(false);
        DownloadManager downloadManager = new DownloadManager(context, barProgressDialog, this, DownloadType.Quran_Audio);
        downloadManager.execute(reciterName, sureNumber + "");
        barProgressDialog.show();
    }

    @Override
    public void downloadtaskIsfinished(boolean isSuccessFull, String reciterName, String sureNumber) {
        if (isSuccessFull) {
            // The surah number comes back as a string and is parsed to an int before the mark and
            // the reciter name are stored.
            QuranSetting.setSoundMark(getApplicationContext(), Integer.parseInt(sureNumber));
            QuranSetting.setSoundName(getApplicationContext(), Integer.parseInt(sureNumber), reciterName);
        }
        recitersDB = null;

        // In all mode the chain continues whether or not this download succeeded.
        if (all) {
            downloadAllSurah();
        } else {
            onBackPressed();
        }
    }


    private class GetReciterName extends AsyncTask<String, Void, Void> {
        private ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the fetch, so recitersDB exists by the time
            // onPostExecute stores the list.
            recitersDB = new RecitersDB(getApplicationContext());
            pdialog = new ProgressDialog(ActivityReciterQuran.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected Void doInBackground(String... strings) {
            // Network fetch off the UI thread; a null result is treated as failure in
            // onPostExecute.
            reciterName = RecitersListTask.getRecitersList();
            Log.e("load finish", "yesssssssssssss");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            pdialog.dismiss();
            // On success the list is shown and cached in recitersDB; on failure a toast is shown
            // and the screen closes.
            if (reciterName != null) {
                adapterReciterQuran = new ListAdapterReciterQuran(ActivityReciterQuran.this, reciterName);
                listViewReciterQuran.setAdapter(adapterReciterQuran);
                recitersDB.addReciters(reciterName);
                // On the first open position still holds its static value from an earlier
                // instance, or 0 if there was none.
                adapterReciterQuran.setSurahNumber(position, sureNumber);

            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.reciter_failed), Toast.LENGTH_LONG).show();
                onBackPressed();
            }
        }

    }


}
