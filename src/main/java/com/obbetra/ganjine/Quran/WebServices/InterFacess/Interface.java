/*
 * Declares the Retrofit calls for Quran data. Translations and tafsir are both POSTed to the same
 * script with the same request body type, so only the response type tells them apart. The reciter
 * list comes from a GET that takes no parameters.
 */
package com.obbetra.ganjine.Quran.WebServices.InterFacess;

import com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass.RequestAllWebSevices;
import com.obbetra.ganjine.Quran.WebServices.Response.ReciterResponse;
import com.obbetra.ganjine.Quran.WebServices.Response.TafsirResponse;
import com.obbetra.ganjine.Quran.WebServices.Response.TranslateResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface Interface {


    @POST("ganjineh_ws/main.php")
    Call<TranslateResponse> sendTranslate(@Body RequestAllWebSevices data);

    @POST("ganjineh_ws/main.php")
    Call<TafsirResponse> sendTafsir(@Body RequestAllWebSevices data);

    @GET("audio/reciters_ws.php")
    Call<ReciterResponse> sendReciter();




}
