package com.solrario.ott.listeners;

public interface OnCategorySelection {
    /**
     * Passes the chosen category by id.
     */
    void onCategory(String categoryId);
}
