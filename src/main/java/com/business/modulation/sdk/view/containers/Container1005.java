/*
 * A tile a quarter of the screen wide that shows the icon and title of a Template1005. When isWork
 * is 0 it shows a tag and dims the icon and title. A click on root, routed through the @OnClick
 * binding, does one of two things. For one fixed action string it opens a floating custom-service
 * dialog. For any other action it opens the action as a jump link and calls
 * TemplateLoader.loadTemplateWithType. The dialog is kept in a field so onPause can dismiss it.
 */
package com.business.modulation.sdk.view.containers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.business.interfaces.R;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1005;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.solnedex.base.dialog.FloatingViewDialog;
import com.solnedex.base.shape.ShapeDrawables;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.AndroidUtilsCompat;
import com.tools.utils.AppContext;
import com.tools.utils.ScreenUtils;

public class Container1005 extends ContainerBase {
    /**
     * Package-private so the binding class in the same package can assign these fields.
     */
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.root)
    RelativeLayout root;
    /**
     * Null until initViewInner or updateViewInner runs; onContentClick checks for null before
     * using it.
     */
    private Template1005 mTemplate;

    public Container1005(Context context, TemplateBase tpl) {
        super(context, tpl);
    }

    public Container1005(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1005(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1005, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase tpl) {
        mTemplate = (Template1005) tpl;

        // Example: a 1080 px wide screen gives a width of 270 px. The width is set once at init,
        // not on each update.
        int width = (int)(ScreenUtils.getScreenWidth(AppContext.getContext()) * 1.0f / 4);
        ViewUtil.setWidth(root, width);
    }

    @Override
    protected void updateViewInner(TemplateBase tpl) {
        mTemplate = (Template1005) tpl;

        ViewUtil.setTextIfNotEmpty(tvTitle, mTemplate.title);
        // Passed to the image loader as the default drawable for imgIcon.
        Drawable defDrawable = AndroidUtilsCompat.getDrawable(getResources(), R.drawable.img_default_rounded_placeholder);
        ImageLoaderFactory.getImageLoader().loadImageDrawable(mTemplate.image, defDrawable, 0, imgIcon);

        // Only isWork == 0 gives the dimmed look with a visible tag; any other value restores full
        // opacity and hides the tag.
        if(mTemplate.isWork == 0){
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText("");
            int[] colors = new int[]{};
            GradientDrawable roundDrawable = ShapeDrawables.createGradientDrawable(colors, 10F, 10F, 0, 10F);
            AndroidUtilsCompat.setBackground(tvTag, roundDrawable);
            imgIcon.setAlpha(0.5f);
            tvTitle.setAlpha(0.5f);
        }else{
            // INVISIBLE still takes up its space in the layout, so the tile keeps the same layout
            // whether or not the tag is shown.
            tvTag.setVisibility(View.INVISIBLE);
            imgIcon.setAlpha(1.0f);
            tvTitle.setAlpha(1.0f);
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @OnClick(R.id.root)
    public void onContentClick(View view){
        // A click that arrives before any template is set is ignored.
        if(mTemplate != null) {
            // Calling equals on the constant keeps a null action from throwing; a null action
            // falls through to the jump link branch.
            if ("qsb://policy.caldevo.com/main/customservice".equals(mTemplate.action)) {
                showCustomServiceDialog();
            } else {
                JumpLinkHandler.openJumpLink(mTemplate.action);
                TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Dismisses a dialog that is still showing so it does not stay on screen after the container
     * pauses.
     */
    @Override
    protected void onPause() {
        if(customServiceDialog != null && customServiceDialog.isShowing()){
            customServiceDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * Refers only to the most recently created dialog, because each call to
     * showCustomServiceDialog creates a new one.
     */
    private FloatingViewDialog customServiceDialog;

    /**
     * Builds the dialog from a layout, connects its close image and background image to click
     * handlers, and shows it.
     */
    private void showCustomServiceDialog() {
        customServiceDialog = new FloatingViewDialog(getContext());

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent and attachToRoot false; addCustomView then places the view in
        // the dialog.
        View customView = inflater.inflate(R.layout.container1005_floating_custom_service, null, false);
        customServiceDialog.addCustomView(customView);

        ImageView img_close = (ImageView)customView.findViewById(R.id.img_close);
        ImageView img_bg = (ImageView)customView.findViewById(R.id.img_bg);
        img_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                customServiceDialog.dismiss();
            }
        });
        img_bg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(""));
                Context activity = getContext();
                // An activity is started only from an Activity context, because starting one from
                // another context without the new-task flag throws.
                if(activity instanceof Activity){
                    try {
                        activity.startActivity(dialIntent);
                    } catch (ActivityNotFoundException e) {
                        // No dialer on this device; nothing to open.
                    }
                }
                // The dialog is dismissed whether or not a dialer was opened.
                customServiceDialog.dismiss();
            }
        });

        customServiceDialog.show();
    }
}
