/*
 * Search suggestion callback: a list of strings when there are matches, or a not-found signal.
 */
package com.solrario.ott.interfaces;

import java.util.ArrayList;

public interface SearchSuggestionListListener {
    void showSuggesionListData(ArrayList<String> list);
    void suggestionNotFound();
}
