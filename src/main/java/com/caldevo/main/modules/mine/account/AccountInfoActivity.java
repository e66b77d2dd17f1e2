/*
 * Shows the account's linked third-party logins and phone number, and routes each row to another
 * screen. The phone number and the cert flag come from intent extras. The binding lists come from
 * a request to /settings/oauth; they are kept in bindInfo and rendered by showBindStatus. Tapping
 * the wechat, qq or weibo row sends the matching list and a platform key (Wx, QQ or Sina) to the
 * bind screen, and BindThreadAccountActivity switches on those same keys.
 */
package com.caldevo.main.modules.mine.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.business.policy.Router;
import com.google.gson.reflect.TypeToken;
import com.solnedex.base.activity.BaseTopBarViewActivity;
import com.okhttp.callback.JsonResponseCallback;
import com.qihoo.litegame.factory.HttpFactory;
import com.qihoo.productdatainfo.urls.ApiHosts;
import com.caldevo.main.R;
import com.caldevo.main.modules.bean.ApiResponse;
import com.caldevo.main.modules.bean.mine.BindAccountList;
import com.caldevo.main.modules.bean.mine.ThreadAccountBean;
import com.caldevo.main.modules.mine.GsonProvider;

import java.util.ArrayList;

@Route(path = "/main/activity/user_account_info")
public class AccountInfoActivity extends BaseTopBarViewActivity implements View
        .OnClickListener {

    public TextView wxBindView;
    public TextView qqBindView;
    public TextView xlBindView;

    public TextView phoneView;

    /**
     * Read from the cert_status extra, false when the extra is absent.
     */
    private boolean certStatus;

    /**
     * Localized not-bound label, shown for any platform with no linked accounts.
     */
    private String unbindText;

    /**
     * Null until the oauth reply arrives. openBindDetail checks it, so a tap before then sends
     * only the platform key.
     */
    private BindAccountList bindInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        loadOauthInfo();
    }

    private void initViews() {
        unbindText = getResources().getString(R.string.unbind);
        wxBindView = (TextView) findViewById(R.id.tv_wx_bind);
        qqBindView = (TextView) findViewById(R.id.tv_qq_bind);
        xlBindView = (TextView) findViewById(R.id.tv_xl_bind);
        phoneView = (TextView) findViewById(R.id.tv_user_phone);

        findViewById(R.id.ll_wx).setOnClickListener(this);
        findViewById(R.id.ll_qq).setOnClickListener(this);
        findViewById(R.id.ll_xl).setOnClickListener(this);
        findViewById(R.id.ll_phone).setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            phoneView.setText(intent.getStringExtra("user_phone"));
            certStatus = intent.getBooleanExtra("cert_status", false);
        }
    }

    /**
     * Sets bindInfo whenever the reply parses to a non-null data object. A failed request leaves
     * the rows as inflated from the layout.
     */
    private void loadOauthInfo() {
        HttpFactory.getHttpClient().requestWithParams(this, ApiHosts.centerUrl("/settings/oauth"),
                GsonProvider.getHeaders(),
                null, new JsonResponseCallback() {

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            ApiResponse<BindAccountList> baseResponse = GsonProvider.getGson()
                                    .fromJson(response, new TypeToken<ApiResponse<BindAccountList>>() {

                                    }.getType());
                            if (baseResponse != null && baseResponse.data != null) {
                                bindInfo = baseResponse.data;
                                showBindStatus(bindInfo);
                            }
                        }
                    }
                });
    }

    /**
     * Each platform row shows how many accounts are linked, so two wechat entries show 2. A null
     * or empty list shows the not-bound label.
     */
    private void showBindStatus(BindAccountList account) {
        if (account.wechat != null && account.wechat.size() != 0) {
            wxBindView.setText(String.valueOf(account.wechat.size()));
        } else {
            wxBindView.setText(unbindText);
        }


        if (account.qq != null && account.qq.size() != 0) {
            qqBindView.setText(String.valueOf(account.qq.size()));
        } else {
            qqBindView.setText(unbindText);
        }

        if (account.weibo != null && account.weibo.size() != 0) {
            xlBindView.setText(String.valueOf(account.weibo.size()));
        } else {
            xlBindView.setText(unbindText);
        }

    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_user_account_info, null);
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.acount_info);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_wx) {
            openBindDetail("Wx");
        } else if (id == R.id.ll_qq) {
            openBindDetail("QQ");
        } else if (id == R.id.ll_xl) {
            openBindDetail("Sina");
        } else if (id == R.id.ll_phone) {
            // The phone row opens the change-phone route with no extras.
            Router.getRouter().build("/main/activity/user_change_phone").navigation();
        }

    }

    /**
     * Copies the chosen platform's list into a new ArrayList, the type withParcelableArrayList
     * takes. A null list or an unmatched key sends an empty list. The platform key is sent as
     * third_bind_account_type in every case.
     */
    private void openBindDetail(String platformName) {
        Postcard postcard = Router.getRouter().build("/main/activity/user_bind_third_account");
        if (bindInfo != null) {
            ArrayList<ThreadAccountBean> list = new ArrayList<>();
            switch (platformName) {
                case "Wx":
                    if (bindInfo.wechat != null) {
                        list.addAll(bindInfo.wechat);
                    }
                    break;

                case "QQ":
                    if (bindInfo.qq != null) {
                        list.addAll(bindInfo.qq);
                    }
                    break;

                case "Sina":
                    if (bindInfo.weibo != null) {
                        list.addAll(bindInfo.weibo);
                    }
                    break;

            }
            postcard.withParcelableArrayList("third_bind_account_list",
                    list);
        }
        postcard.withString("third_bind_account_type", platformName);
        postcard.navigation();
    }
}
