/*
 * Carries the same kind of item fields as CategoryContent, but with different types. Here likes,
 * likes_count, favorite and favorite_count are Integer, the social counters are int, price_type is
 * a string and genre is an untyped Object. It does not implement Serializable.
 */
package com.solrario.ott.models.CategoryVod;

import com.solrario.ott.models.home.Meta;
import com.solrario.ott.models.home.ThumbUrl;

import java.util.ArrayList;
import java.util.List;

public class CategoryFeatureObj {

    public String language_id;
    public List<String> keywords = new ArrayList<String>();
    public List<String> category_ids = new ArrayList<String>();
    public String watch;
    public String rating;
    public String source;
    public String category_id;
    public String title;
    public String media_type;
    public Integer likes_count;
    public String duration;
    public String des;
    public String price_type;
    public Integer likes;
    public String id;
    public Meta meta;
    public Integer favorite_count;
    public String url;
    public String language;
    public Integer favorite;
    public String playerUrl;
    public boolean drm;
    public String bcid;
    public ThumbUrl thumbUrl;
    public String episodenumber;
    public Object genre;
    /**
     * Primitive int, so an unset value reads as 0 rather than null.
     */
    public int social_like;
    public int social_view;


}
