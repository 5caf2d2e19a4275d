/*
 * Hook that passes the user's profile image string to its implementer.
 */
package com.solrario.ott.listeners;

public interface UpdateLoginInformationListner {
    void setProfileImage(String userImage);
}
