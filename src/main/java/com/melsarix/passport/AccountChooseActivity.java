/*
 * Lets the user pick one of several accounts passed in the ACCOUNT_LIST intent extra and logs in
 * as that account. The list's own isSelect flags hold the choice; the adapter reads the activity's
 * userLists directly, and its click callback moves the single selection. The login button sends
 * the selected entry's bindPhoneFlag and randomNum, with the configured platform, to
 * WebServiceController.chooseAccount. It then saves the returned token and closes with RESULT_OK,
 * or shows a toast on failure. Avatars are downloaded on background threads, cached in each
 * entry's bitmap field and recycled in onDestroy.
 */
package com.melsarix.passport;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melsarix.passport.model.AccountChooseModel;
import com.melsarix.passport.model.base.BaseResponse;
import com.melsarix.passport.model.SmsLoginModel;
import com.melsarix.passport.res.QSCResProxy;
import com.melsarix.passport.service.PassportServiceException;
import com.melsarix.passport.service.WebServiceController;
import com.melsarix.passport.stat.LoginStatHelper;
import com.melsarix.passport.ui.widget.RoundImageView;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import com.okhttp.HostSetting;

public class AccountChooseActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private Button btnLogin;
    private RecyclerView recyclerView;
    private ChooseAccountAdapter adapter;

    /**
     * Key under which the starting screen must put a parcelable ArrayList of
     * SmsLoginModel.UserList.
     */
    public static final String ACCOUNT_LIST = "account_list";

    private WebServiceController service;
    private List<SmsLoginModel.UserList> userLists;
    private Dialog dialogLoading;
    private QSCResProxy resProxy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_account);
        initView();

        service = Passport.instance.getService();
        adapter = new ChooseAccountAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Clears every flag before setting the tapped one, so exactly one account stays selected;
        // the redraw then refreshes all the checkboxes.
        adapter.setOnSelect(new OnSelect() {
            @Override
            public void onSelect(SmsLoginModel.UserList userList) {
                for (SmsLoginModel.UserList user : userLists) {
                    user.isSelect = false;
                }
                userList.isSelect = true;
                adapter.notifyDataSetChanged();
            }
        });

        userLists = getIntent().getParcelableArrayListExtra(ACCOUNT_LIST);
        // The first account starts selected, so pressing the button straight away logs in as that
        // account.
        userLists.get(0).isSelect = true;
        // The adapter was attached before the list arrived, so it has to be told to redraw once
        // the list is set.
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        // Created first because the button, the toolbar colour and each row's checkbox all take
        // their resources from it by name.
        resProxy = new QSCResProxy(Passport.instance.getConfig().toResourceType(), getPackageName());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btnLogin = (Button) findViewById(R.id.btn_choose_account);
        btnLogin.setBackgroundResource(resProxy.getDrawableRes("_common_button_selected"));

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        btnLogin.setOnClickListener(this);
        toolbar.setTitle(R.string.login);
        Resources resources = getResources();
        toolbar.setTitleTextColor(ResourcesCompat.getColor(resources, R.color.white, getTheme()));
        toolbar.setBackgroundColor(ResourcesCompat.getColor(resources, resProxy.getColorRes("_colorPrimary"), getTheme()));
        setSupportActionBar(toolbar);
        // Shows the up arrow; its click, set below, closes the screen without choosing an account.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Picks the first entry flagged as selected; with none flagged, the click does nothing and
        // no request is sent.
        SmsLoginModel.UserList user = null;
        for (SmsLoginModel.UserList userList : userLists) {
            if (userList.isSelect) {
                user = userList;
                break;
            }
        }
        if (user == null) {
            return;
        }
        // The loading dialog is shown before the request, and both callbacks dismiss it.
        showLoading();
        service.chooseAccount(user.bindPhoneFlag, Passport.instance.getConfig().platform, user.randomNum, new AccountChooseModel.Callback() {

            @SuppressWarnings("Duplicates")
            @Override
            public void onResponse(Call<BaseResponse<AccountChooseModel.Result>> call, Response<BaseResponse<AccountChooseModel.Result>> response) {
                super.onResponse(call, response);
                dismissLoading();
                // An HTTP error, a missing body or a body that reports failure all go through
                // onFailure for the toast. The stat is logged here with the HTTP code, and
                // onFailure skips it for the PassportServiceException passed in, so such a failure
                // is counted once.
                if (!isResponseSuccessful(response)) {
                    onFailure(call, new PassportServiceException("登录失败", response.body()));
                    LoginStatHelper.onLoginPhoneFail("choose account：response.code=" + response.code());
                    return;
                }
                AccountChooseModel.Result data = response.body().data;
                // Expiry values are converted before newToken builds the token that Passport
                // saves.
                data.covertExpiresToTimestimp();
                Passport.instance.save(data.newToken());
                // RESULT_OK tells the screen that started this one that the account login
                // completed.
                setResult(RESULT_OK);
                finish();
            }

            @SuppressWarnings("Duplicates")
            @Override
            public void onFailure(Call<BaseResponse<AccountChooseModel.Result>> call, Throwable t) {
                super.onFailure(call, t);
                dismissLoading();
                Toast toast = Toast.makeText(AccountChooseActivity.this, "登录失败", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                // Only errors other than PassportServiceException are logged here, because
                // onResponse logs before it passes that type in.
                if (t != null && !(t instanceof PassportServiceException)) {
                    LoginStatHelper.onLoginPhoneFail("choose account：" + t.getMessage());
                }
            }
        });
    }

    /**
     * Untyped adapter over the activity's userLists; it reports zero rows while that list is null.
     */
    private class ChooseAccountAdapter extends RecyclerView.Adapter {

        private OnSelect onSelect;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(AccountChooseActivity.this).inflate(R.layout.item_account, parent, false);
            return new AccountVH(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AccountVH) {
                ((AccountVH) holder).bind(userLists.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return userLists == null ? 0 : userLists.size();
        }

        public void setOnSelect(OnSelect onSelect) {
            this.onSelect = onSelect;
        }

        private class AccountVH extends RecyclerView.ViewHolder {
            RoundImageView ivAvatar;
            ImageView checkBox;
            TextView tvName;
            ImageView ivStatus;
            TextView tvAccountId;
            public AccountVH(View itemView) {
                super(itemView);
                ivAvatar = (RoundImageView) itemView.findViewById(R.id.iv_avatar);
                checkBox = (ImageView) itemView.findViewById(R.id.cb_checkbox);
                tvName = (TextView) itemView.findViewById(R.id.tv_name);
                ivStatus = (ImageView) itemView.findViewById(R.id.iv_status);
                tvAccountId = (TextView) itemView.findViewById(R.id.tv_account_id);

                checkBox.setBackgroundResource(resProxy.getDrawableRes("_common_account_selected"));
            }

            public void bind(final SmsLoginModel.UserList user) {
                // The tag records which entry this recycled row shows, so a download that finishes
                // later draws its bitmap only if the row still shows the same entry.
                ivAvatar.setTag(user);
                if (!TextUtils.isEmpty(user.avatarThumb)) {
                    // A bitmap already downloaded for this entry is reused; otherwise a download
                    // starts, and until it returns the row keeps whatever image it had.
                    if (user.bitmap == null) {
                        bindBitmap(user, ivAvatar);
                    } else {
                        ivAvatar.setImageBitmap(user.bitmap);
                    }
                } else {
                    // Without an avatar URL the default logo is set as the background, not as the
                    // image.
                    ivAvatar.setBackgroundResource(resProxy.getMipmapRes("_default_logo"));
                }
                tvName.setText(user.nickname);
                tvAccountId.setText("ID : " + user.userId);
                // INVISIBLE rather than GONE keeps the marker's space in the row whether or not it
                // shows.
                ivStatus.setVisibility(user.commonUse ? View.VISIBLE : View.INVISIBLE);
                checkBox.setSelected(user.isSelect);

                // A new listener is set on each bind so that it captures the entry the row shows
                // now.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (onSelect != null) {
                            onSelect.onSelect(user);
                        }
                    }
                });
            }
        }
    }

    public interface OnSelect {
        void onSelect(SmsLoginModel.UserList userList);
    }

    /**
     * Each call starts its own thread, and the entry's bitmap stays null until the result is
     * posted back. Binding the same entry again before then starts another download.
     */
    public void bindBitmap(final SmsLoginModel.UserList model, final ImageView imageView) {

        // 在子线程下载头像
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient.Builder().addInterceptor(HostSetting.INTERCEPTOR).build();
                Request request = new Request.Builder().url(model.avatarThumb).build();

                ResponseBody body = null;
                try {
                    body = client.newCall(request).execute().body();
                    // decodeStream returns null for data it cannot decode; the entry then keeps a
                    // null bitmap, and the next bind tries again.
                    final Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                    // Posting to the main looper keeps both the model update and the view change
                    // on the UI thread.
                    final Handler handler = new Handler(getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            model.bitmap = bitmap;
                            if (imageView.getTag() == model) {
                                imageView.setImageBitmap(bitmap);
                            }
                            handler.removeCallbacks(this);
                        }
                    });
                } catch (Exception e) {
                    // Errors are only printed; the row keeps its current image.
                    e.printStackTrace();
                } finally {
                    // The body is closed whether or not decoding succeeded; decoding has already
                    // read the stream by then.
                    if (body != null) {
                        body.close();
                    }
                }
            }
        }).start();
    }

    protected <T> boolean isResponseSuccessful(Response<BaseResponse<T>> response) {
        // Requires an HTTP success, a body, and a body that itself reports success.
        return response.isSuccessful() && response.body() != null && response.body().isSuccessful();
    }


    protected void showLoading() {
        // The dialog is created once and reused; if Passport returns no dialog, nothing is shown.
        if (dialogLoading == null) {
            dialogLoading = Passport.instance.newLoadingDialog(this, false, null);
        }
        if (dialogLoading != null && !dialogLoading.isShowing()) {
            dialogLoading.show();
            VdsAgent.showDialog(dialogLoading);
        }
    }

    protected void dismissLoading() {
        // Does nothing when no dialog is showing, so both callbacks can call it.
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The downloaded avatars are held on the list entries, so they are recycled here when the
        // screen goes away.
        if (userLists != null) {
            for (SmsLoginModel.UserList user : userLists) {
                if (user.bitmap != null) {
                    user.bitmap.recycle();
                }
            }
        }
    }
}
