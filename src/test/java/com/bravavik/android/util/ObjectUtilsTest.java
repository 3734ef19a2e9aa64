/*
 * Checks ObjectUtils.isEmpty over nulls, strings, dates, numbers, arrays, collections, maps, JSON
 * objects and builders; each value's String.valueOf is the failure message.
 */
package com.bravavik.android.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectUtilsTest {

    @Test
    public void isEmptyOverItsKinds() throws Exception {
        // Date(0), Long.MIN_VALUE and Integer.MIN_VALUE count as empty, while Date(1), 0L and 0
        // below do not; " " is not empty, so blanks are not trimmed.
        Object[] empty = {null, "", new Date(0), Long.MIN_VALUE, Integer.MIN_VALUE, new int[0],
                Collections.emptyList(), Collections.emptyMap(), new JSONObject(), new StringBuilder()};
        Object[] full = {" ", new Date(1), 0L, 0, new int[1], Collections.singletonList(1),
                Collections.singletonMap(1, 1), new JSONObject().put("k", 1), new StringBuilder("x")};
        for (Object o : empty) {
            assertTrue(String.valueOf(o), ObjectUtils.isEmpty(o));
        }
        for (Object o : full) {
            assertFalse(String.valueOf(o), ObjectUtils.isEmpty(o));
        }
    }
}
