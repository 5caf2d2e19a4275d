package com.solrario.ott.models;

/**
 * One entry of the country code list (assets countrycode.json: "name" and dialling "code").
 */
public class CountryCode {

    public String name;
    public String code;

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
