/*
 * Drives the publicity detail screen. parseIntent must run before loadData, because the request
 * uses the id it stores. A loaded bean becomes a card list for the activity. A report tap goes
 * from onGridItemClick through requestDownload to downloadFile, either directly or through the
 * activity's non-wifi dialog. The activity reports download progress back through onDownloadStatus
 * and onDownloadCompleted, which keep the downloading flag that blocks a second request.
 */
package com.melsarix.mutually.main.help.detail;

import com.melsarix.mutually.compat.net.RetrofitFactory;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import com.melsarix.lib.util.DownloadPrefs;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.PublicityDetailGridCard;
import com.melsarix.mutually.card.PublicityDetailReportCard;
import com.melsarix.mutually.compat.AppConstants;
import com.melsarix.mutually.main.PlansService;
import com.melsarix.mutually.main.help.detail.bean.PublicityDetailBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Loads one publicity case ("id" extra) into cards and downloads its report PDFs with the system
 * DownloadManager: off wifi the user confirms first; the download id is kept in DownloadPrefs so
 * the screen's receiver can match the completion broadcast.
 */
public class HelpPublicityPresenter {

    private final HelpPublicityDetailActivity activity;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until parseIntent has read the intent.
     */
    private String id;
    /**
     * Set when a request is enqueued and updated from the statuses the activity passes in.
     * requestDownload reads it to refuse a second download.
     */
    private boolean downloading;

    public HelpPublicityPresenter(HelpPublicityDetailActivity activity) {
        this.activity = activity;
    }

    public void parseIntent(Intent intent) {
        id = intent.getStringExtra("id");
    }

    public void loadData() {
        disposables.add(RetrofitFactory.call(PlansService.Api.get().publicityDetail(id)).subscribe(new Consumer<PublicityDetailBean>() {
            @Override
            public void accept(PublicityDetailBean bean) {
                // onDataLoaded runs on both the success and the error path, so the loading state
                // ends either way.
                activity.onDataLoaded();
                activity.refreshCards(toCards(bean));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                activity.onDataLoaded();
                activity.showError(throwable);
            }
        }));
    }

    /**
     * Cards come in a fixed order: info, then each mark, then one grid holding all reports, then
     * one grid holding all images. For example, a bean with info, two marks, no reports and four
     * images gives four cards: info, mark, mark, image grid. Null parts are skipped, and an empty
     * report or image list adds no grid.
     */
    List<BaseCard> toCards(PublicityDetailBean bean) {
        List<BaseCard> cards = new ArrayList<>();
        if (bean.info != null) {
            cards.add(bean.info);
        }
        if (bean.marks != null) {
            cards.addAll(bean.marks);
        }
        if (bean.reports != null && !bean.reports.isEmpty()) {
            // The reports are copied into a List<BaseCard> because a
            // List<PublicityDetailReportCard> cannot be passed where a list of base cards is
            // expected.
            cards.add(new PublicityDetailGridCard(new ArrayList<BaseCard>(bean.reports), 1));
        }
        if (bean.images != null && !bean.images.isEmpty()) {
            cards.add(new PublicityDetailGridCard(new ArrayList<BaseCard>(bean.images), 3, true, true));
        }
        return cards;
    }

    /**
     * A tap on a report of a grid downloads its PDF; other grid items do nothing.
     */
    public void onGridItemClick(List<BaseCard> cards, int position) {
        // A position outside the list, a null list, or any card other than a report is ignored.
        if (cards != null && position >= 0 && position < cards.size()
                && cards.get(position) instanceof PublicityDetailReportCard) {
            requestDownload(((PublicityDetailReportCard) cards.get(position)).pdfUrl);
        }
    }

    /**
     * Downloads at once on wifi; on another network the user is asked first.
     */
    public void requestDownload(String url) {
        // A second request while one is running only shows a toast and does not enqueue anything.
        if (isDownloading()) {
            handleMessage("正在下载中，请稍候");
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager, or no active network, info is null and the file downloads
        // at once without asking.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info != null && info.getType() != ConnectivityManager.TYPE_WIFI) {
            activity.showNonWifiDialog(url);
        } else {
            downloadFile(url);
        }
    }

    public void downloadFile(String url) {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            activity.showDownloadServiceTip();
            return;
        }
        // The file is named after the URL's last path segment. For example, a URL ending in
        // /files/report.pdf is saved as report.pdf in the app's external Downloads folder.
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType("application/pdf");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        long downloadId = manager.enqueue(request);
        // The stored id overwrites any earlier one, so only the latest download is remembered.
        DownloadPrefs.getInstance(activity).putLong(AppConstants.UpgradeKeys.downloadReportPdf, downloadId);
        downloading = true;
        handleMessage("开始下载");
    }

    public void onDownloadStatus(int status) {
        // Pending, running and paused keep the flag set. Any other status, such as successful or
        // failed, clears it.
        downloading = status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING
                || status == DownloadManager.STATUS_PAUSED;
    }

    public void onDownloadCompleted(Uri uri) {
        // The flag is cleared whatever uri arrives.
        downloading = false;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void handleMessage(String message) {
        activity.showToast(message);
    }

    public void release() {
        // clear disposes of a pending detail request; the container stays usable afterwards.
        disposables.clear();
    }
}
