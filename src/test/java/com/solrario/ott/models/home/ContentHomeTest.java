package com.solrario.ott.models.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentHomeTest {
    private static ContentHome parse(String json) {
        return new Gson().fromJson(json, ContentHome.class);
    }

    @Test
    public void playbackIsAllowedOnlyWhenTheServerSaysOne() {
        assertTrue(parse("{\"id\":\"1\",\"is_playback_allowed\":\"1\"}").isPlaybackAllowed());
        assertFalse(parse("{\"id\":\"1\",\"is_playback_allowed\":\"0\"}").isPlaybackAllowed());
        assertFalse(parse("{\"id\":\"1\"}").isPlaybackAllowed());
    }
}
