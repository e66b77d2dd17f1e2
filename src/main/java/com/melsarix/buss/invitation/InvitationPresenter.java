/*
 * attach fetches the invitation, stores its URL and QR bitmap in the activity's fields, shows
 * both, and hands the whole bean to onShare. saveQrCode writes whatever bitmap it is given to a
 * PNG file, and copyUrl puts the given URL on the clipboard. detach drops a fetch still pending.
 */
package com.melsarix.buss.invitation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melsarix.buss.account.api.LoginApi;
import com.melsarix.mutually.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The company's invitation link, shown as text and as a QR code; the code can be saved as a
 * picture and the link copied.
 */
class InvitationPresenter {

    /**
     * The width and height of the QR bitmap, in pixels.
     */
    private static final int QR_SIZE = 400;

    private final EPInvitationActivity view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    InvitationPresenter(EPInvitationActivity view) {
        this.view = view;
    }

    void attach() {
        disposables.add(LoginApi.call(LoginApi.service().invitation(), bean -> {
            view.shareUrl = bean.url;
            view.tvUrl.setText(bean.url);
            // The bitmap is kept on the activity so it can be saved later without encoding it
            // again.
            view.qrCodeBitmap = qrCode(bean.url);
            view.ivQrCode.setImageBitmap(view.qrCodeBitmap);
            view.onShare(bean);
        }, view::showError));
    }

    static Bitmap qrCode(String text) throws WriterException {
        // The matrix is requested at exactly QR_SIZE square, so each matrix cell maps to one pixel
        // of the bitmap.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
        int[] pixels = new int[QR_SIZE * QR_SIZE];
        for (int y = 0; y < QR_SIZE; y++) {
            for (int x = 0; x < QR_SIZE; x++) {
                // The layout is row-major: pixel (x, y) sits at index y * 400 + x, so (3, 2) lands
                // at index 803.
                pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
    }

    void saveQrCode(Bitmap bitmap) {
        // The file name is fixed, so each save overwrites the previous picture in the app's
        // external files folder.
        File file = new File(view.getExternalFilesDir(null), "ep_invitation_qrcode.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            view.showToast(view.getString(R.string.ep_qr_code_saved, file.getAbsolutePath()));
        } catch (IOException e) {
            view.showToastRes(R.string.ep_qr_code_save_failed);
        }
    }

    void copyUrl(String url) {
        // A null or empty URL is ignored and nothing is copied.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) view.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
        view.showToastRes(R.string.ep_url_copied);
    }

    void detach() {
        disposables.clear();
    }
}
