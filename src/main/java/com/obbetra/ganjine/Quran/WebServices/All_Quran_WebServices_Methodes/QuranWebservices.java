/*
 * Fires three independent asynchronous requests through a Retrofit service built from Init.init()
 * and the Interface definition, and reports the outcome only to the log. sendTafsir and
 * sendTranslate post a RequestAllWebSevices whose type string selects the list requested, while
 * sendReciter sends no body. Each method returns as soon as the call is enqueued; the callback
 * later logs the first result's URL on success or the throwable's message on failure, and nothing
 * is stored or handed back to the caller.
 */
package com.obbetra.ganjine.Quran.WebServices.All_Quran_WebServices_Methodes;

import android.util.Log;

import com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass.Init;
import com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass.RequestAllWebSevices;
import com.obbetra.ganjine.Quran.WebServices.InterFacess.Interface;
import com.obbetra.ganjine.Quran.WebServices.Response.ReciterResponse;
import com.obbetra.ganjine.Quran.WebServices.Response.TafsirResponse;
import com.obbetra.ganjine.Quran.WebServices.Response.TranslateResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class QuranWebservices {


    public void sendTafsir() {
        RequestAllWebSevices requestAllWebSevices = new RequestAllWebSevices();
        // The type string is the only field set on the request, so it alone tells the server which
        // list to return.
        requestAllWebSevices.setType("tafsir_type");
        Retrofit init = Init.init();
        Interface service = init.create(Interface.class);
        Call<TafsirResponse> responseCall = service.sendTafsir(requestAllWebSevices);
        responseCall.enqueue(new Callback<TafsirResponse>() {
            @Override
            public void onResponse(Call<TafsirResponse> call, Response<TafsirResponse> response) {
                // body() is null for a non-2xx response, and get(0) needs at least one result.
                // Either case is skipped here.
                TafsirResponse tafsirResponse = response.body();
                if (tafsirResponse == null || tafsirResponse.getResult() == null || tafsirResponse.getResult().isEmpty()) return;
                // Appending a space turns a null URL into the text "null " rather than passing
                // null to the logger.
                Log.e("retrofitSucsses", tafsirResponse.getResult().get(0).getUrl()+" ");
            }

            @Override
            public void onFailure(Call<TafsirResponse> call, Throwable t) {
                // String.valueOf turns a null message, which many throwables have, into the text
                // "null".
                Log.e("retrofitfaillllll", String.valueOf(t.getMessage()));
            }
        });
    }

    public void sendTranslate() {
        RequestAllWebSevices requestAllWebSevices = new RequestAllWebSevices();
        requestAllWebSevices.setType("ganjineh_translation_type");
        Retrofit init = Init.init();
        Interface service = init.create(Interface.class);
        Call<TranslateResponse> responseCall = service.sendTranslate(requestAllWebSevices);
        responseCall.enqueue(new Callback<TranslateResponse>() {
            @Override
            public void onResponse(Call<TranslateResponse> call, Response<TranslateResponse> response) {
                TranslateResponse translateResponse = response.body();
                // Same guard as the tafsir callback: a missing body, missing list or empty list
                // ends the callback without logging.
                if (translateResponse == null || translateResponse.getResult() == null || translateResponse.getResult().isEmpty()) return;
                Log.e("retrofitSucsses", translateResponse.getResult().get(0).getUrl()+" ");
            }

            @Override
            public void onFailure(Call<TranslateResponse> call, Throwable t) {
                Log.e("retrofitfail", String.valueOf(t.getMessage()));
            }
        });
    }

    public void sendReciter() {
        Retrofit init = Init.init();
        Interface service = init.create(Interface.class);
        // No request object is passed; the request is defined entirely by the Interface method.
        Call<ReciterResponse> responseCall = service.sendReciter();
        responseCall.enqueue(new Callback<ReciterResponse>() {
            @Override
            public void onResponse(Call<ReciterResponse> call, Response<ReciterResponse> response) {
                ReciterResponse reciterResponse = response.body();
                // Reads getReciter rather than getResult, so the guard checks that list before its
                // first element is taken.
                if (reciterResponse == null || reciterResponse.getReciter() == null || reciterResponse.getReciter().isEmpty()) return;
                Log.e("retrofitSucsklll';'s", reciterResponse.getReciter().get(0).getUrl());
            }

            @Override
            public void onFailure(Call<ReciterResponse> call, Throwable t) {
                Log.e("retrofitfaikkkl", String.valueOf(t.getMessage()));
            }
        });
    }
}
