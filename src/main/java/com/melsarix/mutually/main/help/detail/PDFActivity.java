/*
 * Base activity for screens that download a PDF through the system DownloadManager and then open
 * it in a viewer app. A PDFReceiver, registered by subclasses, listens for download-complete
 * broadcasts and handles only the one whose id matches the id saved in DownloadPrefs. For that
 * download it queries the status: success closes the exit dialog and opens the file, while failure
 * shows a toast and drops the record. Subclasses supply the three abstract hooks that start a
 * download, react to each status and handle the finished file. The class also owns the dialogs for
 * leaving mid-download, non-wifi confirmation, a missing PDF viewer and a disabled download
 * service.
 */
package com.melsarix.mutually.main.help.detail;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.melsarix.lib.util.AppSettingsUtil;
import com.melsarix.lib.util.DownloadPrefs;
import com.melsarix.mutually.compat.AppConstants;
import com.melsarix.mutually.dialog.DialogHelper;
import com.melsarix.mutually.base.BaseActivity;

import java.io.File;

public abstract class PDFActivity extends BaseActivity {

    /**
     * Every dialog except wifiWarningDialog is built on first use and then reused; exitDialog is
     * also set back to null in dismissExitDialog.
     */
    protected Dialog exitDialog;//退出当前页的确认对话框
    protected Dialog wifiWarningDialog;//非wifi时提示
    protected Dialog pdfAppMissingDialog;//无法找到pdf相关应用
    protected Dialog downloadServiceDialog;//下载服务未开启

    /**
     * Created once in registerDownloadReceiver and kept after onStop, so the same instance is
     * registered again on the next start.
     */
    protected PDFReceiver receiver;

    protected class PDFReceiver extends BroadcastReceiver {

        /**
         * Fetched lazily in onReceive before any other method runs; checkDownloadStatus,
         * removeDownloadRecord and onDownloadSuccess all rely on it having been set there.
         */
        protected DownloadManager downloadManager;

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without an id yields -1, and any download whose id differs from the
            // saved one is ignored.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            long savedId = DownloadPrefs.getInstance(context).getLong(AppConstants.UpgradeKeys.downloadReportPdf);
            if(downloadId == savedId) {
                if(downloadManager == null) {
                    downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                }
                checkDownloadStatus(context, savedId);
            }
        }

        //检查下载的状态
        protected void checkDownloadStatus(Context context, long downloadId) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            // Every status found is reported to onDownloadStatus, but only successful and failed
            // downloads get follow-up work, so pending, running or paused states stop here; an
            // empty result reports nothing.
            if(cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                onDownloadStatus(status);
                switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        onDownloadSuccess(downloadId);
                        break;
                    case DownloadManager.STATUS_FAILED:
                        onDownloadFailed(context, downloadId);
                        break;
                }
            }
            cursor.close();
        }

        protected void removeDownloadRecord(Context context, long downloadId) {
            // Removes the download from DownloadManager and also forgets the saved id.
            downloadManager.remove(downloadId);
            if(DownloadPrefs.getInstance(context).contains(AppConstants.UpgradeKeys.downloadReportPdf)) {
                DownloadPrefs.getInstance(context).remove(AppConstants.UpgradeKeys.downloadReportPdf);
            }
        }

        protected void onDownloadSuccess(long downloadId) {
            // The exit prompt is closed first because the download it warned about is finished;
            // the subclass hook openPdf runs before the file is handed to a viewer.
            dismissExitDialog();
            Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
            openPdf(uri);
            openDownloadedPdf(uri);
        }

        protected void onDownloadFailed(Context context, long downloadId) {
            showToast("下载失败，请稍后重试");
            removeDownloadRecord(context, downloadId);
        }
    }

    //展示退出当前页
    protected void showExitDialog() {
        // Built lazily and reused; dismissExitDialog nulls it, so the next call builds a fresh
        // one.
        if(exitDialog == null) {
            exitDialog = DialogHelper.createDialog(this,
                    true,
                    "是否退出当前页面?",
                    "退出后下载进度可在消息通知中查看。",
                    "退出",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitDialog.dismiss();
                            closeActivity();
                        }
                    },
                    "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitDialog.dismiss();
                        }
                    });
        }
        exitDialog.show();
    }

    //提示当前为非wifi网络
    public void showNonWifiDialog(final String url) {
        // Built for each request, so confirming downloads the file asked for now.
            wifiWarningDialog = DialogHelper.createDialog(this,
                    true,
                    null,
                    "当前为非wifi环境，是否继续下载。",
                    "确认",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            wifiWarningDialog.dismiss();
                            // Runs the subclass's downloadFile with the url captured when this
                            // dialog was built.
                            downloadFile(url);
                        }
                    },
                    "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            wifiWarningDialog.dismiss();
                        }
                    });
        wifiWarningDialog.show();
    }

    //提示无法找到应用打开PDF文件
    public void showPdfAppMissingDialog() {
        if(pdfAppMissingDialog == null) {
            pdfAppMissingDialog = DialogHelper.createDialog(this,
                    true,
                    null,
                    "目前没有检索到能打开查看PDF的应用，请先下载能查看PDF的应用后重试。",
                    "确认",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            pdfAppMissingDialog.dismiss();
                            // After dismissing, it opens a web page where a PDF app can be
                            // obtained; a failure there shows a toast instead.
                            openWpsDownloadPage();
                        }
                    },
                    "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            pdfAppMissingDialog.dismiss();
                        }
                    });
        }
        pdfAppMissingDialog.show();
    }

    //下载服务未开启的提醒
    public void showDownloadServiceDisabledDialog(final Context context) {
        // The context passed on the first call is the one the confirm button keeps, since later
        // calls reuse the cached dialog.
        if(downloadServiceDialog == null) {
            downloadServiceDialog = DialogHelper.createDialog(this,
                    true,
                    null,
                    "您的下载服务未开启，请开启后重新尝试。",
                    "确认",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downloadServiceDialog.dismiss();
                            AppSettingsUtil.openAppSettings(context);
                        }
                    },
                    "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downloadServiceDialog.dismiss();
                        }
                    });
        }
        downloadServiceDialog.show();
    }

    protected void dismissExitDialog() {
        // Only a showing dialog is dismissed and released; a dialog that is built but hidden stays
        // cached for reuse.
        if(exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
            exitDialog = null;
        }
    }

    //当无法检索到PDF应用时打开wps下载地址
    protected void openWpsDownloadPage() {
        // Any failure, such as no app able to handle the link, is caught and shown as a toast
        // instead of crashing.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("http://android.myapp.com/myapp/detail.htm?apkName=cn.wps.moffice_eng");
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("无法打开pdf下载地址");
        }
    }

    protected void registerDownloadReceiver() {
        // Only ACTION_DOWNLOAD_COMPLETE broadcasts reach the receiver; which download finished is
        // checked later in onReceive.
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if(receiver == null) {
            receiver = new PDFReceiver();
        }
        registerReceiver(receiver, filter);
    }

    //打开下载到本地的PDF文件
    public void openDownloadedPdf(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        uri = toFileUri(this, uri);
        intent.setDataAndType(uri, "application/pdf");
        // FLAG_ACTIVITY_NO_HISTORY keeps the viewer out of the back stack once the user leaves it;
        // setFlags replaces any flags already on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showPdfAppMissingDialog();
        }
    }

    //将content://类型的uri转换成file://类型的uri
    protected Uri toFileUri(Context context, Uri uri) {
        if(uri.toString().startsWith("content:")) {
            String filePath = queryFilePath(context, uri);
            return filePath == null ? uri : Uri.fromFile(new File(filePath));
        } else {
            return uri;
        }
    }

    public String queryFilePath(Context context, Uri uri) {
        // Returns null when the resolver gives no cursor or the cursor has no rows; only the first
        // row's DATA column is read.
        String filePath = null;
        String[] filePathColumn = {MediaStore.Files.FileColumns.DATA};
        Cursor cursor = context.getContentResolver().query(
                uri, filePathColumn, null, null, null);//从系统表中查询指定Uri对应的文件
        if(cursor != null) {
            if (cursor.moveToFirst()){
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                filePath = cursor.getString(columnIndex);  // 获取文件路径
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return filePath;
    }

    /**
     * Called by the non-wifi dialog's confirm button with the url that dialog was built for.
     */
    protected abstract void downloadFile(String url);
    /**
     * Receives every status read in checkDownloadStatus, including non-final ones, before any
     * success or failure handling.
     */
    protected abstract void onDownloadStatus(int status);
    /**
     * Receives the downloaded file's uri on success, before openDownloadedPdf launches a viewer.
     */
    protected abstract void openPdf(Uri uri);

}
