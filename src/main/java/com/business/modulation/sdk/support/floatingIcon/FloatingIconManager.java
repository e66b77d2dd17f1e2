/*
 * Shows one floating image icon inside a caller-supplied RelativeLayout, chosen from a
 * Template1064 for the scene and subscene given at construction. start() reads a cached template
 * on a worker thread and posts pickAndShow to the main thread, then always asks the network for a
 * fresh template, whose reply goes through pickAndShow again. pickAndShow takes the first item
 * whose time window covers now and whose stored impression count is below show_times. Glide
 * decodes that item's image only to confirm it has a real size, and then showIcon attaches,
 * positions and counts the icon. Per-item counts and the MD5 of the last reply share one
 * preferences file per task, and a changed reply clears that file, which resets the counts.
 */
package com.business.modulation.sdk.support.floatingIcon;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1064;
import com.business.modulation.sdk.model.templates.items.Template1064Item;
import com.business.modulation.sdk.loader.TemplateFetcher;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.loader.TemplateResponseListener;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.cache.TemplateCacheRouter;
import com.business.modulation.sdk.support.eventbus.callback.CallbackRegistry;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.support.template.disk.TemplateCache;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.AppContext;
import com.tools.utils.DensityUtils2;
import com.tools.utils.DeviceInfo;
import com.tools.utils.HashUtils;
import com.tools.utils.LayoutUtils;
import com.tools.utils.PrefsUtils;
import com.tools.utils.thread.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class FloatingIconManager {
    //shared-preference文件名前缀
    private static final String TASK_PREFIX = "file_floating_icon_task_";
    /**
     * Key under which the MD5 of the last reply's data is stored, in the same preferences file as
     * the per-activity_id counts, so clearing that file also drops this value until it is written
     * again.
     */
    private static final String KEY_RESPONSE_MD5 = "key_response_md5";

    /**
     * Set to null by stop(); after that, showIcon and hideIcon both return without touching any
     * view.
     */
    private RelativeLayout container;
    /**
     * Null when the layout's context is not an Activity; every display path checks it, so in that
     * case nothing is ever shown.
     */
    private Activity activity;
    private FloatingIconView iconView;
    private RequestParams task;
    /**
     * show_pos_type last applied to the icon's layout params; -1 forces the next showIcon to apply
     * the position rules again.
     */
    private int lastPosType = -1;
    /**
     * True once the bottom anchor view and the icon have been added; later shows only re-add the
     * icon if hideIcon removed it.
     */
    private boolean viewsAdded;
    /**
     * activity_id of the item the icon last showed.
     */
    private String shownActivityId;


    /**
     * task serves both as the request parameters and, through scene and subscene, as the name of
     * the preferences file; action 0 and hasMore false are fixed for every request.
     */
    public FloatingIconManager(RelativeLayout view, int scene, int subscene) {
        this.activity = view.getContext() instanceof Activity ? (Activity) view.getContext() : null;
        this.container = view;
        this.iconView = new FloatingIconView(view.getContext());

        this.task = new RequestParams();
        this.task.scene = scene;
        this.task.subscene = subscene;
        this.task.action = 0;
        this.task.hasMore = false;
    }

    /**
     * Returns at once; the cache read runs on a ThreadUtils worker, and display happens later on
     * the main thread.
     */
    public void start() {
        fetchTemplate(this);
    }

    /**
     * Callbacks that are already queued may still reach showIcon, which returns early because
     * container is null; a network request that is already pending is not cancelled.
     */
    public void stop() {
        hideIcon();
        this.container = null;
    }

    /**
     * 从已获取的模板中根据规则尝试选取一套
     */
    private void pickAndShow(Template1064 template) {
        if (template == null || template.itemList == null) {
            return;
        }
        Template1064Item item = null;
        // Items are tried in list order and the first match wins. begin_time and end_time are in
        // seconds, so they are multiplied by 1000 before being compared with the millisecond
        // clock. A count that was never stored reads as 0, so an item with show_times 3 is picked
        // while its stored count is 0, 1 or 2, and skipped at 3. An item with show_times 0 is
        // never picked.
        for (Template1064Item t : template.itemList) {
            if (t == null) {
                continue;
            }
            if (t instanceof Template1064Item) {
                long now = System.currentTimeMillis();
                if (t != null
                        && !TextUtils.isEmpty(t.image)
                        && activity != null
                        && !activity.isFinishing()
                        && !activity.isDestroyed()
                        && t.begin_time * 1000L <= now
                        && now <= t.end_time * 1000L
                        && (Long) PrefsUtils.getValue(taskKey(task.scene, task.subscene), AppContext.getContext(), t.activity_id, 0L) < t.show_times) {
                    item = t;
                    break;
                }
            }
        }
        // When no item matches, nothing happens, and an icon that is already visible stays on
        // screen.
        if (item != null) {
            loadImage(template, item);
        }
    }

    /**
     * The Glide load only checks that the image decodes with a positive width and height; the
     * pixels actually shown are loaded again by ImageLoaderFactory in showIcon from the same URL.
     * A failed load in either branch leaves the icon unchanged.
     */
    private void loadImage(Template1064 template, Template1064Item item) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (item.image.endsWith(".gif")) {
            // A URL ending in ".gif" is decoded as a GIF and checked through its first frame.
            // submit() runs the request with no view target, so only this listener sees the
            // result; returning false lets Glide finish the request as usual.
            Glide.with(activity).asGif().load(item.image).apply(buildRequestOptions()).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (resource != null
                            && resource.getFirstFrame() != null
                            && resource.getFirstFrame().getWidth() > 0
                            && resource.getFirstFrame().getHeight() > 0
                            && activity != null
                            && !activity.isFinishing()
                            && !activity.isDestroyed()) {
                        showIcon(template, resource.getFirstFrame(), item);
                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }
            }).submit();
        } else {
            // Any other URL is decoded as a Bitmap; the SimpleTarget only receives the result, and
            // it is not attached to any view.
            Glide.with(activity).asBitmap().load(item.image).apply(buildRequestOptions()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (resource != null
                            && resource.getWidth() > 0
                            && resource.getHeight() > 0
                            && activity != null
                            && !activity.isFinishing()
                            && !activity.isDestroyed()) {
                        showIcon(template, resource, item);
                    }
                }
            });
        }
    }

    private void showIcon(Template1064 template, Bitmap resource, Template1064Item item) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || container == null) {
            return;
        }
        // The cached template and the network reply may show the same item twice in a row; that
        // is still one display.
        boolean alreadyShown = iconView.getParent() != null && iconView.getVisibility() == View.VISIBLE
                && TextUtils.equals(shownActivityId, item.activity_id);
        // Recorded before the view work below, so the next call compares against this item; after
        // hideIcon the parent is null, so showing the same item again counts as a new display.
        shownActivityId = item.activity_id;

        // The first show adds a 1×1 view pinned to the parent's bottom and gives it a fixed id, so
        // the icon can be laid out ABOVE it. This anchor is added only once and hideIcon never
        // removes it.
        if (!viewsAdded) {
            View bottomView = new View(container.getContext());
            container.addView(bottomView);
            container.addView(iconView, new ViewGroup.LayoutParams(
                    DensityUtils2.dp2px(80F),
                    DensityUtils2.dp2px(80F)));
            LayoutUtils.setViewSize(bottomView, 1, 1);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomView.setLayoutParams(params);
            bottomView.setId(R.id.embed_floating_icon_bottom_id);

            viewsAdded = true;
        } else if (iconView.getParent() == null) {
            container.addView(iconView, new ViewGroup.LayoutParams(
                    DensityUtils2.dp2px(80F),
                    DensityUtils2.dp2px(80F)));
            lastPosType = -1;
        }

        iconView.setId(R.id.embed_floating_icon_view_id);
        iconView.setMaxWidth(DensityUtils2.dp2px(180F));
        iconView.setMaxHeight(DensityUtils2.dp2px(180F));
        iconView.setVisibility(View.VISIBLE);

        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The displayed image comes from ImageLoaderFactory, with a transparent placeholder shown
        // until it loads.
        ImageLoaderFactory.getInstance().displayImage(item.image, R.drawable.img_default_transparent_placeholder, iconView);
        // The listener is replaced on every show, so it always refers to the current item and
        // template. With jump_type -1, the registry is enabled and then invoked with the key from
        // tab_scene and tab_subscene and with tab_item_id. Any other jump_type opens item.action
        // as a jump link. Both paths then pass the template to TemplateLoader with type 0.
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.jump_type == -1) {
                    int tScene = item.tab_scene;
                    int tSubscene = item.tab_subscene;
                    int tId = item.tab_item_id;
                    CallbackRegistry.getInstance().enabled = true;
                    String key = IdFormatter.formatIds(tScene, tSubscene);
                    CallbackRegistry.getInstance().invoke(key, tId);
                } else {
                    JumpLinkHandler.openJumpLink(item.action);
                }

                TemplateLoader.loadTemplateWithType(AppContext.getContext(), template, 0);

            }
        });
        // addView turns the plain ViewGroup params into RelativeLayout.LayoutParams, so the
        // instanceof checks below hold. Position type 1 makes the icon draggable and places it on
        // the right, 200dp from the top, with no bottom rules. Any other value fixes it on the
        // right, above the bottom anchor, with 15dp margins.
        if (lastPosType != item.show_pos_type) {
            if (item.show_pos_type == 1) {
                iconView.setMoveable(true);
                ViewGroup.LayoutParams viewParam = iconView.getLayoutParams();
                if (viewParam instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewParam;
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.removeRule(RelativeLayout.ABOVE);
                    params.bottomMargin = 0;
                    params.topMargin = DensityUtils2.dp2px(200F);
                    iconView.setLayoutParams(viewParam);
                }
            } else {
                iconView.setMoveable(false);
                ViewGroup.LayoutParams viewParam = iconView.getLayoutParams();
                if (viewParam instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewParam;
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.ABOVE, R.id.embed_floating_icon_bottom_id);
                    params.rightMargin = DensityUtils2.dp2px(15F);
                    params.bottomMargin = DensityUtils2.dp2px(15F);
                    iconView.setLayoutParams(viewParam);
                }
            }
            lastPosType = item.show_pos_type;
        }
        // Each display counts one impression under activity_id in the task file. In debug nothing is
        // counted, so show_times never limits them.
        if (!alreadyShown && !DeviceInfo.getInstance().debug) { //调试模式不计展示次数
            String activityId = item.activity_id;
            // For example, a stored count of 2 becomes 3 and is written back; the next pickAndShow
            // then skips this item if its show_times is 3.
            long count = 1 + (Long) PrefsUtils.getValue(taskKey(task.scene, task.subscene), AppContext.getContext(), activityId, 0L);
            PrefsUtils.putValue(taskKey(task.scene, task.subscene), AppContext.getContext(), activityId, count);
        }
    }

    /**
     * Only the icon is removed; the bottom anchor stays and viewsAdded stays true, so the next
     * show takes the re-add branch.
     */
    private void hideIcon() {
        if (container != null) {
            iconView.setVisibility(View.GONE);
            container.removeView(iconView);
        }
    }

    /**
     * 请求模板.
     */
    private static void fetchTemplate(FloatingIconManager manager) {
        // The weak reference keeps queued work from holding the manager, and through it the
        // activity; each posted runnable checks both again before acting. The in-memory cache
        // keyed by scene, subscene and channel is tried first, then the disk cache.
        WeakReference ref = new WeakReference(manager);
        RequestParams params = manager.task;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                //获取模板的优先级处理
                String key = IdFormatter.formatIdsWithCode(params.scene, params.subscene, params.channel);
                List<TemplateBase> list = TemplateCacheRouter.getInstance().getCachedTemplates(key);
                if (list == null || list.size() == 0) {
                    list = TemplateCache.loadTemplates(params);
                }
                //模板结果处理
                if (list == null || list.size() <= 0 || (list == null || list.size() <= 0 || !(list.get(0) instanceof Template1064))) {
                    //没有有效模板，直接不展示
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (ref == null
                                    || ref.get() == null
                                    || ((FloatingIconManager) ref.get()).activity == null
                                    || ((FloatingIconManager) ref.get()).activity.isFinishing()
                                    || ((FloatingIconManager) ref.get()).activity.isDestroyed()) {
                                return;
                            }
                            ((FloatingIconManager) ref.get()).hideIcon();
                            // When no cached template can be used, any visible icon is hidden and
                            // the network is asked. The valid branch below also ends with
                            // requestTemplates, so a refresh follows either way unless the manager
                            // or activity is gone.
                            requestTemplates((FloatingIconManager) ref.get());
                        }
                    });
                    return;
                }
                Template1064 template = (Template1064) list.get(0);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        //直接展示模板
                        if (ref == null
                                || ref.get() == null
                                || ((FloatingIconManager) ref.get()).activity == null
                                || ((FloatingIconManager) ref.get()).activity.isFinishing()
                                || ((FloatingIconManager) ref.get()).activity.isDestroyed()) {
                            return;
                        }
                        ((FloatingIconManager) ref.get()).pickAndShow(template);
                        requestTemplates((FloatingIconManager) ref.get());
                    }
                });
            }
        });
    }

    /**
     * 拉取模板数据.
     */
    public static void requestTemplates(FloatingIconManager manager) {
        // A reply with empty data returns before touching the caches or the icon. Unlike
        // fetchTemplate, a valid reply here is shown without another request.
        WeakReference ref = new WeakReference(manager);
        RequestParams params = manager.task;
        TemplateFetcher.fetch(AppContext.getContext(), params, new TemplateResponseListener() {
            @Override
            public void onResponse(UrlProvider urlProvider, ModulationPayload response, List<TemplateBase> list) {
                if (response == null || response.data == null || TextUtils.isEmpty(response.data.toString())) {
                    return;
                }

                //如果返回的数据与之前存的不同，则清空并重存
                synchronized (FloatingIconManager.class) {
                    // The class lock serializes this read, compare, clear and write across all
                    // managers. On the first reply the stored MD5 is null, so the file is cleared
                    // and the hash saved. An identical later reply keeps the counts, while a
                    // changed one resets every count for this scene and subscene.
                    String oldMd5 = (String) PrefsUtils.getValue(taskKey(params.scene, params.subscene), AppContext.getContext(), KEY_RESPONSE_MD5, null);
                    String md5 = HashUtils.md5(response.data.toString());

                    if (!TextUtils.equals(oldMd5, md5)) {
                        //清空之前状态
                        PrefsUtils.clearFile(AppContext.getContext(), taskKey(params.scene, params.subscene));
                        //保存Md5
                        PrefsUtils.putValue(taskKey(params.scene, params.subscene), AppContext.getContext(), KEY_RESPONSE_MD5, (Object) md5);
                    }
                }

                //缓存一份先
                String key = IdFormatter.formatIdsWithCode(params.scene, params.subscene, params.channel);
                // The list is cached before it is validated; an unusable list is removed again
                // below, so the next start() falls through to the disk cache.
                TemplateCacheRouter.getInstance().putCachedTemplates(key, list);

                if (list == null || list.size() <= 0 || (list == null || list.size() <= 0 || !(list.get(0) instanceof Template1064))) {
                    //没有有效模板，移除缓存并隐藏悬浮窗
                    TemplateCacheRouter.getInstance().removeTemplates(key);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (ref == null
                                    || ref.get() == null
                                    || ((FloatingIconManager) ref.get()).activity == null
                                    || ((FloatingIconManager) ref.get()).activity.isFinishing()
                                    || ((FloatingIconManager) ref.get()).activity.isDestroyed()) {
                                return;
                            }
                            ((FloatingIconManager) ref.get()).hideIcon();
                        }
                    });
                    return;
                }
                Template1064 template = (Template1064) list.get(0);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (ref == null
                                || ref.get() == null
                                || ((FloatingIconManager) ref.get()).activity == null
                                || ((FloatingIconManager) ref.get()).activity.isFinishing()
                                || ((FloatingIconManager) ref.get()).activity.isDestroyed()) {
                            return;
                        }
                        //直接展示模板
                        ((FloatingIconManager) ref.get()).pickAndShow(template);
                    }
                });
            }
        });
    }

    /**
     * Each load gets a new options object, with normal priority and disk caching of both the
     * source and the decoded data.
     */
    private RequestOptions buildRequestOptions() {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.priority(Priority.NORMAL);
        return requestOptions;
    }

    /**
     * The digits are appended directly, so scene 1001 with subscene 2 gives
     * "file_floating_icon_task_10012".
     */
    private static String taskKey(int scene, int subscene) {
        return TASK_PREFIX + scene + subscene;
    }
}
