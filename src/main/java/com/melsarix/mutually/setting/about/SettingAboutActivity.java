/*
 * Shows an about screen: onCreate inflates the layout, binds its views with ButterKnife, sets up
 * the toolbar and fills a text view with a version label. Three rows share one click handler that
 * dispatches on the clicked view's id. The first row opens this package's app-store page, the
 * second routes to a web page with a title, and the third routes to the contact screen. The
 * version label comes from a pullId environment variable when it is set, and otherwise from the
 * package's version name.
 */
package com.melsarix.mutually.setting.about;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.base.BaseActivity;

public class SettingAboutActivity extends BaseActivity {

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.ll_one)
    RelativeLayout llOne;
    @BindView(R.id.ll_two)
    RelativeLayout llTwo;
    @BindView(R.id.ll_three)
    RelativeLayout llThree;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.version_about)
    TextView versionAbout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        // Binding must come after setContentView, because the binding looks up each required view
        // in the inflated layout and throws if one is absent; showVersion then relies on
        // versionAbout being bound.
        ButterKnife.bind(this);
        initToolbar();
        showVersion();
    }

    private void showVersion() {
        versionAbout.setText(getVersion());
    }

    @OnClick({R.id.ll_one, R.id.ll_two, R.id.ll_three})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_one:
                openMarket();
                break;
            case R.id.ll_two:
                // The final flag passed to Router.navigate is false here and true for the contact
                // route; what it changes is decided inside Router.
                Router.navigate(
                        getActivity(),
                        "/hfive/hfive",
                        RouteParams.webParams("http://m.mutual-aid.example/page/aid?from=app", "帮助中心", null, null),
                        false
                );
                break;
            case R.id.ll_three:
                Router.navigate(getActivity(), "/setting/contactus", null, true);
                break;
            default:
        }
    }

    private void openMarket() {
        // A market: URI is only handled if an app-store app is installed; otherwise startActivity
        // throws ActivityNotFoundException, which is caught so a toast is shown instead.
        Uri marketUri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW",marketUri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("找不到应用商店");
        }
    }

    private void initToolbar() {
        // Looks the toolbar up again by id rather than using the bound field; both refer to the
        // same R.id.toolbar view.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("关于示例互助");
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }
    public String getVersion() {
        String version;
        // A pullId environment variable replaces the version with the pull request number
        String pull = System.getenv("pullId");
        if (!TextUtils.isEmpty(pull)){
            // For example, a pullId of "42" yields "Pull Request #42", and the app name is not
            // added.
            version=String.format("Pull Request #%s",pull);
        }else {
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                // The app name and versionName are joined with no separator. Any exception during
                // the lookup falls through to the fixed fallback message below.
                version =getString(R.string.app_name) + packageInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
                version="没有找到版本信息";
            }
        }
        return version;
    }
}
