/*
 * Fragment interaction hook whose single call asks to clear a list.
 */
package com.solrario.ott.listeners;

public interface OnFragmentInteractionListener {
    void clearList();
}
