/*
 * Derives display image URLs from a ContentHome's first thumbs entry or its thumbnail field,
 * returning an empty string when no usable URL is found or an exception occurs. Only the banner
 * variant changes the URL, inserting a size suffix before the last dot. The thumbnail variants
 * split at that dot and rejoin the parts, which gives back the source URL. Two private helpers
 * build scaled URLs by placing a transformation segment between a base URL and an id.
 */
package com.solrario.ott.Utils;

import android.text.TextUtils;
import android.util.Log;

import com.solrario.ott.models.home.ContentHome;

public class ImageUtils {

    public static String getFinalImageUrlBanner(ContentHome contentHome) {
        String imageUrl = "";
        try {
            // Every link of the chain is checked, so a missing list, an empty list, a null entry
            // or an empty medium leaves imageUrl empty.
            if (contentHome != null && contentHome.thumbs != null && !contentHome.thumbs.isEmpty() && contentHome.thumbs.get(0) != null && contentHome.thumbs.get(0).thumb != null && !TextUtils.isEmpty(contentHome.thumbs.get(0).thumb.medium))
                imageUrl = contentHome.thumbs.get(0).thumb.medium;

            if (!TextUtils.isEmpty(imageUrl)) {
                int position = imageUrl.lastIndexOf('.');
                if (position >= 0 && position < imageUrl.length()) {
                    String start = imageUrl.substring(0, position);
                    String end = imageUrl.substring(position);
                    // E.g. img/poster.jpg becomes img/poster_640x360.jpg; when there is no dot
                    // after the last slash, the last dot can be in the host, so a.b/c becomes
                    // a_640x360.b/c.
                    imageUrl = start + "_" + "640x360" + end;
                } else {
                    imageUrl = "";
                }
            } else {
                imageUrl = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUrl;
    }

    public static String getFinalImageUrlThumbnail(ContentHome contentHome) {
        String imageUrl = "";
        try {
            if (contentHome != null && contentHome.thumbs != null && !contentHome.thumbs.isEmpty() && contentHome.thumbs.get(0) != null && contentHome.thumbs.get(0).thumb != null && !TextUtils.isEmpty(contentHome.thumbs.get(0).thumb.medium))
                imageUrl = contentHome.thumbs.get(0).thumb.medium;

            if (!TextUtils.isEmpty(imageUrl)) {
                // URLs that already contain _480x270 are returned as they are; an empty URL also
                // passes through as empty.
                if (!imageUrl.contains("_480x270")) {
                    int position = imageUrl.lastIndexOf('.');
                    if (position >= 0 && position < imageUrl.length()) {
                        String start = imageUrl.substring(0, position);
                        String end = imageUrl.substring(position);
                        // start + end rejoins the split, so the result equals imageUrl; this
                        // branch only turns URLs without a dot into the empty string.
                        imageUrl = start + end;
                    } else {
                        imageUrl = "";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUrl;
    }


    public static String getFinalImageUrlThumbnailLive(ContentHome contentHome) {
        String imageUrl = "";
        try {

            // Only whether the list is null is checked, so an empty list or a null entry throws,
            // is caught below, and the method returns the empty string.
            if (contentHome != null && contentHome.thumbs != null && !TextUtils.isEmpty((contentHome.thumbs.get(0).thumb.medium)))
                imageUrl = contentHome.thumbs.get(0).thumb.medium;

            if (!TextUtils.isEmpty(imageUrl)) {
                int position = imageUrl.lastIndexOf('.');
                if (position >= 0 && position < imageUrl.length()) {
                    String start = imageUrl.substring(0, position);
                    String end = imageUrl.substring(position);
                    imageUrl = start + end;
                } else {
                    imageUrl = "";
                }
            } else {
                imageUrl = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUrl;
    }

    public static String getFinalImageUrlThumbnailField(ContentHome contentHome) {
        String imageUrl = "";
        try {

            // Reads the single thumbnail field instead of the thumbs list.
            if (contentHome != null && contentHome.thumbnail != null && !TextUtils.isEmpty((contentHome.thumbnail.medium)))
                imageUrl = contentHome.thumbnail.medium;

            if (!TextUtils.isEmpty(imageUrl)) {
                int position = imageUrl.lastIndexOf('.');
                if (position >= 0 && position < imageUrl.length()) {
                    String start = imageUrl.substring(0, position);
                    String end = imageUrl.substring(position);
                    imageUrl = start + end;
                } else {
                    imageUrl = "";
                }
            } else {
                imageUrl = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUrl;
    }

    public static String getFinalImageUrlThumbnailFieldLogged(ContentHome contentHome) {
        String imageUrl = "";
        try {

            if (contentHome != null && contentHome.thumbnail != null && !TextUtils.isEmpty((contentHome.thumbnail.medium)))
                imageUrl = contentHome.thumbnail.medium;

            if (!TextUtils.isEmpty(imageUrl)) {
                int position = imageUrl.lastIndexOf('.');
                if (position >= 0 && position < imageUrl.length()) {
                    String start = imageUrl.substring(0, position);
                    String end = imageUrl.substring(position);
                    imageUrl = start + end;
                    // Logs each produced URL at error level.
                    Log.e("LIVE IMAGE", ">>>>URL>>>" + imageUrl);
                } else {
                    imageUrl = "";
                }
            } else {
                imageUrl = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUrl;
    }

    /**
     * Returns null for empty inputs but the empty string on an exception; no separator is added
     * before the segment, so baseUrl must end with one, e.g. base B/ and id p give
     * B/c_scale,h_360,q_50,w_640/p.
     */
    private static String getBannerImageUrl(String baseUrl, String publicId) {
        try {
            if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(publicId)) {
                return baseUrl + "c_scale,h_360,q_50,w_640" + "/" + publicId;
            } else
                return null;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same shape as getBannerImageUrl, with the thumbnail segment.
     */
    private static String getThumbnailImageUrl(String baseUrl, String publicId) {
        try {
            if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(publicId)) {
                return baseUrl + "c_scale,h_270,q_40,w_480" + "/" + publicId;
            } else
                return null;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
