/*
 * Wraps every subclass screen in a shared layout with a top navigation bar. In onCreate it sets
 * the wrapper, switches the status bar to dark text and wires the bar's left view to finish(). It
 * sets the title from getTitleText() and places the subclass view from initializeView() into the
 * content container at full size. Both abstract methods are called from inside super.onCreate, so
 * a subclass must not depend on fields it assigns after calling super. onViewInitialized then gets
 * the same view, even when it is null.
 */
package com.melsarix.passport.ui.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melsarix.passport.R;
import com.melsarix.passport.ui.widget.TopNavigationBar;
import com.tools.utils.statusbar.StatusBarUtils;

/**
 * 带顶部导航栏的统一布局，子类只需实现内容视图和标题文本
 */

public abstract class BaseTopBarViewActivity extends BaseActivity {

    protected TopNavigationBar mTopNavigationBar;

    private View mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //封装了包裹容器 这个只是为调用者提供方便
        setContentView(R.layout.qsc_common_activity_wrapper_view_root);

        StatusBarUtils.setDarkFont(this);
        mTopNavigationBar = findViewById(R.id.topbar);
        mTopNavigationBar.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTopNavigationBar.getTitleView().setText(getTitleText());
        mTopNavigationBar.setVisibility(View.VISIBLE);

        View contentView = initializeView();
        if (contentView != null) {
            ((LinearLayout) findViewById(R.id.common_content_view_layout)).addView(contentView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Stored only when the subclass gives a view, so getCurrentView() returns null
            // otherwise.
            mContentView = contentView;

        }
        // Always called, even when initializeView returned null, so an override must handle a null
        // argument.
        onViewInitialized(contentView);
    }

    /**
     * 拿到当前Activity的视图
     */
    public View getCurrentView() {
        return mContentView;
    }


    /**
     * 子类自定义View
     */
    protected abstract View initializeView();

    /**
     * 获取标题文字
     */
    protected abstract String getTitleText();

    /**
     * 初始化完毕
     *
     * @param content 子类通过{@link #initializeView()} 中返回的视图
     */
    protected void onViewInitialized(View content) {

    }
}
