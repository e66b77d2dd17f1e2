/*
 * Activity with a top navigation bar whose content area is filled by a view from
 * createContentView. onCreate inflates the wrapper, styles the top bar, makes the left view finish
 * the activity and sets the title, then adds the content view to the content layout at full size
 * and calls onContentViewAdded.
 */
package com.solnedex.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solnedex.base.R;
import com.solnedex.base.topbar.TopNavigationBar;
import com.tools.utils.statusbar.StatusBarUtils;

/**
 * 由View填充了Content块的带标题栏的BaseActivity类
 */
public abstract class BaseTopBarViewActivity extends BaseActivity {
    protected TopNavigationBar topNavigationBar;

    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载wrapper的布局
        setContentView(R.layout.common_activity_wrapper_view_root);

        StatusBarUtils.applyTopBarStyle(this);

        topNavigationBar = (TopNavigationBar) findViewById(R.id.topbar);

        // 设置左边按钮
        topNavigationBar.getLeftView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 设置标题
        topNavigationBar.getTitleView().setText(getTitleText());
        topNavigationBar.setVisibility(View.VISIBLE);


        // 获取view，然后放进去
        final View view = createContentView();
        // A null view is not added and leaves getContentView null, but onContentViewAdded is still
        // called with it.
        if (view != null) {
            ((LinearLayout) findViewById(R.id.common_content_view_layout)).addView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            contentView = view;
        }
        onContentViewAdded(view);
    }

    /**
     * 获取content view
     *
     * @return 待填充到content的view
     */
    public View getContentView() {
        return contentView;
    }

    /**
     * Hook that runs after the view has been added; empty by default, and its argument may be
     * null.
     */
    protected void onContentViewAdded(View view) {
    }

    /**
     * 子类继承此类时,必须实现该方法
     *
     * @return 头部标题内容
     */
    protected abstract String getTitleText();

    /**
     * 创建内容view
     *
     * @return 返回待填充的view
     */
    protected abstract View createContentView();
}
