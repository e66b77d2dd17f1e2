/*
 * Exercises PrefsUtils on Robolectric's shared preferences. Values are stored and read back by
 * file name and key, and the type of the default passed to a read decides the type that comes
 * back. The test then checks that putting null removes a key, that clearing one file leaves
 * another untouched, and that the overloads taking no file name work.
 */
package com.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsUtilsTest {

    /** Show counters and md5 marks are read back with the type they were put with, per file. */
    @Test
    public void valuesReadBackTypedPerFileAndNullRemoves() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0L, (long) (Long) PrefsUtils.getValue("task_a", context, "act1", 0L));
        // A read, increment and write of a show counter: the Long default 0L makes the read return
        // a Long, so 0 + 1 stores 1L, which is read back below.
        PrefsUtils.putValue("task_a", context, "act1", 1 + (Long) PrefsUtils.getValue("task_a", context, "act1", 0L));
        PrefsUtils.putInFile("task_a", context, "md5", "abc");
        // The same key, act1, in task_b holds the int 7, and it must not show up in task_a.
        PrefsUtils.putInFile("task_b", context, "act1", 7);

        assertEquals(1L, (long) PrefsUtils.getFromFile("task_a", context, "act1", 0L));
        assertEquals(7, (int) PrefsUtils.getFromFile("task_b", context, "act1", 0));
        assertEquals("abc", PrefsUtils.getString("task_a", context, "md5", null));
        assertTrue(PrefsUtils.contains(context, "task_a", "md5"));

        // Putting null is expected to delete the key, so the get below falls back to its null
        // default.
        PrefsUtils.put("task_a", context, "md5", null);
        assertNull(PrefsUtils.get("task_a", context, "md5", null));
        PrefsUtils.clearFile(context, "task_b");
        assertTrue(PrefsUtils.getAll(context, "task_b").isEmpty());
        assertFalse(PrefsUtils.getAll(context, "task_a").isEmpty());

        // These overloads take neither a context nor a file name. The int default 1 makes the
        // stored 3 come back as an Integer.
        PrefsUtils.put("pa_server_version", 3);
        assertEquals(3, (int) PrefsUtils.get("pa_server_version", 1));
    }
}
