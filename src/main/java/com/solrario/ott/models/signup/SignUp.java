/*
 * Holds an id, result, User info, otp and code. The int fields default to 0.
 */
package com.solrario.ott.models.signup;

import com.solrario.ott.models.User;

public class SignUp {
    public int id;
    public String result;
    public User info;
    public int otp;
    public int code;
}
