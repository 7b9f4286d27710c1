/*
 * Turns incoming Firebase data messages into a notification that opens a content screen when
 * tapped. onMessageReceived reads string fields from the data map and, only for a non-empty
 * message, calls sendNotification. That method builds either a view intent for a URL or, for type
 * all_main_id, parses an id and a position and routes by id range to the Quran, Nahj, Sahife or
 * Mafatih screen. Mafatih routing also calls putExtraData. Unknown types, malformed values and ids
 * outside every range end without a notification.
 */
package com.obbetra.ganjine.AllBooksMethod.fcm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obbetra.ganjine.AllBooksMethod.enums.MafatihType;
import com.obbetra.ganjine.AllBooksMethod.enums.NahjType;
import com.obbetra.ganjine.Mafatih.mafatihActivities.ActivityShowContentMafatih;
import com.obbetra.ganjine.Mafatih.mafatihSetting.MafatihSetting;
import com.obbetra.ganjine.NahjolBalaghe.nahjActivities.ActivityShowContentNahj;
import com.obbetra.ganjine.Quran.quranActivities.ActivityShowContentQuran;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Sahife.sahifeActivities.ActivityShowContentSahife;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private ObjNotif objNotif;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom();

        Log.d("gcm", "From: " + from);


        Map<String, String> getMapData = remoteMessage.getData();

        String title = getMapData.get("title");
        String message = getMapData.get("message");
        String image = getMapData.get("image");
        String index = getMapData.get("index");
        String resource = getMapData.get("resource");
        String url = getMapData.get("url");
        String type = getMapData.get("type");
        String value = getMapData.get("value");


        // Messages with no message text are dropped; a null title is still passed on as the
        // notification title.
        if (!TextUtils.isEmpty(message)) {
            Log.e("gcm from google", message + "   " + type + "   " + value);

            sendNotification(title, message, type, value, image);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void sendNotification(String msg, String body, String type, String value, String image) {

        Intent intent = null;
        if (type == null || value == null) {
            return;
        }
        // url_ganjineh opens value as a URI through an ACTION_VIEW intent.
        if (type.equals("url_ganjineh")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));

        } else if (type.equals("all_main_id")) {
            // value is "<section id>,<position>"; the section id range picks the book
            String[] parts = splitString(value);
            // Guards the parseInt calls below, which would otherwise throw; parts beyond the
            // second are ignored.
            if (parts.length < 2 || !isInteger(parts[0]) || !isInteger(parts[1])) {
                return;
            }
            // Ids below 115, negatives included, open the Quran screen with the id as sure number
            // and the second part as start number.
            if (Integer.parseInt(splitString(value)[0]) < 115) {
                intent = new Intent(this, ActivityShowContentQuran.class);
                intent.putExtra("sure_number", Integer.parseInt(splitString(value)[0]));
                intent.putExtra("start_number", Integer.parseInt(splitString(value)[1]));
                intent.putExtra("FromGcm",true);


            } else if (Integer.parseInt(splitString(value)[0]) > 116 && Integer.parseInt(splitString(value)[0]) < 928) {

                // Ids 117 to 927 open Nahj; the sub-range picks the category ordinal and id is the
                // offset into it, e.g. 610 gives SERMON with id 4.
                intent = new Intent(this, ActivityShowContentNahj.class);
                int eachSection = Integer.parseInt(splitString(value)[0]);
                int category=0;
                if (eachSection > 606 && eachSection < 848) {
                    category= NahjType.SERMON.ordinal();
                    intent.putExtra("id", Integer.parseInt(splitString(value)[0]) - 606);


                } else if (eachSection > 848 && eachSection < 928) {
                    category=NahjType.LETTER.ordinal();
                    intent.putExtra("id", Integer.parseInt(splitString(value)[0]) - 848);

                } else if (eachSection > 116 && eachSection < 606) {

                    category=NahjType.HEKMAT.ordinal();
                    intent.putExtra("id", Integer.parseInt(splitString(value)[0]) - 116);

                }
                intent.putExtra("objectId", Integer.parseInt(splitString(value)[1]));
                intent.putExtra("FromGcm",true);
                intent.putExtra("category", category);


            } else if (Integer.parseInt(splitString(value)[0]) > 929 && Integer.parseInt(splitString(value)[0]) < 984) {
                // Ids 930 to 983 open Sahife with doa number id minus 928, e.g. 930 gives 2.
                intent = new Intent(this, ActivityShowContentSahife.class);

                intent.putExtra("doa_number", Integer.parseInt(splitString(value)[0]) - 928);

                intent.putExtra("faraz_number", Integer.parseInt(splitString(value)[1]));

                    intent.putExtra("FromGcm",true);

            } else if (Integer.parseInt(splitString(value)[0]) > 985 && Integer.parseInt(splitString(value)[0]) < 1328) {
                // Ids 986 to 1327 open Mafatih; e.g. 1100 gives doa 116, which is Amal, while doa
                // 339 to 343 match no type.
                int doa = Integer.parseInt(splitString(value)[0]) - 984;
                MafatihType mafatihType = null;
                intent = new Intent(this, ActivityShowContentMafatih.class);
                if (doa < 81) {
                    mafatihType = MafatihType.Adeiye;
                } else if (doa > 80 && doa < 186) {
                    mafatihType = MafatihType.Amal;
                } else if (doa > 185 && doa < 330) {
                    mafatihType = MafatihType.Ziyarat;
                } else if (doa > 329 && doa < 339) {
                    mafatihType = MafatihType.Molhaghat;
                }
                if (mafatihType == null) {
                    return;
                }

                intent.putExtra("FromGcm",true);
                // putExtraData later replaces this category extra with the enum's ordinal under
                // the same key.
                intent.putExtra("category", mafatihType);
                putExtraData(intent,mafatihType,splitString(value)[0]);

            }
        }

        if (intent == null) {
            return;
        }
        // The time-based request code gives each notification its own pending intent instead of
        // reusing an earlier one.
        PendingIntent pIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, 0);
        Notification notification = new NotificationCompat
                .Builder(this)
                .setContentTitle(msg)
                .setContentText(body)
                .setSmallIcon(R.drawable.icon)
                .setContentIntent(pIntent)
                .setAutoCancel(true)
                .build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification uses id 0, so each new one replaces the previous one.
        notificationManager.notify(0, notification);


    }
    /**
     * Looks up allMainId by string equality in the category's stored list and sends the list, its
     * index and index plus one; if it is absent, index stays 0.
     */
    private void putExtraData(Intent intent, MafatihType category, String allMainId){
        String[] _allMain=MafatihSetting.getAllMainIdByType(this,category);

        int index=0;
        for (int i = 0; i <_allMain.length ; i++) {
            if (_allMain[i].equals(allMainId)){
                index=i;
                break;
            }
        }
        intent.putExtra("category", category.ordinal());
        intent.putExtra("allMainId",_allMain);
        intent.putExtra("selectedPart", index);
        intent.putExtra("mafatih_part_number",index+1);
    }

    /**
     * Splits on commas only, so surrounding spaces remain and make isInteger fail.
     */
    private String[] splitString(String inputStr) {
        String[] inputStringArray = inputStr.split(",");
        return inputStringArray;
    }

    private boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }


}
