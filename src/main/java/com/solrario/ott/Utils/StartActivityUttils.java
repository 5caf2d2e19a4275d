/*
 * Collects the screen transitions used across the app. Each helper builds an explicit intent for
 * one activity, adds flags or extras, and starts it; most of them also finish the calling activity
 * so it leaves the back stack. startPlayerActivity chooses a screen based on network state and on
 * isUserSubscribe, which reads a free-days count and a subscription flag from shared preferences.
 */
package com.solrario.ott.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.solrario.multitvcommonsdk.utils.Constant;
import com.solrario.ott.activity.ForgotPasswordActivity;
import com.solrario.ott.activity.HomeActivity;
import com.solrario.ott.activity.LoginActivity;
import com.solrario.ott.activity.MoreActivity;
import com.solrario.ott.activity.PaymentActivity;
import com.solrario.ott.activity.SignUpActivity;
import com.solrario.ott.activity.VideoPlayerActivity;
import com.solrario.ott.models.home.ContentHome;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.util.ArrayList;

public class StartActivityUttils {
    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing home instance, and finishing
     * removes the caller as well.
     */
    public static void startHomeActivity(Activity activity){
        Intent i = new Intent(activity, HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
        activity.finish();
    }

    /**
     * Unlike startHomeActivity, this does not finish the caller; the home activity receives the
     * boolean extra EXTRA_OPEN_HOME_SCREEN.
     */
    public static void startHomeScreenExtraHomeOpenTag(Activity activity){
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("EXTRA_OPEN_HOME_SCREEN", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);

    }

    public static void startSignUpActivity(Activity activity){
        Intent intent = new Intent(activity, SignUpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();

    }

    public static void startForgotPasswordActivity(Activity activity){
        activity.startActivity(new Intent(activity, ForgotPasswordActivity.class));
        activity.finish();

    }

    /**
     * NEW_TASK together with CLEAR_TASK clears the existing task, so this screen becomes the only
     * activity in it; the extras match those in startLivePlaylistActivity.
     */
    public static void startMoreActivity(Activity activity){
        Intent moreIntent = new Intent(activity, MoreActivity.class);
        moreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        moreIntent.putExtra("more_data_tag", 2);
        moreIntent.putExtra("from_where", "notification_content");
        activity.startActivity(moreIntent);
        activity.finish();

    }

    public static void startLoginActivity(Activity activity){
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();

    }

    /**
     * Builds the same intent as startMoreActivity, but catches and prints any exception thrown
     * while starting it.
     */
    public static void startLivePlaylistActivity(Activity activity){
        try {

            Intent liveIntent = new Intent(activity, MoreActivity.class);
            liveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            liveIntent.putExtra("more_data_tag", 2);
            liveIntent.putExtra("from_where", "notification_content");
            activity.startActivity(liveIntent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * start the video player, or the payment screen for users without a subscription
     */
    public static void startPlayerActivity(Context context, ArrayList<ContentHome> playlist,
                                           int position
            , String totalCount, String offset, String parentId,
                                           String from_screen) {
        SharedPreference sharedPreference = new SharedPreference();
        // Read once before the checks below; when true, the player gets the extra "condition" with
        // the value "serious".
        boolean seriousKid = sharedPreference.getPreferenceBoolean(context, "serious");

        // An offline user only sees a toast, and no screen opens.
        if (!AppNetworkAlertDialog.isNetworkConnected(context)) {
            Toast.makeText(context,"Internet not available" +
                    ", Cross check your internet connectivity and try again.", Toast.LENGTH_LONG).show();

        } else if (isUserSubscribe(context)) {
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putExtra("from_where", from_screen);
            // The list is passed as a Serializable extra, so its elements must be serializable.
            intent.putExtra("playlist", playlist);
            intent.putExtra("index", position);
            intent.putExtra("total_count", totalCount);
            intent.putExtra("offset", offset);
            intent.putExtra("parentId", parentId);
            if(seriousKid)
                intent.putExtra("condition","serious");
            context.startActivity(intent);
        } else {
            // Users who fail isUserSubscribe are sent to the payment screen instead of the player.
            Intent i = new Intent(context, PaymentActivity.class);
            context.startActivity(i);
        }
    }

    /**
     * Returns true when the stored free-days count parses to a positive number, or when the
     * subscribed flag equals "1" (ignoring case). For example, free_days "5" returns true whatever
     * the flag says, while "0" or "abc" fall through to the flag check.
     */
    public static boolean isUserSubscribe(Context context) {
        SharedPreference sharedPreference = new SharedPreference();
        String freeDays = sharedPreference.getPreferencesString(context, "free_days");
        int freeDayEndDate = 0;

        String isSubUser = sharedPreference.getPreferencesString(context, Constant.IS_SUBSCRIBED_USER);

        // "0" is skipped before parsing; text that can't be parsed is caught and leaves
        // freeDayEndDate at 0.
        if (!TextUtils.isEmpty(freeDays) && !freeDays.equalsIgnoreCase("0")) {
            try {
                freeDayEndDate = Integer.parseInt(freeDays);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A negative count such as "-3" parses but still fails this test, so the flag decides.
        if (freeDayEndDate > 0) {
            return true;
        } else if (isSubUser != null && !TextUtils.isEmpty(isSubUser) &&
                isSubUser.equalsIgnoreCase("1"))
            return true;
        else
            return false;
    }

}
