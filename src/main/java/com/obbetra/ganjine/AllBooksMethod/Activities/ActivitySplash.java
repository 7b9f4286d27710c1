/*
 * Runs the launch screen: it shows a "please wait" dialog, loads the settings of every book module
 * on a background thread, and then opens the dashboard after a short delay. On first launch it
 * asks the user to pick a language before opening the dashboard. While the settings load,
 * getTokenID gets a GCM token and hands it through temp to SendTokenId, which posts it to a push
 * web service. The branch in Dotasks.onPostExecute reads AppSetting.isAppFirstLaunch, so it
 * depends on AppSetting.loadSetting having run first in doInBackground.
 */
package com.obbetra.ganjine.AllBooksMethod.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obbetra.ganjine.AllBooksMethod.GanjineApp;
import com.obbetra.ganjine.AllBooksMethod.database.BookMarkForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.database.ChubeAlefForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.database.NoteForAllBooks;
import com.obbetra.ganjine.AllBooksMethod.enums.Language;
import com.obbetra.ganjine.AllBooksMethod.notification.GcmHelper;
import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;
import com.obbetra.ganjine.AllBooksMethod.utils.ConnectionManager;
import com.obbetra.ganjine.AllBooksMethod.utils.SdCardSizeControler;
import com.obbetra.ganjine.AllBooksMethod.utils.WsRunner;
import com.obbetra.ganjine.Mafatih.mafatihActivities.ActivityAmalMafatih;
import com.obbetra.ganjine.Mafatih.mafatihDatabase.MafatihDB;
import com.obbetra.ganjine.Mafatih.mafatihSetting.MafatihSetting;
import com.obbetra.ganjine.NahjolBalaghe.nahjDataBase.NahjAnnotateDB;
import com.obbetra.ganjine.NahjolBalaghe.nahjDataBase.NahjDB;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Hekmat;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Khotbe;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.Naame;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.NahjMoreInfo;
import com.obbetra.ganjine.NahjolBalaghe.nahjObjects.SokhananeDoshvar;
import com.obbetra.ganjine.NahjolBalaghe.nahjSetting.NahjSetting;
import com.obbetra.ganjine.Quran.QuranSetting.QuranSetting;
import com.obbetra.ganjine.Quran.quranDatabase.QuranDB;
import com.obbetra.ganjine.Quran.quranObjects.Doa;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Resalat.resaleSetting.ReligiouseSetting;
import com.obbetra.ganjine.Sahife.sahifeDatabase.newSahifaDb;
import com.obbetra.ganjine.Sahife.sahifeSetting.SahifeSetting;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySplash extends Activity {

    private Context context;
    private Intent intent;
    private MafatihDB mafatihDB;
    private QuranDB quranDB;
    private NahjDB nahjDB;
    private ArrayList<Doa> farazNotes;
    private NahjAnnotateDB nahjAnnotateDB;

    private ArrayList<Hekmat> arrayAnnoteHekmat;
    private ArrayList<Naame> arrayAnnoteNaame;
    private ArrayList<SokhananeDoshvar> arrayAnnoteSokhanan;
    private ArrayList<Khotbe> arrayAnnoteKhotbe;

    private ConnectionManager connectionManager;
    private Language language;
    private newSahifaDb sahifeDB;
    private Dialog dialog;
    private ProgressDialog pdialog;
    private NoteForAllBooks noteForAllBooks;
    private ChubeAlefForAllBooks chubeAlefForAllBooks;
    private BookMarkForAllBooks bookMarkForAllBooks;
    private NahjMoreInfo nahjMoreInfo;
    /**
     * Holds the token that getTokenID receives; getTokenID sets it just before it starts
     * SendTokenId, which reads it into the request.
     */
    private String temp;
    private String[] languageTemp;
    private boolean dataLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_splash);
        Long internal = SdCardSizeControler.getAvailableInternalMemorySize() / (1000 * 1000);
        Double avail = SdCardSizeControler.getAvailableExternalMemorySize() / (1000.0 * 1000.0);
        sahifeDB = new newSahifaDb(this);
         mafatihDB = new MafatihDB(this);
        quranDB = new QuranDB(getApplicationContext());
         nahjDB = new NahjDB(this);
        farazNotes = new ArrayList<>();

        nahjAnnotateDB = new NahjAnnotateDB(getApplicationContext());

        connectionManager = new ConnectionManager(getApplicationContext());

         // This is the default target. openDashBoardActivity may replace it with the Amal screen
         // when the launch intent asks for that.
         intent = new Intent(getApplicationContext(), ActivityDashBoard.class);

        this.noteForAllBooks = new NoteForAllBooks(getApplicationContext());
        this.bookMarkForAllBooks = new BookMarkForAllBooks(getApplicationContext());
        this.chubeAlefForAllBooks = new ChubeAlefForAllBooks(getApplicationContext());
        nahjMoreInfo = new NahjMoreInfo();
        // Everything after this point runs through the task chain: the settings load, the token
        // fetch, and then the language dialog or the dashboard.
        new Dotasks().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here also fires the dismiss listener set in openSelectLanguageDialog.
        // Clearing the field stops a second pass from dismissing the same dialog again.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void openDashBoardActivity() {
        // The target opens 2000 ms after this call, not at once.
        int SPLASH_TIME_OUT = 2000;
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Only the exact extra value "amal" sends the user to ActivityAmalMafatih, with
                // FLAG_ACTIVITY_CLEAR_TOP. A missing extra or any other value keeps the dashboard
                // intent.
                String openActivity = getIntent().getStringExtra("openActivity");
                if (openActivity != null && openActivity.equals("amal")) {
                    intent = new Intent(ActivitySplash.this, ActivityAmalMafatih.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                startActivity(intent);

                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);
    }





    private void openSelectLanguageDialog() {
        languageTemp = getResources().getStringArray(R.array.language_item);
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_language);
        // The dialog cannot be cancelled, so the user can leave it only by choosing a language. If
        // it is dismissed any other way, the listener below finishes the splash activity.
        dialog.setCancelable(false);
        ListView languageListview = (ListView) dialog.findViewById(R.id.listviewLanguage);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_list_dialog_language, getResources().getStringArray(R.array.language_item));
        languageListview.setAdapter(adapter);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        // This guard skips showing the dialog when the activity is already finishing, because a
        // window attached to a finishing activity cannot be shown.
        if (!isFinishing())
            dialog.show();

        languageListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The positions follow the order of R.array.language_item: 0 is Persian, 1
                // English, 2 Arabic and 3 Spanish. Reordering that array changes which language
                // each row selects.
                switch (position) {
                    case 0:

                        language = Language.Persian;
                        break;
                    case 1:
                        language = Language.English;
                        break;
                    case 2:
                        language = Language.Arabic;
                        break;
                    case 3:
                        language = Language.Spanish;
                        break;
                }
                AppSetting.setAppLanguage(getApplicationContext(), language);
                // The dialog stays on screen until the delayed runnable finishes the activity;
                // onDestroy then dismisses it.
                openDashBoardActivity();
            }
        });
    }

    /**
     * Returns the manifest versionName of the given context's package, or "" if the package
     * manager cannot find it.
     */
    public String getVersion(Context context) {
        String version = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }


    /**
     * Sends the token in temp, with the app name, the platform, GanjineApp.getSui() and the
     * version name, as a JSON body to the push service, and logs the reply. It returns null, so
     * onPostExecute receives nothing.
     */
    class SendTokenId extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {
            dataLoaded = false;

        }

        @Override
        protected String doInBackground(Void... params) {
            JSONObject data;
            try {
                data = new JSONObject();
                data.put("application", "ganjineh");
                data.put("platform", "android");
                data.put("sui", GanjineApp.getSui());
                data.put("token", temp);
                data.put("type", "gcm_token");
                data.put("version",getVersion(ActivitySplash.this));

                WsRunner runner = new WsRunner();
                String s = runner.getData("http://push.example/ws/index.php", data);
                Log.d("responsetoken", s);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Joins the stream's lines with no line separators between them. If reading fails, it
         * returns whatever was read up to that point.
         */
        private String streamToString(InputStream in) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
            StringBuilder stringBuilder = new StringBuilder();

            String line;
            try {
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return stringBuilder.toString();
        }


        @Override
        protected void onPostExecute(String result) {

        }

    }


    /**
     * Starts GCM with the sender id and returns the token that GcmHelper reports. If start-up
     * throws, it returns "".
     */
    class getTokenID extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                GcmHelper.init(ActivitySplash.this, "YOUR_GCM_SENDER_ID");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
            return GcmHelper.getTokenID();
        }

        @Override
        protected void onPostExecute(String s) {
            // Only a null result skips the upload. The "" returned after a failed start-up passes
            // this check and is still sent.
            if (s != null) {
                Log.e("tokennnnn", "token received");
                temp = s;
                new SendTokenId().execute();

            }
        }
    }

    /**
     * Drives the launch flow: it shows the progress dialog, starts the token fetch, loads all
     * module settings off the main thread, and then chooses between the language dialog and the
     * dashboard.
     */
    private class Dotasks extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dataLoaded = false;
            pdialog = new ProgressDialog(ActivitySplash.this);
            pdialog.setMessage(getString(R.string.please_wait));
            pdialog.show();
            pdialog.setCancelable(false);
            // execute() runs onPreExecute before it queues this task's background work. So on the
            // serial default executor, getTokenID's background work is queued before the settings
            // load.
            new getTokenID().execute();
        }

        @Override
        protected Void doInBackground(Void... params) {

                // Each module's settings are loaded here, before onPostExecute reads
                // AppSetting.isAppFirstLaunch.
                AppSetting.loadSetting(getApplicationContext());
                QuranSetting.loadSetting(getApplicationContext());
                SahifeSetting.loadSetting(getApplicationContext());
                MafatihSetting.loadSetting(getApplicationContext());
                NahjSetting.loadSetting(getApplicationContext());
                ReligiouseSetting.loadSetting(getApplicationContext());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pdialog.dismiss();


                if (AppSetting.isAppFirstLaunch()) {
                    openSelectLanguageDialog();
                } else {
                    openDashBoardActivity();
                }


        }
    }









}
