package com.solrario.ott.Utils;

import android.content.Context;

import com.solrario.ott.models.categories.Child;
import com.solrario.ott.sharedpreference.SharedPreference;

import java.util.List;

/**
 * Remembers, per category, how many child categories it had and how many of them have had their
 * content fetched (and cached), so a category page can go on from where it stopped.
 */
public class CachingCategoryUtils {

    private static final String KEY_TOTAL = "category_children_total_";
    private static final String KEY_SHOWN = "category_children_shown_";

    public static void saveCategories(Context context, String categoryId, int totalCategories, int categoriesShown) {
        SharedPreference sharedPreference = new SharedPreference();
        sharedPreference.setPreferencesInt(context, KEY_TOTAL + categoryId, totalCategories);
        sharedPreference.setPreferencesInt(context, KEY_SHOWN + categoryId, categoriesShown);
    }

    public static int getNumberOfCategoriesShown(Context context, String categoryId) {
        return new SharedPreference().getPreferencesInt(context, KEY_SHOWN + categoryId);
    }

    /**
     * True when the stored history is for the same number of children and all of them have been
     * fetched already.
     */
    public static boolean isNoNeedToFetchNewCategories(Context context, String categoryId, List<Child> children) {
        int count = children == null ? 0 : children.size();
        SharedPreference sharedPreference = new SharedPreference();
        int total = sharedPreference.getPreferencesInt(context, KEY_TOTAL + categoryId);
        int shown = sharedPreference.getPreferencesInt(context, KEY_SHOWN + categoryId);
        return total == count && shown >= count;
    }
}
