package com.solrario.ott.Utils;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Builds request addresses and checks phone numbers. (The constants interface of the same name
 * lives in the listeners package.)
 */
public class AppConstants {

    /**
     * A phone number: an optional leading "+" (a country code put in front) and 7 to 15 digits.
     */
    private static final Pattern MOBILE_PATTERN = Pattern.compile("\\+?[0-9]{7,15}");

    /**
     * Returns url followed by the parameters as a query string, "?k=v&k=v" in the map's order.
     * Spaces in values become %20; nothing else is encoded. An empty map leaves url as it is.
     */
    public static String generateUrl(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        builder.append('?');
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                builder.append('&');
            }
            first = false;
            String value = entry.getValue() == null ? "" : entry.getValue();
            builder.append(entry.getKey()).append('=').append(value.replace(" ", "%20"));
        }
        return builder.toString();
    }

    /**
     * With no parameters the address stays as it is; callers append path pairs to it.
     */
    public static String generateUrl(String url) {
        return url;
    }

    /**
     * The app's one phone number check (AppUtils.isValidMobile answers through it).
     */
    public static boolean isValidMobile(String phone) {
        return phone != null && MOBILE_PATTERN.matcher(phone).matches();
    }
}
