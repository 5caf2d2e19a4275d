package com.solrario.ott.models;

import java.util.ArrayList;
import java.util.List;

/**
 * This class reflects basic app info model
 *
 */
public class ItemsHeader {

    // data
    public List<Items> items= new ArrayList<>();
}
