/*
 * Pairs an Integer code, which may be null, with one ContentHome.
 */
package com.solrario.ott.models.pushData;

import com.solrario.ott.models.home.ContentHome;

public class PushModel {

    public Integer code;
    public ContentHome content;

}
