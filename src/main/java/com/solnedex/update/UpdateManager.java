/*
 * Runs the app-update flow. checkUpdate asks the server for the latest version; on a response it
 * stores any new version in UpdateRecordStore and resets the show counter, and on a network error
 * it falls back to the stored record. Registered listeners receive the result. showUpdateDialog
 * records the showing, and a confirm click goes through a storage-permission step to
 * startDownload. startDownload either installs an already-finished file with a matching MD5, or
 * queues a download and shows a progress dialog. onChanged, the downloader callback, updates that
 * dialog and installs the file on completion. The listeners, the requesting flag, progressDialog
 * and pendingUpdate are shared across these steps, and analytics events are sent at each stage.
 */
package com.solnedex.update;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.solnedex.base.dialog.UpdateDialog;
import com.solnedex.statistics.UmengStatistics;
import com.solnedex.update.api.UpdateCallback;
import com.solnedex.update.api.UpdateInfo;
import com.solnedex.update.api.UpdateResult;
import com.solnedex.update.api.UpdateService;
import com.solnedex.update.record.UpdateRecord;
import com.solnedex.update.record.UpdateRecordStore;
import com.okhttp.callback.JsonResponseCallback;
import com.qihoo.litegame.download.Callback;
import com.qihoo.litegame.download.DownloadDirs;
import com.qihoo.litegame.download.DownloadRequest;
import com.qihoo.litegame.download.DownloadTask;
import com.qihoo.litegame.factory.DownloadFactory;
import com.qihoo.litegame.factory.HttpFactory;
import com.qihoo.productdatainfo.urls.DeviceQueryUrl;
import com.tools.permission.PermissionListener;
import com.tools.permission.AuthorityDialog.AuthorityDialogBuilder;
import com.tools.permission.AuthorityDialog.AuthorityListener;
import com.tools.permission.helper.PermissionUtils;
import com.tools.permission.PermissionRequester.PermissionRequestBuilder;
import com.tools.utils.ApkUtils;
import com.tools.utils.AppContext;
import com.tools.utils.DeviceInfo;
import com.tools.utils.PrefsUtils;
import com.tools.utils.ScreenUtils;
import com.tools.utils.StringUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateManager implements UpdateService, Callback {

    /**
     * Lazily created singleton, built by getInstance() with a double check under the class lock.
     */
    private static UpdateManager instance;

    /**
     * Being a set, a callback added twice is kept only once. A callback stays until it returns
     * true from onUpdateResult or is removed.
     */
    private final Set<UpdateCallback> listeners = new HashSet<>();

    /**
     * True while a check is in flight; both network callbacks set it back to false.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);

    /**
     * Non-null only while a download started here is running. It is cleared on completion or on
     * error.
     */
    private ProgressDialog progressDialog;

    /**
     * Set once a download is queued; onChanged falls back to the stored record when it is null.
     */
    private UpdateInfo pendingUpdate;//正在下载的更新对象

    /**
     * Name of the preferences file; the count itself is stored under "showcount".
     */
    private static final String DIALOG_COUNT_KEY = "file_update_dialog_count";//弹窗出现次数保存处

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 请求新版本信息，在回调中继续处理
     */
    @Override
    public void checkUpdate(final String tag, final boolean manual) {

        // getAndSet returns the previous value. While a check is running, a second call returns at
        // once, and its tag never gets a result.
        if (!requesting.getAndSet(true)) { // 只能有一个在请求

            String url = DeviceQueryUrl.getDeviceInfoUrl();

            HttpFactory.getHttpClient().request(null, url, null, new JsonResponseCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    UpdateRecord record = UpdateRecordStore.load();

                    if (manual) { //主动检测更新，做升级检测
                        // A manual check reports success only when the stored version beats the
                        // installed one. For example, stored 120 against installed 118 reports the
                        // stored info; stored 118 reports failure.
                        if (record != null && record.info != null && record.info.versionCode > DeviceInfo.getInstance().versionCode) {
                            UpdateResult result = new UpdateResult();
                            result.success = true;
                            result.info = record.info;
                            notifyListeners(tag, result);
                        } else {
                            UpdateResult result = new UpdateResult();
                            result.success = false;
                            notifyListeners(tag, result);
                        }
                    } else { // 自动检测更新
                        if (record != null && record.shouldShow()) {
                            UpdateResult result = new UpdateResult();
                            result.success = true;
                            result.info = record.info;
                            notifyListeners(tag, result);
                        } else {
                            UpdateResult result = new UpdateResult();
                            result.success = false;
                            notifyListeners(tag, result);
                        }
                    }
                    // The flag is reset only after listeners are notified, so a listener that
                    // calls checkUpdate during notification is ignored.
                    requesting.set(false);
                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // The JSONObject constructor throws on malformed text instead of returning
                        // null, which sends control to the catch below. resultData.info may still
                        // be null when validation fails.
                        UpdateResult resultData = parseUpdateInfo(json);
                        UpdateInfo updateInfo = resultData != null ? resultData.info : null;
                        UpdateRecord record = UpdateRecordStore.load();

                        //若有新版本，需要把最新的版本信息记录下来
                        if (UpdateRecordStore.isNewVersion(record, updateInfo)) {//若没有该版本记录，即为新版本
                            // A new version starts with showTime -1 and a show count of 0, so the
                            // dialog counter restarts for each version.
                            record.showTime = -1;
                            record.info = updateInfo;
                            UpdateRecordStore.save(record);
                            setShowCount(0);
                        }
                        // Manual checks always notify; automatic checks notify only when the
                        // record says it should be shown.
                        if (manual || record.shouldShow()) {
                            notifyListeners(tag, resultData);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // On any failure, a manual check gets a default UpdateResult and an
                        // automatic check notifies nobody.
                        if (manual) {
                            notifyListeners(tag, new UpdateResult());
                        }
                    }
                    requesting.set(false);
                }
            });
        }
    }

    /**
     * success comes from errcode == 0, and a missing errcode gives -1, so false. info is set only
     * from the first template's "attr" object, and only when it passes the checks below, so
     * success can be true while info stays null. Returns null only for null json.
     */
    private UpdateResult parseUpdateInfo(JSONObject json) {
        if (json != null) {
            UpdateResult result = new UpdateResult();
            result.success = json.optInt("errcode", -1) == 0;

            JSONObject dataObj = json.optJSONObject("data");
            JSONArray infos = dataObj != null ? dataObj.optJSONArray("templates") : null;

            JSONObject jsonObject = null;
            try {
                // A missing "data" or "templates", or an empty array, throws here; the exception
                // is caught and jsonObject stays null.
                jsonObject = ((JSONObject) infos.get(0)).getJSONObject("attr");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                UpdateInfo updateInfo = new UpdateInfo();
                updateInfo.versionCode = jsonObject.optInt("version_code");
                updateInfo.versionName = jsonObject.optString("version_name");
                updateInfo.apkUrl = jsonObject.optString("apk_url");
                updateInfo.size = jsonObject.optLong("size");
                // "\\n" matches the two characters backslash and n, so text "a\nb" from the server
                // becomes "a \n b" with a real line break.
                updateInfo.content = jsonObject.optString("content").replace("\\n", " \n ");
                updateInfo.fileMd5 = jsonObject.optString("file_md5");
                updateInfo.isForce = jsonObject.optBoolean("is_force");
                updateInfo.intervalType = jsonObject.optInt("interval_type");
                // Falls back to the localized dialog title when "title" is absent.
                updateInfo.title = jsonObject.optString("title", AppContext.getContext().getString(R.string.update_dialog_title));

                // Every field must pass. For example, size 2048000, version 120 against installed
                // 118, and non-empty URL, MD5 and content are accepted; version 118 is not. A
                // non-numeric installed version code throws NumberFormatException, which
                // onResponse's catch handles.
                if (updateInfo.size > 0
                        && updateInfo.versionCode > Integer.valueOf(ScreenUtils.getAppVersionCode())
                        && !TextUtils.isEmpty(updateInfo.apkUrl)
                        && !TextUtils.isEmpty(updateInfo.fileMd5)
                        && !TextUtils.isEmpty(updateInfo.content)) {
                    result.info = updateInfo;
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Iteration order is unspecified, since listeners is a HashSet. A callback unsubscribes by
     * returning true. Calling addListener or removeListener from inside a callback changes the set
     * mid-iteration and the iterator then throws ConcurrentModificationException.
     */
    private void notifyListeners(String tag, UpdateResult resultData) {
        Iterator<UpdateCallback> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            UpdateCallback callback = iterator.next();
            boolean done;
            done = callback.onUpdateResult(tag, resultData);

            if (done) {
                iterator.remove();
            }
        }
    }

    /**
     * 注册升级检查结果通知
     *
     * @param callback 检查结果回调
     */
    @Override
    public void addListener(UpdateCallback callback) {
        // Null callbacks are ignored.
        if (callback != null) {
            listeners.add(callback);
        }
    }

    @Override
    public void removeListener(UpdateCallback callback) {
        if (callback != null) {
            listeners.remove(callback);
        }
    }

    /**
     * 弹出升级提示
     */
    @Override
    public Dialog showUpdateDialog(final Activity activity, final UpdateInfo info) {
        // Returns null, and saves and counts nothing, when the activity is null or finishing or
        // info is null.
        if (activity != null && !activity.isFinishing() && info != null) {
            final Dialog updateDialog = new UpdateDialog.Builder(activity)
                    .setVersion(info.versionName)
                    .setContentTitle(info.title)
                    .setHintOnly(info.isForce)
                    .setContent(info.content)
                    .setOnButtonClickListener(new UpdateDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(String str) {
                            // On a forced update the left button closes the activity.
                            // trackDialogQuit ignores forced info, so that press is not tracked as
                            // a quit.
                            if (str.equals("LEFT")) {
                                if (info.isForce) {
                                    activity.finish();
                                }
                                trackDialogQuit(info);
                            } else if (str.equals("RIGHT")) {
                                onConfirmUpdate(activity, info);
                                trackDialogOk(info);
                            }
                        }
                    }).build();
            updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling a forced dialog is not tracked.
                    if (!info.isForce) {
                        trackDialogQuit(info);
                    }
                }
            });

            // A fresh record holding the current time replaces the stored one before the dialog
            // appears.
            UpdateRecord record = new UpdateRecord();
            record.showTime = System.currentTimeMillis();
            record.info = info;
            UpdateRecordStore.save(record);
            updateDialog.show();
            // The count rises before trackDialogShow, so the reported showtimes includes this
            // showing; the first show reports 1.
            setShowCount(getShowCount() + 1);
            trackDialogShow(info);
            return updateDialog;
        }
        return null;
    }

    /*点击立即更新*/
    private void onConfirmUpdate(Activity activity, UpdateInfo info) {
        // Other activity types do nothing, because requestWritePermission casts to
        // FragmentActivity.
        if (activity instanceof FragmentActivity) {
            ensureStoragePermission(activity, info);
        }
    }

    private void ensureStoragePermission(final Activity activity, final UpdateInfo info) {
        // With the permission already granted the download starts at once. Otherwise an
        // explanation dialog comes first, and cancelling it does nothing.
        boolean granted = PermissionUtils.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (granted) {
            startDownload(activity, info);
        } else {
            new AuthorityDialogBuilder(activity)
                    .setTitle(activity.getResources().getString(R.string.storage_permissions))
                    .setIconRes(R.drawable.storage_icon)
                    .setContentRes(R.string.app_update_storage_permissions)
                    .setListener(new AuthorityListener() {
                                     @Override
                                     public void onConfirm() {
                                         requestWritePermission(activity, info);
                                     }

                                     @Override
                                     public void onCancel() {
                                     }
                                 }
                    ).build().show();
        }
    }

    private void requestWritePermission(final Activity activity, final UpdateInfo info) {
        PermissionRequestBuilder builder = new PermissionRequestBuilder((FragmentActivity) activity)
                .setPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .setMessage(activity.getResources().getString(R.string.update_permission_prompt).replace("$1", DeviceInfo.getInstance().appName))
                .setCallback(new PermissionListener() {
                    @Override
                    public void onPermission(boolean granted) {
                        // A denied permission ends the flow silently.
                        if (granted) {
                            startDownload(activity, info);
                        }
                    }
                });
        builder.build().execute();
    }

    private void startDownload(Activity activity, UpdateInfo info) {
        // Cleared first so info from an earlier download does not stay behind when the finished
        // file is installed directly.
        pendingUpdate = null;
        //启动下载
        DownloadTask task = DownloadFactory.getDownloader().getTask(info.apkUrl);
        // A finished download is reused only if its MD5 still matches; otherwise the APK is queued
        // again.
        if (task != null && task.status == DownloadTask.STATUS_COMPLETED && isFileMd5Match(task.filePath, info.fileMd5)) { //若该任务已下载完成，立即安装
            ApkUtils.installApk(activity, task.filePath);
        } else {
            DownloadRequest request = new DownloadRequest();
            request.url = info.apkUrl;
            request.setPackageName(AppContext.getContext().getPackageName());
            request.setVersionCode(info.versionCode);
            // The target path is derived from the APK URL plus ".apk".
            request.filePath = DownloadDirs.getDownloadFilePath(info.apkUrl) + ".apk";
            DownloadFactory.getDownloader().addTask(request);
            DownloadFactory.getDownloader().addCallback(this);
            /*弹出进度条*/
            progressDialog = new ProgressDialog(activity);
            // Not cancelable, so only onChanged dismisses it, on completion or error.
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(R.string.update_dialog_progress_title);
            progressDialog.show();
            pendingUpdate = info;
            trackDownloadStart(info);
        }
    }

    @Override
    public void onChanged(DownloadTask task) {
        // Reacts only to APK tasks for this package whose "version_code" extra is higher than the
        // installed version. An unparseable extra counts as 0 and is ignored.
        if (task != null && task.getType() == "type_apk"
                && TextUtils.equals(task.getExtra("pkg_name"),
                AppContext.getContext().getPackageName())
                && StringUtils.parseIntOr(task.getExtra("version_code"), 0) > ApkUtils
                .getVersionCode(AppContext.getContext().getPackageName(), 0)) {

            if (progressDialog != null) {
                long progress = task.totalBytes > 0 ? task.downloadedBytes * 100 / task.totalBytes : 0;
                // Max and progress are set in bytes, and the label is shown in MB with two
                // decimals. For example, 5242880 of 20971520 bytes shows "5.00M/20.00M".
                progressDialog.setMax((int) task.totalBytes);
                progressDialog.setProgress((int) task.downloadedBytes);
                float apkTotalSize = task.totalBytes * 1f / 1024f / 1024f;
                float apkNowSize = task.downloadedBytes * 1f / 1024f / 1024f;
                progressDialog.setProgressNumberFormat(String.format("%.2fM/%.2fM",
                        apkNowSize, apkTotalSize));
            }
            if (task.status == DownloadTask.STATUS_COMPLETED) {
                // Falls back to the stored record when this manager did not start the download.
                UpdateInfo info = pendingUpdate;
                if (info == null) {
                    UpdateRecord record = UpdateRecordStore.load();
                    info = record != null ? record.info : null;
                }
                // Installs only when the downloaded file's MD5 matches the expected value.
                if (info != null && isFileMd5Match(task.filePath, info.fileMd5)) {
                    ApkUtils.installApk(AppContext.getContext(), task.filePath);
                }
                if(progressDialog != null){
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // The target version comes from the task's extra, and isForce from pendingUpdate;
                // a null pendingUpdate counts as not forced.
                trackDownloadSuccess(pendingUpdate != null && pendingUpdate.isForce,
                        "" + DeviceInfo.getInstance().versionCode,
                        task.getExtra("version_code"));
            } else if (task.status == DownloadTask.STATUS_ERROR && progressDialog != null) {
                // On error the dialog closes without any tracking event.
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /*弹窗弹出*/
    private static void trackDialogShow(UpdateInfo info) {
        if (null != info) {
            // Forced and normal dialogs report under separate event ids.
            String eventId = info.isForce ? "qsb_update_forcedialog_show" : "qsb_update_dialog_show";
            Map<String, String> param = new HashMap<>();
            param.put("cur_version", "" + DeviceInfo.getInstance().versionCode);
            param.put("target_version", "" + info.versionCode);
            param.put("showtimes", "" + getShowCount());
            UmengStatistics.getInstance().onEvent(eventId, param);
        }
    }

    /*弹窗点击立即更新*/
    private static void trackDialogOk(UpdateInfo info) {
        if (null != info) {
            String eventId = info.isForce ? "qsb_update_forcedialog_clickok" : "qsb_update_dialog_clickok";
            Map<String, String> param = new HashMap<>();
            param.put("cur_version", "" + DeviceInfo.getInstance().versionCode);
            param.put("target_version", "" + info.versionCode);
            param.put("showtimes", "" + getShowCount());
            UmengStatistics.getInstance().onEvent(eventId, param);
        }
    }

    /*弹窗退出*/
    private static void trackDialogQuit(UpdateInfo info) {
        // Only non-forced dialogs report a quit.
        if (null != info && !info.isForce) {
            Map<String, String> param = new HashMap<>();
            param.put("cur_version", "" + DeviceInfo.getInstance().versionCode);
            param.put("target_version", "" + info.versionCode);
            param.put("showtimes", "" + getShowCount());
            UmengStatistics.getInstance().onEvent("qsb_update_dialog_quit", param);
        }
    }

    /*点击确定后下载开始*/
    private static void trackDownloadStart(UpdateInfo info) {
        if (null != info) {
            String eventId = info.isForce ? "qsb_update_forcedialog_downstart" : "qsb_update_dialog_downstart";
            Map<String, String> param = new HashMap<>();
            param.put("cur_version", "" + DeviceInfo.getInstance().versionCode);
            param.put("target_version", "" + info.versionCode);
            param.put("showtimes", "" + (getShowCount()));
            UmengStatistics.getInstance().onEvent(eventId, param);
        }
    }

    /*下载成功*/
    private static void trackDownloadSuccess(boolean isForce, String curVersion, String target) {
        String eventId = isForce ? "qsb_update_forcedialog_downsuc" : "qsb_update_dialog_downsuc";
        Map<String, String> param = new HashMap<>();
        param.put("cur_version", curVersion);
        param.put("target_version", target);
        param.put("showtimes", "" + getShowCount());
        UmengStatistics.getInstance().onEvent(eventId, param);
    }

    private static int getShowCount() {
        // Reads "showcount" from the DIALOG_COUNT_KEY preferences, defaulting to 0.
        return PrefsUtils.getInt(DIALOG_COUNT_KEY, AppContext.getContext(), "showcount", 0);
    }

    /**
     * Returns false for an empty path or MD5, an unreadable file, or any other exception.
     * Otherwise it compares the lowercase hex digest, case-insensitively, with the trimmed
     * expected value.
     */
    private static boolean isFileMd5Match(String filePath, String expectedMd5) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(expectedMd5)) {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(filePath);
            byte[] buffer = new byte[8192];
            int read;
            // Reads in 8 KB blocks, so large APKs are hashed without loading the whole file into
            // memory.
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff formats each byte as two unsigned hex digits; byte -1 becomes
                // "ff" and byte 10 becomes "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().equalsIgnoreCase(expectedMd5.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * checkUpdate resets this to 0 for each new version, and showUpdateDialog increments it.
     */
    public static void setShowCount(int count) {
        PrefsUtils.putInt(DIALOG_COUNT_KEY, AppContext.getContext(), "showcount", count);
    }


}
