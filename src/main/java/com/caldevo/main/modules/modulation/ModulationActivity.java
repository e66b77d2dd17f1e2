/*
 * Hosts one fragment, chosen from the intent extras through FragmentRegistry, under a top bar
 * whose visibility, title and subtitle also come from the extras. onCreate copies the extras into
 * fields, createContentView inflates the layout and takes the title and subtitle views, and
 * onContentViewAdded applies the title settings, builds a registry key and puts the fragment into
 * fl_content. The activity finishes itself when the type is missing or unregistered, or when
 * neither form of key can be built.
 */
package com.caldevo.main.modules.modulation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.business.interfaces.R;
import com.business.modulation.sdk.export.fragment.registry.FragmentRegistry;
import com.business.policy.Router;
import com.solnedex.base.activity.BaseTopBarViewActivity;

@Route(path = "/main/activity/module")
public class ModulationActivity extends BaseTopBarViewActivity {

    private TextView titleView;
    private TextView subTitleView;

    public static final String KEY_TITLE = "title";
    public static final String KEY_SUB_TITLE = "sub_title";
    public static final String KEY_TYPE = "type";

    public static final String KEY_SCENE = "scene";
    public static final String KEY_SUBSCENE = "subscene";
    public static final String KEY_CHANNEL = "channel";

    public static final String KEY_PAGE = "page";

    private static final String KEY_SCROLL = "scroll";

    private String title;
    private String subTitle;
    private String type;
    private String scene;
    private String subscene;
    private String channel;
    private String page;
    private String scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the fields are already set if the base class
        // builds the content during that call.
        Intent intentFrom = getIntent();
        if (intentFrom != null) {
            scroll = intentFrom.getStringExtra(KEY_SCROLL);
            title = intentFrom.getStringExtra(KEY_TITLE);
            subTitle = intentFrom.getStringExtra(KEY_SUB_TITLE);
            type = intentFrom.getStringExtra(KEY_TYPE);
            scene = intentFrom.getStringExtra(KEY_SCENE);
            subscene = intentFrom.getStringExtra(KEY_SUBSCENE);
            channel = intentFrom.getStringExtra(KEY_CHANNEL);
            page = intentFrom.getStringExtra(KEY_PAGE);
        }
        super.onCreate(savedInstanceState);
        Router.getRouter().inject(this);
    }

    @Override
    protected View createContentView() {
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(this)
                .inflate(R.layout.activity_modulation, null);
        // The title view belongs to the top bar and the subtitle view to the inflated layout;
        // applyTitleVisibility needs both.
        titleView = topNavigationBar.getTitleView();
        subTitleView = (TextView) rootView.findViewById(R.id.tv_title);
        return rootView;
    }

    @Override
    protected void onContentViewAdded(View view) {
        super.onContentViewAdded(view);
        // Title settings are applied before the checks below, so they take effect even when the
        // activity then finishes.
        applyTitleVisibility();
        // The type followed by "@" serves as the registration check and as the prefix of every
        // fragment key.
        String typeKey = type + "@";
        if (view == null
                || TextUtils.isEmpty(type)
                || !FragmentRegistry.isRegistered(typeKey)) {
            finish();
            return;
        }

        Fragment target;
        if (!TextUtils.isEmpty(scene) && !TextUtils.isEmpty(subscene)) {
            // For example, type news, scene 3, subscene 5 and channel x give "news@3_5x"; without
            // a channel the key is "news@3_5".
            String key = typeKey + scene + "_" + subscene;
            if (!TextUtils.isEmpty(channel)) {
                key += "" + channel;
            }
            target = FragmentRegistry.createFragment(false, key);
        } else if (TextUtils.equals(typeKey, "local@") && !TextUtils.isEmpty(page)) {
            target = FragmentRegistry.createFragment(false, typeKey + page);
        } else {
            finish();
            return;
        }

        // commitAllowingStateLoss avoids an exception when the activity's state is already saved,
        // but the transaction may then be lost on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_content, target)
                .commitAllowingStateLoss();
    }

    private void applyTitleVisibility() {
        // Only the exact value "hide" hides the bar; null or any other value shows it.
        if ("hide".equals(scroll)) {
            topNavigationBar.setVisibility(View.GONE);
        } else {
            topNavigationBar.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            subTitleView.setText(subTitle);
            subTitleView.setVisibility(View.VISIBLE);
        } else {
            subTitleView.setVisibility(View.GONE);
        }
    }


    @Override
    protected String getTitleText() {
        // The visible title is set from the extras in applyTitleVisibility instead.
        return "";
    }

}
