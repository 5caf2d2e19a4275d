/*
 * Holds two ApiType groups of three strings each, plus three standalone strings.
 */
package com.solrario.ott.models.master;

public class Master {

    public ApiType post;
    public ApiType get;
    public String subscription;
    public String analytics;
    public String acknowledgement;

    /**
     * This is an inner class, so building one directly needs an enclosing Master.
     */
    public class ApiType{

        public String high;
        public String low;
        public String medium;
    }

}
