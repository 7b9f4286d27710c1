package com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass;

import android.os.Handler;
import android.os.Looper;

import com.obbetra.ganjine.Mafatih.mafatihSetting.MafatihSetting;
import com.obbetra.ganjine.Resalat.resaleSetting.ReligiouseSetting;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the app's web services. Requests and answers are Gson objects.
 */
public class Init {

    /**
     * Callbacks run on the main thread, where the callers touch views and show toasts.
     */
    public static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    /**
     * Client of the content web service (ganjineh_ws/main.php lists, audio/reciters_ws.php).
     */
    public static Retrofit init() {
        return new Retrofit.Builder()
                .baseUrl(MafatihSetting.rootUrlRequest)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MAIN_THREAD)
                .build();
    }

    /**
     * Client of the site that takes the users' comments (comments/).
     */
    public static Retrofit initAppComment() {
        return new Retrofit.Builder()
                .baseUrl(ReligiouseSetting.rootUrlRequest)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MAIN_THREAD)
                .build();
    }
}
