package com.solrario.ott.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrario.multitvcommonsdk.utils.Constant;
import com.solrario.ott.api.ApiRequest;
import com.solrario.ott.sharedpreference.SharedPreference;

/**
 * Clears what the app keeps about the signed-in user. It never touches the API addresses and enc
 * flags of the master data, the emergency flags, the content versions, the push registration or
 * the content caches: they belong to the install, not to a user.
 */
public class ClearCacheUttils {

    /**
     * The signed-in user's session and profile, as login and sign-up store them.
     */
    private static final String[] USER_KEYS = {
            "user_id_" + ApiRequest.TOKEN,
            "through",
            "fromLogedin",
            "is_logged_in",
            "is_otp_verified",
            "email_id",
            "first_name",
            "last_name",
            "phone",
            "dob",
            "gender_id",
            "about",
            "googleNAme",
            "emailFromGoogle"
    };

    /**
     * The profile picture address. A social login stores the provider's picture before its server
     * call and keeps it unless the server sends one, so only a logout clears it.
     */
    private static final String KEY_IMAGE_URL = "imgUrl";

    /**
     * The user's subscription, as the subscription refresh, a payment and a coupon store it.
     */
    private static final String[] PACKAGE_KEYS = {
            Constant.IS_SUBSCRIBED_USER,
            "free_days",
            "subscription_package_start_date",
            "subscription_package_price",
            "subscription_package_id",
            "subscription_package_name",
            "package_expriy-date",
            "subs_finish_date"
    };

    /**
     * Clears the user's session and profile before a login or sign-up stores the new user's, and
     * for a guest. With fullClear (another account than the one stored) the subscription of the
     * previous account goes too.
     */
    public static void clearSharePrefernces(Context context, boolean fullClear) {
        SharedPreferences.Editor editor = edit(context);
        remove(editor, USER_KEYS);
        if (fullClear) {
            remove(editor, PACKAGE_KEYS);
        }
        editor.commit();
    }

    /**
     * Logout: clears the user's session, profile, picture and subscription.
     */
    public static void clearUserInformation(Context context) {
        SharedPreferences.Editor editor = edit(context);
        remove(editor, USER_KEYS);
        editor.remove(KEY_IMAGE_URL);
        remove(editor, PACKAGE_KEYS);
        editor.commit();
    }

    /**
     * Clears the stored subscription (ended, or a payment that failed); the next home screen then
     * asks the server for the user's subscription again.
     */
    public static void clearUserpackageInformation(Context context) {
        SharedPreferences.Editor editor = edit(context);
        remove(editor, PACKAGE_KEYS);
        editor.commit();
    }

    private static SharedPreferences.Editor edit(Context context) {
        return context.getSharedPreferences(new SharedPreference().PREFS_NAME, Context.MODE_PRIVATE).edit();
    }

    private static void remove(SharedPreferences.Editor editor, String[] keys) {
        for (String key : keys) {
            editor.remove(key);
        }
    }
}
