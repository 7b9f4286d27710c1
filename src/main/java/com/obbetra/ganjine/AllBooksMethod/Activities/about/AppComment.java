/*
 * Retrofit service with a single POST to the relative path comments/ that sends an
 * AppCommentRequest as the body.
 */
package com.obbetra.ganjine.AllBooksMethod.Activities.about;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AppComment {
    @POST("comments/")
    Call<SetAppCommentResponse> setAppComment(
            @Body AppCommentRequest setAppComment
    );
}
