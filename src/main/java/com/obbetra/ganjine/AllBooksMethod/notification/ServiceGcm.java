/*
 * Worker-thread service that turns a pushed message into a tappable notification. onHandleIntent
 * reads the message, title, type, value and image string extras and, when a message is present,
 * hands them to sendNotification. sendNotification picks a target: a VIEW intent for the link
 * type, or, for the id type, one of four book reader activities chosen by numeric ranges of the
 * first comma-separated number in value. putExtraData adds the Mafatih extras by looking that id
 * up in the list from MafatihSetting. If no target is found, nothing is posted.
 */
package com.obbetra.ganjine.AllBooksMethod.notification;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.obbetra.ganjine.AllBooksMethod.enums.MafatihType;
import com.obbetra.ganjine.AllBooksMethod.enums.NahjType;
import com.obbetra.ganjine.Mafatih.mafatihActivities.ActivityShowContentMafatih;
import com.obbetra.ganjine.Mafatih.mafatihSetting.MafatihSetting;
import com.obbetra.ganjine.NahjolBalaghe.nahjActivities.ActivityShowContentNahj;
import com.obbetra.ganjine.Quran.quranActivities.ActivityShowContentQuran;
import com.obbetra.ganjine.R;
import com.obbetra.ganjine.Sahife.sahifeActivities.ActivityShowContentSahife;

public class ServiceGcm extends IntentService {

    public ServiceGcm() {
        super("ServiceGcm");

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void sendNotification(String msg, String body, String type, String value, String image) {
        Intent intent = null;

        // For url_ganjineh, value is parsed as a URI and opened by whatever activity handles
        // ACTION_VIEW for it.
        if ("url_ganjineh".equals(type))
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(value));

        else if ("all_main_id".equals(type)) {

            // value holds "<allMainId>,<position>"; the id range selects the book
            String mainId = value;
            splitString(mainId);


            // A first part below 115 selects the Quran reader, with the first part as surah and
            // the second as start position. For example, "2,5" gives sure_number 2 and
            // start_number 5.
            if (Integer.parseInt(splitString(mainId)[0]) < 115) {
                intent = new Intent(this, ActivityShowContentQuran.class);
                intent.putExtra("sure_number", Integer.parseInt(splitString(mainId)[0]));
                intent.putExtra("start_number", Integer.parseInt(splitString(mainId)[1]));
                intent.putExtra("FromGcm", true);
            } else if (Integer.parseInt(splitString(mainId)[0]) > 116 && Integer.parseInt(splitString(mainId)[0]) < 928) {

                intent = new Intent(this, ActivityShowContentNahj.class);

                // Nahj sub-ranges map to a category and an id relative to the range start. "120,3"
                // falls in 117..605, so it gives HEKMAT with id 120 - 116 = 4 and objectId 3.
                int type_number = Integer.parseInt(splitString(mainId)[0]);
                int nahjType = 0;
                if (type_number > 606 && type_number < 848) {
                    nahjType = NahjType.SERMON.ordinal();
                    intent.putExtra("id", Integer.parseInt(splitString(mainId)[0]) - 606);
                } else if (type_number > 848 && type_number < 928) {
                    nahjType = NahjType.LETTER.ordinal();
                    intent.putExtra("id", Integer.parseInt(splitString(mainId)[0]) - 848);
                } else if (type_number > 116 && type_number < 606) {
                    nahjType = NahjType.HEKMAT.ordinal();
                    intent.putExtra("id", Integer.parseInt(splitString(mainId)[0]) - 116);
                }

                intent.putExtra("objectId", Integer.parseInt(splitString(mainId)[1]));
                intent.putExtra("FromGcm", true);
                intent.putExtra("category", nahjType);
            } else if (Integer.parseInt(splitString(mainId)[0]) > 929 && Integer.parseInt(splitString(mainId)[0]) < 984) {
                intent = new Intent(this, ActivityShowContentSahife.class);
                // Sahife ids 930..983 become a prayer number offset by 928, so 930 gives
                // doa_number 2.
                intent.putExtra("doa_number", Integer.parseInt(splitString(mainId)[0]) - 928);
                intent.putExtra("faraz_number", Integer.parseInt(splitString(mainId)[1]));
                intent.putExtra("FromGcm", true);
            } else if (Integer.parseInt(splitString(mainId)[0]) > 985 && Integer.parseInt(splitString(mainId)[0]) < 1328) {

                // Mafatih ids 986..1327 become a part number offset by 984, which is then split
                // into four categories; 1000 gives part 16, which is Adeiye. Parts above 338 match
                // no category, so the intent is cleared and no notification is shown.
                int partNumber = Integer.parseInt(splitString(mainId)[0]) - 984;
                MafatihType mafatihType = null;

                intent = new Intent(this, ActivityShowContentMafatih.class);
                if (partNumber < 81) {
                    mafatihType = MafatihType.Adeiye;
                } else if (partNumber > 80 && partNumber < 186) {
                    mafatihType = MafatihType.Amal;
                } else if (partNumber > 185 && partNumber < 330) {
                    mafatihType = MafatihType.Ziyarat;
                } else if (partNumber > 329 && partNumber < 339) {
                    mafatihType = MafatihType.Molhaghat;
                }

                intent.putExtra("FromGcm", true);
                intent.putExtra("category", mafatihType);
                if (mafatihType == null) {
                    intent = null;
                } else {
                    // putExtraData writes category again as an ordinal int, replacing the enum
                    // value set just above.
                    putExtraData(intent, mafatihType, splitString(mainId)[0]);
                }
            }
        }


        // Unknown or null types and ids outside every range reach here with no intent, and the
        // method returns without posting.
        if (intent == null)
            return;
        // Using the current time as the request code gives each notification its own
        // PendingIntent. An earlier notification therefore keeps its own extras instead of being
        // matched and reused.
        PendingIntent pIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, 0);
        Notification n = new Notification.Builder(this)
                .setContentTitle(msg)
                .setContentText(body)
                .setSmallIcon(R.drawable.icon)
                .setContentIntent(pIntent)
                .setAutoCancel(true).build();

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // With the fixed id 0, a new message replaces the previous notification rather than
        // stacking beside it.
        notificationManager.notify(0, n);


    }

    /**
     * Finds the position of allMainId in the category's id list from MafatihSetting; when it is
     * absent, index stays 0 and the first part is opened. The whole list is passed on, together
     * with the selected position and a 1-based part number.
     */
    private void putExtraData(Intent intent, MafatihType category, String allMainId) {
        String[] _allMain = MafatihSetting.getAllMainIdByType(this, category);
        int index = 0;
        for (int pos = 0; pos < _allMain.length; pos++) {
            if (_allMain[pos].equals(allMainId)) {
                index = pos;
                break;
            }
        }

        intent.putExtra("category", category.ordinal());
        intent.putExtra("allMainId", _allMain);
        intent.putExtra("selectedPart", index);
        intent.putExtra("mafatih_part_number", index + 1);
    }

    /**
     * Callers read index 0 as the book-wide id and index 1 as the position within that entry.
     */
    private String[] splitString(String text) {
        String[] texts = text.split(",");
        return texts;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String data = intent.getStringExtra("message");
        String body = intent.getStringExtra("title");
        String type = intent.getStringExtra("type");
        String value = intent.getStringExtra("value");
        String image = intent.getStringExtra("image");
        // Only intents carrying a message extra are shown. The title extra becomes the
        // notification title and the message extra its text, because sendNotification takes the
        // title first.
        if (intent.getStringExtra("message") != null) {

            Log.e("gcm from google", data + "   " + type + "   " + value);

            sendNotification(body, data, type, value, image);
        }

    }
}
