/*
 * Tests PermissionRequester, AuthorityDialog and PermissionUtils on a Robolectric
 * FragmentActivity, where permission requests are recorded rather than shown. answer sends the
 * last recorded request back into onRequestPermissionsResult with chosen grant results, as a
 * user's reply would arrive. cameraRequest builds the camera request most tests use, whose
 * callback appends each outcome to results. The tests follow a rationale dialog into a request and
 * the settings prompt, skip the request when already granted, drop the prompt when turned off, and
 * split refusals into denied and never ask again.
 */
package com.tools.permission;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tools.permission.helper.PermissionCallbacks;
import com.tools.permission.helper.PermissionUtils;
import com.tools.utils.AppContext;
import com.tools.utils.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionRequesterTest {
    private FragmentActivity activity;
    /**
     * Each callback outcome in order.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppContext.init(activity.getApplication(), activity.getApplication());
    }

    private PermissionRequester.PermissionRequestBuilder cameraRequest() {
        // The message is what the settings prompt shows after a refusal.
        return new PermissionRequester.PermissionRequestBuilder(activity)
                .setPermissions(Manifest.permission.CAMERA)
                .setMessage("请在设置中开启相机权限")
                .setCallback(new PermissionListener() {
                    @Override
                    public void onPermission(boolean isSuccess) {
                        results.add(isSuccess);
                    }
                });
    }

    private void answer(int... grantResults) {
        // The last requestPermissions call as recorded by Robolectric; its request code and
        // permissions are returned unchanged.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // grantResults must line up one to one with requestedPermissions, in order.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grantResults);
    }

    @Test
    public void rationaleThenRefusalLeadsToTheSettingsPrompt() {
        // An array so the anonymous listener can set it.
        final boolean[] confirmed = {false};
        new AuthorityDialog.AuthorityDialogBuilder(activity)
                .setTitle("相机权限")
                .setListener(new AuthorityDialog.AuthorityListener() {
                    @Override
                    public void onConfirm() {
                        confirmed[0] = true;
                        // Confirming starts the camera request from inside the dialog's listener.
                        cameraRequest().build().execute();
                    }

                    @Override
                    public void onCancel() {
                    }
                }).build().show();
        Dialog rationale = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) rationale.findViewById(R.id.ll_content);
        // The title sits in the first child of ll_content.
        assertEquals("相机权限", ((TextView) content.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        rationale.findViewById(R.id.btn_right).performClick();
        assertTrue(confirmed[0]);
        // The rationale dialog closes on confirm.
        assertFalse(rationale.isShowing());
        assertEquals(Arrays.asList(Manifest.permission.CAMERA),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // A refusal reports false once and then shows the settings prompt.
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList(false), results);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("请在设置中开启相机权限", ((TextView) prompt.findViewById(R.id.tv_prompt)).getText().toString());

        prompt.findViewById(R.id.btn_right).performClick();
        // btn_right opens the app details settings screen while the prompt stays up.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertTrue(prompt.isShowing());
        // btn_left dismisses the prompt.
        prompt.findViewById(R.id.btn_left).performClick();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void grantedPermissionIsNotAskedAndGrantShowsNoPrompt() {
        // Already granted: true arrives before execute returns, no request is made and no dialog
        // is shown.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        cameraRequest().build().execute();
        assertEquals(Arrays.asList(true), results);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusalWithoutSettingsPromptOnlyReports() {
        // With the prompt turned off, a refusal yields only false.
        cameraRequest().setShowSettingsPrompt(false).build().execute();
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList(false), results);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void detailedRequestTellsDeniedFromNeverAskAgain() {
        final List<String> outcomes = new ArrayList<>();
        // Camera gets a rationale flag of true and recording audio keeps false; after a refusal
        // this flag separates denied from never ask again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // Location is already granted, so it is reported granted and left out of the request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionUtils.requestPermissionsDetailed(activity, new PermissionCallbacks() {
            @Override
            public void onGranted(String permission) {
                outcomes.add("granted " + permission);
            }

            @Override
            public void onDenied(String permission) {
                outcomes.add("denied " + permission);
            }

            @Override
            public void onNeverAskAgain(String permission) {
                outcomes.add("never " + permission);
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Only the two ungranted permissions are requested, in the order given.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Both refused; the two results line up with camera and recording audio.
        answer(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        // The granted one is reported first, then the refusals in request order.
        assertEquals(Arrays.asList("granted " + Manifest.permission.ACCESS_FINE_LOCATION,
                "denied " + Manifest.permission.CAMERA, "never " + Manifest.permission.RECORD_AUDIO), outcomes);
    }
}
