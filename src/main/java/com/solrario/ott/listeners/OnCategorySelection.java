package com.solrario.ott.listeners;

public interface OnCategorySelection {
    /**
     * Passes the chosen category by name, not by id.
     */
    void onCategory(String categoryName);
}
