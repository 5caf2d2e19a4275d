package com.solrario.ott.listeners;

public interface PlayLiveVideoListener {
    /**
     * Carries every field needed to start a channel; adapterPos and isFirst tell where the click
     * came from.
     */
    void listVIewClickOnLiveAdapter(String channelId,String description, String id, String image, String title, String url,
                                    String text,int adapterPos,boolean isFirst);
}
