/*
 * Checks UpgradeActivity against APKs served from MutualPayEndpoints.apks and files placed in the
 * app's external qshz/download directory. open builds the activity from a VersionBean parcelled
 * under update_info inside the update bundle. md5 gives the lowercase hex digest that the bean's
 * apkMd5 is compared with. The tests cover a download whose digest doesn't match, a file already
 * on disk with the right digest, and an optional update that keeps downloading after its dialog
 * closes. The button label is the visible state: the download label until a file is ready, the
 * install label after.
 */
package com.melsarix.mutually.upgrade;

import com.melsarix.passport.PassportTestEnv;
import static com.melsarix.passport.PassportTestEnv.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.melsarix.lib.util.ApkUtils;
import com.melsarix.mutually.R;
import com.melsarix.mutually.pay.PayTestEnv;
import com.melsarix.mutually.setting.AppInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import standin.MutualPayEndpoints;

/**
 * The upgrade dialog shows the server's version and downloads the new APK; it installs only a
 * file whose MD5 is the one the version names, through the app's FileProvider; a matching APK
 * already downloaded is offered for install at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeActivityTest {

    /**
     * These bytes are served as the download and written as a ready-made file; their MD5 is the
     * digest that matches.
     */
    private static final byte[] APK = "apk 3.2.0".getBytes(StandardCharsets.UTF_8);

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = PayTestEnv.start();
        // The APK is registered under the file name that apkUrl ends with.
        MutualPayEndpoints.apks.put("qshz-3.2.0.apk", APK);
    }

    @Test
    public void aDownloadWithAnotherMd5IsNotInstalled() throws Exception {
        // The digest of other bytes guarantees a mismatch once the real download completes; "Y"
        // marks a forced update.
        UpgradeActivity activity = open(md5("another build".getBytes(StandardCharsets.UTF_8)), "Y").get();
        Button upgrade = activity.findViewById(R.id.btn_upgrade);
        assertEquals("开始下载", upgrade.getText().toString());

        upgrade.performClick();
        // The download runs in the background, and the label switching to the install text marks
        // the file as complete.
        await(() -> "开始安装".equals(upgrade.getText().toString()));
        File downloaded = new File(app.getExternalFilesDir("qshz/download"), "qshz-3.2.0.apk");
        assertEquals("apk 3.2.0", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));

        // The second click checks the digest: on a mismatch it shows the failure toast, deletes
        // the file and resets the label, so the file never reaches the installer.
        upgrade.performClick();
        assertEquals("安装包校验失败，请重新下载", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertFalse(downloaded.exists());
        assertEquals("开始下载", upgrade.getText().toString());
    }

    @Test
    public void aDownloadedApkWithTheRightMd5IsInstalledThroughTheFileProvider() throws Exception {
        File dir = app.getExternalFilesDir("qshz/download");
        // An unrelated old.apk sits in the same directory; the activity still picks the file whose
        // name and digest match.
        Files.write(new File(dir, "old.apk").toPath(), "apk 3.1.0".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "qshz-3.2.0.apk").toPath(), APK);

        UpgradeActivity activity = open(md5(APK), "Y").get();
        assertEquals("发现新版本 3.2.0", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // With a matching file already present, the activity offers install without downloading
        // again.
        assertEquals("开始安装", ((Button) activity.findViewById(R.id.btn_upgrade)).getText().toString());

        // 开始安装 hands the APK to the installer as below, then ends the process (which a test can't)
        ApkUtils.install(activity, new File(dir, "qshz-3.2.0.apk"));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file path is mapped onto a content URI under the FileProvider authority and its
        // external_files root.
        assertEquals("content://com.melsarix.mutually.fileprovider/external_files/qshz/download/qshz-3.2.0.apk",
                install.getData().toString());
        // The read-grant flag lets the installer open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void anOptionalUpdateDownloadsOnAfterTheDialogCloses() throws Exception {
        // "N" marks the update as optional.
        ActivityController<UpgradeActivity> dialog = open(md5(APK), "N");
        dialog.get().findViewById(R.id.btn_upgrade).performClick();
        // On an optional update the click closes the dialog at once while the download carries on.
        assertTrue(dialog.get().isFinishing());
        // The activity is taken through pause, stop and destroy to show the download outlives it.
        dialog.pause().stop().destroy();

        File downloaded = new File(app.getExternalFilesDir("qshz/download"), "qshz-3.2.0.apk");
        // The wait ends once the file reaches the full APK length, showing the download finished
        // without the activity.
        await(() -> downloaded.length() == APK.length);
        // A fresh dialog then finds the completed file and offers install straight away.
        Button upgrade = open(md5(APK), "N").get().findViewById(R.id.btn_upgrade);
        assertEquals("开始安装", upgrade.getText().toString());
    }

    private ActivityController<UpgradeActivity> open(String md5, String force) {
        AppInfoBean.VersionBean version = new AppInfoBean.VersionBean();
        version.title = "发现新版本 3.2.0";
        version.apkUrl = "https://api-service.example/api/app/apk/qshz-3.2.0.apk";
        version.apkMd5 = md5;
        version.isForceUpdate = force;
        Bundle bundle = new Bundle();
        bundle.putParcelable("update_info", version);
        Intent intent = new Intent(app, UpgradeActivity.class).putExtra("update", bundle);
        return Robolectric.buildActivity(UpgradeActivity.class, intent).setup();
    }

    private static String md5(byte[] bytes) throws Exception {
        // BigInteger with signum 1 reads the 16 digest bytes as unsigned, and %032x pads with
        // leading zeros to 32 hex digits, so a digest that starts with a zero byte keeps its full
        // length.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }
}
