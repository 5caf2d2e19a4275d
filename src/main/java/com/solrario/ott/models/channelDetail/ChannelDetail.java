/*
 * Holds a url, a channel_id and a secureurl flag as public fields.
 */
package com.solrario.ott.models.channelDetail;

public class ChannelDetail {

    public String url;
    public String channel_id;
    public boolean    secureurl;

}
