/*
 * Retrofit service that posts a ReciterMafatihRequest to ganjineh_ws/main.php and maps the reply
 * to ReciterMafatihResponse, resolved against the base URL of the Retrofit instance that creates
 * it.
 */
package com.obbetra.ganjine.Mafatih.WebServices.InterFaces;

import com.obbetra.ganjine.Mafatih.WebServices.Request.ReciterMafatihRequest;
import com.obbetra.ganjine.Mafatih.WebServices.Response.ReciterMafatihResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MafatihIterFaces {

    @POST("ganjineh_ws/main.php")
    Call<ReciterMafatihResponse> sendMafatihReciter(@Body ReciterMafatihRequest mafatih);

}
