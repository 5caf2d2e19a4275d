/*
 * Plain model of a user's sign-up or login reply, covering profile, contact, social counts and
 * session data, with every field held as a string.
 */
package com.solrario.ott.models;

/**
 * This class reflects user sign up /login response
 *
 */
public class User {
    public String id;
    public String image;
    public String uid;
    public String provider;
    public String first_name;
    public String last_name;
    public String email;
    public String contact_no;
    public String gender;
    /**
     * Counts are strings, so parse them before any arithmetic or comparison.
     */
    public String follow_count;
    public String following_count;
    public String about_me;
    public String keywords;
    public String age;
    public String dob;
    public String location;
    private String created;
    public String app_session_id;

    private String token;
    public String otp;
}
