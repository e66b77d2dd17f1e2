/*
 * Shows a tile with an icon, a title and a tag whose height is a third of the screen width, and
 * fades out items whose isWork flag is 0. ContainerBase drives the calls. inflateViewInner builds
 * the layout and binds the views through ButterKnife. initViewInner stores the template and sets
 * the height, and updateViewInner refreshes the text, the image and the faded state. A click on
 * the root either opens a customer-service dialog for one fixed action string, or hands the action
 * to JumpLinkHandler and reloads the template; the dialog is kept in a field so onPause can close
 * it.
 */
package com.business.modulation.sdk.view.containers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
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
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1052;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.solnedex.base.dialog.CustomViewDialog;
import com.solnedex.base.shape.ShapeDrawables;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.tools.utils.AndroidUtilsCompat;
import com.tools.utils.AppContext;
import com.tools.utils.ScreenUtils;

public class Container1052 extends ContainerBase {
    /**
     * The bound view fields are package-visible because the generated Container1052_ViewBinding
     * assigns them directly.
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
     * Stays null until initViewInner or updateViewInner runs, which is why onContentClick checks
     * it before use.
     */
    private Template1052 mTemplate;

    public Container1052(Context context,
            TemplateBase template) {
        super(context, template);
    }

    public Container1052(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1052(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        // The layout must contain img_icon, tv_tag, tv_title and root, because the binding
        // requires each of them and throws if one is missing.
        inflate(getContext(), R.layout.container_1005, this);
        // Binding has to come after inflate, since the generated binding looks the views up in the
        // freshly inflated hierarchy; it also attaches the root click listener.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase template) {
        mTemplate = (Template1052) template;
        // The item is a third of the screen width high
        int height = (int) (ScreenUtils.getScreenWidth(AppContext.getContext()) * 1.0f / 3.0f);
        // For a 1080-pixel-wide screen the height is 360; for 1000 pixels the division gives
        // 333.33, which the int cast truncates to 333.
        ViewUtil.setHeight(root, height);
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        // Throws ClassCastException if any template other than a Template1052 is passed in.
        mTemplate = (Template1052) template;

        ViewUtil.setTextIfNotEmpty(tvTitle, mTemplate.title);
        ImageLoaderFactory.getInstance().displayImage(mTemplate.image, 0, imgIcon);

        // When isWork is 0 the tag is shown and the icon and title drop to half opacity. Any other
        // value hides the tag and sets full opacity again, which undoes a fade left by an earlier
        // update of the same view.
        if (mTemplate.isWork == 0) {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText("");
            final int[] colors = {};
            // Of the four radius values, three are 10 and one is 0, so one corner of the tag
            // background stays square.
            GradientDrawable bgDrawable = ShapeDrawables
                    .createGradientDrawable(colors, 10f, 10f, 0f, 10f);
            AndroidUtilsCompat.setBackground(tvTag, bgDrawable);
            imgIcon.setAlpha(0.5f);
            tvTitle.setAlpha(0.5f);
        } else {
            // INVISIBLE keeps the tag's space in the layout, unlike GONE, so the surrounding views
            // do not shift between the two states.
            tvTag.setVisibility(View.INVISIBLE);
            imgIcon.setAlpha(1.0f);
            tvTitle.setAlpha(1.0f);
        }

    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    /**
     * ButterKnife wires this through the generated binding, which wraps the call in a debouncing
     * listener.
     */
    @OnClick(R.id.root)
    public void onContentClick(View v) {
        if (mTemplate != null) {
            // The constant is written first in equals, so a null action does not throw; it takes
            // the else branch to JumpLinkHandler.
            if ("qsb://policy.caldevo.com/main/customservice".equals(mTemplate.action)) {
                showCustomServiceDialog();
            } else {
                JumpLinkHandler.openJumpLink(mTemplate.action);
                // After the jump, the same template is passed back to TemplateLoader with type 0.
                TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The dialog is closed before the base pause runs, so a visible dialog does not stay up
        // over a paused screen.
        if (customServiceDialog != null && customServiceDialog.isShowing()) {
            customServiceDialog.dismiss();
        }

        super.onPause();
    }

    /**
     * A new dialog replaces this field on each call to showCustomServiceDialog, so only the latest
     * one is tracked and closed by onPause.
     */
    private CustomViewDialog customServiceDialog;

    private void showCustomServiceDialog() {
        customServiceDialog = new CustomViewDialog(getContext());
        // The layout is inflated without a parent and is then handed to the dialog as its content
        // view.
        View customView = LayoutInflater.from(getContext())
                .inflate(R.layout.container1005_floating_custom_service, null, false);
        customServiceDialog.setCustomView(customView);
        ImageView imgClose = (ImageView) customView.findViewById(R.id.img_close);
        ImageView imgBG = (ImageView) customView.findViewById(R.id.img_bg);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customServiceDialog.dismiss();
            }
        });
        imgBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse(""));
                Context context = getContext();
                // The dial intent is started only from an Activity context; a non-Activity context
                // would need FLAG_ACTIVITY_NEW_TASK to start an activity.
                if (context instanceof Activity) {
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No dialer on this device; nothing to open.
                    }
                }
                // The dialog is closed whether or not the dialer opened.
                customServiceDialog.dismiss();
            }
        });
        customServiceDialog.show();

    }
}
