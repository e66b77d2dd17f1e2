/*
 * Update prompt dialog configured through its Builder, the only way to construct it. On creation
 * it inflates its layout, applies the hintOnly mode, scales the rocket image to the screen width
 * and sizes the top background from that width, then copies version, content title and content
 * from the builder into the text views. Button clicks are passed to the builder's listener by tag,
 * after which the dialog closes.
 */
package com.solnedex.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnedex.base.R;
import com.tools.utils.ScreenUtils;

/**
 * 更新提示对话框
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    public static final String RIGHT_TAG = "RIGHT";
    public static final String LEFT_TAG = "LEFT";
    /**
     * Held by reference, so text fields changed on the builder after build but before the dialog
     * is first created still appear.
     */
    private Builder builder;

    /**
     * Reference screen width for the layout measurements: the rocket is 558 of 720 units wide, so
     * it takes 77.5% of the actual screen width.
     */
    private final float designWidth = 720f;
    /**
     * Height of the top background as a fraction of the rocket's scaled width.
     */
    private final float topBgRatio = 0.34408602F;
    private TextView versionView;
    private TextView contentTitleView;
    private TextView contentView;
    private Button leftButton;
    private Button rightButton;
    private TextView hintView;

    /**
     * 使用指定主题创建对话框
     *
     * @param context
     * @param themeResId 对话框主题的样式资源
     */
    private UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private UpdateDialog(Builder builder) {
        // The theme is read here, so calling setTheme on the builder after build does not affect
        // this dialog.
        this(builder.context, builder.theme);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindData();
    }

    private void initViews() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.update_dialog_layout);

        versionView = (TextView) this.findViewById(R.id.tv_version);
        contentTitleView = (TextView) this.findViewById(R.id.tv_content_title);
        contentView = (TextView) this.findViewById(R.id.tv_content);
        leftButton = (Button) this.findViewById(R.id.btn_left);
        rightButton = (Button) this.findViewById(R.id.btn_right);
        hintView = (TextView) this.findViewById(R.id.tv_environment_hints);

        // hintOnly hides the spacer and left button and shows the hint text instead; the left
        // button gets a listener only in normal mode.
        if (!builder.hintOnly) {
            leftButton.setOnClickListener(this);
        } else {
            this.findViewById(R.id.v_fill).setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
        }
        // The back key cancels only in normal mode; outside touches never cancel.
        setCancelable(!builder.hintOnly);
        rightButton.setOnClickListener(this);
        // Lets long release notes scroll inside the content view instead of growing the dialog.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // 设置火箭的大小
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        Bitmap rocketBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.update_dialog_rocket);
        int rawBitmapWidth = rocketBitmap.getWidth();
        int rawBitmapHeight = rocketBitmap.getHeight();
        // Integer product, then float division, truncated: a 720-pixel screen gives 720 × 558 /
        // 720 = 558 pixels, and a 1080-pixel screen gives 837.
        int currentImageWidth = (int) (screenWidth * 558 / designWidth);
        // Keeps the bitmap's aspect ratio with integer math: a 279×200 bitmap scaled to width 558
        // gets 200 × 558 / 279 = 400.
        int currentImageHeight = rawBitmapHeight * currentImageWidth / rawBitmapWidth;
        ImageView rocket = (ImageView) findViewById(R.id.img_rocket);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rocket.getLayoutParams();
        layoutParams.height = (currentImageHeight);
        layoutParams.width = (currentImageWidth);
        rocket.setLayoutParams(layoutParams);
        rocket.setImageBitmap(rocketBitmap);
        // 根据火箭的大小,设置上半背景色块的高度
        RelativeLayout topBg = (RelativeLayout) findViewById(R.id.ll_top_bg);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topBg.getLayoutParams();
        // Ties the colored band to the rocket size so both scale together; a 558-pixel rocket
        // gives a band of about 192 pixels.
        params.height = ((int) (currentImageWidth * topBgRatio));
        topBg.setLayoutParams(params);
    }

    private void bindData() {
        versionView.setText(builder.version);
        contentTitleView.setText(builder.contentTitle);
        contentView.setText(builder.content);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click does nothing and the dialog stays open; with one, the
        // callback runs before dismiss.
        if (this.builder.listener != null) {
            // The listener receives the clicked view's tag as a string, or an empty string when
            // the view has none.
            String tag = (v.getTag() == null) ? "" : v.getTag().toString();
            this.builder.listener.onButtonClick(tag);
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnButtonClickListener {

        /**
         * 描述：用户对话框操作按钮的回调
         *
         * @param tag 被点击按钮的tag，无tag时为空字符串
         */
        void onButtonClick(String tag);
    }


    public static class Builder {
        /**
         * 标题
         */
        public String title;

        /**
         * 版本名
         */
        public String version;

        /**
         * 内容主体标题
         */
        public String contentTitle;
        public int gravity;

        /**
         * 内容
         */
        public String content;
        public int maxHeight;
        public int minHeight;

        public Builder(Context context) {
            gravity = Gravity.CENTER;
            // Defaults are centered gravity and the bottom-in dialog theme, and either can be
            // overridden by its setter before build.
            theme = R.style.bottom_in_dialog_theme;
            this.context = context;
        }

        private OnButtonClickListener listener;

        /**
         * 隐藏左侧按钮并显示提示文本，且对话框不可取消
         */
        public boolean hintOnly = false;
        public Context context;
        public int theme;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setHintOnly(boolean hintOnly) {
            this.hintOnly = hintOnly;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setMinHeight(int minHeight) {
            this.minHeight = minHeight;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setOnButtonClickListener(OnButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        public UpdateDialog build() {
            return new UpdateDialog(this);

        }
    }

}
