package com.solrario.ott.models;

/**
 * An item of ItemsHeader's list; no field of it is read anywhere.
 */
public class Items {
}
