package com.caldevo.main.modules.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.business.modulation.sdk.export.fragment.registry.FragmentRegistry;
import com.business.modulation.sdk.support.eventbus.stepshow.StepGiftManager;
import com.business.redpoint.RedPointManager;
import com.business.route.MainRoutes;
import com.caldevo.main.R;
import com.solnedex.base.activity.BaseActivity;
import com.solnedex.share.ShareManager;
import com.tools.utils.ClickThrottle;

/**
 * 首页: the bottom tabs of template scene 1000/1, each tab a page that its template names.
 */
@Route(path = MainRoutes.MainPaths.MAIN_PATH)
public class MainActivity extends BaseActivity {

    /** The template SDK's bottom-tab page of scene 1000, subscene 1. */
    private static final String BOTTOM_TAB_PAGE = FragmentRegistry.templateBottomTabPrefix + "1000_1";

    private ClickThrottle backPressHelper = new ClickThrottle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setScrollbackEnable(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        applyStatusBarStyle();
        setViewBelowStatusBar(findViewById(R.id.root));
        // The step gift card's drawer ("更多礼品") opens over this screen.
        StepGiftManager.getInstance().setRootView((ViewGroup) findViewById(R.id.root));
        setStatusBarColor(Color.WHITE, 0);

        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            Fragment tabs = FragmentRegistry.createFragment(false, BOTTOM_TAB_PAGE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, tabs)
                    .commitAllowingStateLoss();
        }
        RedPointManager.getInstance().requestRedPoint("health_online", 0L);
    }

    @Override
    public void onBackPressed() {
        // The first back press only shows a toast; a second one soon after closes the screen.
        if (!backPressHelper.isRapidClick()) {
            Toast.makeText(this, getString(R.string.back_support_string), Toast.LENGTH_SHORT).show();
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
