/*
 * Lets the user pick one of several accounts passed in the launch intent and returns the choice as
 * the activity result. super.onCreate inflates the list layout into the top-bar wrapper, and only
 * then do initView and initData look up views inside it. Selection lives in each UserInfo's
 * isSelect flag. The adapter's click callback keeps exactly one flag set, and the login button
 * returns the first flagged item with RESULT_OK. Avatars download on background threads and are
 * cached on the model as bitmaps, which are recycled when the activity is destroyed.
 */
package com.melsarix.passport.ui.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsarix.passport.PassportParamsHolder;
import com.melsarix.passport.R;
import com.melsarix.passport.constants.PassportContants;
import com.melsarix.passport.model.PhoneLoginModel;
import com.melsarix.passport.ui.base.BaseTopBarViewActivity;
import com.melsarix.passport.ui.widget.RoundImageView;
import com.melsarix.passport.utils.DrawableFactory;

import java.util.List;

import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

public class AccountSelectActivity extends BaseTopBarViewActivity {
    /**
     * Intent extra key for the incoming account list, read as a parcelable ArrayList of UserInfo.
     */
    public static final String ACCOUNT_LIST = "account_list";
    /**
     * Result extra key holding the chosen UserInfo.
     */
    public static final String KEY_INTENT_USER_INFO = "key_user_info";
    private int mThemeColor;

    private RecyclerView recyclerView;
    private Button btnLogin;

    private ChooseAccountAdapter adapter;
    private List<PhoneLoginModel.UserInfo> userLists;

    @Override
    protected View initializeView() {
        return LayoutInflater.from(this)
                .inflate(R.layout.qsc_activity_choose_account, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: recyclerView must be found by initView before initData attaches the
        // adapter.
        initView();
        initData();
    }

    private void initView() {
        mThemeColor = PassportParamsHolder.getPassportParams().getThemeColor();
        recyclerView = findViewById(R.id.recycler);
        btnLogin = findViewById(R.id.btn_choose_account);
        btnLogin.setBackground(DrawableFactory.newSelectableRectangleInstance(
                mThemeColor, PassportContants.CORNER.SIZE));

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the first selected item and stops. If no item is selected, the click
                // does nothing.
                for (PhoneLoginModel.UserInfo info : userLists) {
                    if (info.isSelect) {
                        Intent intent = new Intent();
                        intent.putExtra(KEY_INTENT_USER_INFO, info);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    }
                }
            }
        });
    }

    private void initData() {
        adapter = new ChooseAccountAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnSelect(new OnSelect() {
            @Override
            public void onSelect(PhoneLoginModel.UserInfo model) {
                // Clears every flag before setting the tapped one, so at most one account is
                // selected at any time.
                if (userLists != null) {
                    for (PhoneLoginModel.UserInfo info : userLists) {
                        info.isSelect = false;
                    }
                    model.isSelect = true;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        userLists = getIntent().getParcelableArrayListExtra(ACCOUNT_LIST);
        // The picker is shown only with two or more accounts, and the first one is preselected.
        // With zero or one account, or a missing extra, it finishes without calling setResult, so
        // the caller gets RESULT_CANCELED.
        if (userLists != null && userLists.size() > 1) {
            userLists.get(0).isSelect = true;
            adapter.notifyDataSetChanged();
        } else {
            finish();
        }

    }

    public interface OnSelect {
        void onSelect(PhoneLoginModel.UserInfo model);
    }

    /**
     * Downloads the avatar off the main thread with a fresh OkHttp client, decodes it, and hands
     * the bitmap to the main looper. Any exception is only printed, so the avatar simply stays
     * unset.
     */
    public void bindBitmap(final PhoneLoginModel.UserInfo model, final ImageView imageView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseBody response = null;
                try {
                    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(com.okhttp.HostSetting.INTERCEPTOR).build();
                    Request request = new Request.Builder().url(model.avatar_thumb).build();
                    response = client.newCall(request).execute().body();

                    final Bitmap bitmap = BitmapFactory.decodeStream(response.byteStream());
                    final Handler handler = new Handler(AccountSelectActivity.this.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Nothing is cached once the activity is finishing, so onDestroy's
                            // recycle pass never has to cover bitmaps that arrive late.
                            if (!AccountSelectActivity.this.isFinishing()) {
                                model.bitmap = bitmap;
                                // Recycled holders may have been rebound to another account while
                                // the download ran. The tag check makes sure the bitmap is only
                                // drawn into a view that still shows this model.
                                if (imageView.getTag() == model) {
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                            handler.removeCallbacks(this);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The response body is closed whether decoding succeeded or failed.
                    if (response != null)
                        response.close();
                }
            }
        }).start();

    }

    protected void showLoading() {
        showWaitDialog(null);
    }

    protected void dismissLoading() {
        dismissWaitDialog();
    }

    @Override
    protected String getTitleText() {
        return "选择账号登录";
    }

    // ==================adapter===================

    private class ChooseAccountAdapter extends RecyclerView.Adapter {
        private OnSelect onSelect;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AccountVH(LayoutInflater.from(AccountSelectActivity.this).inflate(R.layout.qsc_item_account, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Guards against a null list or a stale position, and leaves the holder unchanged in
            // that case.
            if (holder instanceof AccountVH && userLists != null && userLists.size() > position) {
                ((AccountVH) holder).bind(userLists.get(position));

            }
        }

        @Override
        public int getItemCount() {
            // Reports zero rows while the list is null, for example before initData has read the
            // intent.
            return userLists == null ? 0 : userLists.size();
        }


        public void setOnSelect(OnSelect onSelect) {
            this.onSelect = onSelect;
        }

        private class AccountVH extends RecyclerView.ViewHolder {

            RoundImageView ivAvatar;
            ImageView checkBox;
            TextView tvName, tvAccountId;
            ImageView ivStatus;

            public AccountVH(View itemView) {
                super(itemView);
                ivAvatar = itemView.findViewById(R.id.iv_avatar);
                checkBox = itemView.findViewById(R.id.cb_checkbox);
                tvName = itemView.findViewById(R.id.tv_name);
                ivStatus = itemView.findViewById(R.id.iv_status);
                tvAccountId = itemView.findViewById(R.id.tv_account_id);
                checkBox.setBackgroundResource(R.drawable.qsc_common_account_selected);
            }

            /**
             * The tag is set first because bindBitmap's main-thread callback compares it against
             * the model.
             */
            public void bind(final PhoneLoginModel.UserInfo model) {
                ivAvatar.setTag(model);
                if (!TextUtils.isEmpty(model.avatar_thumb)) {
                    // A bitmap cached on the model is reused on rebinding, so each avatar URL is
                    // fetched only until it has been decoded once.
                    if (model.bitmap == null) {
                        bindBitmap(model, ivAvatar);
                    } else {
                        ivAvatar.setImageBitmap(model.bitmap);
                    }
                } else {
                    // With no avatar URL, the default logo is set as the background, not as the
                    // image source.
                    ivAvatar.setBackgroundResource(R.drawable.qsc_default_logo);
                }
                tvName.setText(model.nickname);
                tvAccountId.setText("ID : " + model.user_id);
                ivStatus.setVisibility(View.INVISIBLE);

                // The checkbox state mirrors the model flag, which is why onSelect calls
                // notifyDataSetChanged after changing flags.
                checkBox.setSelected(model.isSelect);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onSelect != null) {
                            onSelect.onSelect(model);
                        }
                    }
                });
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles every cached avatar after super.onDestroy(). The list, and the bitmaps cached
        // on its models, are not used after this point.
        if (userLists != null) {
            for (PhoneLoginModel.UserInfo info : userLists) {
                if (info.bitmap != null) {
                    info.bitmap.recycle();
                }
            }
        }
    }
}
