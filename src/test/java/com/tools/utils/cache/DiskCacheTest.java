/*
 * Checks DiskCache eviction by entry count and by byte size, that entries survive a fresh open of
 * the same folder, and that opening the folder with another app version (the first int argument)
 * finds nothing.
 */
package com.tools.utils.cache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DiskCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes one value at index 0 and commits it; every cache here is opened with 1 as the second
     * argument and uses that single slot.
     */
    private static void put(DiskCache cache, String key, String value) throws Exception {
        DiskCache.Editor editor = cache.edit(key);
        editor.set(0, value);
        editor.commit();
    }

    @Test
    public void dropsTheLeastRecentlyUsedEntryAndKeepsTheRestAcrossOpens() throws Exception {
        File dir = folder.newFolder("template_v2");
        DiskCache cache = DiskCache.open(dir, 1, 1, 1024, 2);
        put(cache, "home/1000", "{\"a\":1}");
        put(cache, "mine/2000", "{\"b\":2}");
        // Reading home/1000 makes it more recent than mine/2000, so with a limit of two entries
        // the third put evicts mine/2000.
        cache.get("home/1000");
        put(cache, "vip/3000", "{\"c\":3}");
        assertNull(cache.get("mine/2000"));

        DiskCache reopened = DiskCache.open(dir, 1, 1, 1024, 2);
        assertEquals("{\"a\":1}", reopened.get("home/1000").getString(0));
        assertEquals("{\"c\":3}", reopened.get("vip/3000").getString(0));

        // over the size limit: the older entries go first
        DiskCache small = DiskCache.open(folder.newFolder("small"), 1, 1, 45, 10);
        put(small, "a", "{\"a\":1}");
        put(small, "b", "{\"b\":2}");
        // The values are 7, 7 and 40 characters long, 54 in all, which is over the limit of 45.
        // Dropping a alone would leave 47, still over, so b goes too and the 40 is kept.
        put(small, "big", "0123456789012345678901234567890123456789");
        assertNull(small.get("a"));
        assertNull(small.get("b"));
        assertEquals("0123456789012345678901234567890123456789", small.get("big").getString(0));

        // another app version starts empty
        assertNull(DiskCache.open(dir, 2, 1, 1024, 2).get("home/1000"));
    }
}
