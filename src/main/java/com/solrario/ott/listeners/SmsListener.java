/*
 * SMS callback that delivers the text of a received message.
 */
package com.solrario.ott.listeners;

public interface SmsListener {
    void messageReceived(String messageText);
}
