/*
 * Collects a name and ID number, checks them locally, and posts them as JSON to the identity-check
 * endpoint. onCreate builds the views and then shows an explanation dialog. The submit button's
 * onClick validates the input and either calls submitAuthentication or shows an error toast. On a
 * success response that carries data, the screen posts cert_status=true on EventBus, opens the
 * display screen with the returned name and number, and finishes itself.
 */
package com.caldevo.main.modules.mine.authentication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.business.policy.Router;
import com.solnedex.base.activity.BaseTopBarViewActivity;
import com.solnedex.base.dialog.TextDialog;
import com.okhttp.callback.JsonResponseCallback;
import com.qihoo.litegame.factory.HttpFactory;
import com.qihoo.productdatainfo.urls.ApiHosts;
import com.caldevo.main.R;
import com.caldevo.main.modules.mine.GsonProvider;
import com.caldevo.main.modules.mine.event.ValueEvent;
import com.tools.utils.LogUtils2;
import com.tools.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/activity/user_name_authentication")
public class NameAuthenticationActivity extends BaseTopBarViewActivity implements View.OnClickListener {

    private EditText nameInput;
    private EditText idNoInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        showDescriptionDialog();
    }

    /**
     * Only the right-hand button is shown, and it is given no click handler of its own.
     */
    public void showDescriptionDialog() {

        TextDialog dialog = new TextDialog(this);
        dialog.setTitleVisibility(View.VISIBLE);
        dialog.setTitleText("说明");
        String content = getResources().getString(R.string.description_of_idcard_entry);
        dialog.setContentText(content);
        dialog.showRightOnly();
        dialog.setRightButton("我知道了", null);
        dialog.show();
    }

    private void initViews() {
        nameInput = (EditText) findViewById(R.id.et_name);
        idNoInput = (EditText) findViewById(R.id.et_id_no);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_autonym_attestation, null);
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.activity_auth_second);
    }

    @Override
    public void onClick(View v) {
        String name = nameInput.getText().toString();
        String idNo = idNoInput.getText().toString();
        // The name only has to be non-empty, so a name of spaces alone passes. The ID must match
        // one of two forms. The first has 18 characters: six digits starting 1-9, a four-digit
        // year starting 18, 19, 2 or 3, a month from 01 to 12, a day, three digits, and a final
        // digit or X/x. The second has 15 digits, with a two-digit year and no final character.
        // For example, 11010519491231002X matches the first form as 110105, 1949, 12, 31, 002, X.
        // Days accept 01-09, 11-19, 21-29, 10, 20, 30 and 31.
        if (!TextUtils.isEmpty(name) && idNo.matches("^[1-9]\\d{5}(18|19|([23]\\d))" +
                "\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$|^[1-9]\\d{5}" +
                "\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$")) {
            submitAuthentication(name, idNo);
        } else {
            ToastUtils.showWithIcon(this, R.drawable.toast_icon_error,
                    getResources().getString(R.string.enter_correct_info), Toast.LENGTH_SHORT);
        }
    }

    private void submitAuthentication(final String name, final String idNo) {
        Map<String, String> map = new HashMap<>();
        map.put("number", idNo);
        map.put("name", name);
        map.put("scene", "轻松保测试");
        map.put("app_id", "YOUR_APP_ID");
        map.put("source", "user_cert");
        showLoading("认证中...");
        HttpFactory
                .getHttpClient()
                .postJson(
                        this,
                        ApiHosts.centerUrl("/centeruser/identityauthbasic"),
                        GsonProvider.getHeaders(),
                        GsonProvider.getGson().toJson(map),
                        new JsonResponseCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Transport failures are logged and reported through
                                // updateLoadingProgress with the error icon, and the screen stays
                                // open for another attempt.
                                LogUtils2.error("BaseActivity", "----->>onError:" + e.toString());
                                updateLoadingProgress(R.drawable.toast_icon_error, "认证失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // An empty body changes nothing on screen; a body that fails to
                                // parse shows the error state.
                                if (!TextUtils.isEmpty(response)) {
                                    try {
                                        JSONObject object = new JSONObject(response);
                                        // optInt returns 0 when code is absent or not a number, so
                                        // a body with no code field also takes the success branch.
                                        if (object.optInt("code") == 0) {
                                            dismissLoading();
                                            ToastUtils.showWithIcon(NameAuthenticationActivity.this,
                                                    R.drawable.toast_icon_right,
                                                    "认证成功", Toast.LENGTH_SHORT);
                                            JSONObject dataObject = object.optJSONObject("data");
                                            // With code 0 but no data object, the success toast
                                            // still shows, but the screen neither navigates nor
                                            // finishes.
                                            if (dataObject != null) {
                                                // The event is posted before navigating and
                                                // finishing so that subscribers receive the new
                                                // certification status; optString with an empty
                                                // default keeps a missing field from reaching the
                                                // extras as null.
                                                EventBus.getDefault().post(new ValueEvent("cert_status", "true"));
                                                Router.getRouter()
                                                        .build("/main/activity/user_display_authentication_info")
                                                        .withString("user_name", dataObject.optString("name",""))
                                                        .withString("user_card_num", dataObject.optString("number",""))
                                                        .navigation();
                                                finish();
                                            }
                                        } else {
                                            // A nonzero code shows the server's msg text, or an
                                            // empty string if msg is absent.
                                            updateLoadingProgress(R.drawable.toast_icon_error, object.optString("msg"));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        updateLoadingProgress(R.drawable.toast_icon_error, "认证失败");
                                    }
                                }
                            }
                        });
    }

}
