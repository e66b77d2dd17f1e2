/*
 * Holds the share dialog's state: parseArguments reads a ready ShareBean under "share" and a
 * project uuid, and share(code) either shares at once or first fetches the project's share info,
 * caches it as shareBean, and then shares. shareTo builds link ShareParams for a single platform,
 * starts the share module and dismisses the dialog, and the share callback toasts the message it
 * gets back. release clears pending fetches.
 */
package com.melsarix.mutually.share;

import com.melsarix.mutually.compat.net.RetrofitFactory;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.melsarix.mutually.main.PlansService;
import com.solnedex.share.ShareCallback;
import com.solnedex.share.ShareParams;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Shares the sheet's link to the platform of the tapped row (2 QQ, 3 WeChat, 4 WeChat moments,
 * 5 Weibo) through the app's share module; a project's link is fetched from the server first.
 */
public class ShareHelper {

    private final ShareDialogFragment dialog;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ShareBean shareBean;
    private String uuid;

    public ShareHelper(ShareDialogFragment dialog) {
        this.dialog = dialog;
    }

    public void parseArguments(Bundle args) {
        if (args == null) {
            return;
        }
        shareBean = args.getParcelable("share");
        uuid = args.getString("uuid");
    }

    public void share(final int code) {
        // With a bean, or with no uuid, sharing starts at once; with neither, the params go out
        // without content.
        if (shareBean != null || TextUtils.isEmpty(uuid)) {
            shareTo(code);
            return;
        }
        dialog.showLoading();
        disposables.add(RetrofitFactory.call(PlansService.Api.get().projectShare(uuid)).subscribe(new Consumer<ProjectShareBean>() {
            @Override
            public void accept(ProjectShareBean bean) {
                dialog.hideLoading();
                // Cached so later taps skip the request; type is 0 and the project's intro becomes
                // the description.
                shareBean = new ShareBean(uuid, 0, bean.title, bean.intro, bean.url, bean.image);
                shareTo(code);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dialog.hideLoading();
                toast(throwable.getMessage());
            }
        }));
    }

    static String mediaOf(int code) {
        switch (code) {
            case 2:
                return "QQ";
            case 3:
                return "WEIXIN";
            case 4:
                return "WEIXIN_CIRCLE";
            // Any other code, including 5, maps to SINA.
            default:
                return "SINA";
        }
    }

    private void shareTo(int code) {
        Activity activity = dialog.getActivity();
        // A dialog no longer attached to an activity shares nothing.
        if (activity == null) {
            return;
        }
        ShareParams params = new ShareParams();
        params.contentType = "LINK";
        // A single platform is given, so the module's own panel is not shown.
        params.showPanel = false;
        params.shareMedia = new String[]{mediaOf(code)};
        if (shareBean != null) {
            params.content = new ShareParams.ShareContent();
            params.content.title = shareBean.title;
            params.content.description = shareBean.description;
            params.content.url = shareBean.url;
            params.content.thumbUrl = shareBean.image;
        }
        com.solnedex.share.ShareManager.getInstance().start(activity, params, new ShareCallback() {
            @Override
            public void onShare(int resultCode, String medias, String msg, String shareTag) {
                toast(msg);
            }
        });
        dialog.dismiss();
    }

    private void toast(String message) {
        // Empty messages and a detached dialog produce no toast.
        if (!TextUtils.isEmpty(message) && dialog.getContext() != null) {
            com.tools.utils.ToastUtils.show(dialog.getContext(), message);
        }
    }

    public void release() {
        disposables.clear();
    }
}
