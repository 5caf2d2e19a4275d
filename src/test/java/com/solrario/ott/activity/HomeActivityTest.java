/*
 * Exercises the home screen against the local backend. It covers first load, paging in more
 * category rows and live items, reuse of the cached home on a later open, and banner reload. It
 * also covers partial data, retry after a failed load, drawer menus for guests and signed-in
 * users, and the back-press prompt. The static helpers open home and wait for its rows. They read
 * texts from RecyclerViews, scrolling rows into view where needed, and tap drawer groups by label.
 * Other test classes import them.
 */
package com.solrario.ott.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.solrario.ott.BackendTestCase;
import com.solrario.ott.R;
import com.solrario.ott.api.ApiRequest;
import com.solrario.ott.fragment.VideoChildFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

public class HomeActivityTest extends BackendTestCase {

    @Test
    public void homeListsWhatTheBackendSentAndPagesInMoreRows() {
        loadMasterData();
        // `openHome` returns only once category rows exist, so the banner and category strip can
        // be read at once.
        HomeActivity home = openHome();
        assertEquals("Mountain Chase", text(home, R.id.tvHeading));
        assertEquals("Videos", text(home, R.id.videoTitle));
        assertEquals(Arrays.asList("Movies", "Shows", "Music"), texts(home.findViewById(R.id.videoCategoryRecyclerview), R.id.title_tv));
        // The live section shows up only after its own load, so the test waits for its container
        // to become visible.
        waitUntil(() -> home.findViewById(R.id.liveBgParent).isShown());
        assertEquals("City News 24", text(home, R.id.titleOfLive));
        assertEquals(home.getString(R.string.live_txt), text(home, R.id.tv_content_status));
        // `allTexts` reads through the adapter and scrolls each row into view, so live items that
        // are off-screen are included.
        assertEquals(Arrays.asList("Sports Live One", "Music Beats TV", "Cup Final Live"), allTexts(home.findViewById(R.id.liveRecyclerview), R.id.title_video));

        RecyclerView rows = home.findViewById(R.id.displaycategoryRecyclerview);
        assertEquals(Arrays.asList("Movies", "Shows", "Music"), texts(rows, R.id.home_category_title));
        // The first category row (Movies) holds its own horizontal list of items.
        RecyclerView movies = rows.getChildAt(0).findViewById(R.id.home_category_items);
        View firstItem = movies.getChildAt(0);
        assertEquals("Mountain Chase", ((TextView) firstItem.findViewById(R.id.title_tv)).getText().toString());
        // The Drawee controller's string form includes the requested uri, which is how the
        // thumbnail address is checked.
        String image = ((SimpleDraweeView) firstItem.findViewById(R.id.video_thumbnail_iv)).getController().toString();
        assertTrue(image, image.contains("uri=http://127.0.0.1:" + backend.port() + "/img/v1.png"));

        // The first page has 3 items. Scrolling to position 2, the last one, makes the row fetch
        // the next page, which brings the total to 8.
        assertEquals(3, movies.getAdapter().getItemCount());
        movies.scrollToPosition(2);
        waitUntil(() -> movies.getAdapter().getItemCount() == 8);
        assertEquals("Quiet River", ((TextView) row(movies, 7).findViewById(R.id.title_tv)).getText().toString());

        // Each row's "more" button opens MoreActivity with a tag of 3 and this row's category id
        // "11".
        rows.getChildAt(0).findViewById(R.id.home_category_more).performClick();
        Intent more = nextStartedActivity();
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(3, more.getIntExtra("more_data_tag", 0));
        assertEquals("11", more.getStringExtra("cat_id"));

        NestedScrollView scroll = home.findViewById(R.id.nested_scrollview);
        // Scrolling the outer scroll view to the bottom of its content loads the next page of
        // category rows, raising the count from 3 to 4.
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom());
        waitUntil(() -> rows.getAdapter().getItemCount() == 4);
        // The idle gives the new fourth row time to lay out before the attached rows are read.
        idle(500);
        assertEquals(Arrays.asList("Movies", "Shows", "Music", "Sports"), texts(rows, R.id.home_category_title));
    }

    @Test
    public void theLiveStripScrolledToItsEndAddsTheNextPage() {
        loadMasterData();
        HomeActivity home = openHome();
        waitUntil(() -> home.findViewById(R.id.liveBgParent).isShown());
        RecyclerView live = home.findViewById(R.id.liveRecyclerview);
        // A 200 px horizontal scroll reaches the end of the three live items and pulls in the next
        // page of 2, for a total of 5.
        live.scrollBy(200, 0);
        waitUntil(() -> live.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("Sports Live One", "Music Beats TV", "Cup Final Live", "Travel Now", "Evening Concert"),
                allTexts(live, R.id.title_video));
    }

    @Test
    public void homeIsReadBackFromTheCacheOnTheNextOpen() {
        loadMasterData();
        openHome();
        // Each backend value that the first open displayed is changed after that open.
        backend.data.getAsJsonArray("home").get(0).getAsJsonObject().addProperty("cat_name", "Renamed");
        backend.data.getAsJsonArray("featured").set(0, new JsonPrimitive("v2"));
        backend.data.getAsJsonArray("categories").get(0).getAsJsonObject().getAsJsonArray("children").get(0)
                .getAsJsonObject().addProperty("name", "Renamed");

        // The second open still shows the old names, so home came from the cache filled by the
        // first open, not from the changed backend.
        HomeActivity again = openHome();
        assertEquals("Movies", texts(again.findViewById(R.id.displaycategoryRecyclerview), R.id.home_category_title).get(0));
        assertEquals("Movies", texts(again.findViewById(R.id.videoCategoryRecyclerview), R.id.title_tv).get(0));
        assertEquals("Mountain Chase", text(again, R.id.tvHeading));
    }

    @Test
    public void aCachedHomeWithoutBannersStillLoadsTheVideoAndLiveStrips() {
        loadMasterData();
        // With an empty featured list, the cached home has no banners.
        backend.data.add("featured", new JsonArray());
        openHome();
        // This second open reads the banner-less home from the cache and must still load the video
        // and live strips.
        HomeActivity again = openHome();
        waitUntil(() -> again.findViewById(R.id.liveBgParent).isShown());
        assertEquals(Arrays.asList("Movies", "Shows", "Music"), texts(again.findViewById(R.id.videoCategoryRecyclerview), R.id.title_tv));
    }

    @Test
    public void aReloadWithFewerBannersOpensOnTheFirstOne() {
        loadMasterData();
        HomeActivity home = openHome();
        ViewPager pager = home.findViewById(R.id.slider_viewpager);
        // The pager is moved to the fourth banner before the reload shrinks the list to one.
        pager.setCurrentItem(3);
        idle(100);
        JsonArray one = new JsonArray();
        one.add("v1");
        backend.data.add("featured", one);
        // The `live_api_update_broadcast` broadcast makes the open home screen reload its data.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("live_api_update_broadcast"));
        waitUntil(() -> pager.getAdapter().getCount() == 1);
        // With one banner left, the heading shows that banner's title instead of a position that
        // no longer exists.
        assertEquals("Mountain Chase", text(home, R.id.tvHeading));
    }

    @Test
    public void withoutVideoCategoriesHomeStillLoadsTheLiveStrip() {
        loadMasterData();
        // An empty category list must not block the live strip from loading.
        backend.data.add("categories", new JsonArray());
        HomeActivity home = openHome();
        waitUntil(() -> home.findViewById(R.id.liveBgParent).isShown());
        assertEquals("City News 24", text(home, R.id.titleOfLive));
    }

    @Test
    public void aFailedHomeLoadOffersARetryThatLoadsHome() {
        loadMasterData();
        // The port is saved so the server can restart on the same address the app is already
        // using.
        int port = backend.port();
        backend.stop();
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        // With the backend down, the load fails and the refresh panel appears. The null check
        // covers the time before the panel's view exists.
        waitUntil(() -> home.findViewById(R.id.fragment_home_refresh_bg) != null && home.findViewById(R.id.fragment_home_refresh_bg).isShown());

        backend = BackendServer.start(port);
        home.findViewById(R.id.refersh_image_btn).performClick();
        // The retry is judged complete when three category rows are attached.
        waitUntil(() -> ((RecyclerView) home.findViewById(R.id.displaycategoryRecyclerview)).getChildCount() == 3);
        assertEquals("Mountain Chase", text(home, R.id.tvHeading));
    }

    @Test
    public void guestDrawerOpensSportsCategoriesAndSignIn() {
        loadMasterData();
        HomeActivity home = openHome();
        // A guest sees seven groups, ending in SIGN IN and without the account entries.
        assertEquals(Arrays.asList("HOME", "SPORTS", "SUBSCRIPTION", "CONTACT US", home.getString(R.string.terms_and_conditions),
                "PRIVACY POLICY", "SIGN IN"), groups(home));

        tapGroup(home, "SPORTS");
        ExpandableListView list = home.expended_list_view;
        // SPORTS is group 1. Tapping it expands it to show its 3 children.
        assertTrue(list.isGroupExpanded(1));
        assertEquals(3, list.getExpandableListAdapter().getChildrenCount(1));
        // Flat position 2 is the first child of SPORTS, after HOME at 0 and SPORTS at 1.
        View football = list.getChildAt(2);
        assertEquals("Football", ((TextView) football.findViewById(R.id.nav_child_name)).getText().toString());
        football.performClick();
        Fragment base = home.getSupportFragmentManager().findFragmentById(R.id.container);
        // The category opens inside a child fragment of the home container, which is created
        // asynchronously, so the test waits for it.
        waitUntil(() -> base.getChildFragmentManager().findFragmentById(R.id.fragment_base_home_fl_container) instanceof VideoChildFragment);
        assertEquals("Football", text(home, R.id.categoryNameMain));

        tapGroup(home, "SIGN IN");
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signOutAsksThenOpensLoginWhichForgetsTheUser() {
        loadMasterData();
        logIn("viewer@example.com");
        HomeActivity home = openHome();
        // Signing in adds MY FAVORITES and MY ACCOUNT and turns SIGN IN into SIGN OUT, giving nine
        // groups.
        assertEquals(Arrays.asList("HOME", "SPORTS", "SUBSCRIPTION", "MY FAVORITES", "MY ACCOUNT", "CONTACT US",
                home.getString(R.string.terms_and_conditions), "PRIVACY POLICY", "SIGN OUT"), groups(home));

        tapGroup(home, "SIGN OUT");
        // The confirm dialog uses a custom view, so its message and OK button are looked up inside
        // that view.
        View dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("Are you sure you want to Sign out?", ((TextView) dialog.findViewById(R.id.messageTxt)).getText().toString());
        dialog.findViewById(R.id.okBtn).performClick();
        Intent login = nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(home.isFinishing());

        // The logged-out user is cleared when LoginActivity opens, so the check waits until it has
        // opened.
        open(LoginActivity.class, login);
        // A missing preference reads back as "", which marks the user id and email as cleared.
        assertEquals("", prefs.getPreferencesString(app, "user_id_" + ApiRequest.TOKEN));
        assertEquals("", prefs.getPreferencesString(app, "email_id"));
    }

    @Test
    public void backOnTheHomeRootAsksToPressBackAgain() {
        loadMasterData();
        HomeActivity home = openHome();
        home.onBackPressed();
        // The first back press only shows the prompt and does not finish home.
        assertEquals("Press back again to exit Streamly", toastText());
        assertFalse(home.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens home and waits until its category rows are listed. */
    public static HomeActivity openHome() {
        // The application comes from RuntimeEnvironment because this static helper has no instance
        // `app` to use.
        HomeActivity home = open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Home counts as loaded once its category list exists and has at least one attached row.
        waitUntil(() -> {
            RecyclerView rows = home.findViewById(R.id.displaycategoryRecyclerview);
            return rows != null && rows.getChildCount() > 0;
        });
        // Extra idling lets posted work that follows the first rows settle before the caller reads
        // the screen.
        idle(300);
        return home;
    }

    public static List<String> groups(HomeActivity home) {
        List<String> groups = new ArrayList<>();
        // Builds the drawer's group labels in adapter order, which `tapGroup` uses to find a
        // label's index.
        for (int i = 0; i < home.listAdapter.getGroupCount(); i++) {
            groups.add(home.listAdapter.getGroup(i));
        }
        return groups;
    }

    /** Taps the drawer group with this label and lets its action (run 200 ms after the drawer closes) happen. */
    public static void tapGroup(HomeActivity home, String label) {
        ExpandableListView list = home.expended_list_view;
        // The group index is converted to a packed position and then to a flat list position. The
        // label must be present, because `indexOf` gives -1 for a missing one.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groups(home).indexOf(label)));
        // The row view is looked up relative to the first visible position, since `getChildAt`
        // indexes only attached children.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        // The group's action runs 200 ms after the drawer closes, so 400 ms of idling leaves time
        // for both steps.
        idle(400);
    }

    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of view id in each row of the list, in order. */
    public static List<String> texts(View list, int id) {
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so rows that are not laid out are left out. `allTexts`
        // covers every adapter row.
        RecyclerView recycler = (RecyclerView) list;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            texts.add(((TextView) recycler.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The text of view id in every row of the list, each scrolled into view. */
    public static List<String> allTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Iterates the adapter's item count and scrolls each position into view, so off-screen
        // rows are read too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The view of the list's row at position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        // `findViewHolderForAdapterPosition` returns only laid-out holders, so the position is
        // scrolled to and the looper idled first.
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String toastText() {
        // Toasts here use a custom view, and their text is read from its `R.id.text` TextView.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }
}
