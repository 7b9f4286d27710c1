/*
 * Each call to setup builds a new Retrofit client with the same base URL as Init.initAppComment, a
 * Gson converter, and callbacks posted to the main thread through Init.MAIN_THREAD.
 */
package com.obbetra.ganjine.AllBooksMethod.webServices.notification;

import com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass.Init;
import com.obbetra.ganjine.Resalat.resaleSetting.ReligiouseSetting;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the push web service (push/ws/index.php).
 */
public class InitNotif {

    public static Retrofit setup() {
        return new Retrofit.Builder()
                .baseUrl(ReligiouseSetting.rootUrlRequest)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(Init.MAIN_THREAD)
                .build();
    }
}
