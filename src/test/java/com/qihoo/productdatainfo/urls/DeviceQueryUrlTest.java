/*
 * Checks the device-info query URL after Initializer.init has recorded version name 3.1.9 and
 * version code 3001009. The URL must start with the fixed host, product and scene prefix. It must
 * also carry v, vc and os, plus channel and ch parameters that agree with each other.
 */
package com.qihoo.productdatainfo.urls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.tools.Initializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceQueryUrlTest {

    /** The update check sends the installed version as the start-up set it; the server compares vc. */
    @Test
    public void updateQueryCarriesTheBuildsVersion() {
        Application app = RuntimeEnvironment.getApplication();
        Initializer.init(app, false, false, false, "com.melsarix.mutually", "release", "", 3001009,
                "3.1.9", "app", "qsb");

        Uri url = Uri.parse(DeviceQueryUrl.getDeviceInfoUrl());

        assertTrue(url.toString(), url.toString().startsWith("https://template-api.example/api/template?product=qsb&scene=1000&subscene=2&"));
        assertEquals("3.1.9", url.getQueryParameter("v"));
        assertEquals("3001009", url.getQueryParameter("vc"));
        assertEquals("android", url.getQueryParameter("os"));
        // channel and ch are compared with each other rather than with a fixed value, so the check
        // holds whatever channel the start-up resolves.
        assertEquals(url.getQueryParameter("channel"), url.getQueryParameter("ch"));
    }
}
