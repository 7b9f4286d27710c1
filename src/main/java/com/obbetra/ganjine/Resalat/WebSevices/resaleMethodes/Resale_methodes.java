package com.obbetra.ganjine.Resalat.WebSevices.resaleMethodes;

import android.util.Log;

import com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass.Init;
import com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass.RequestAllWebSevices;
import com.obbetra.ganjine.Resalat.WebSevices.Interfaces.ResaleInterface;
import com.obbetra.ganjine.Resalat.WebSevices.Response.ResaleResponse;

import java.io.IOException;

import retrofit2.Call;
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


        // execute runs the call on the calling thread, so the response returned is this call's
        // (null when it fails).
        try {
            temp = ResponseCall.execute();
        } catch (IOException throwable) {
            temp = null;
            Log.e("retrofirError", String.valueOf(throwable.getMessage()));
        }
        return temp;
    }
}
