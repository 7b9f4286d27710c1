/*
 * Retrofit service that posts a GcmObj body to push/ws/index.php and parses the reply as
 * GcmObjResponse.
 */
package com.obbetra.ganjine.AllBooksMethod.webServices.notification;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TokenApi {

    @POST("push/ws/index.php")
    Call<GcmObjResponse> tokenSender(@Body GcmObj token);

}
