/*
 * A debug screen that wires several buttons to sharing, a timed loading dialog, OS and ROM
 * logging, webview routes and a debug VIP switch. On creation the share text box is filled with
 * JSON built by buildShareContent. The share button parses that JSON back into ShareParams, so
 * edits made in the box change what is shared. The loading button drives an inner Handler that
 * shows the dialog and, two seconds later, swaps it for an error state. onDestroy clears that
 * Handler's queue.
 */
package com.caldevo.main.modules.demo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.business.modulation.sdk.view.support.widget.SignInView;
import com.business.modulation.sdk.view.support.widget.bottomtab.TabStyle;
import com.business.policy.Router;
import com.google.gson.reflect.TypeToken;
import com.solnedex.base.dialog.LoadingDialog;
import com.solnedex.share.ShareCallback;
import com.solnedex.share.ShareManager;
import com.solnedex.share.ShareParams;
import com.melsarix.mutually.VipStatusManager;
import com.caldevo.main.R;
import com.caldevo.main.modules.mine.GsonProvider;
import com.tools.utils.DeviceInfo;
import com.tools.utils.LogUtils2;
import com.util.thirdpartos.DeviceInfoUtils;
import com.util.thirdpartos.RomInfo;

/**
 * Every button click is routed through onClick, which dispatches on the view id.
 */
public class TestActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Holds the editable share JSON; it is filled in initViews and read back in shareText.
     */
    EditText contentEdit;

    /**
     * Created lazily on the first loading click and reused; MessageHandler dereferences it, so no
     * message may be sent before it exists.
     */
    private LoadingDialog loadingDialog;

    private SignInView signInView;

    /**
     * Bound to the thread that builds the activity, so its messages run there.
     */
    private MessageHandler messageHandler = new MessageHandler();

    /**
     * Base64 image data that buildShareContent copies into the share content's imgBase64.
     */
    String sampleImageBase64 = "iVBORw0KGgoAAAANSUhEUgAAAGQAAAAoCAYAAAAIeF9DAAACHElEQVR4nOxZTUo0MRDNDN/uu8Ss9QJeYnAruBJvMbrUuYW4EtzKXMIL6Hou4bqlhUATku7UbypNPRgm4HRVUi/vmUpvg8MUnBBjcEKMwQkxBifEGJwQY3BCjMEJMQYnZAaXNw8DdozFhhrACsZifL0/bzDjUjzsXObiLgGkEK6dwb3z4t/Hb+i4FDMWdfyGjiG1SFH9cE3RayYjtfO4FYKBRMzFhEtjrjjQ+Bz+TUFUnug8KIXmiAfJK16MynlQYxT/h9T4LOT30HgQcPm3efSiEOnYtflFVdobGau2rJ7sKjS2rOmaRPP3pJA0vmQnnebkVmZVY0hNmJ7/c3EpObiaQSgklJkNVJp0KfGcbKEFwC5OsxlUbwADc2PWwk6WgM3X/AChWUytRVKLCnkOmmNWdlp2k+bSsAOo7WBsSmRNa1QINBdFUerW1isZ0AJrzY/0xpDrKCndOKawfPdFIoRrYZYLFJQ3jIl36trnemiBNTdMc8vStqvQgSJJ4ChkGuP68ZV0muE+DWo2g9s0MWQckl2GLco0RiQDQor0XZamorLFrIHkndVIxsfTHbgJK91fnc/nv9/sdrswjn8+3/qwKqrssc/vDy9iVvD/6nZIP1K5jqfvIX6wMZrvlCkZp+M9+3xyBEgoJEfCYX8BztP82BtJkCAjZIpv3a7+tZ5AECQjwjoJUzRXyFqQ2hPGrhwG4Qoxht8AAAD//1IPXWYA8pPZAAAAAElFTkSuQmCC";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Drops any queued show or failure message so none runs on the dialog after the activity
        // is destroyed.
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.et_content);
        // Serialising the default ShareParams to JSON makes the box round-trip through shareText's
        // Gson parse.
        contentEdit.setText(GsonProvider.getGson().toJson(buildShareContent()));
        findViewById(R.id.btn_url).setOnClickListener(this);
        findViewById(R.id.btnShare).setOnClickListener(this);
        findViewById(R.id.btn_loading).setOnClickListener(this);

        findViewById(R.id.btn_os_info).setOnClickListener(this);
        findViewById(R.id.webview_debug).setOnClickListener(this);
        findViewById(R.id.change_vip_type).setOnClickListener(this);
        signInView = (SignInView) findViewById(R.id.siv);
        signInView.setOnItemClickListener(new SignInView.OnItemClickListener() {
            @Override
            public void onItemClick(TabStyle itemBean) {
                if(itemBean!=null){
                    // Logs the tapped sign-in item's centre, text, signed flag and index; a null
                    // item is ignored.
                    com.xiao.nicevideoplayer.LogUtil.e("------>>itemBean:"+itemBean.centerX+"--"+itemBean.centerY+"--"+itemBean.text+"--"+itemBean.signed+"--"+itemBean.index, null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnShare) {
            try {
                // Exceptions from parsing or starting the share are printed and do not crash the
                // click.
                shareText();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.btn_loading) {
            // The dialog must exist before the messages below are handled.
            if (this.loadingDialog == null) {
                loadingDialog = new LoadingDialog(TestActivity.this);
            }
            // Message 0 shows the loading text now; message 1 replaces it with the error icon
            // after 2000 ms.
            messageHandler.sendEmptyMessage(0);
            messageHandler.sendEmptyMessageDelayed(1, 2000L);

        } else if (id == R.id.btn_os_info) {
            logOsInfo();

        } else if (id == R.id.btn_url) {
            // Opens the webview route with a title and whatever URL is typed in the URL field,
            // which may be empty.
            Router.getRouter()
                    .build("/main/activity/webview")
                    .withString("title", "网页调试")
                    .withString("url", ((EditText) findViewById(R.id.et_url)).getText().toString())
                    .navigation();
        } else if (id == R.id.webview_debug) {
            // Opens the same route on a bundled asset page, with no title.
            Router.getRouter()
                    .build("/main/activity/webview")
                    .withString("url", "file:///android_asset/index.html")
                    .navigation();
        } else if (id == R.id.change_vip_type) {
            // Switching only happens in debug; otherwise the button has
            // no effect.
            if (DeviceInfo.getInstance().debug) {
                VipStatusManager.getInstance().rotateVipStatusForDebug();
            }
        }
    }

    /**
     * Interprets message codes: 0 shows the loading text, 1 the failure icon and text, others are
     * ignored.
     */
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadingDialog.showMessage("加载中...");
                    break;
                case 1:
                    loadingDialog.showWithResource(R.drawable.toast_icon_error, "加载失败了啊");
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Reads the JSON from the text box; empty text is skipped, and malformed JSON throws from Gson
     * to the caller.
     */
    public void shareText() throws Exception {
        String shareJSON = contentEdit.getText().toString();
        if (!TextUtils.isEmpty(shareJSON)) {
            // The TypeToken gives Gson the concrete ShareParams type to build.
            ShareParams shareParams = GsonProvider.getGson().fromJson(shareJSON, new TypeToken<ShareParams>() {
            }.getType());
            if (shareParams != null) {

                // The callback only logs the result code, platform, default URL and extra tag.
                ShareManager.getInstance().start(this, shareParams, new ShareCallback() {
                    @Override
                    public void onShare(int shareCode, String sharePlatform, String defaultUrl, String extra) {
                        LogUtils2.log("onShare","----->>code:"+shareCode+"--medias:"+sharePlatform+"--msg:"+defaultUrl+"--shareTag:"+extra);
                    }
                });
            }
        }
    }

    /**
     * Builds a base64-image share shown through the panel, with seven target media and a filled
     * content block.
     */
    public ShareParams buildShareContent() {
        ShareParams shareParams = new ShareParams();
        shareParams.contentType = "IMG_BASE64";
        shareParams.showPanel = true;
        shareParams.shareMedia = new String[]{"IMAGE_SHARE","QZONE", "QQ", "WEIXIN", "WEIXIN_CIRCLE","LINK_COPY","IMAGE_SAVE"};

        shareParams.mainTitle = "这是主标题";
        // The tag is the current time in milliseconds as decimal text, so each build gets a
        // different tag.
        shareParams.shareTag = System.currentTimeMillis() + "";
        ShareParams.ShareContent shareContent = new ShareParams.ShareContent();
        shareContent.thumbUrl = "https://cdn.sample.example/fe/pc/index/share_image.jpg";
        shareContent.description = "上示例平台帮助天使绽放笑颜";
        shareContent.title = "示例平台";
        shareContent.url = "https://www.sample.example/";
        shareContent.imgBase64 = sampleImageBase64;
        shareParams.content = shareContent;
        return shareParams;
    }

    /**
     * Writes both the full OS info and the ROM name, version and version number to the log under
     * one tag.
     */
    public void logOsInfo() {
        // 输出 所有 OS 信息
        LogUtils2.log("current_os_info", "------->>OS:" + DeviceInfoUtils.getOsInfo(this).toString());
        // 输出 ROM 信息
        RomInfo romInfo = DeviceInfoUtils.getRomInfo(this);
        LogUtils2.log("current_os_info", String.format("------->>ROM 信息:    %s [版本: %s, 版本号: %s]",
                romInfo.getName(), romInfo.getVersion(), romInfo.getVersionNumber()));
    }
}
