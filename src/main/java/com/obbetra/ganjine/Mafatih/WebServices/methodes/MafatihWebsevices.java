/*
 * Builds one fixed reciter request, sends it through Retrofit and only logs the outcome; nothing
 * is returned or stored, so callers receive no result.
 */
package com.obbetra.ganjine.Mafatih.WebServices.methodes;

import android.util.Log;

import com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass.Init;
import com.obbetra.ganjine.Mafatih.WebServices.InterFaces.MafatihIterFaces;
import com.obbetra.ganjine.Mafatih.WebServices.Request.ReciterMafatihRequest;
import com.obbetra.ganjine.Mafatih.WebServices.Response.ReciterMafatihResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MafatihWebsevices {


    public void MafatihReciter() {
        // Request values are constants: type "audio_type", language "fa" and all-main id "988".
        final ReciterMafatihRequest reciterMafatihRequest = new ReciterMafatihRequest();
        reciterMafatihRequest.setType("audio_type");
        reciterMafatihRequest.setLanguage("fa");
        reciterMafatihRequest.setAllMainId("988");

        Retrofit retrofit = Init.init();
        MafatihIterFaces mafatihInterface = retrofit.create(MafatihIterFaces.class);
        Call<ReciterMafatihResponse> reciterResponseCall = mafatihInterface.sendMafatihReciter(reciterMafatihRequest);
        // enqueue runs the call asynchronously, so MafatihReciter returns before either callback
        // fires.
        reciterResponseCall.enqueue(new Callback<ReciterMafatihResponse>() {
            @Override
            public void onResponse(Call<ReciterMafatihResponse> call, Response<ReciterMafatihResponse> response) {
                // Retrofit gives a null body for non-success HTTP codes, and in that case nothing
                // is logged.
                if (response.body() != null) {
                    Log.e("retrofitSucsses", response.body().getMessage());
                }

            }

            @Override
            public void onFailure(Call<ReciterMafatihResponse> call, Throwable t) {
                // String.valueOf turns a null exception message into "null", so Log.e always
                // receives a string.
                Log.e("retrofitSucsses", String.valueOf(t.getMessage()));

            }
        });

    }

}
