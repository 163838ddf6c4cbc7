/*
 * Checks the search history that SystemParams keeps for each category. Each key added to a
 * category goes to the front, and a repeated key moves up instead of appearing twice. A category
 * holds ten keys at most, and keys can be removed one at a time or all at once.
 */
package com.lanvaren.questionandanswer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The search history rules the two search screens rest on; MyApplication has run SystemParams.init.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemParamsTest {
    private final SystemParams params = SystemParams.getInstance();

    @Test
    public void historyIsNewestFirstWithoutRepeatsAndAtMostTen() {
        // Ten different keys fill the "found" history to its limit, with the newest at index 0.
        for (int i = 0; i < 10; i++) {
            params.setSearch("w" + i, "found");
        }
        // Adding w3 again moves it to the front, and the count stays at ten.
        params.setSearch("w3", "found");
        assertEquals(Arrays.asList("w3", "w9", "w8", "w7", "w6", "w5", "w4", "w2", "w1", "w0"), params.getSearch("found"));
        // An eleventh key pushes out the oldest key, w0, so w1 becomes the last entry.
        params.setSearch("new", "found");
        assertEquals(10, params.getSearch("found").size());
        assertEquals("new", params.getSearch("found").get(0));
        assertEquals("w1", params.getSearch("found").get(9));
        assertTrue(params.getSearch("think").isEmpty());
    }

    @Test
    public void removeDropsOneAndClearEmpties() {
        params.setSearch("a", "think");
        params.setSearch("b", "think");
        params.removeSearch("a", "think");
        assertEquals(Arrays.asList("b"), params.getSearch("think"));
        params.removeAllSearch("think");
        assertTrue(params.getSearch("think").isEmpty());
    }
}
