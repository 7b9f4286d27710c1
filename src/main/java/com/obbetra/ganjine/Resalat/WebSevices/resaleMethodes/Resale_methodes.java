package com.obbetra.ganjine.Resalat.WebSevices.resaleMethodes;

import android.util.Log;

import com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass.Init;
import com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass.RequestAllWebSevices;
import com.obbetra.ganjine.Resalat.WebSevices.Interfaces.ResaleInterface;
import com.obbetra.ganjine.Resalat.WebSevices.Response.ResaleResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Resale_methodes {

    Response<ResaleResponse> temp = null;

    public Response<ResaleResponse> ResaleCategory() {

        // set the type of data to request from the web service
        RequestAllWebSevices resaleRequest = new RequestAllWebSevices();
        // Only the type field is set on the request, so this is the only thing that varies the
        // call.
        resaleRequest.setType("resaleh_type");

        //create instance of retrofit Object
        Retrofit retrofit = Init.init();

        //create Instance of ResaleInterface for access to "sendcat" method
        ResaleInterface resaleInterface = retrofit.create(ResaleInterface.class);
        Call<ResaleResponse> ResponseCall = resaleInterface.sendcat(resaleRequest);


        // enqueue runs the call off the calling thread and reports through exactly one of the two
        // callbacks below.
        ResponseCall.enqueue(new Callback<ResaleResponse>() {

            @Override
            public void onResponse(Call<ResaleResponse> call, Response<ResaleResponse> response) {
                // Kept in a field because a local variable could not be assigned from inside the
                // anonymous callback.
                temp = response;
            }

            @Override
            public void onFailure(Call<ResaleResponse> call, Throwable throwable) {
                Log.e("retrofirError", String.valueOf(throwable.getMessage()));

            }

        });
        return temp;
    }
}
