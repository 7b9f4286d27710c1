/*
 * Fetches the reciter list through the Retrofit interface, blocking until the reply arrives, and
 * returns a new list, or null when the body is missing or the request throws an IOException.
 */
package com.obbetra.ganjine.Quran.quranActivities;

import android.util.Log;

import com.obbetra.ganjine.AllBooksMethod.webServices.RetrofitInitClass.Init;
import com.obbetra.ganjine.Quran.WebServices.InterFacess.Interface;
import com.obbetra.ganjine.Quran.WebServices.Response.ReciterResponse;
import com.obbetra.ganjine.Quran.quranObjects.Reciter;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RecitersListTask{
	/**
	 * Static, so it is shared by every caller; each call resets it before the request and returns
	 * it afterwards.
	 */
	static private ArrayList<Reciter> temp=null;
	static public ArrayList<Reciter> getRecitersList(){

		Retrofit retrofit = Init.init();
		Interface quranInterface = retrofit.create(Interface.class);
		Call<ReciterResponse> reciterResponseCall = quranInterface.sendReciter();

		// the request runs on the calling thread, so the list returned is this call's (null when
		// it fails)
		temp = null;
		try {
			Response<ReciterResponse> response = reciterResponseCall.execute();
			if (response.body() != null) {
				// A new ArrayList holding the response's reciters, so the returned list is
				// separate from the response object's list.
				temp = new ArrayList<Reciter>(response.body().getReciter());
			}
		} catch (IOException t) {
			Log.e("retrofitfaikkkl" , String.valueOf(t.getMessage()));
		}
		return temp;
	}
}
