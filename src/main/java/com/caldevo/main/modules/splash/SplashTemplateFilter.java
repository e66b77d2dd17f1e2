/*
 * Decides whether a splash template may be displayed and keeps a display count per activity.
 * isShowable requires, in order, a whitelisted template id, the TemplateSplashBase type, the
 * current time inside the begin/end window, a display count below show_times, and every material
 * cached by MaterialPreloader. Counts live in the preferences file KEY_SHOW_TIME under
 * KEY_SHOW_COUNT_PREFIX plus activity_id. incrementShowCount writes them, and they are wiped by
 * clearShowRecords or once the file holds more than 50 entries.
 */
package com.caldevo.main.modules.splash;

import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.support.splash.TemplateSplashBase;
import com.tools.utils.AppContext;
import com.tools.utils.PrefsUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * <p>
 * description：启动页广告过滤器,负责判断模板是否可展示
 * 主要依据时间维度 次数维度  以及素材本地存在与否。
 */

public class SplashTemplateFilter {

    public static final String KEY_SHOW_TIME = "file_splash_show_time";
    //show count in local
    public static final String KEY_SHOW_COUNT_PREFIX = "key_show_count_";

    //Splash的模板id
    public static final Set<Integer> SPLASH_TEMPLATE_IDS = new HashSet<Integer>();

    static {
        // Only these three template ids can pass isShowable.
        SPLASH_TEMPLATE_IDS.add(10301);

        SPLASH_TEMPLATE_IDS.add(10302);

        SPLASH_TEMPLATE_IDS.add(10303);
    }

    /**
     * 判断模板是否能够展示
     *
     * @param template template object
     * @return true for show
     */
    public static boolean isShowable(TemplateBase template) {
        if (template == null) {
            return false;
        }
        if (!SPLASH_TEMPLATE_IDS.contains(template.templateid)) {//启动页的id只支持三种白名单情况
            return false;
        }
        if (!(template instanceof TemplateSplashBase)) {//非法广告格式
            return false;
        }
        TemplateSplashBase splashBase = (TemplateSplashBase) template;
        if (!isInTimeRange(splashBase)) //不在时间范围
        {
            return false;
        }
        if (!hasShowCountLeft(splashBase)) //没有剩余展示次数
        {
            return false;
        }
        if (!hasCachedMaterials(splashBase)) //没有缓存素材不允许展示
        {
            return false;
        }
        return true;
    }

    /**
     * 判断当前时间是不是在模板限定时间以内
     *
     * @param template template object
     * @return true for in time range
     */
    public static boolean isInTimeRange(TemplateBase template) {
        if (template != null && template instanceof TemplateSplashBase) {
            TemplateSplashBase base = (TemplateSplashBase) template;
            long curr = System.currentTimeMillis();
            // begin_time and end_time are seconds scaled to milliseconds, and both bounds are
            // exclusive: with begin_time 100 and end_time 200 the window is 100000 < now < 200000
            // ms.
            if (base.begin_time * 1000L < curr && curr < base.end_time * 1000L) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断模板是否过期
     * 此方法用来判断是不是需要预加载
     *
     * @param template template object
     * @return if template is valid time range return true
     */
    public static boolean isNotExpired(TemplateBase template) {
        if (template != null && template instanceof TemplateSplashBase) {
            TemplateSplashBase base = (TemplateSplashBase) template;
            long curr = System.currentTimeMillis();
            // Checks only the end, so a template that has not started yet still counts as not
            // expired and gets its materials preloaded ahead of its window.
            if (curr < base.end_time * 1000L) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断模板是否还有展示次数剩余
     *
     * @param template template object
     * @return if count left return true
     */
    public static boolean hasShowCountLeft(TemplateBase template) {
        if (template != null && template instanceof TemplateSplashBase) {
            TemplateSplashBase base = (TemplateSplashBase) template;
            long showTimes = (long) PrefsUtils.getFromFile(KEY_SHOW_TIME, AppContext.getContext(), KEY_SHOW_COUNT_PREFIX + base.activity_id, 0l);
            //清除多余的广告id
            if (PrefsUtils.getAll(AppContext.getContext(), KEY_SHOW_TIME).size() > 50) {
                PrefsUtils.clear(AppContext.getContext(), KEY_SHOW_TIME);
            }

            // With show_times 3, counts 0, 1 and 2 pass, and the third recorded display makes the
            // template unshowable.
            return showTimes < base.show_times;//如果已展示次数小于可展示次数
        }
        return false;
    }

    /**
     * 更新模板展示次数
     *
     * @param template template object
     */
    public static void incrementShowCount(TemplateBase template) {
        if (template != null && template instanceof TemplateSplashBase) {
            TemplateSplashBase base = (TemplateSplashBase) template;
            // Read-modify-write of the stored count; the first call for an activity_id stores 1.
            long showTimes = (long) PrefsUtils.getFromFile(KEY_SHOW_TIME, AppContext.getContext(), KEY_SHOW_COUNT_PREFIX + base.activity_id, 0l);
            PrefsUtils.putToFile(KEY_SHOW_TIME, AppContext.getContext(), KEY_SHOW_COUNT_PREFIX + base.activity_id, showTimes + 1l);
        }
    }

    /**
     * 清理用户展示记录
     */
    public static void clearShowRecords() {
        PrefsUtils.clear(AppContext.getContext(), KEY_SHOW_TIME);
    }

    /**
     * 判断素材是否在本地缓存
     *
     * @param template template object
     * @return if in the local cached return true
     */
    public static boolean hasCachedMaterials(TemplateBase template) {
        if (template == null) {
            return false;
        }
        if (!(template instanceof TemplateSplashBase)) {
            return false;
        }
        TemplateSplashBase templateSplashBase = (TemplateSplashBase) template;
        return MaterialPreloader.getInstance().hasCachedMaterials(templateSplashBase);
    }

}
