/*
 * Forwards every broadcast it receives to ServiceGcm in this package by setting the intent's
 * component, so the service gets the original action and extras.
 */
package com.obbetra.ganjine.AllBooksMethod.notification;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class BroadcastGcm extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		final ComponentName comp = new ComponentName(context.getPackageName(), ServiceGcm.class.getName());

		context.startService(intent.setComponent(comp));

	}

}
