/*
 * A RelativeLayout card that inflates its layout once and binds a Template2001Item's title, image
 * and optional rounded background colour. Clicking opens the item's action link and then passes
 * the template and click type stored by setTemplateWithPosition to TemplateLoader. setData both
 * binds data and installs the click listener, so clicks do nothing until a non-null item has been
 * set.
 */
package com.business.modulation.sdk.view.containers.items;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.business.interfaces.R;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.items.Template2001Item;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.util.ColorUtil;
import com.business.modulation.sdk.util.ViewUtil;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.AndroidUtilsCompat;
import com.tools.utils.AppContext;
import com.tools.utils.DensityUtils2;

public class Container2001Item3 extends RelativeLayout implements View.OnClickListener {

    /**
     * Set only by setTemplateWithPosition and read only in onClick.
     */
    private TemplateBase mTemplate;
    private int mClickType;
    private TextView mTitleText;
    private ImageView mImageLogo;
    /**
     * Last bound item, used to skip rebinding identical data and as the click target.
     */
    private Template2001Item mTemplateItem;

    public Container2001Item3(Context context) {
        super(context);

        initview(context);
    }

    public Container2001Item3(Context context, AttributeSet attrs) {
        super(context, attrs);

        initview(context);
    }

    public Container2001Item3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initview(context);
    }

    private void initview(Context context) {

        inflate(context, R.layout.container_2001_item3, this);

        mTitleText = (TextView) findViewById(R.id.tv_title);
        mImageLogo = (ImageView) findViewById(R.id.iv_image);
    }

    public void setData(Template2001Item templateItem) {
        // Views are rebound only when ViewUtil.isHashEqual reports a change; binding a null item
        // clears the field but leaves the old text and image on screen.
        if (!ViewUtil.isHashEqual(templateItem, mTemplateItem)) {
            this.mTemplateItem = templateItem;
            if (mTemplateItem != null) {
                ViewUtil.setTextIfNotEmpty(mTitleText, mTemplateItem.title);
                ImageLoaderFactory.getImageLoader().displayImage(mTemplateItem.image, R.drawable.img_default_transparent_placeholder, mImageLogo);
                TextUtils.isEmpty(mTemplateItem.title_color);
                // The background is replaced only for a non-empty bg_color, so an item without one
                // keeps the background of the previous item.
                if (!TextUtils.isEmpty(mTemplateItem.bg_color)) {
                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(ColorUtil.parseColor(mTemplateItem.bg_color));
                    // The 6dp corner radius is converted to pixels for the current density.
                    gd.setCornerRadius(DensityUtils2.dip2px(6.0F));
                    AndroidUtilsCompat.setBackground(this, gd);
                }
            }
        }

        // Registered on every call, even when rebinding was skipped.
        setOnClickListener(this);
    }

    public void setTemplateWithPosition(TemplateBase templateBase, int clickType) {
        mTemplate = templateBase;
        mClickType = clickType;
    }

    @Override
    public void onClick(View v) {
        if (mTemplateItem != null) {
            JumpLinkHandler.openJumpLink(mTemplateItem.title_action);
            // The link opens first, then the loader is told the click type; mTemplate may still be
            // null if setTemplateWithPosition was never called.
            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, mClickType);
        }
    }
}
