package com.solnedex.imageloaderpro;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 图片加载接口，定义了不同框架适配器的公共方法
 */
public interface ImageLoader {

    /**
     * 初始化图片加载框架
     *
     * @param context 上下文
     */
    void init(Context context, boolean isDebug);

    /**
     * 获取默认图片加载资源Id
     */
    int getDefaultPlaceholder();

    /**
     * 获取圆角默认图片
     *
     * @return 圆角默认图片
     */
    int getRoundedPlaceholder();

    /**
     * 获取圆形默认图片
     *
     * @return 圆形默认图片
     */
    int getCirclePlaceholder();

    /**
     * 创建圆角背景
     */
    Drawable createCornerDrawable(int cornerRadius);

    /**
     * 创建带半径背景
     */
    Drawable createRadiusDrawable(float radius);

    /**
     * 图片加载
     *
     * @param url       url 地址
     * @param imageView 视图
     */
    void displayImage(String url, ImageView imageView);

    /**
     * 显示网络图片
     *
     * @param url         图片网络地址
     * @param placeholder 占位图资源id
     * @param imageView   视图
     */
    void displayImageWithPlaceholder(String url, int placeholder, ImageView imageView);

    /**
     * 显示网络图片
     *
     * @param url         图片网络地址
     * @param placeholder 占位图
     * @param imageView   视图
     */
    void displayImageWithDrawable(String url, Drawable placeholder, ImageView imageView);

    /**
     * 默认圆角加载
     *
     * @param url 图片地址
     */
    void displayRounded(String url, ImageView targetView);

    /**
     * 显示网络圆角图片
     */
    void displayRoundedWithRadius(String url, int radius, ImageView imageView);
    /**
     * 显示网络圆角图片
     *
     * @param url         图片网络地址
     * @param placeholder 占位图
     * @param imageView   视图
     */
    void displayRoundedWithDrawable(String url, Drawable placeholder, ImageView imageView);

    /**
     * 显示带圆角占位图的网络图片
     *
     * @param url       图片网络地址
     * @param imageView 视图
     */
    void displayRoundedPlaceholder(String url, ImageView imageView);

    /**
     * 显示网络边框图片
     *
     * @param url         图片网络地址
     * @param placeholder 占位图
     * @param stroke      边框宽
     * @param color       边框颜色
     * @param imageView   视图
     */
    void displayWithBorder(String url, Drawable placeholder, float stroke, int color, ImageView imageView);

    /**
     * 显示网络圆角图片
     *
     * @param url         图片网络地址
     * @param placeholder 占位图
     * @param radius      圆角大小
     * @param imageView   视图
     */
    void displayRoundedCorners(String url, Drawable placeholder, int radius, ImageView imageView);

    /**
     * 显示网络圆角图片
     *
     * @param url         图片网络地址
     * @param placeholder 占位图
     * @param radius      圆角大小
     * @param width       边框宽
     * @param color       边框颜色
     * @param imageView   视图
     */
    void displayBorderedRounded(String url, Drawable placeholder, int radius, float width, int color, ImageView imageView);

    /**
     * 显示文件图片
     *
     * @param fileUrl   图片地址
     * @param imageView 视图
     */
    void displayFile(String fileUrl, ImageView imageView);

    /**
     * 显示网络图片
     *
     * @param fileUrl     图片网络地址
     * @param placeholder 占位图资源id
     * @param imageView   视图
     */
    void displayFileWithPlaceholder(String fileUrl, int placeholder, ImageView imageView);

    /**
     * 清除内存
     *
     * @param context 上下文
     */
    void clearMemory(Context context);

    /**
     * 清理内存
     *
     * @param context 上下文
     */
    void trimMemory(Context context);

    /**
     * 暂停所有的请求
     *
     * @param context 上下文
     */
    void pauseRequests(Context context);

    /**
     * 恢复所有的请求
     */
    void resumeRequests(Context context);

    /**
     * 配置缓存路径
     *
     * @param context    上下文
     * @param imageCache 缓存路径
     */
    void setCacheDirectory(Context context, String imageCache);

    /**
     * 图片缓存大小
     *
     * @param context 上下文
     * @return 缓存大小
     */
    String getCacheSize(Context context);
}
