/*
 * Lists the linked accounts of one third-party platform. The platform key from the intent (Wx, QQ
 * or Sina) is sent as oauth_type to /centeruser/oauthbinddetail and also selects the localized
 * platform name for the title. Gson converts the reply's data.bind_detail_info array into
 * OauthAccount items, which are handed to AccountAdapter, the adapter behind a vertical
 * RecyclerView.
 */
package com.caldevo.main.modules.mine.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.solnedex.base.activity.BaseTopBarViewActivity;
import com.okhttp.callback.JsonResponseCallback;
import com.qihoo.litegame.factory.HttpFactory;
import com.qihoo.productdatainfo.urls.ApiHosts;
import com.caldevo.main.R;
import com.caldevo.main.modules.bean.mine.OauthAccount;
import com.caldevo.main.modules.mine.GsonProvider;
import com.caldevo.main.modules.mine.account.binding.AccountAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/activity/user_bind_third_account")
public class BindThreadAccountActivity extends BaseTopBarViewActivity implements AccountAdapter
        .OnAccountClickListener {

    private RecyclerView accountList;
    private AccountAdapter accountAdapter;

    /**
     * Localized platform name, set in initViews from the account type. It stays null for a key
     * outside the three cases.
     */
    private String platformName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        accountList = (RecyclerView) findViewById(R.id.mAccountRV);
        accountAdapter = new AccountAdapter(this);


        Intent intent = getIntent();
        if (intent != null) {
            String accountType = intent.getStringExtra("third_bind_account_type");
            // The reply is delivered to accountAdapter, which is created above, through
            // showAccounts.
            loadBindDetail(accountType);

            switch (accountType) {
                case "Wx":
                    this.platformName = getString(R.string.thirdparty_platform_weixin);
                    break;

                case "QQ":
                    this.platformName = getString(R.string.thirdparty_platform_qq);
                    break;

                case "Sina":
                    this.platformName = getString(R.string.thirdparty_platform_weibo);
                    break;

            }
            // The title is written directly to the bar's title view as the fixed prefix followed
            // by platformName.
            topNavigationBar.getTitleView().setText("绑定" + this.platformName);
        }

        accountAdapter.setListener(this);
        accountList.setAdapter(accountAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager
                .VERTICAL, false);
        accountList.setLayoutManager(layoutManager);
        accountList.setItemAnimator(new DefaultItemAnimator());

    }

    /**
     * Shows the loading indicator, then calls dismissLoading on error and at the end of every
     * response. Because that call follows the try block, it also runs for non-zero codes and JSON
     * errors.
     */
    public void loadBindDetail(String accountType){
        Map<String, String> params = new HashMap<>();
        params.put("oauth_type", accountType);
        showLoading("加载中...");

        HttpFactory.getHttpClient().postJson(this, ApiHosts.centerUrl(
                "/centeruser/oauthbinddetail"), GsonProvider
                        .getHeaders(), GsonProvider.getGson()
                        .toJson(params),

                new JsonResponseCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int code = jsonObject.optInt("code");
                                if (code == 0) {
                                    JSONObject dataJsonObject = jsonObject.optJSONObject
                                            ("data");
                                    if (dataJsonObject != null) {
                                        JSONArray bindDetailArray = dataJsonObject.optJSONArray
                                                ("bind_detail_info");
                                        // A missing array becomes null, and Gson.fromJson returns
                                        // null for a null string, which showAccounts ignores.
                                        String binderDetailInfo = bindDetailArray != null
                                                ? bindDetailArray.toString() : null;
                                        List<OauthAccount> bindItems = GsonProvider.getGson().fromJson
                                                (binderDetailInfo, new TypeToken<List<OauthAccount>
                                                        >() {
                                        }.getType());
                                        showAccounts(bindItems);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        dismissLoading();

                    }
                }

        );
    }

    /**
     * A null list leaves the items already in the adapter unchanged.
     */
    private void showAccounts(List<OauthAccount> accounts) {
        if (accounts != null) {
            accountAdapter.setItems(accounts);
        }
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_bind_third_account, null);
    }

    /**
     * Returns the field as it stands when called; initViews also sets the bar title directly once
     * the name is known.
     */
    @Override
    protected String getTitleText() {
        return platformName;
    }

    @Override
    public void onAccountSelected(String openid) {
    }
}
