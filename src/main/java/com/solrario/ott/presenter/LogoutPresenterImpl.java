/*
 * Logout sends the user to LoginActivity, but only when the "through" preference holds a value,
 * for example the "2" written after a Google login. No preferences are cleared in this class.
 */
package com.solrario.ott.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.solrario.ott.activity.LoginActivity;
import com.solrario.ott.interfaces.LogoutPresenter;
import com.solrario.ott.sharedpreference.SharedPreference;

public class LogoutPresenterImpl implements LogoutPresenter {

    private Context context;
    public LogoutPresenterImpl(Context context) {
        this.context = context;
    }


    @Override
    public void logOut() {
        try {
            // The preference is read through FacebookSdk's application context rather than the
            // context passed to the constructor.
            String through = new SharedPreference().getUserIfLoginVeqta(FacebookSdk.getApplicationContext(), "through");
            if(!TextUtils.isEmpty(through)){
                Intent nextActivity = new Intent(context, LoginActivity.class);
                nextActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_ACTIVITY_NEW_TASK lets the activity start even when the context given is
                // not an Activity.
                nextActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(nextActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
