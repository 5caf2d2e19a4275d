package com.solrario.ott.controller;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.solrario.ott.Utils.AppConstants;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Helpers around server replies (their encoded payloads), the network type, secured stream
 * addresses, dates shown to the user and phone numbers.
 */
public class AppUtils {

    private static final String TAG = "AppUtils";

    /**
     * How long a secured stream address stays valid, in seconds.
     */
    private static final long SECURE_URL_VALIDITY_SECONDS = 60 * 60;

    /**
     * The reply's "result" as JSON text (an object or an array as it came). When the master data
     * flag named by flagKey is "1" the result is a base64 string of that text, and is decoded.
     */
    public static String getApiResponse(Context context, JSONObject jsonObject, String flagKey) {
        Object result = jsonObject.opt("result");
        if (result == null) {
            return "";
        }
        if (isEncoded(context, flagKey)) {
            return decode(result.toString());
        }
        return result.toString();
    }

    /**
     * The whole reply as JSON text, for the calls whose callers read its top-level fields. When the
     * flag named by flagKey is "1" the reply comes encoded in "result" as a base64 string, which is
     * decoded.
     */
    public static String getApiResponseSignUp(Context context, JSONObject jsonObject, String flagKey) {
        if (isEncoded(context, flagKey)) {
            return decode(jsonObject.optString("result"));
        }
        return jsonObject.toString();
    }

    private static boolean isEncoded(Context context, String flagKey) {
        return "1".equals(new SharedPreference().getPreferencesString(context, flagKey));
    }

    private static String decode(String encoded) {
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * "wifi", "mobile" or "none", from the active network.
     */
    public static String getNetType(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return "none";
        }
        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return activeNetwork.getTypeName().toLowerCase(Locale.US);
    }

    /**
     * The secured address of a stream: the stream's path under baseUrl, with an expiry time (epoch
     * seconds) and a signature made with key, md5 over expiry, path and key, base64url without
     * padding: baseUrl + path + "?md5=" + signature + "&expires=" + expiry.
     */
    public static String generateSecureURL(String baseUrl, String url, String key) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            path = "";
        }
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        long expires = System.currentTimeMillis() / 1000 + SECURE_URL_VALIDITY_SECONDS;
        String signature = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((expires + "/" + path + " " + key).getBytes(StandardCharsets.UTF_8));
            signature = Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (Exception e) {
            Tracer.error(TAG, "generateSecureURL: " + e.getMessage());
        }
        return baseUrl + path + "?md5=" + signature + "&expires=" + expires;
    }

    /**
     * A date such as "2024-05-31 18:30:00" or "2024-05-31" as "31 May 2024". Text in neither form
     * comes back unchanged.
     */
    public static String getFormattedDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        Date parsed = parse(date, "yyyy-MM-dd HH:mm:ss");
        if (parsed == null) {
            parsed = parse(date, "yyyy-MM-dd");
        }
        if (parsed == null) {
            return date;
        }
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(parsed);
    }

    /**
     * A date and time such as "2024-05-31 18:30:00" as "31 May 2024, 06:30 PM". Text in another
     * form comes back unchanged.
     */
    public static String getFormattedDateAndTime(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        Date parsed = parse(dateTime, "yyyy-MM-dd HH:mm:ss");
        if (parsed == null) {
            return dateTime;
        }
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(parsed);
    }

    private static Date parse(String text, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isValidMobile(String phone) {
        return AppConstants.isValidMobile(phone);
    }
}
