/*
 * Tests PrefUtils's preference helpers on the Robolectric application. The app_name string serves
 * as the key, written by its text or by its resource id.
 */
package com.dravedex.easyflash;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valueSetByKeyReadsBackByResourceId() {
        PrefUtils.setLong(context, context.getString(R.string.app_name), 42L);
        // A value written under the string's text reads back by resource id, so both forms reach
        // the same entry.
        assertEquals(42L, PrefUtils.getLong(context, R.string.app_name, 0L));
    }

    @Test
    public void numberStoredAsTextParsesOrGivesTheDefault() {
        PrefUtils.setString(context, R.string.app_name, "12");
        assertEquals(12, PrefUtils.getStr2Int(context, R.string.app_name, 3));
        PrefUtils.setString(context, R.string.app_name, "1.5");
        assertEquals(1.5f, PrefUtils.getStr2Float(context, R.string.app_name, 3f), 0f);
        // "1.5" parses as a float but not as an int, so getStr2Int falls back to the default 3.
        assertEquals(3, PrefUtils.getStr2Int(context, R.string.app_name, 3));
        // A null context gives back the default.
        assertEquals("none", PrefUtils.getString(null, "key", "none"));
    }
}
