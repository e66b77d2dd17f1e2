/*
 * Maps bottom-bar tab titles to a pair of drawable resource ids (normal, then pressed) and loads
 * the chosen drawable through the application context's resources. A title matches a key when it
 * contains that key as a substring, so "我的订单" gets the "我的" pair. If the item is null, its title
 * is empty or no key matches, a placeholder pair is used instead. TabItemView calls the two public
 * getters only when the item has no cached drawable for that state.
 */
package com.business.modulation.sdk.view.support.widget.bottomtab;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.solnedex.base.R;
import com.tools.utils.AndroidUtilsCompat;
import com.tools.utils.AppContext;
import com.tools.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 底部导航栏每一个元素的图标
 */
public class TabIconResolver {

    /**
     * Each value is a two-element array: index 0 is the normal icon and index 1 is the pressed
     * icon. getNormalIcon and getPressedIcon depend on that order.
     */
    private static final Map<String, Integer[]> TAB_ICONS = new HashMap<>();

    static {
        TAB_ICONS.put("首页", new Integer[]{R.drawable.bottombar_home_normal, R.drawable.bottombar_home_pressed});
        TAB_ICONS.put("健康", new Integer[]{R.drawable.bottombar_health_normal, R.drawable.bottombar_health_pressed});
        TAB_ICONS.put("精选", new Integer[]{R.drawable.bottombar_good_normal, R.drawable.bottombar_good_pressed});
        TAB_ICONS.put("我的", new Integer[]{R.drawable.bottombar_mine_normal, R.drawable.bottombar_mine_pressed});
        // "管理" reuses the same pair as "我的", so both titles show identical icons.
        TAB_ICONS.put("管理", new Integer[]{R.drawable.bottombar_mine_normal, R.drawable.bottombar_mine_pressed});
        // The "本地" entry exists only when DeviceInfo.debug is set at class load.
        if (DeviceInfo.getInstance().debug) {
            TAB_ICONS.put("本地", new Integer[]{R.drawable.bottombar_mine_normal, R.drawable.bottombar_mine_pressed});
        }
    }

    /**
     * The first key found inside the title wins, and keys are tried in HashMap iteration order. If
     * a title contains two keys, which pair it gets is not fixed by insertion order.
     */
    private static Integer[] resolveIcons(TabItem item) {
        if (item != null && !TextUtils.isEmpty(item.title)) {
            for (String title : TAB_ICONS.keySet()) {
                if (!TextUtils.isEmpty(title) && item.title.contains(title)) {
                    return TAB_ICONS.get(title);
                }
            }
        }
        // This is the fallback pair for a null item, an empty title or no matching key, taken from
        // the image loader's placeholder drawables.
        return new Integer[]{com.solnedex.imageloaderpro.R.drawable.img_default_circle_placeholder,
                com.solnedex.imageloaderpro.R.drawable.img_default_circle_pressed_placeholder};
    }

    public static Drawable getNormalIcon(TabItem item) {
        Integer[] icons = resolveIcons(item);
        int icon = icons[0];
        return AndroidUtilsCompat.getDrawable(AppContext.getContext().getResources(), icon);
    }

    public static Drawable getPressedIcon(TabItem item) {
        Integer[] icons = resolveIcons(item);
        int icon = icons[1];
        return AndroidUtilsCompat.getDrawable(AppContext.getContext().getResources(), icon);
    }
}
