/*
 * Holds one catalogue item as public fields with no logic. Most values stay strings, even counts;
 * only price_type, drm, the two lists and the nested meta and thumbUrl are typed. Java
 * serialization needs every non-transient field object to be Serializable, and Meta and ThumbUrl
 * both are.
 */
package com.solrario.ott.models.CategoryVod;

import com.solrario.ott.models.home.Meta;
import com.solrario.ott.models.home.ThumbUrl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryContent implements Serializable {

    public String language_id ;
    /**
     * Starts as an empty list, so it is not null when nothing assigns it.
     */
    public List<String> category_ids = new ArrayList<String>();
    public String watch;
    public String rating;
    public String source;
    public String category_id;
    public String title;
    public String media_type;
    public String likes_count;
    public String duration;
    public String des;
    public Integer price_type;
    public String likes;
    public String id;
    public Meta meta;
    public String favorite_count;
    public String url;
    public String language;
    public String favorite;
    public String playerUrl;
    public boolean drm;


    public String social_like;
    public String social_view;
    public ThumbUrl thumbUrl;
    public List<String> keywords = new ArrayList<String>();
    public String bcid;
    public String index;
    public String episodenumber;
    public String preview_url;
}
