/*
 * One tab cell inflated from a layout holding a title, an icon and a red-point badge. bindItem
 * stores the item, renders its title and state, toggles badge registration and registers this view
 * in CallbackRegistry. An id is built from the action's scene and subscene for that registration.
 * When the registry invokes run(), the view performs a click, so an external event selects the tab
 * through the same listener path as a touch. updateState loads the icon URL with Glide and uses
 * the locally resolved drawable as both placeholder and error image.
 */
package com.business.modulation.sdk.view.support.widget.bottomtab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.business.interfaces.R;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.eventbus.callback.CallbackRegistry;
import com.business.modulation.sdk.support.eventbus.callback.LiveCallback;
import com.business.redpoint.RedPointView;
import com.tools.utils.DensityUtils2;

/**
 * 底部导航栏的每一项(图标+文字)
 */
public class TabItemView extends RelativeLayout implements LiveCallback {

    /**
     * Icon sizes are in dp: 21 for ordinary tabs and 70 for the center tab. TabLayoutView also
     * uses 70 as the bar height when a center tab exists.
     */
    public static final int ICON_SIZE_NORMAL = 21;
    public static final int ICON_SIZE_SELECTED = 70;
    protected RedPointView redPointView;
    protected TextView titleView;
    protected ImageView iconView;
    protected TabItem item;
    protected Animation animation;

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.main_tab_item, this);
        titleView = (TextView) findViewById(R.id.tab_item_txt);
        iconView = (ImageView) findViewById(R.id.tab_item_icon);
        redPointView = (RedPointView) findViewById(R.id.red_point_view);
    }

    /**
     * Only resizes when the icon already has layout params from the inflated layout. TabLayoutView
     * calls this before bindItem.
     */
    public void setIconSize(TabItem currTabItem) {
        if (currTabItem.center) {
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = DensityUtils2.dp2px((float) ICON_SIZE_SELECTED);
                layoutParams.height = DensityUtils2.dp2px((float) ICON_SIZE_SELECTED);
                iconView.setLayoutParams(layoutParams);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = DensityUtils2.dp2px((float) ICON_SIZE_NORMAL);
                layoutParams.height = DensityUtils2.dp2px((float) ICON_SIZE_NORMAL);
                iconView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * With a null item, the reference is cleared but the child views keep whatever they showed
     * before. updateBadge calls this again, which re-renders and re-registers the item each time.
     */
    public void bindItem(TabItem item) {
        this.item = item;
        if (this.item != null) {
            titleView.setText(this.item.title);
            updateState(item.selected, false);
            // The badge shows only when badgeText is non-empty, and the text doubles as the
            // badge's scene tag. Otherwise the badge is unregistered and its tag cleared.
            if (!TextUtils.isEmpty(item.badgeText)) {
                redPointView.register();
                redPointView.setSceneTag(item.badgeText);
            } else {
                redPointView.unregister();
                redPointView.setSceneTag(null);
            }
            if (this.item.action != null) {
                String id = IdFormatter.formatIds(this.item.action.scene, this.item.action.subscene);
                CallbackRegistry.getInstance().register(id, this.item.position, this);
            }
        }
    }

    /**
     * The resolved drawable is cached on the item, so TabIconResolver runs at most once per state
     * per item. If the URL is null or fails to load, the cached drawable stays shown as the error
     * image.
     */
    public void updateState(boolean selected, boolean animate) {
        if (item != null) {
            if (selected) {
                titleView.setTextColor(item.selectedTextColor);
                if (this.item.selectedIcon == null) {
                    item.selectedIcon = TabIconResolver.getPressedIcon(item);
                }
                RequestOptions options = new RequestOptions().placeholder(item.selectedIcon).error(item.selectedIcon);
                Glide.with(getContext()).load(this.item.selectedIconUrl).apply(options).into(iconView);

                // The animate flag is honoured only when selecting; deselection never animates
                // here.
                if (animate) {
                    playSelectAnimation();
                }
            } else {
                titleView.setTextColor(item.normalTextColor);
                if (this.item.normalIcon == null) {
                    this.item.normalIcon = TabIconResolver.getNormalIcon(item);
                }
                RequestOptions options = new RequestOptions().placeholder(this.item.normalIcon).error(this.item.normalIcon);
                Glide.with(getContext()).load(this.item.normalIconUrl).apply(options).into(iconView);
            }
        }
    }

    public boolean isItemSelected() {
        if (this.item != null) {
            return item.selected;
        }
        return false;
    }

    public void setAnim(android.view.animation.Animation animation) {
        this.animation = animation;
    }

    /**
     * Loads scale_select lazily when setAnim was never called. A center tab is never animated.
     */
    public void playSelectAnimation() {
        if (this.animation == null) {
            this.animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_select);
        }
        if (this.item != null && !this.item.center) {
            iconView.startAnimation(this.animation);
        }
    }

    public void stopAnimation() {
        iconView.clearAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters the badge before detaching so it stops receiving updates for a view no
        // longer on screen.
        redPointView.unregister();
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {
        // CallbackRegistry entry point: performClick routes to TabLayoutView.onClick when the bar
        // has set itself as this view's click listener.
        performClick();
    }
}
