/*
 * Reacts to a refreshed Firebase instance token by posting it, with app code, platform, app
 * version and device ID, through a Retrofit client built by InitNotif. onTokenRefresh fetches the
 * token and hands it to sendTokn, which does all the work. Both response callbacks are empty, so
 * the server's answer is ignored.
 */
package com.obbetra.ganjine.AllBooksMethod.fcm;

import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.obbetra.ganjine.AllBooksMethod.webServices.notification.GcmObj;
import com.obbetra.ganjine.AllBooksMethod.webServices.notification.GcmObjResponse;
import com.obbetra.ganjine.AllBooksMethod.webServices.notification.InitNotif;
import com.obbetra.ganjine.AllBooksMethod.webServices.notification.TokenApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {


    /**
     * Both fields are overwritten on each sendTokn call and hold only the latest client and
     * request.
     */
    private Retrofit restAdapterToken;
    private Call<GcmObjResponse> call;

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.d("gcm", "Refreshed token received");


        sendTokn(refreshedToken);
    }

    public void sendTokn(String toknStr) {

        restAdapterToken = InitNotif.setup();

        TokenApi signUpApi = restAdapterToken.create(TokenApi.class);


        GcmObj gcm = new GcmObj();

        gcm.setApplication("26");
        gcm.setNote("");
        gcm.setPlatform("android");
        try {
            // If the package lookup fails, the version stays unset and the token is still sent.
            gcm.setVersion(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        gcm.setToken(toknStr);
        gcm.setSui(Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID));
        gcm.setType("gcm_token");


        call = signUpApi.tokenSender(gcm);

        // enqueue runs the request asynchronously and returns at once.
        call.enqueue(new Callback<GcmObjResponse>() {
            @Override
            public void onResponse(Call<GcmObjResponse> call, Response<GcmObjResponse> response) {


            }

            @Override
            public void onFailure(Call<GcmObjResponse> call, Throwable t) {

            }
        });
    }

}
