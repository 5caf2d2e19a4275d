/*
 * Opens the live player screen after a delay and passes the stream details as intent extras;
 * content whose tag is not "LIVE" (ignoring case) opens nothing. The delay runs through a Handler
 * bound to the calling thread's looper, so the method has to be called from a thread that has a
 * looper.
 */
package com.solrario.ott.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.solrario.ott.activity.SolraRioPlayerActivityLive;

public class PlayerUtils {
    public static void startPlayerActivity(Context activity, String url, String cId, String CName, String CTag, int time, String contentImage, String description, boolean isStreamSecured, boolean isComingFromNotificaionClick) {
        // The callback acts only on message code 4, which is the code posted below; any other code
        // falls to the empty default.
        Handler delayedStartHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 4:
                        // only live content opens the live player
                        if (CTag.equalsIgnoreCase("LIVE"))
                        {
                            Intent liveIntent = new Intent(activity, SolraRioPlayerActivityLive.class);
                            liveIntent.putExtra("VIDEO_URL", url);
                            liveIntent.putExtra("CONTENT_ID", cId);
                            liveIntent.putExtra("CONTENT_NAME", CName);
                            liveIntent.putExtra("CONTENT_IMAGE", contentImage);
                            liveIntent.putExtra("DESCRIPTION", description);
                            liveIntent.putExtra("IS_STREAM_SECURED", isStreamSecured);
                            liveIntent.putExtra("IS_STREAM_SECURED", isStreamSecured);
                            liveIntent.putExtra("from_where",isComingFromNotificaionClick);
                            activity.startActivity(liveIntent);
                       }


                        break;
                    default:
                }
                // Returning false reports that this callback did not fully handle the message.
                return false;
            }
        });
        // time is in milliseconds, so a value of 1500 starts the intent about 1.5 seconds later.
        delayedStartHandler.sendEmptyMessageDelayed(4, time);




    }

}
