/*
 * Tests how `VersionUtils` fetches version numbers from the backend, stores them as JSON under the
 * `VERSION` preference, and compares cached entries against that stored copy. When a cached live
 * or home entry is judged out of date, it is removed from the app's CacheManager. An entry judged
 * current stays. A stored record without a live version leaves live entries alone.
 * `getVersionData` must finish, signalled by its callback, before the comparison methods have
 * stored versions to read.
 */
package com.solrario.ott.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.iainconnor.objectcache.CacheManager;
import com.solrario.ott.BackendTestCase;
import com.solrario.ott.controller.AppController;
import com.solrario.ott.models.home.Home;
import com.solrario.ott.models.live.LiveParent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VersionUtilsTest extends BackendTestCase {

    @Test
    public void aHigherStoredVersionDropsTheCachedEntry() {
        loadMasterData();
        // Raising the backend's live and dashboard versions to "2.0" makes every cached "1.0"
        // entry below them.
        backend.data.getAsJsonObject("versions").addProperty("live_version", "2.0");
        backend.data.getAsJsonObject("versions").addProperty("dash_version", "2.0");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda flip a flag that `waitUntil` can poll, since a
        // captured local must be effectively final.
        boolean[] answered = {false};
        VersionUtils.getVersionData(activity, () -> answered[0] = true);
        waitUntil(() -> answered[0]);
        // The fetch stores the whole version record as JSON under `VERSION`, and it is parsed back
        // to confirm the stored live version is "2.0".
        Version stored = Json.parse(prefs.getPreferencesString(app, "VERSION"), Version.class);
        assertEquals("2.0", stored.live_version);

        CacheManager cache = AppController.getInstance().getCacheManager();
        LiveParent older = new LiveParent();
        older.version = "1.0";
        cache.put("LiveData", older);
        // Cached "1.0" against stored "2.0": reported as changed, and the `LiveData` key is
        // removed from the cache as a side effect.
        assertTrue(VersionUtils.getIsLiveVersionChanged(activity, older, "LiveData"));
        assertNull(cache.get("LiveData", LiveParent.class, LiveParent.class));

        LiveParent newer = new LiveParent();
        newer.version = "3.0";
        cache.put("LiveData", newer);
        // Cached "3.0" against stored "2.0": not reported, so an entry newer than the stored
        // version is kept.
        assertFalse(VersionUtils.getIsLiveVersionChanged(activity, newer, "LiveData"));
        assertNotNull(cache.get("LiveData", LiveParent.class, LiveParent.class));

        // the home entry goes when its dashboard version is not the stored one
        Home home = new Home();
        home.version = new com.solrario.ott.models.home.Version();
        // The dashboard version "1.0" differs from the stored "2.0", which is what marks this home
        // entry as changed.
        home.version.content_version = "1.0";
        home.version.dash_version = "1.0";
        cache.put("Home", home);
        assertTrue(VersionUtils.getIsHomeVersionChanged(activity, home, "Home"));
        assertNull(cache.get("Home", Home.class, Home.class));
    }

    @Test
    public void aStoredVersionWithoutALiveVersionKeepsTheLiveEntry() {
        loadMasterData();
        // Removing `live_version` from the backend response leaves the stored record without one.
        backend.data.getAsJsonObject("versions").remove("live_version");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] answered = {false};
        VersionUtils.getVersionData(activity, () -> answered[0] = true);
        waitUntil(() -> answered[0]);

        LiveParent cached = new LiveParent();
        cached.version = "1.0";
        // With no stored live version to compare against, a "1.0" entry is not reported as
        // changed.
        assertFalse(VersionUtils.getIsLiveVersionChanged(activity, cached, "LiveData"));
    }
}
