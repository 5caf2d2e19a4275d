package com.solrario.ott.models.recent;

/**
 * Ordered by mSearchDuration, largest first.
 */
public class RecentSearch implements Comparable<RecentSearch>{

    public String mSearchText;
    public Long mSearchDuration;

    public RecentSearch(String searchText, Long milli) {
        this.mSearchText = searchText;
        this.mSearchDuration = milli;
    }

    @Override
    public int compareTo(RecentSearch o) {
        // Equal durations compare as 0. A null mSearchDuration on either side throws.
        return o.mSearchDuration.compareTo(mSearchDuration);
    }
}
