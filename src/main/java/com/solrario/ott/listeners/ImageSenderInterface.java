package com.solrario.ott.listeners;

/**
 * This interface is use for setting all and Home slider image from Adapter to Home Activity...
 *
 */

public interface ImageSenderInterface {
    /**
     * Moves profile and slider values from an adapter to its host; each field has its own method.
     */
    void sendImage(String image);
    void emptyImage(String message);
    void viewPagerPosition(int position);
    void sendMobileNumber(String mobileNumber);
    void sendEmailId(String email);
    void sendUserFiristName(String firstName);
    /**
     * Gender arrives together with the last name, not separately.
     */
    void sendUserLastName(String lastName,String gender);
    void sendDob(String dob);
}
