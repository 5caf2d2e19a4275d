// Stand-in for the maker's common SDK class Constant: only the key the app uses, the preference key
// of the "subscribed user" flag.
package com.solrario.multitvcommonsdk.utils;

public class Constant {

    public static final String IS_SUBSCRIBED_USER = "is_subscribed_user";
}
