/*
 * Wraps one private Android SharedPreferences file, named by PREFS_NAME, with typed get and set
 * helpers for strings, booleans, ints and longs. Every method takes both the Context and the key
 * from its caller and opens the file on each call. With a null Context, setters do nothing and
 * getters return null for strings, false for booleans and 0 for numbers. The named helpers for
 * email, phone, names, subscription fields and the like do exactly what the generic string or int
 * helpers do, because the key argument, not the method name, decides which entry is read or
 * written. Every setter saves with commit(), which writes synchronously on the calling thread.
 */
package com.solrario.ott.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {
    /**
     * This field is public and not final, so a caller can point one instance at another file. Each
     * new instance starts with this name, and entries written under one name cannot be read
     * through another.
     */
    public String PREFS_NAME = "Veqta";

    /**
     * Blocks until the value is written. The boolean returned by commit() is dropped, so a failed
     * write goes unreported. A null value removes the key, and getters then return their defaults.
     */
    public void setPreferencesString(Context mContext, String key, String value) {
        if (mContext == null) {
            return;
        }
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * SharedPreferences keeps the stored type, so reading this key back with a String or int
     * getter throws ClassCastException.
     */
    public void setPreferenceBoolean(Context mContext, String key, boolean value) {
        if (mContext == null) {
            return;
        }
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


    /**
     * Returns "" for a key that was never stored and null only when the Context is null, so
     * callers treating both as missing must check for both.
     */
    public String getPreferencesString(Context mContext, String key) {
        if (mContext == null) {
            return null;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);

        return prefs.getString(key, "");
    }

    /**
     * A missing key reads as false, the same as a stored false, so an unset flag cannot be told
     * apart from a cleared one.
     */
    public boolean getPreferenceBoolean(Context mContext, String key) {
        if (mContext == null) {
            return false;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);

        return prefs.getBoolean(key, false);
    }

    /**
     * This two-argument overload always stores true, so it can only raise a flag. Clearing the
     * flag needs the three-argument form with false.
     */
    public void setPreferenceBoolean(Context mContext, String key) {
        if (mContext == null) {
            return;
        }
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, true);
        editor.commit();
    }


    /**
     * Ints share the file with every other type, so this key must not be written with a value of
     * another type elsewhere.
     */
    public void setPreferencesInt(Context mContext, String key, int value) {
        if (mContext == null) {
            return;
        }
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Gives 0 for a missing key and for a null Context, the same as a stored 0.
     */
    public int getPreferencesInt(Context mContext, String key) {
        if (mContext == null) {
            return 0;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);

        return prefs.getInt(key, 0);
    }

    /**
     * Longs keep their own type. Reading this key with getPreferencesInt throws ClassCastException
     * rather than narrowing the value.
     */
    public void setPreferencesLong(Context mContext, String key, long value) {

        if (mContext == null) {
            return;
        }
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Gives 0 for a missing key and for a null Context, so an unset value cannot be told apart
     * from a stored 0.
     */
    public long getPreferencesLong(Context mContext, String key) {

        if (mContext == null) {
            return 0;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);

        return prefs.getLong(key, 0);
    }


    /**
     * Behaves exactly like getPreferencesString. For example, getEmailID(ctx, "phone") returns the
     * stored phone value.
     */
    public String getEmailID(Context mContext, String key) {

        if (mContext == null) {
            return null;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);

        return prefs.getString(key, "");
    }

    /**
     * Makes the same write as setPreferencesString, and setGoogleLoginEmail does the identical
     * write too, so these calls overwrite each other whenever they are given the same key.
     */
    public void setEmailId(Context mContext, String key, String email) {

        if (mContext == null) {
            return;
        }
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, email);
        editor.commit();
    }

    /**
     * Returns the text stored under key, or "" when the key is absent. No set of allowed values is
     * checked here.
     */
    public String getUserIfLoginVeqta(Context mContext, String key) {

        if (mContext == null) {
            return null;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);

        return prefs.getString(key, "");
    }

    /**
     * Any string is stored unchanged, and an empty string is kept as "" rather than removing the
     * key.
     */
    public void setUserIfLoginVeqta(Context mContext, String key, String loginThrough) {

        if (mContext == null) {
            return;
        }
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, loginThrough);
        editor.commit();
    }

    /**
     * The stored text is returned exactly as written, with no parsing or trimming.
     */
    public String getsubscriptionPackageName(Context mContext, String key) {
        if (mContext == null) {
            return null;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public void setsubscriptionPackageName(Context mContext, String key, String packageId) {

        if (mContext == null) {
            return;
        }
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, packageId);
        editor.commit();
    }

    /**
     * setsubscriptionPackageName and setsubscriptionPrice write plain strings the same way, so the
     * key alone decides which value comes back.
     */
    public String getsubscriptionPackageIdPaidUser(Context mContext, String key) {
        if (mContext == null) {
            return null;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    /**
     * The price is kept as text, so any numeric use must parse it and also handle "" for a missing
     * entry.
     */
    public void setsubscriptionPrice(Context mContext, String key, String price) {

        if (mContext == null) {
            return;
        }
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, price);
        editor.commit();
    }

    /**
     * Trial days are stored as a string. Reading the same key with getTotalMinute or
     * getPreferencesInt throws ClassCastException.
     */
    public String getsubscriptionFreeDays(Context mContext, String key) {
        if (mContext == null) {
            return null;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    /**
     * trialDays is written as given, so "7" stays the string "7".
     */
    public void setsubscriptionFreeDays(Context mContext, String key, String trialDays) {

        if (mContext == null) {
            return;
        }
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, trialDays);
        editor.commit();
    }

    /**
     * Returns "" when no value has been stored under key.
     */
    public String getsubscriptionLastOrder(Context mContext, String key) {
        if (mContext == null) {
            return null;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    /**
     * Each write replaces the previous value under the key, so only the latest one is kept.
     */
    public void setsubscriptionLastrOrder(Context mContext, String key, String lastOrder) {

        if (mContext == null) {
            return;
        }
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, lastOrder);
        editor.commit();
    }

    /**
     * The same int read as getPreferencesInt, giving 0 when the key is unset.
     */
    public int getTotalMinute(Context mContext, String key) {
        if (mContext == null) {
            return 0;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }

    /**
     * Stores an int, so reading this key later with a String getter throws ClassCastException.
     */
    public void setTotalMinute(Context mContext, String key, int totalMinute) {
        if (mContext == null) {
            return;
        }
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, totalMinute);
        editor.commit();
    }

    /**
     * The URL text is returned exactly as stored, or "" when it is missing.
     */
    public String getImageUrl(Context mContext, String key) {
        if (mContext == null) {
            return null;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public void setImageUrl(Context mContext, String key, String imageUrl) {

        if (mContext == null) {
            return;
        }
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, imageUrl);
        editor.commit();
    }

    /**
     * StartPaymentRaazorPayPresenter reads this with the key "first_name" to build the checkout
     * name.
     */
    public String getUSerName(Context mContext, String key) {

        if (mContext == null) {
            return null;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);

        return prefs.getString(key, "");
    }

    /**
     * The name must be saved under "first_name" for the payment form to show it.
     */
    public void setUserName(Context mContext, String key, String name) {

        if (mContext == null) {
            return;
        }
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, name);
        editor.commit();
    }

    /**
     * Read there with the key "last_name". An empty result makes the checkout name just the first
     * name.
     */
    public String getUSerLastName(Context mContext, String key) {

        if (mContext == null) {
            return null;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);

        return prefs.getString(key, "");
    }

    public void setUserLastName(Context mContext, String key, String name) {

        if (mContext == null) {
            return;
        }
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, name);
        editor.commit();
    }


    /**
     * Read there with the key "phone" and used as the prefilled contact.
     */
    public String getPhoneNumber(Context mContext, String key) {

        if (mContext == null) {
            return null;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);

        return prefs.getString(key, "");
    }

    public void setPhoneNumber(Context mContext, String key, String phone) {

        if (mContext == null) {
            return;
        }
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, phone);
        editor.commit();
    }

    /**
     * The date of birth is kept as free text, and no format is enforced here.
     */
    public String getDob(Context mContext, String key) {

        if (mContext == null) {
            return null;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);

        return prefs.getString(key, "");
    }

    public void setDob(Context mContext, String key, String dob) {

        if (mContext == null) {
            return;
        }
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, dob);
        editor.commit();
    }
    /**
     * Returns "" when no value has been stored, and null only for a null Context.
     */
    public String getGender(Context mContext, String key) {

        if (mContext == null) {
            return null;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);

        return prefs.getString(key, "");
    }

    public void setGender(Context mContext, String key, String gender) {

        if (mContext == null) {
            return;
        }
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, gender);
        editor.commit();
    }
    public String getAbout(Context mContext, String key) {

        if (mContext == null) {
            return null;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);

        return prefs.getString(key, "");
    }

    /**
     * Any text is accepted and stored as is in the same file as every other entry.
     */
    public void setAbout(Context mContext, String key, String about) {

        if (mContext == null) {
            return;
        }
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, about);
        editor.commit();
    }

    /**
     * The value is kept as a string, not a boolean, so callers compare its text. An absent key
     * gives "".
     */
    public String getFromLogedIn(Context mContext, String key) {

        if (mContext == null) {
            return null;
        }
        SharedPreferences prefs = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);

        return prefs.getString(key, "");
    }

    public void setFromLogedIn(Context mContext, String key, String fromLogInValue) {

        if (mContext == null) {
            return;
        }
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, fromLogInValue);
        editor.commit();
    }


    /**
     * Key names for boolean flags. Read with getPreferenceBoolean, they give false until true is
     * stored.
     */
    public final String KEY_IS_LOGGED_IN = "is_logged_in";
    public final String KEY_IS_OTP_VERIFIED = "is_otp_verified";

    /**
     * Makes the same write as setEmailId and setPreferencesString.
     */
    public void setGoogleLoginEmail(Context mContext, String key, String email) {

        if (mContext == null) {
            return;
        }
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, email);
        editor.commit();
    }

    /**
     * Makes the same write as setUserName, and any string getter given the same key reads it back.
     */
    public void setGoogleLoginUsername(Context mContext, String key, String userName) {

        if (mContext == null) {
            return;
        }
        SharedPreferences settings = mContext.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, userName);
        editor.commit();
    }

}
