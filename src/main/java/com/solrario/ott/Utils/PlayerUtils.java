package com.solrario.ott.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.solrario.ott.activity.SolraRioPlayerActivityLive;

public class PlayerUtils {
    public static void startPlayerActivity(Context activity, String url, String cId, String CName, String CTag, int time, String contentImage, String description, boolean isStreamSecured, boolean isComingFromNotificaionClick) {
        Handler mHandler_check_payment = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 4:
                        // only live content opens the live player
                        if (CTag.equalsIgnoreCase("LIVE"))
                        {
                            Intent intent1 = new Intent(activity, SolraRioPlayerActivityLive.class);
                            intent1.putExtra("VIDEO_URL", url);
                            intent1.putExtra("CONTENT_ID", cId);
                            intent1.putExtra("CONTENT_NAME", CName);
                            intent1.putExtra("CONTENT_IMAGE", contentImage);
                            intent1.putExtra("DESCRIPTION", description);
                            intent1.putExtra("IS_STREAM_SECURED", isStreamSecured);
                            intent1.putExtra("IS_STREAM_SECURED", isStreamSecured);
                            intent1.putExtra("from_where",isComingFromNotificaionClick);
                            activity.startActivity(intent1);
                       }


                        break;
                    default:
                }
                return false;
            }
        });
        mHandler_check_payment.sendEmptyMessageDelayed(4, time);




    }

}
