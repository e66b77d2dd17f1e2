/*
 * Shows an entry in either a one-image or a three-image layout, chosen by how many image URLs the
 * template holds. The entry also has a divider, content text, up to two clickable tags or a
 * release time, and a read count. updateViewInner picks the layout, trims the image list when
 * needed and calls updateContainer1 or updateContainer2; each of these shows its own layout and
 * hides the other. The click handlers read mTemplate, so they act on the template from the latest
 * update.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.business.interfaces.R;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template10102;
import com.business.modulation.sdk.model.templates.items.TagItem;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.containers.divider.ContainerLineDivider;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.AppContext;
import com.tools.utils.StringUtils;

import java.util.List;

public class Container10102 extends ContainerBase {

    @BindView(R.id.one_image_layout)
    public ViewGroup mOneImageLayout;

    @BindView(R.id.one_image_tag_layout)
    public ViewGroup mOneTagLayout;


    @BindView(R.id.three_image_layout)
    public ViewGroup mThreeImageLayout;

    @BindView(R.id.three_image_tag_layout)
    public ViewGroup mThreeTagLayout;

    @BindView(R.id.img)
    public ImageView mOneImage;

    @BindView(R.id.tvContent)
    public TextView mOneImageContent;

    @BindView(R.id.tvTag1)
    public TextView mOneImageTag1;

    @BindView(R.id.tvTag2)
    public TextView mOneImageTag2;

    @BindView(R.id.tvTime)
    public TextView mOneImageTime;

    @BindView(R.id.tvReadCount)
    public TextView mReadCount;

    @BindView(R.id.img1)
    public ImageView mThreeImage1;

    @BindView(R.id.img2)
    public ImageView mThreeImage2;

    @BindView(R.id.img3)
    public ImageView mThreeImage3;

    @BindView(R.id.tvContent1)
    public TextView mThreeImageContent;

    @BindView(R.id.tvTag11)
    public TextView mThreeImageTag1;

    @BindView(R.id.tvTag22)
    public TextView mThreeImageTag2;

    @BindView(R.id.tvTime1)
    public TextView mThreeImageTime;

    @BindView(R.id.divider)
    public ContainerLineDivider mDivider;

    /**
     * Holds the template from the latest init or update, including any image list that
     * updateViewInner has trimmed.
     */
    private Template10102 mTemplate;

    public Container10102(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }


    public Container10102(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container10102(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_10102, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase templateBase) {
        mTemplate = (Template10102) templateBase;
    }

    @Override
    protected void updateViewInner(TemplateBase templateBase) {
        // The divider receives the template before any image check, so it is refreshed even when
        // the image list is empty.
        mDivider.update(templateBase);
        mTemplate = (Template10102) templateBase;

        List<String> images = mTemplate.images;
        String content = mTemplate.content;
        List<TagItem> tags1 = mTemplate.tags1;

        // With no images, neither layout helper runs, so both layouts keep the visibility and
        // content left by the previous update; only the divider and the read count change.
        if (images != null && images.size() > 0) {

            if (images.size() == 1) {
                //显示1图
                updateContainer1(content, mTemplate.images, tags1);
            } else if (images.size() == 2) {
                // Two images are cut down to the first one, and the result is written back into
                // mTemplate.images. The template then holds the one-element subList, so any later
                // update with that template takes the size-1 branch.
                List<String> images1 = images.subList(0, 1);
                mTemplate.images = images1;
                updateContainer1(content, mTemplate.images, tags1);
            } else if (images.size() == 3) {
                //显示3图
                updateContainer2(content, mTemplate.images, tags1);
            } else if (images.size() > 3) {
                //显示3图
                List<String> images1 = images.subList(0, 3);
                // More than three images are cut down to the first three in the same way: with
                // five URLs, indices 0 to 2 stay in mTemplate.images and are shown in order.
                mTemplate.images = images1;
                updateContainer2(content, mTemplate.images, tags1);
            }
        }

        // read_num is narrowed to int before StringUtils.formatCount. The read count is set on
        // every update, even when no layout was refreshed.
        mReadCount.setText(StringUtils.formatCount((int) mTemplate.read_num) + "");
    }

    private void updateContainer1(String content, List<String> images, List<TagItem> tags1) {
        // Only a list of exactly one URL is shown here, matching the trimming done in
        // updateViewInner.
        if (images == null || images.size() != 1) {
            return;
        }

        mOneImageLayout.setVisibility(VISIBLE);
        mThreeImageLayout.setVisibility(GONE);

        ViewUtil.setTextIfNotEmpty(mOneImageContent, content);
        ImageLoaderFactory.getImageLoader().displayImage(images.get(0), mOneImage);

        // When tags exist, the tag row replaces the time. One tag shows only the first label, and
        // two or more show the first two labels and ignore the rest. Without tags, release_time is
        // shown as a relative time instead.
        if (tags1 != null && tags1.size() >= 1) {
            mOneTagLayout.setVisibility(VISIBLE);
            mOneImageTime.setVisibility(GONE);
            if (tags1.size() == 1) {
                mOneImageTag1.setVisibility(VISIBLE);
                mOneImageTag2.setVisibility(GONE);
                mOneImageTag1.setText(tags1.get(0).title);
            }

            if (tags1.size() >= 2) {
                mOneImageTag1.setVisibility(VISIBLE);
                mOneImageTag2.setVisibility(VISIBLE);
                mOneImageTag1.setText(tags1.get(0).title);
                mOneImageTag2.setText(tags1.get(1).title);
            }
        } else {
            ViewUtil.setRelativeTime(mOneImageTime, mTemplate.release_time);
            mOneTagLayout.setVisibility(GONE);
            mOneImageTime.setVisibility(VISIBLE);
        }

    }


    private void updateContainer2(String content, List<String> images, List<TagItem> tags1) {
        // Only a list of exactly three URLs is accepted, matching the trimming done in
        // updateViewInner.
        if (images == null || images.size() != 3) {
            return;
        }
        mOneImageLayout.setVisibility(GONE);
        mThreeImageLayout.setVisibility(VISIBLE);

        ViewUtil.setTextIfNotEmpty(mThreeImageContent, content);

        ImageLoaderFactory.getImageLoader().displayImage(images.get(0), mThreeImage1);
        ImageLoaderFactory.getImageLoader().displayImage(images.get(1), mThreeImage2);
        ImageLoaderFactory.getImageLoader().displayImage(images.get(2), mThreeImage3);


        // Tags are handled as in the one-image layout, but without tags both the tag row and the
        // time are hidden, so this layout never shows release_time.
        if (tags1 != null && tags1.size() >= 1) {
            mThreeTagLayout.setVisibility(VISIBLE);
            mThreeImageTime.setVisibility(GONE);
            if (tags1.size() == 1) {
                mThreeImageTag1.setVisibility(VISIBLE);
                mThreeImageTag2.setVisibility(GONE);
                mThreeImageTag1.setText(tags1.get(0).title);
            }

            if (tags1.size() >= 2) {
                mThreeImageTag1.setVisibility(VISIBLE);
                mThreeImageTag2.setVisibility(VISIBLE);
                mThreeImageTag1.setText(tags1.get(0).title);
                mThreeImageTag2.setText(tags1.get(1).title);
            }
        } else {
            mThreeTagLayout.setVisibility(GONE);
            mThreeImageTime.setVisibility(GONE);
        }

    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }


    @OnClick(R.id.one_image_layout)
    public void onOneImageLayoutClick(View v) {
        // The visibility check ignores clicks on a layout that is not visible. A valid click opens
        // the template's action and passes type 0 to TemplateLoader.
        if (mTemplate == null || mOneImageLayout.getVisibility() != VISIBLE) {
            return;
        }
        JumpLinkHandler.openJumpLink(mTemplate.action);
        TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);


    }


    @OnClick(R.id.three_image_layout)
    public void onThreeImageLayoutClick(View v) {
        if (mTemplate == null || mThreeImageLayout.getVisibility() != VISIBLE) {
            return;
        }
        JumpLinkHandler.openJumpLink(mTemplate.action);
        TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);

    }

    @OnClick({R.id.tvTag1, R.id.tvTag11})
    public void onFirstTagClick(View v) {
        // The first tag of either layout opens the action of tags1[0] and passes type 1; the size
        // check ignores the click when tags1 is null or empty.
        if (mTemplate != null && mTemplate.tags1 != null && mTemplate.tags1.size() >= 1) {
            TagItem item = mTemplate.tags1.get(0);
            JumpLinkHandler.openJumpLink(item.action);
            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 1);
        }
    }

    @OnClick({R.id.tvTag2, R.id.tvTag22})
    public void onSecondTagClick(View v) {
        // The second tag needs at least two tags and passes type 2, so the type given to
        // TemplateLoader is 0, 1 or 2 for the content, the first tag or the second tag.
        if (mTemplate != null && mTemplate.tags1 != null && mTemplate.tags1.size() >= 2) {

            TagItem item = mTemplate.tags1.get(1);
            JumpLinkHandler.openJumpLink(item.action);
            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 2);
        }

    }

}
