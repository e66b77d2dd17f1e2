/*
 * Saves an image that the page sends as base64 into the app's storage directory, after asking for
 * storage permission. JSBAPI_save needs the WebView's context to be a FragmentActivity in order to
 * ask. The permission result then picks saveImg or saveFailed, and either one answers the page
 * with code 1 or 0 through JSBridge.callback.
 */
package com.business.jsbrige.impl;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.business.interfaces.R;
import com.business.jsbrige.JSBridge;
import com.business.jsbrige.JSApiHandler;
import com.melsarix.mutually.compat.AppConstants;
import com.tools.permission.PermissionListener;
import com.tools.permission.PermissionRequester;
import com.tools.utils.BitmapHelper;
import com.tools.utils.DeviceInfo;
import com.tools.utils.LogUtils2;

import org.json.JSONObject;

/**
 * 图片存
 */
public class Image extends JSApiHandler {
    private static final String TAG = "Device";
    public Image(Context context, WebView webView) {
        super(context, webView);
    }



    /**
     * 申请存储权限后保存 base64 图片
     *
     * @param inPramas 含 imgBase64
     */
    public void JSBAPI_save(final JSONObject inPramas) {
        // Without a FragmentActivity the permission request cannot be shown, so the call fails at
        // once with code 0.
        if (webViewContext instanceof FragmentActivity) {
            new PermissionRequester.PermissionRequestBuilder((FragmentActivity)webViewContext)
                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setMessage(webViewContext.getResources().getString(R.string.save_img_permission_prompt).replace("$1", DeviceInfo.getInstance().appName))
                    .setCallback(new PermissionListener() {
                        @Override
                        public void onPermission(boolean isGranted) {
                            if (isGranted) {
                                saveImg(inPramas);
                            } else {
                                saveFailed(inPramas);
                            }
                        }
                    })
                    .build()
                    .execute();
        } else {
            saveFailed(inPramas);
        }
    }

    /** Answers the page that the image was not saved (no permission, or no FragmentActivity to ask it). */
    private void saveFailed(JSONObject inPramas) {
        JSONObject retParams = new JSONObject();
        JSBridge.putParams(retParams, "code", 0);
        JSBridge.putParams(retParams, "msg", "保存失败");
        JSBridge.callback(webView, inPramas, retParams);
    }


    /**
     * Hands the imgBase64 text to BitmapHelper.saveBase64Image, reading a missing key as an empty
     * string. Success is judged only by whether the returned name is non-empty: a null or empty
     * result gives code 0 and the failure message.
     */
    private void saveImg(JSONObject inPramas) {
        LogUtils2.debug(TAG, "---->>JSBAPI_saveImg【request】:" + inPramas.toString());
        String coverUrl = inPramas.optString("imgBase64", "");
        String saveTitle = BitmapHelper.saveBase64Image(coverUrl, AppConstants.storageDir);

        JSONObject retParams = new JSONObject();
        JSBridge.putParams(retParams, "code", TextUtils.isEmpty(saveTitle) ? 0 : 1);
        JSBridge.putParams(retParams, "msg", TextUtils.isEmpty(saveTitle) ? "保存失败" : "保存成功");
        LogUtils2.debug(TAG, "---->>JSBAPI_saveImg【response】:" + saveTitle);
        JSBridge.callback(webView, inPramas, retParams);
    }



}
