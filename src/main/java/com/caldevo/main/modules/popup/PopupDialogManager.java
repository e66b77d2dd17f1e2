/*
 * Fetches promotional templates for one scene and subscene, and shows at most one image popup over
 * the given activity. fetchTemplates requests the data, keeps an MD5 of the payload in a per-scene
 * preferences file, and clears that file when the payload changes. It then posts the first
 * Template1058 to the main thread. From there, showTemplate picks an eligible item, loadImage
 * fetches its bitmap with Glide, and showDialog displays the popup, reports the exposure and
 * increments that item's show count in the same file.
 */
package com.caldevo.main.modules.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.business.modulation.sdk.loader.TemplateFetcher;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.loader.TemplateResponseListener;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1058;
import com.business.modulation.sdk.model.templates.items.Template1058Item;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.solnedex.base.dialog.CustomViewDialog;
import com.tools.utils.AppContext;
import com.tools.utils.DeviceInfo;
import com.tools.utils.HashUtils;
import com.tools.utils.PrefsUtils;
import com.tools.utils.ScreenUtils;

import java.util.List;

public class PopupDialogManager {

    private Activity activity;
    /**
     * Handler on the main looper. release sets it to null, which stops later fetch responses from
     * posting work.
     */
    private Handler handler;
    private RequestParams request;
    /**
     * The most recently shown popup. fetchTemplates, release and the close button dismiss it
     * through this field.
     */
    private CustomViewDialog dialog;

    /**
     * Prefix of the per-scene preferences file name built by taskKey.
     */
    private static final String TASK_PREFIX = "file_pop_dialog_task_";
    /**
     * Key in that file for the MD5 of the last payload. The only other keys written to the file
     * are activity ids, each mapped to its show count.
     */
    private static final String MD5_KEY = "key_response_md5";

    /**
     * Scene and subscene are fixed for the lifetime of this manager. Every fetch sends them with
     * action 0 and hasMore false.
     */
    public PopupDialogManager(Activity activity, int scene, int subscene) {
        this.activity = activity;
        this.handler = new Handler(Looper.getMainLooper());
        this.request = new RequestParams();
        this.request.scene = scene;
        this.request.subscene = subscene;
        this.request.action = 0;
        this.request.hasMore = false;
    }

    public void fetchTemplates() {
        // Dismisses any visible popup first, so a new result is not shown on top of an old one.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // 向服务端请求模版数据
        TemplateFetcher.fetch(AppContext.getContext(), request, new TemplateResponseListener() {
            @Override
            public void onResponse(UrlProvider provider, ModulationPayload payload, List<TemplateBase> templates) {
                // 取出整个 data 数据的 MD5 与本地数据比对
                // 不一致时清除本地旧数据并保存新的 MD5
                if (payload == null || payload.data == null || TextUtils.isEmpty(payload.data.toString())) {
                    return;
                }
                // Locks on the class so that managers for the same scene cannot interleave the
                // read, compare, clear and write steps on one file.
                synchronized (PopupDialogManager.class) {
                    String md5 = (String) PrefsUtils.getFromFile(taskKey(request.scene, request.subscene), AppContext.getContext(), MD5_KEY, null);
                    String newMD5 = HashUtils.md5(payload.data.toString());
                    // The file is cleared before the new MD5 is saved; in the reverse order the
                    // clear would erase the MD5 too. For example, the first fetch finds no stored
                    // MD5 (null), so it clears the file and stores the hash. A later identical
                    // payload matches and keeps the counts, while any change to data wipes every
                    // count.
                    if (!TextUtils.equals(md5, newMD5)) {
                        // 先删除老数据
                        PrefsUtils.clearFile(AppContext.getContext(), taskKey(request.scene, request.subscene));
                        // 保存新的 MD5 值
                        PrefsUtils.putInFile(taskKey(request.scene, request.subscene), AppContext.getContext(), MD5_KEY, newMD5);
                    }
                }
                // 开始实例化模版进行解析
                if (templates != null && templates.size() > 0 && templates.get(0) instanceof Template1058) {
                    // Only the first template is used, and only when it is a Template1058; any
                    // other list leaves the popup unshown.
                    final Template1058 template = (Template1058) templates.get(0);
                    if (handler != null) {
                        // The post moves showTemplate and the Glide call after it onto the main
                        // thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showTemplate(template);
                            }
                        });
                    }
                }
            }
        });
    }

    public void release() {
        // Removing queued callbacks first means a pending showTemplate never runs against the
        // activity after it is set to null.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        activity = null;
    }

    /**
     * 仅仅显示一个运营数据，即使后台选了多个
     * 这里只显示一个
     */
    private void showTemplate(final Template1058 template) {
        if (template != null && template.itemList != null) {
            Template1058Item target = null;
            // Items are tried in list order, and the first item that passes every check wins, even
            // if later items also qualify.
            for (Template1058Item item : template.itemList) {
                long currentTimeMills = System.currentTimeMillis();
                // An item qualifies when it has an image, the activity is still alive, the current
                // time lies within begin_time to end_time (seconds scaled to milliseconds), and
                // its stored count is below show_times. For example, show_times 2 with a stored
                // count of 1 passes, and after the next display the count of 2 fails.
                if (item != null && !TextUtils.isEmpty(item.image)
                        && !activity.isFinishing() && !activity.isDestroyed()
                        && item.begin_time * 1000L <= currentTimeMills && currentTimeMills <= item.end_time * 1000L
                        && (int) PrefsUtils.getFromFile(taskKey(request.scene, request.subscene), AppContext.getContext(), item.activity_id, 0) < item.show_times) {
                    target = item;
                    break;
                }
            }
            // If no item qualifies, no image is loaded and no dialog is created.
            if (target != null) {
                loadImage(template, target);
            }
        }
    }

    private void loadImage(final Template1058 template, final Template1058Item item) {
        // Glide is bound to the activity, so the load follows that activity's lifecycle.
        Glide.with(activity).asBitmap().load(item.image).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Rechecks the activity because the bitmap arrives later; release may have set it
                // to null, or the activity may be finishing.
                if (resource != null && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    showDialog(template, resource, item);
                }
            }
        });
    }

    private void showDialog(final Template1058 template, final Bitmap bitmap, final Template1058Item item) {
        // Assigned to the field so that fetchTemplates, release and the close button can dismiss
        // it.
        dialog = new CustomViewDialog(activity);
        dialog.setScale(1, 1);
        View contentView = LayoutInflater.from(activity).inflate(com.business.interfaces.R.layout.floating_img_dialog_layout, null, false);
        dialog.setCustomView(contentView);
        ImageButton imageButton = (ImageButton) contentView.findViewById(com.caldevo.main.R.id.img_close);
        ImageView imageView = (ImageView) contentView.findViewById(com.caldevo.main.R.id.img_bg);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // The height keeps a 141:125 height-to-width ratio against the screen width. For example,
        // a 1080 px wide screen gives 1080 * 141 / 125 = 1218.24, which truncates to 1218 px.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(AppContext.getContext()) * 141 / 125F);
        imageView.setLayoutParams(layoutParams);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the popup before opening the item's jump link, then reports the click
                // with type 0.
                dialog.dismiss();
                JumpLinkHandler.openJumpLink(item.action);
                // 上报模版
                TemplateLoader.loadTemplateWithType(AppContext.getContext(), template, 0);
            }
        });
        imageView.setImageBitmap(bitmap);
        // The animation style is applied only when the dialog has a window.
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = com.caldevo.main.R.style.MainPopupDialogAnimation;
        }
        dialog.show();
        // 上报模版曝光
        TemplateLoader.loadTemplateDefault(AppContext.getContext(), template);
        // In debug the count is never written, so show_times never limits them.
        if (!DeviceInfo.getInstance().debug) {
            String activityId = item.activity_id;
            // Reads the count under the same per-scene file and activity id that showTemplate
            // checks, so the next fetch sees the new value. For example, a stored 0 becomes 1.
            int times = 1 + (int) PrefsUtils.getFromFile(taskKey(request.scene, request.subscene), AppContext.getContext(), activityId, 0);
            // 写入每个活动的展示次数
            PrefsUtils.putInFile(taskKey(request.scene, request.subscene), AppContext.getContext(), activityId, times);
        }
    }

    private static String taskKey(int scene, int subscene) {
        // Joins the prefix with scene and subscene directly; for example, scene 2 with subscene 5
        // gives file_pop_dialog_task_25.
        return TASK_PREFIX + scene + subscene;
    }

}
