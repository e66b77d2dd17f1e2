/*
 * Presents a bottom-sheet share dialog. Each option button calls ShareHelper.share with its own
 * integer code, and the cancel button dismisses the sheet. The helper is built in onCreate from
 * the fragment's arguments, which newInstance supplies, and it is released in onDestroyView. A
 * lazily created LoadingDialog can be shown and hidden while a share is in progress.
 */
package com.melsarix.mutually.share;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tools.dialog.LoadingDialog;
import com.melsarix.mutually.R;

public class ShareDialogFragment extends BottomSheetDialogFragment {

    private ShareHelper shareHelper;
    private LoadingDialog loadingDialog;

    @OnClick(R.id.wechatView)
    void weChat() {
        shareHelper.share(3);
    }

    @OnClick(R.id.wechatMomentView)
    void weChatMoment() {
        shareHelper.share(4);
    }

    @OnClick(R.id.qqView)
    void qq() {
        shareHelper.share(2);
    }

    @OnClick(R.id.weiboView)
    void weiBo() {
        shareHelper.share(5);
    }

    @OnClick(R.id.bottomCancel)
    void cancel() {
        dismissAllowingStateLoss();
    }

    /**
     * Arguments are set through setArguments rather than a constructor, so the framework can
     * restore them when it recreates the fragment, and initShareHelper can read them again.
     */
    public static ShareDialogFragment newInstance(Bundle args) {
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
        shareDialogFragment.setArguments(args);
        return shareDialogFragment;
    }

    /**
     * Runs in onCreate, before any view is bound, so shareHelper already exists when a click
     * handler calls it.
     */
    private void initShareHelper() {
        shareHelper = new ShareHelper(this);
        shareHelper.parseArguments(getArguments());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initShareHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_common_share_dialog_layout, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returning a BottomSheetDialog gives the sheet its slide-up behaviour, styled with
        // CommonShareBottomSheetDialog.
        return new BottomSheetDialog(getActivity(),R.style.CommonShareBottomSheetDialog);
    }

    public void showLoading() {
        showLoadingDialog(true);
    }

    /**
     * The cancel flag is applied only when the dialog is first created; later calls reuse it
     * unchanged. For example, showLoading() followed by showLoadingDialog(false) leaves the dialog
     * cancelable.
     */
    public void showLoadingDialog(boolean cancel) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setCanceledOnTouchOutside(cancel);
            loadingDialog.setCancelable(cancel);
            loadingDialog.show();
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    public void hideLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // The helper is released before the base class tears down the view.
        shareHelper.release();
        super.onDestroyView();
    }
}
