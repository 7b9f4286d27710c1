/*
 * Retrofit service declaring one POST call that sends a tokenSend body and expects a
 * tokenResponse.
 */
package com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass.GcmTokenSend;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface sendToken {

    @POST("getRecitersList")
    Call<tokenResponse> sendtoken(@Body tokenSend code);


}
