/*
 * Hides or shows the on-screen keyboard for a SearchView, using the input method service from the
 * given activity; any exception in either method is caught and logged, not passed to the caller.
 */
package com.solrario.ott.Utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.SearchView;
import android.view.inputmethod.InputMethodManager;

public class KeyBoradActionUttils {
    /**
     * Clears the view's focus, then asks the input method manager to hide the keyboard for the
     * view's window token.
     */
    public static void  hideKeyboard(Activity activity, SearchView searchView) {
        try {
            searchView.setIconified(false);
            searchView.clearFocus();
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }catch (Exception e) {
            Tracer.error("keyword action error==", "run: " + e.getMessage());
        }
    }
    public static void  showKeyboard(Activity activity, SearchView searchView) {
        try {
            // Focus is requested first so that showSoftInput works on a focused view; a null
            // manager skips the call.
            searchView.requestFocusFromTouch();
            InputMethodManager lManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(lManager != null) {
                lManager.showSoftInput(searchView, 0);
            }
        }catch (Exception e) {
            Tracer.error("keyword action error==", "run: " + e.getMessage());
        }
    }
}
