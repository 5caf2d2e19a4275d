/*
 * Maps each string key to one Long. Putting an existing key again overwrites its earlier value.
 */
package com.solrario.ott.models.recent;

import java.util.HashMap;

public class Recent{
    public HashMap<String, Long> recentSearchMap = new HashMap<>();
}
