// Stand-in for the maker's player SDK interface MenuClickListener: told when the user taps the
// player's menu button (the stand-in player in com.solrario.multitvplayersdk.SolraRioPlayer).
package com.solrario.multitvplayersdk.interfaces;

public interface MenuClickListener {

    void onMenuClick();
}
