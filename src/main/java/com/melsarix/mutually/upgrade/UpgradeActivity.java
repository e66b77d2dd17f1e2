/*
 * Shows an upgrade dialog built from a VersionBean passed in the launching Intent, then either
 * installs an APK already in external storage or downloads one and installs it. onCreate reads the
 * bean, looks for a local APK, fills the views and creates the downloader, in that order: the
 * lookup and the view filling both read the bean, and the button label depends on the lookup.
 * Clicks on the upgrade button go through downloadState. State 1 starts an install or a download,
 * the listener sets 2 while progress arrives and 3 on completion, and in state 3 the next click
 * checks and installs the saved file.
 */
package com.melsarix.mutually.upgrade;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsarix.lib.download.ApkDownloader;
import com.melsarix.lib.download.DownloadListener;
import com.melsarix.lib.download.Downloader;
import com.melsarix.lib.file.FileUtils;
import com.melsarix.lib.util.ApkUtils;
import com.melsarix.lib.util.DebugLog;
import com.melsarix.lib.util.DownloadPrefs;
import com.melsarix.lib.util.ToastUtil;
import com.melsarix.mutually.compat.AppConstants;
import com.melsarix.mutually.R;
import com.melsarix.mutually.setting.AppInfoBean;

import java.io.File;

/**
 * 升级弹窗
 */

public class UpgradeActivity extends AppCompatActivity {

    @BindView(R.id.iv_cancle)
    ImageView ivCancle;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.btn_upgrade)
    Button btnUpgrade;
    @BindView(R.id.subTitle)
    TextView subTitle;
    @BindView(R.id.tvWifi)
    TextView tvWifi;
    private AppInfoBean.VersionBean versionBean;
    private static final String TAG = UpgradeActivity.class.getSimpleName();
    /**
     * False only when the bean forces the update. It decides whether Back works, whether the close
     * icon shows, and whether the download runs with progress shown on screen.
     */
    boolean cancelable = true;
    private Downloader downloader;
    private File apkFile;
    //下载状态，未下载、下载中、下载完成
    private int downloadState = 1;
    private String downloadDir = "qshz/download";

    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onProgress(float progress) {
            Log.i(TAG, "下载进度：" + progress);
            // Progress is scaled and truncated, so 0.456 shows as "45%". The button stays disabled
            // while the download runs.
            btnUpgrade.setText((int) (progress * 100) + "%");
            btnUpgrade.setEnabled(false);
            downloadState = 2;
        }

        @Override
        public void onComplete(String path) {
            ToastUtil.show("下载完成！");
            btnUpgrade.setText("开始安装");
            btnUpgrade.setEnabled(true);
            downloadState = 3;
            //存储下载路径
            DownloadPrefs.getInstance(UpgradeActivity.this).putString(AppConstants.UpgradeKeys.spDownloadPath, path);

            //存储校验值
            String fileMd5 = FileUtils.fileMd5(new File(path));
            DownloadPrefs.getInstance(UpgradeActivity.this).putString(AppConstants.UpgradeKeys.spDownloadMd5, fileMd5);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getBundleExtra("update");
        if (bundle != null) {
            versionBean = bundle.getParcelable("update_info");
        }
        // Without a bean, neither the lookup nor fillViews can run, so the dialog closes at once;
        // downloader then stays null, and onDestroy allows for that.
        if (versionBean == null) {
            finish();
            return;
        }
        apkFile = findLocalApk();
        fillViews();
        downloader = new ApkDownloader(this, downloadDir);
        DebugLog.e("展示更新弹窗");
    }

    private void fillViews() {
        title.setText(TextUtils.isEmpty(versionBean.title) ? "" : versionBean.title);
        subTitle.setText(TextUtils.isEmpty(versionBean.subTitle) ? "" : versionBean.subTitle);
        tvDescription.setText(TextUtils.isEmpty(versionBean.content) ? "" : versionBean.content);
        tvWifi.setText(TextUtils.isEmpty(versionBean.wifiContent) ? "" : versionBean.wifiContent);
        // Only the exact string "Y" forces the update; null, "N" or any other value leaves the
        // dialog cancelable.
        cancelable = !"Y".equals(versionBean.isForceUpdate);
        btnUpgrade.setText(apkFile == null ? "开始下载" : "开始安装");
        if (!cancelable) {
            setFinishOnTouchOutside(false);
            ivCancle.setVisibility(View.INVISIBLE);
        } else {
            cancelable = true;
            setFinishOnTouchOutside(false);
            ivCancle.setVisibility(View.VISIBLE);
        }
    }

    private void clearDownloadedFiles() {
        File file = getBaseContext().getExternalFilesDir("qshz/download");
        if (file != null && file.isDirectory()) {
            File[] files = file.listFiles();
            for (File downloaded : files) {
                downloaded.delete();
            }
        }
    }

    /**
     * Returns the first file in the download folder whose MD5 equals the bean's apkMd5. It returns
     * null if the folder is absent, nothing matches or the bean has no MD5, so a local file is
     * reused only when it can be checked.
     */
    private File findLocalApk() {
        File file = getApplicationContext().getExternalFilesDir(downloadDir);
        if (file != null && file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            for (File candidate : files) {
                String md5 = FileUtils.md5(candidate);
                if (!TextUtils.isEmpty(versionBean.apkMd5)) {
                    if (versionBean.apkMd5.equals(md5)) {
                        return candidate;
                    }
                }
            }
        }
        return null;
    }

    @OnClick({R.id.iv_cancle, R.id.btn_upgrade})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cancle:
                finish();
                break;
            case R.id.btn_upgrade:
                // State 2 has no branch, so a click during a download does nothing.
                if (downloadState == 1) {
                    startUpgrade();
                } else if (downloadState == 3) {
                    //当下载完成后直接安装
                    String filePath = DownloadPrefs.getInstance(this).getString(AppConstants.UpgradeKeys.spDownloadPath);
                    if (!TextUtils.isEmpty(filePath)) {
                        File downloadedApk = new File(filePath);
                        // On a mismatch the file is deleted and the state goes back to 1, so the
                        // next click downloads again; break leaves the switch without installing.
                        if (!matchesExpectedMd5(downloadedApk)) {
                            ToastUtil.show("安装包校验失败，请重新下载");
                            downloadedApk.delete();
                            downloadState = 1;
                            btnUpgrade.setText("开始下载");
                            break;
                        }
                        ApkUtils.install(this, downloadedApk);
                        System.exit(0);
                    }
                }
                break;
        }
    }

    /**
     * True when the bean has no expected MD5, in which case the check is skipped, or when the
     * file's MD5 equals it. For example, an empty apkMd5 passes any file, while a set value must
     * match exactly.
     */
    private boolean matchesExpectedMd5(File file) {
        return TextUtils.isEmpty(versionBean.apkMd5) || versionBean.apkMd5.equals(FileUtils.md5(file));
    }

    /**
     * With a matching local APK this installs it directly. Otherwise it empties the download
     * folder and downloads: with no listener, closing the dialog, when cancelable; with
     * downloadListener, staying open, when forced.
     */
    private void startUpgrade() {
        if (apkFile != null) {
            ApkUtils.install(this, apkFile);
            System.exit(0);
        } else {
            clearDownloadedFiles();
            if (cancelable) {
                //在后台下载
                downloader.download(versionBean.apkUrl);
                finish();
            } else {
                //在当前页显示下载进度
                downloader.download(versionBean.apkUrl, downloadListener);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored for a forced update.
        if (cancelable) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate finished early for a missing bean.
        if (downloader != null) {
            downloader.cancel();
        }
    }
}
