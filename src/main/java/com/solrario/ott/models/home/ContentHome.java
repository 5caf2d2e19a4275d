/*
 * Describes one content item that the home, category, live, favorite, recommended and push models
 * all reuse. isPlaybackAllowed is its only logic.
 */
package com.solrario.ott.models.home;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContentHome implements Serializable {

    public String id;
    public String title;
    public String category;
    public String duration;
    public String url;
    public String current_date;
    public String publish_date;
    public String category_id;
    public String source;
    public int status;
    public String des;
    public String favorite;
    public String index;
    public boolean secureurl;
    public Thumbnail thumbnail;
    public String is_playback_allowed;
    public ArrayList<Thumb> thumbs;
    public List<String> category_ids = new ArrayList<String>();

    public boolean isPlaybackAllowed()
    {
        // Returns true only for the string 1, in any case. Null, empty, 0 or any other text gives
        // false. TextUtils.isEmpty rules out null before equalsIgnoreCase runs.
        return !TextUtils.isEmpty(is_playback_allowed) && is_playback_allowed.equalsIgnoreCase("1");
    }
    /**
     * These are inner, not static, classes. Each instance holds a hidden reference to its
     * ContentHome, and serializing one also serializes that outer object.
     */
    public class Thumbnail implements Serializable {
        public String medium;
        public String small;

    }

    public class Thumb implements Serializable {
        public String name;
        public Thumb_ thumb;

        public class Thumb_ implements Serializable {
            public String medium;
            public String small;
        }
    }

}
