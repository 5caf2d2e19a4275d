/*
 * Shared constants: three distinct integer login codes (0 to 2), a trivia cache key, and four
 * push-notification status strings.
 */
package com.solrario.ott.listeners;

/**
 * This class contains all constants used in application.
 *
 */
public interface AppConstants {
    int LOGIN_THROUGH_SOLRARIO = 0;
    int LOGIN_THROUGH_FB = 1;
    int LOGIN_THROUGH_GOOGLE = 2;


    String CACHE_TRIVIA_KEY = "Trivia";
    String PUSH_STATUS_DELIVERED = "delivered";
    String PUSH_STATUS_SEEN = "seen";
    String PUSH_STATUS_CLICK = "click";
    String PUSH_STATUS_CANCELED = "canceled";


}
