/*
 * Hosts one child screen in its container and routes back presses through it. The
 * IS_LOADING_HOME_FRAGMENT argument picks HomeFragment or VideoChildFragment, and
 * isLoadingHomeFragment keeps that choice. onBackPressed reads the flag to decide what a back
 * press does: pop a child entry, turn a landscape home screen back to portrait, leave the app
 * through HomeActivity, or replace the video child with HomeFragment. checkBackPressImgLogo lets
 * callers pop one level, and isHomeTabOnTop lets them ask whether HomeFragment is showing.
 */
package com.solrario.ott.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrario.ott.R;
import com.solrario.ott.Utils.Tracer;
import com.solrario.ott.activity.HomeActivity;
import com.solrario.ott.listeners.OnBackPressedListener;

public class BaseHomeFragment extends Fragment implements OnBackPressedListener {
    /**
     * True while HomeFragment is the base child. It is set from the arguments and switched to true
     * once the video child gives way to HomeFragment.
     */
    private boolean isLoadingHomeFragment;
    public final String TAG = "BaseHomeFragment";

    public BaseHomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_base_home, container, false);

        // Pops run in the order they are scheduled, so the entries left from before are popped
        // here, ahead of the child transaction committed below, which stays.
        if (getChildFragmentManager() != null) {
            for (int i = 0; i < getChildFragmentManager().getBackStackEntryCount(); i++) {
                getChildFragmentManager().popBackStack();
            }
        }

        // Without arguments no child is added, so the container stays empty.
        Bundle bundleArguments = getArguments();
        if (bundleArguments != null) {

            // A missing key reads as false, which takes the video branch and hands it the same
            // bundle.
            isLoadingHomeFragment = bundleArguments.getBoolean("IS_LOADING_HOME_FRAGMENT");
            if (isLoadingHomeFragment) {
                setUpHomeFragment(true);
            } else {
                setUpVideoChildFragment(bundleArguments);
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * From onCreateView the home child goes on the back stack as the single base entry. From
     * onBackPressed it replaces the video child without a new entry, so the count stays at 1 and
     * the next back press exits or rotates.
     */
    private void setUpHomeFragment(boolean isAddToBackStack) {
        HomeFragment homeFragment = new HomeFragment();
        FragmentTransaction homeTransaction = getChildFragmentManager().beginTransaction();
        if (isAddToBackStack) {
            homeTransaction.replace(R.id.fragment_base_home_fl_container, homeFragment).addToBackStack(null);
        } else {
            homeTransaction.replace(R.id.fragment_base_home_fl_container, homeFragment);
        }
        homeTransaction.commit();
    }

    private void setUpVideoChildFragment(Bundle args) {
        VideoChildFragment videoListFragment = new VideoChildFragment();
        videoListFragment.setArguments(args);
        FragmentTransaction videoListTransction = getChildFragmentManager().beginTransaction();
        videoListTransction.replace(R.id.fragment_base_home_fl_container, videoListFragment).addToBackStack(null);
        videoListTransction.commit();
    }


    @Override
    public void onBackPressed() {
        if (isLoadingHomeFragment) {
            // More than one entry means screens were pushed over the base child. The base entry
            // itself is never popped here.
            if (getChildFragmentManager().getBackStackEntryCount() > 1) {
                getChildFragmentManager().popBackStack();
            } else {
                if (isHomeTabOnTop() && getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE) {

                    // A detached fragment has no activity to rotate.
                    if (getActivity() == null) return;
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    exitFromApp();
                }
            }
        } else {
            if (getChildFragmentManager().getBackStackEntryCount() > 1) {
                getChildFragmentManager().popBackStack();
            } else {
                // Example: the video child is the base entry, so the count is 1. Back sets the
                // flag and shows HomeFragment with the count still 1, so the next back press takes
                // the home branch above.
                isLoadingHomeFragment = true;
                setUpHomeFragment(false);
            }
        }
    }

    /**
     * Pops one level only when something sits above the base entry, leaving the first child in
     * place.
     */
    public void checkBackPressImgLogo() {
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            getChildFragmentManager().popBackStack();
        }
    }

    /**
     * Gets whether the child container currently shows {@code HomeFragment}.
     */
    public boolean isHomeTabOnTop() {
        // Any failure while looking up the child is logged and reported as false.
        try {
            if (getChildFragmentManager() != null) {
                return getChildFragmentManager().findFragmentById(R.id.fragment_base_home_fl_container) instanceof HomeFragment;
            }
        } catch (Exception ex) {
            Tracer.error(TAG, "isHomeTabOnTop: " + ex.getMessage());
        }

        return false;
    }

    /**
     * The host must be HomeActivity for this cast to succeed.
     */
    private void exitFromApp() {
        ((HomeActivity) getActivity()).finishApp();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
