/*
 * Declares a Retrofit endpoint: sendcat posts a RequestAllWebSevices body to main.php and returns
 * an unexecuted Call that yields a ResaleResponse.
 */
package com.obbetra.ganjine.Resalat.WebSevices.Interfaces;

import com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass.RequestAllWebSevices;
import com.obbetra.ganjine.Resalat.WebSevices.Response.ResaleResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ResaleInterface {
    @POST("ganjineh_ws/main.php")
    Call<ResaleResponse> sendcat(@Body RequestAllWebSevices requestAllWebSevices);

}
