/*
 * Shows a Template1035 as a feed item in one of two layouts: a single image with text, or three
 * images side by side with text. updateViewInner picks the layout from the image count and trims
 * the template's image list to 1 or 3 entries. It then fills up to two tag labels from tags1, or,
 * when there are no tags in the one-image layout, a relative release time. Click handlers bound by
 * ButterKnife open the template's action or a tag's action. Each handler passes the template to
 * TemplateLoader.loadTemplateWithType with type 0 for either layout, 1 for the first tag and 2 for
 * the second.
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
import com.business.modulation.sdk.model.templates.Template1035;
import com.business.modulation.sdk.model.templates.items.TagItem;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.containers.divider.ContainerLineDivider;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.AppContext;

import java.util.List;

public class Container1035 extends ContainerBase {

    private Template1035 mTemplate;

    /**
     * Views of the one-image layout: image, text, a tag row with two tag labels, and a release
     * time label.
     */
    @BindView(R.id.iv_image)
    public ImageView mOneImage;
    @BindView(R.id.tv_content)
    public TextView mOneImageContent;
    @BindView(R.id.rl_one_image)
    public ViewGroup mOneImageLayout;
    @BindView(R.id.layout_one_image_tag)
    public ViewGroup mOneTagLayout;
    @BindView(R.id.tv_image_tag1)
    public TextView mOneImageTag1;
    @BindView(R.id.tv_image_tag2)
    public TextView mOneImageTag2;
    @BindView(R.id.tv_time)
    public TextView mOneImageTime;

    /**
     * Views of the three-image layout; this class only ever hides its time label.
     */
    @BindView(R.id.iv_image1)
    public ImageView mThreeImage1;
    @BindView(R.id.iv_image2)
    public ImageView mThreeImage2;
    @BindView(R.id.iv_image3)
    public ImageView mThreeImage3;
    @BindView(R.id.tv_content1)
    public TextView mThreeImageContent;
    @BindView(R.id.layout_three_image)
    public ViewGroup mThreeImageLayout;
    @BindView(R.id.layout_three_image_tag)
    public ViewGroup mThreeTagLayout;
    @BindView(R.id.tv_image_tag3)
    public TextView mThreeImageTag1;
    @BindView(R.id.tv_image_tag4)
    public TextView mThreeImageTag2;
    @BindView(R.id.tv_time2)
    public TextView mThreeImageTime;

    @BindView(R.id.container_divider)
    public ContainerLineDivider mDivider;

    public Container1035(Context context, TemplateBase templateBase) {
        super(context, templateBase);
    }

    public Container1035(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Container1035(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1035, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase t) {
        mTemplate = (Template1035) t;
    }

    @Override
    protected void updateViewInner(TemplateBase t) {
        // The divider receives the raw template before the cast.
        mDivider.update(t);
        mTemplate = (Template1035) t;
        List<String> images = mTemplate.images;
        String content = mTemplate.content;
        List<TagItem> tag1Items = mTemplate.tags1;

        // A null or empty image list changes nothing, leaving both layouts as the last update set
        // them.
        if (images != null && images.size() > 0) {
            // Counts map to layouts as follows: 1 gives the one-image layout; 2 shows only the
            // first image in the one-image layout; 3 gives the three-image layout; more than 3
            // shows the first three in the three-image layout. For example, five images show the
            // first three.
            if (images.size() == 1) {
                //one image
                updateContainer1(content, mTemplate.images, tag1Items);
            } else if (images.size() == 2) {
                //two image
                mTemplate.images = images.subList(0, 1);
                // The subList assigned just above replaces the template's own list, so a later
                // update with the same template sees one image and takes the single-image branch
                // directly.
                updateContainer1(content, mTemplate.images, tag1Items);
            } else if (images.size() == 3) {
                //three image
                updateContainer2(content, mTemplate.images, tag1Items);
            } else if (images.size() > 3) {
                //three image
                mTemplate.images = images.subList(0, 3);
                // As with two images, the template now keeps only its first three entries, so
                // repeat updates take the exactly-three branch.
                updateContainer2(content, mTemplate.images, tag1Items);
            }
        }
    }

    private void updateContainer1(String content, List<String> images, List<TagItem> tag1Items) {
        // Repeats the caller's size guarantee; showing this layout always hides the other one.
        if (images != null && images.size() == 1) {
            mOneImageLayout.setVisibility(View.VISIBLE);
            mThreeImageLayout.setVisibility(View.GONE);
            ViewUtil.setTextIfNotEmpty(mOneImageContent, content);
            ImageLoaderFactory.getImageLoader().displayImage(images.get(0), mOneImage);
            // One tag shows only the first label; two or more show the first two and ignore the
            // rest. Either way the time label is hidden.
            if (tag1Items != null && tag1Items.size() >= 1) {
                mOneTagLayout.setVisibility(View.VISIBLE);
                mOneImageTime.setVisibility(View.GONE);
                if (tag1Items.size() == 1) {
                    mOneImageTag1.setVisibility(View.VISIBLE);
                    mOneImageTag2.setVisibility(View.GONE);
                    mOneImageTag1.setText(tag1Items.get(0).title);
                }
                if (tag1Items.size() >= 2) {
                    mOneImageTag1.setVisibility(View.VISIBLE);
                    mOneImageTag2.setVisibility(View.VISIBLE);
                    mOneImageTag1.setText(tag1Items.get(0).title);
                    mOneImageTag2.setText(tag1Items.get(1).title);
                }
            } else {
                // Without tags, the release time is shown as relative text in place of the tag
                // row.
                ViewUtil.setRelativeTime(mOneImageTime, mTemplate.release_time);
                mOneTagLayout.setVisibility(View.GONE);
                mOneImageTime.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateContainer2(String content, List<String> images, List<TagItem> tag1Items) {
        if (images != null && images.size() == 3) {
            mOneImageLayout.setVisibility(View.GONE);
            mThreeImageLayout.setVisibility(View.VISIBLE);
            ViewUtil.setTextIfNotEmpty(mThreeImageContent, content);
            ImageLoaderFactory.getImageLoader().displayImage(images.get(0), mThreeImage1);
            ImageLoaderFactory.getImageLoader().displayImage(images.get(1), mThreeImage2);
            ImageLoaderFactory.getImageLoader().displayImage(images.get(2), mThreeImage3);
            if (tag1Items != null && tag1Items.size() >= 1) {
                mThreeTagLayout.setVisibility(View.VISIBLE);
                mThreeImageTime.setVisibility(View.GONE);
                if (tag1Items.size() == 1) {
                    mThreeImageTag1.setVisibility(View.VISIBLE);
                    mThreeImageTag2.setVisibility(View.GONE);
                    mThreeImageTag1.setText(tag1Items.get(0).title);
                }
                if (tag1Items.size() >= 2) {
                    mThreeImageTag1.setVisibility(View.VISIBLE);
                    mThreeImageTag2.setVisibility(View.VISIBLE);
                    mThreeImageTag1.setText(tag1Items.get(0).title);
                    mThreeImageTag2.setText(tag1Items.get(1).title);
                }
            } else {
                // Unlike the one-image layout, having no tags here hides both the tag row and the
                // time label.
                mThreeTagLayout.setVisibility(View.GONE);
                mThreeImageTime.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @OnClick(R.id.rl_one_image)
    public void onOneImageLayoutClick(View v) {
        // The visibility check stops a hidden layout from acting on a tap; both layouts make the
        // same type 0 call.
        if (mTemplate != null && mOneImageLayout.getVisibility() == View.VISIBLE) {
            JumpLinkHandler.openJumpLink(mTemplate.action);
            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
        }
    }

    @OnClick(R.id.layout_three_image)
    public void onThreeImageLayoutClick(View v) {
        if (mTemplate != null && mThreeImageLayout.getVisibility() == View.VISIBLE) {
            JumpLinkHandler.openJumpLink(mTemplate.action);
            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
        }
    }

    /**
     * The first tag label of each layout shares this handler. The size check keeps a tap from
     * acting when tags1 has fewer entries than there are labels.
     */
    @OnClick({R.id.tv_image_tag1, R.id.tv_image_tag3})
    public void onFirstTagClick(View v) {
        if (mTemplate != null && mTemplate.tags1 != null && mTemplate.tags1.size() >= 1) {
            JumpLinkHandler.openJumpLink(mTemplate.tags1.get(0).action);
            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 1);
        }
    }

    /**
     * Mirrors the first-tag handler for the second label, using the second tag's action and type
     * 2.
     */
    @OnClick({R.id.tv_image_tag2, R.id.tv_image_tag4})
    public void onSecondTagClick(View v) {
        if (mTemplate != null && mTemplate.tags1 != null && mTemplate.tags1.size() >= 2) {
            JumpLinkHandler.openJumpLink(mTemplate.tags1.get(1).action);
            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 2);

        }
    }

}
