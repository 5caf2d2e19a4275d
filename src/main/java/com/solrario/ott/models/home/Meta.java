/*
 * Holds descriptive item metadata as strings, plus a drm flag. Being Serializable lets
 * CategoryContent, which holds one, serialize.
 */
package com.solrario.ott.models.home;

import java.io.Serializable;

public class Meta implements Serializable {

    public String director;
    public String writer;
    public String episodnumber;
    public String producer;
    public String plot;
    public String star_cast;
    public String rated;
    public String released;
    public String type;
    public String runtime;
    public String genre;
    public String imbd_id;
    public String imdb_vote;
    public String metascore;
    public String imdb_rating;
    public String country;
    public String award;
    public String music_director;
    public String year;
    public String language;
    public String poster;
    /**
     * Primitive boolean, so it is false when never set.
     */
    public boolean drm;

}
