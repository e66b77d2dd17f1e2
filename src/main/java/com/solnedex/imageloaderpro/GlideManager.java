/*
 * Implements ImageLoader on top of Glide as a lazily created singleton. Each display method first
 * drops the request when the ImageView is null or its Activity is finishing or destroyed. It then
 * takes a GIF pipeline when the url ends in .gif, and a normal pipeline otherwise; the two differ
 * in disk cache strategy and transition. Options come fresh from createRequestOptions or
 * createGifRequestOptions, get a placeholder, and may go through applyTransformations or
 * applyTransformationsWithView, which stack cropping, rounding and a border into one
 * MultiTransformation. The short public methods at the end only forward to these loaders.
 */
package com.solnedex.imageloaderpro;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.TransitionFactory;
import com.solnedex.imageloaderpro.drawable.CircleDrawable;
import com.solnedex.imageloaderpro.transform.CircleTransform;
import com.tools.utils.DensityUtils2;
import com.tools.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Glide管理类，实现了ImageLoader接口，提供图片加载的具体实现
 */
public class GlideManager implements ImageLoader {

    /**
     * 默认占位颜色
     */
    private static final int placeholderColor = Color.parseColor("#DFE0E3");

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 获取单例实例
     *
     * @return GlideManager 单例对象
     */
    public static GlideManager getInstance() {
        // The holder class is initialised on first access, so the instance is created on the first
        // call and the JVM runs that initialisation once, giving every caller the same object.
        return SingletonHolder.instance;
    }

    /**
     * 单例持有类
     */
    private static class SingletonHolder {
        public static GlideManager instance = new GlideManager();
    }

    @Override
    public void init(Context context, boolean debug) {
        // Only stores the context; the debug flag is not used and Glide itself is not configured
        // here.
        this.context = context;
    }

    @Override
    public int getDefaultPlaceholder() {
        return R.drawable.img_default_normal_placeholder;
    }

    @Override
    public int getRoundedPlaceholder() {
        return R.drawable.img_default_rounded_placeholder;
    }

    @Override
    public int getCirclePlaceholder() {
        return R.drawable.img_default_circle_placeholder;
    }

    @Override
    public Drawable createCornerDrawable(int cornerRadius) {
        // setCornerRadii takes an x and a y radius for each of the four corners, so all eight
        // slots get the same value. For example, 12 gives every corner a 12 by 12 pixel arc.
        GradientDrawable bgdDrawable = new GradientDrawable();
        bgdDrawable.setColor(placeholderColor);
        bgdDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        return bgdDrawable;
    }

    @Override
    public Drawable createRadiusDrawable(float radius) {
        // Uses the same placeholderColor fill as createCornerDrawable.
        return new CircleDrawable(placeholderColor, radius);
    }

    @Override
    public void displayImage(String url, ImageView imageView) {
        // Returns without loading when the view is missing or its Activity is finishing or
        // destroyed, because Glide refuses to start a load for a destroyed Activity.
        if (imageView == null || !isContextAlive(imageView.getContext())) return;
        // The suffix test is case-sensitive and sees query strings. a.gif takes the GIF branch,
        // while a.GIF or a.gif?x=1 take the normal branch. A null or empty url also takes the
        // normal branch and is passed to Glide as is.
        if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
            // asGif keeps the animation. GIF options cache both source and result on disk and use
            // no transition, so the frames appear at once.
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(url)
                    .transition(createTransition(BuilderType.AS_GIF))
                    .apply(createGifRequestOptions()
                            .placeholder(getDefaultPlaceholder()))
                    .into(imageView);
        } else {
            // Normal images cache only the decoded result on disk and cross-fade in over 300 ms.
            Glide.with(imageView.getContext())
                    .load(url)
                    .transition(createTransition(BuilderType.AS_DRAWABLE))
                    .apply(createRequestOptions()
                            .placeholder(getDefaultPlaceholder()))
                    .into(imageView);
        }
    }

    @Override
    public void displayImageWithPlaceholder(String url, int placeholderResId, ImageView imageView) {
        if (imageView == null || !isContextAlive(imageView.getContext())) return;
        // -1 means no placeholder. The whole load is skipped and the view keeps whatever it
        // already shows.
        if (placeholderResId == -1) return;
        if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(url)
                    .transition(createTransition(BuilderType.AS_GIF))
                    .apply(createGifRequestOptions()
                            .placeholder(placeholderResId))
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(createRequestOptions()
                            .placeholder(placeholderResId))
                    .transition(createTransition(BuilderType.AS_DRAWABLE))
                    .into(imageView);
        }
    }

    @Override
    public void displayImageWithDrawable(String url, Drawable placeDrawable, ImageView imageView) {
        if (imageView == null || !isContextAlive(imageView.getContext())) return;
        // A null placeholder aborts the load rather than loading without one.
        if (placeDrawable == null) return;
        if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(url)
                    .transition(createTransition(BuilderType.AS_GIF))
                    .apply(createGifRequestOptions()
                            .placeholder(placeDrawable))
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(url)
                    .transition(createTransition(BuilderType.AS_DRAWABLE))
                    .apply(createRequestOptions()
                            .placeholder(placeDrawable))
                    .into(imageView);
        }
    }

    @Override
    public void displayRounded(String url, ImageView imageView) {
        if (imageView == null || !isContextAlive(imageView.getContext())) return;
        if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
            // The 5 dp radius passes through dp2px before reaching RoundedCorners. Because the
            // radius is positive, applyTransformationsWithView adds CenterInside and then
            // RoundedCorners.
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(url)
                    .transition(createTransition(BuilderType.AS_GIF))
                    .apply(
                            applyTransformationsWithView(createGifRequestOptions()
                                            .placeholder(getRoundedPlaceholder())
                                    , 0, 0
                                    , DensityUtils2.dp2px(5.0F)
                                    , imageView)
                    )
                    .into(imageView);
        } else {
            // centerCrop sets a transformation that the later transform call inside
            // applyTransformationsWithView replaces. The image is therefore fitted with
            // CenterInside before rounding, not cropped.
            Glide.with(imageView.getContext())
                    .load(url)
                    .transition(createTransition(BuilderType.AS_DRAWABLE))
                    .apply(applyTransformationsWithView(createRequestOptions()
                                            .placeholder(getRoundedPlaceholder())
                                            .centerCrop()
                                    , 0, 0
                                    , DensityUtils2.dp2px(5.0F)
                                    , imageView)
                    )
                    .into(imageView);
        }
    }

    @Override
    public void displayRoundedWithRadius(String url, int radius, ImageView imageView) {
        // radius passes through dp2px for both the placeholder corners and the RoundedCorners
        // transform, so the placeholder and the loaded image get the same corners. With radius 0
        // no transformation is added at all.
        if (imageView == null || !isContextAlive(imageView.getContext())) return;
        if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(url)
                    .transition(createTransition(BuilderType.AS_GIF))
                    .apply(
                            applyTransformationsWithView(createGifRequestOptions()
                                            .placeholder(createCornerDrawable(DensityUtils2.dp2px(radius)))
                                    , 0, 0
                                    , DensityUtils2.dp2px(radius)
                                    , imageView)
                    )
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(url)
                    .transition(createTransition(BuilderType.AS_DRAWABLE))
                    .apply(applyTransformationsWithView(createRequestOptions()
                                            .placeholder(createCornerDrawable(DensityUtils2.dp2px(radius)))
                                    , 0, 0
                                    , DensityUtils2.dp2px(radius)
                                    , imageView)
                    )
                    .into(imageView);
        }
    }

    @Override
    public void displayRoundedWithDrawable(String url, Drawable placeDrawable, ImageView imageView) {
        // Passes radius 0 and stroke 0, so applyTransformations adds only CenterCrop, and any
        // rounding comes from the placeholder drawable alone. A null placeDrawable is handed to
        // Glide here instead of aborting the load.
        if (imageView == null || !isContextAlive(imageView.getContext())) return;
        if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(url)
                    .transition(createTransition(BuilderType.AS_GIF))
                    .apply(
                            applyTransformations(createGifRequestOptions()
                                    .placeholder(placeDrawable), 0, 0, 0)
                    )
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(url)
                    .transition(createTransition(BuilderType.AS_DRAWABLE))
                    .apply(
                            applyTransformations(createRequestOptions()
                                    .placeholder(placeDrawable), 0, 0, 0)
                    )
                    .into(imageView);
        }
    }

    @Override
    public void displayRoundedPlaceholder(String url, ImageView imageView) {
        // As with displayRoundedWithDrawable, only CenterCrop is applied; the rounded look comes
        // from the rounded placeholder resource.
        if (imageView == null || !isContextAlive(imageView.getContext())) return;
        if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(url)
                    .transition(createTransition(BuilderType.AS_GIF))
                    .apply(
                            applyTransformations(createGifRequestOptions()
                                    .placeholder(R.drawable.img_default_rounded_placeholder), 0, 0, 0)
                    )
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(url)
                    .transition(createTransition(BuilderType.AS_DRAWABLE))
                    .apply(
                            applyTransformations(createRequestOptions()
                                    .placeholder(R.drawable.img_default_rounded_placeholder), 0, 0, 0)
                    )
                    .into(imageView);
        }
    }

    @Override
    public void displayWithBorder(String url, Drawable placeholder, float borderWidth, int borderColor, ImageView imageView) {
        // A borderWidth above 0 adds CircleTransform after CenterCrop. A width of 0 or less leaves
        // CenterCrop alone.
        if (imageView == null || !isContextAlive(imageView.getContext())) return;
        if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(url)
                    .transition(createTransition(BuilderType.AS_GIF))
                    .apply(
                            applyTransformations(createGifRequestOptions()
                                    .placeholder(placeholder), borderWidth, borderColor, 0)
                    )
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(url)
                    .transition(createTransition(BuilderType.AS_DRAWABLE))
                    .apply(
                            applyTransformations(createRequestOptions()
                                    .placeholder(placeholder), borderWidth, borderColor, 0)
                    )
                    .into(imageView);
        }
    }

    @Override
    public void displayRoundedCorners(String url, Drawable placeholder, int radius, ImageView imageView) {
        // radius reaches RoundedCorners unchanged, in pixels, with no dp2px conversion, unlike
        // displayRoundedWithRadius.
        if (imageView == null || !isContextAlive(imageView.getContext())) return;
        if (placeholder == null)
            return;
        if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(url)
                    .transition(createTransition(BuilderType.AS_GIF))
                    .apply(
                            applyTransformationsWithView(createGifRequestOptions()
                                    .placeholder(placeholder), 0, 0, radius, imageView)
                    )
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(url)
                    .transition(createTransition(BuilderType.AS_DRAWABLE))
                    .apply(
                            applyTransformationsWithView(createRequestOptions()
                                    .placeholder(placeholder), 0, 0, radius, imageView)
                    )
                    .into(imageView);
        }
    }

    @Override
    public void displayBorderedRounded(String url, Drawable placeholder, int radius, float borderWidth, int borderColor, ImageView imageView) {
        // With both values positive the steps run CenterInside, RoundedCorners, then
        // CircleTransform. With radius 0 only the border step remains and the image is not fitted
        // first.
        if (imageView == null || !isContextAlive(imageView.getContext())) return;
        if (placeholder == null)
            return;
        if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
            Glide.with(imageView.getContext())
                    .asGif()
                    .load(url)
                    .transition(createTransition(BuilderType.AS_GIF))
                    .apply(
                            applyTransformationsWithView(createGifRequestOptions()
                                    .placeholder(placeholder), borderWidth, borderColor, radius, imageView)
                    )
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(url)
                    .transition(createTransition(BuilderType.AS_DRAWABLE))
                    .apply(
                            applyTransformationsWithView(createRequestOptions()
                                    .placeholder(placeholder), borderWidth, borderColor, radius, imageView)
                    )
                    .into(imageView);
        }
    }

    @Override
    public void displayFile(String url, ImageView imageView) {
        if (imageView == null || !isContextAlive(imageView.getContext())) return;
        // Uses no placeholder, no transition and no .gif branch; the url string goes to Glide
        // unchanged.
        Glide.with(imageView.getContext())
                .load(url)
                .transition(createTransition(BuilderType.AS_FILE))
                .apply(createRequestOptions())
                .into(imageView);
    }

    @Override
    public void displayFileWithPlaceholder(String url, int placeholderResId, ImageView imageView) {
        if (imageView == null || !isContextAlive(imageView.getContext())) return;
        // -1 skips the load, as in displayImageWithPlaceholder.
        if (placeholderResId == -1) return;
        Glide.with(imageView.getContext())
                .load(url)
                .transition(createTransition(BuilderType.AS_FILE))
                .apply(createRequestOptions()
                        .placeholder(placeholderResId))
                .into(imageView);
    }

    /**
     * Clears the disk cache that getCacheSize measures. Glide allows this only off the main
     * thread; the settings screen calls it on an IO thread.
     */
    @Override
    public void clearMemory(Context context) {
        Glide.get(context).clearDiskCache();
    }

    @Override
    public void trimMemory(Context context) {
        // Clears Glide's in-memory caches; unlike clearDiskCache, Glide requires this call on the
        // main thread.
        Glide.get(context).clearMemory();
    }

    @Override
    public void pauseRequests(Context context) {
        // Glide.with(context) picks the request manager for that context, so only requests started
        // through the same context are paused.
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void setCacheDirectory(Context context, String dir) {
    }

    /**
     * 获取缓存目录
     *
     * @param context 上下文
     * @return 缓存目录路径
     */
    private String getCachePath(Context context) {
        // getCacheSize measures this directory, so the reported size follows what clearMemory
        // removes from it.
        return Glide.getPhotoCacheDir(context).getAbsolutePath();
    }

    @Override
    public String getCacheSize(Context context) {
        // Passes the size from FileUtils.getFileSize to formatFileSize, which produces the display
        // string.
        return FileUtils.formatFileSize(FileUtils.getFileSize(getCachePath(context)));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    private Drawable getDrawableCompat(int drawableResource) {
        Resources res = context.getResources();
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            return res.getDrawable(drawableResource);
        } else {
            return res.getDrawable(drawableResource, null);
        }
    }

    /**
     * 创建 RequestOptions
     *
     * @return RequestOptions 对象
     */
    private RequestOptions createRequestOptions() {
        // RequestOptions setters change this instance and return it, so their results need not be
        // reassigned. A fresh instance per call keeps one load's placeholder and transforms out of
        // another.
        RequestOptions options = new RequestOptions();
        // RESOURCE caches only the decoded, transformed result, not the original download.
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        options.priority(Priority.NORMAL);
        return options;
    }

    /**
     * 创建 Gif RequestOptions
     *
     * @return RequestOptions 对象
     */
    private RequestOptions createGifRequestOptions() {
        RequestOptions options = new RequestOptions();
        // ALL caches both the original data and the decoded result.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.priority(Priority.NORMAL);
        return options;
    }



    /**
     * 创建加载过渡动画
     *
     * @param type 构建器类型
     * @return Transition 实例
     */
    private TransitionOptions createTransition(BuilderType type) {
        // Built on each call with a 300 ms duration. Cross-fade mode fades the placeholder out
        // while the image fades in, rather than drawing the image over it.
        DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder(300)
                .setCrossFadeEnabled(true)
                .build();
        TransitionOptions transition = null;
        switch (type) {
            case AS_BITMAP:
                transition = BitmapTransitionOptions.withCrossFade(crossFadeFactory);
                break;
            case AS_DRAWABLE:
                transition = DrawableTransitionOptions.with((TransitionFactory) crossFadeFactory);
                break;
            // GIFs and files get no transition, so they appear at once.
            case AS_GIF:
                transition = GenericTransitionOptions.withNoTransition();
                break;
            case AS_FILE:
                transition = GenericTransitionOptions.withNoTransition();
                break;
        }
        return transition;
    }

    /**
     * 变换类型枚举
     */
    enum TransformationType {
        NORE, CENTER_CROP, CENTER_INSIDE, CIRCLE_CROP, FIT_CENTER, ROUNDED_CORNERS
    }

    /**
     * 构建器类型枚举
     */
    enum BuilderType {
        AS_BITMAP, AS_GIF, AS_DRAWABLE, AS_FILE
    }

    /**
     * The first transformation is always added, so the list is never empty and the size check
     * below always passes. MultiTransformation applies the list in order, so the rounding and then
     * the border work on that first result. cornerRadius is in pixels.
     */
    private static RequestOptions applyTransformations(RequestOptions options, float stroke, int color, int cornerRadius) {
        List<BitmapTransformation> transformations = new ArrayList<>();
        transformations.add(new CenterCrop());
        if (cornerRadius > 0) {
            transformations.add(new RoundedCorners(cornerRadius));
        }
        if (stroke > 0) {
            transformations.add(new CircleTransform(stroke, color));
        }
        if (transformations.size() > 0) {
            options.transform(new MultiTransformation(transformations.toArray(new BitmapTransformation[0])));
        }
        return options;
    }

    /**
     * Adds no crop unless cornerRadius is positive. In that case CenterInside fits the image to
     * the target size before RoundedCorners rounds it, so the corners sit on the image edges. For
     * example, radius 0 with stroke 2 gives only the border step, and both 0 leave the list empty
     * so the options come back untouched.
     */
    private static RequestOptions applyTransformationsWithView(RequestOptions options, float stroke, int color, int cornerRadius, ImageView imageView) {
        List<BitmapTransformation> transformations = new ArrayList<>();
        if (cornerRadius > 0) {
            transformations.add(new CenterInside());
            transformations.add(new RoundedCorners(cornerRadius));
        }
        if (stroke > 0) {
            transformations.add(new CircleTransform(stroke, color));
        }
        if (transformations.size() > 0) {
            options.transform(new MultiTransformation(transformations.toArray(new BitmapTransformation[0])));
        }
        return options;
    }

    /**
     * 检查Context是否有效
     *
     * @param context 上下文对象
     * @return true 如果Context有效，否则false
     */
    private static boolean isContextAlive(Context context) {
        // Contexts that are not Activities, such as the application context, always count as
        // alive.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !(activity.isFinishing()
                    || activity.isDestroyed());
        }
        return true;
    }

    // Other names the app's callers use for the loads above.

    /**
     * Gives the loader the application context the first time an Activity is created.
     */
    public void onActivityCreate(Activity activity) {
        init(activity.getApplicationContext(), false);
    }

    public int getPlaceholderRes() {
        return getDefaultPlaceholder();
    }

    public int getDefaultImageRes() {
        return getDefaultPlaceholder();
    }

    /**
     * Each alias below is chosen by its argument types. Url and view alone go to displayImage, and
     * an int placeholder goes to displayImageWithPlaceholder. A Drawable goes to
     * displayImageWithDrawable, a Drawable with an int radius to displayRoundedCorners, and a
     * Drawable with border width and colour to displayWithBorder. Each alias keeps that loader's
     * early returns.
     */
    public void display(String url, ImageView imageView) {
        displayImage(url, imageView);
    }

    public void load(String url, ImageView imageView) {
        displayImage(url, imageView);
    }

    public void loadImage(String url, ImageView imageView) {
        displayImage(url, imageView);
    }

    public void loadIcon(String url, ImageView imageView) {
        displayImage(url, imageView);
    }

    /**
     * Passing -1 here skips the load, as in displayImageWithPlaceholder.
     */
    public void displayImage(String url, int placeholderResId, ImageView imageView) {
        displayImageWithPlaceholder(url, placeholderResId, imageView);
    }

    public void load(String url, int placeholderResId, ImageView imageView) {
        displayImageWithPlaceholder(url, placeholderResId, imageView);
    }

    public void loadImage(String url, int placeholderResId, ImageView imageView) {
        displayImageWithPlaceholder(url, placeholderResId, imageView);
    }

    public void loadImageRes(String url, int placeholderResId, ImageView imageView) {
        displayImageWithPlaceholder(url, placeholderResId, imageView);
    }

    public void loadImageWithPlaceholder(String url, int placeholderResId, ImageView imageView) {
        displayImageWithPlaceholder(url, placeholderResId, imageView);
    }

    /**
     * A null placeholder makes this a no-op.
     */
    public void display(String url, Drawable placeholder, ImageView imageView) {
        displayImageWithDrawable(url, placeholder, imageView);
    }

    public void loadImage(String url, Drawable placeholder, ImageView imageView) {
        displayImageWithDrawable(url, placeholder, imageView);
    }

    public void loadImageDrawable(String url, Drawable placeholder, ImageView imageView) {
        displayImageWithDrawable(url, placeholder, imageView);
    }

    public void loadImageWithDrawable(String url, Drawable placeholder, ImageView imageView) {
        displayImageWithDrawable(url, placeholder, imageView);
    }

    /**
     * radius is in pixels.
     */
    public void loadImageDrawable(String url, Drawable placeholder, int radius, ImageView imageView) {
        displayRoundedCorners(url, placeholder, radius, imageView);
    }

    /**
     * A null placeholder skips the load, as in displayRoundedCorners.
     */
    public void loadRoundedImage(String url, Drawable placeholder, int radius, ImageView imageView) {
        displayRoundedCorners(url, placeholder, radius, imageView);
    }

    public void displayImage(String url, Drawable placeholder, float borderWidth, int borderColor, ImageView imageView) {
        displayWithBorder(url, placeholder, borderWidth, borderColor, imageView);
    }

    public void display(String url, Drawable placeholder, float borderWidth, int borderColor, ImageView imageView) {
        displayWithBorder(url, placeholder, borderWidth, borderColor, imageView);
    }

    /**
     * Short names for pauseRequests and resumeRequests. Use the same context for both so the same
     * request manager is resumed.
     */
    public void pause(Context context) {
        pauseRequests(context);
    }

    public void resume(Context context) {
        resumeRequests(context);
    }
}
