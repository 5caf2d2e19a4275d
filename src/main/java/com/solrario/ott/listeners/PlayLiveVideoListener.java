package com.solrario.ott.listeners;

public interface PlayLiveVideoListener {
    /**
     * Carries every field needed to start a channel, with its status and whether its stream is
     * secured.
     */
    void listVIewClickOnLiveAdapter(String url,String title, String description, String publishDate, String currentDate, String thumbnail,
                                    String id,int status,boolean isStreamSecured);
}
