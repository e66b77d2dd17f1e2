/*
 * Shows and edits the signed-in user's profile: the avatar and nickname come from intent extras or
 * the login session, and tapping either row starts an edit. A nickname edit runs from the dialog
 * through checkNickname and submitNickname to updateNickname, which copies the server's value into
 * the view, an EventBus ValueEvent and the stored LoginUserInfo. An avatar edit is a chain of
 * activity results: the photo picker returns one path, startCrop sends it to UCrop for a square
 * crop, ImageUploader uploads the cropped file, and submitAvatar posts the returned URL to the
 * server. Both flows open a loading indicator with showLoading and end it through
 * updateLoadingProgress with an error or success icon.
 */
package com.caldevo.main.modules.mine;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.solnedex.alioss.UploadCallback;
import com.solnedex.alioss.image.ImageUploader;
import com.solnedex.base.activity.BaseTopBarViewActivity;
import com.solnedex.base.dialog.CommonViewDialog;
import com.okhttp.callback.JsonResponseCallback;
import com.qihoo.litegame.factory.HttpFactory;
import com.qihoo.litegame.factory.ImageLoaderFactory;
import com.qihoo.productdatainfo.urls.ApiHosts;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.LoginUserInfo;
import com.caldevo.main.R;
import com.caldevo.main.modules.bean.ApiResponse;
import com.caldevo.main.modules.bean.mine.AvatarUrls;
import com.caldevo.main.modules.mine.event.ValueEvent;
import com.tools.utils.AppContext;
import com.tools.utils.DensityUtils2;
import com.tools.utils.FileUtils;
import com.tools.utils.ToastUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/activity/user_info")
public class UserInfoActivity extends BaseTopBarViewActivity implements View.OnClickListener {

    private ImageView avatarView;
    private TextView nicknameView;
    private Dialog loadingDialog2;

    /**
     * Latest known nickname. It prefills the edit dialog and is replaced by the server-confirmed
     * value in updateNickname.
     */
    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    private void initViews() {
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        avatarView = (ImageView) findViewById(R.id.imgHead);

        findViewById(R.id.ll_head).setOnClickListener(this);
        findViewById(R.id.ll_nickname).setOnClickListener(this);

        // Extras come first. When no avatar extra is given and a user is logged in, both avatar
        // and nickname are read from the session, so a nickname extra is discarded in that case.
        Intent intent = getIntent();
        if (intent != null) {
            String avatar = intent.getStringExtra("user_head");
            nickname = intent.getStringExtra("user_nickname");
            if (TextUtils.isEmpty(avatar) && LoginApiImpl.getInstance().isLoggedIn()) {
                if (LoginApiImpl.getInstance().getUserInfo() != null) {
                    avatar = LoginApiImpl.getInstance().getUserInfo().getAvatarLarge();
                    nickname = LoginApiImpl.getInstance().getUserInfo().getNickname();
                }
            }
            loadAvatar(avatar);
            // The nickname goes through GsonProvider.formatNickname before display, here and in
            // updateNickname.
            nicknameView.setText(GsonProvider.formatNickname(nickname));
        }
    }

    /**
     * Draws the avatar with the loader's circle placeholder and a 1dp border, which DensityUtils2
     * converts to pixels.
     */
    private void loadAvatar(String avatarUrl) {
        com.solnedex.imageloaderpro.ImageLoader imageLoader = ImageLoaderFactory.getImageLoader();
        Drawable placeholderDrawable = getResources().getDrawable(imageLoader.getCirclePlaceholder());

        ImageLoaderFactory.getImageLoader().displayWithBorder(avatarUrl, placeholderDrawable, DensityUtils2.dip2px(1.0F), Color.parseColor("#c5c5c5"), avatarView);
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_user_info, null);
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.user_info);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_head) {
            // The picker is limited to one photo. Its result comes back through onActivityResult,
            // which starts the crop.
            me.iwf.photopicker.PhotoPicker.builder().setPhotoCount(1).start(this);
        } else if (id == R.id.ll_nickname) {
            showNicknameDialog();
        }
    }

    /**
     * Builds the edit dialog around the layout_update_nickname view, prefilled with the current
     * nickname and with the cursor placed after the last character.
     */
    private void showNicknameDialog() {
        final CommonViewDialog dialog = new CommonViewDialog(this);
        dialog.setTitleText(getResources().getString(R.string.action_modify_nickname));

        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_update_nickname, null, false);
        final EditText editText = (EditText) contentView.findViewById(R.id.nickname);
        editText.setHint("请输入昵称");
        editText.setText(nickname);
        editText.setSelection(editText.getText().length());
        ImageButton resetButton = (ImageButton) contentView.findViewById(R.id.ib_reset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText(null);
                editText.setMaxLines(11);
            }
        });

        dialog.addCustomView(contentView);

        dialog.setLeftText("取消");
        dialog.setRightText("确定");
        dialog.setClickListener(new CommonViewDialog.OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Only the right button validates. An invalid name leaves the dialog open with a
                // toast, and a valid one is submitted and the dialog closes before the response
                // arrives. Any other click closes it without saving.
                if (view.getId() == R.id.btn_right) {
                    String nickname = editText.getEditableText().toString();
                    if (checkNickname(nickname)) {
                        submitNickname(nickname);
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Rejects empty text and text longer than 5. String.length counts UTF-16 units, so "abcde" or
     * five Chinese characters pass, while "abcdef" fails, and a character outside the BMP counts
     * as two.
     */
    private boolean checkNickname(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showWithIcon(this, R.drawable.toast_icon_error,
                    "昵称不可为空", Toast.LENGTH_SHORT);
            return false;
        } else if (nickname.length() > 5) {
            ToastUtils.showWithIcon(this, R.drawable.toast_icon_error,
                    "昵称不可超过五个字", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * Posts {"nickname": value} as JSON with the GsonProvider headers. Every callback branch ends
     * the loading indicator opened here through updateLoadingProgress.
     */
    private void submitNickname(String nickname) {
        showLoading("修改昵称...");

        Map<String, String> params = new HashMap<>();
        params.put("nickname", nickname);
        HttpFactory.getHttpClient().postJson(this, ApiHosts.centerUrl("/centeruser/setnickname"), GsonProvider
                        .getHeaders(), GsonProvider.getGson()
                        .toJson(params),

                new JsonResponseCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        updateLoadingProgress(R.drawable.toast_icon_error, "修改失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int code = jsonObject.optInt("code");
                                // Code 0 means success. The label then takes data.nickname from
                                // the reply, not the submitted text, and a reply without data
                                // shows success but changes nothing.
                                if (code == 0) {
                                    updateLoadingProgress(R.drawable.toast_icon_right, "修改成功");
                                    JSONObject dataJsonObject = jsonObject.optJSONObject
                                            ("data");
                                    if (dataJsonObject != null) {
                                        // A missing nickname field yields an empty string, which
                                        // is still applied.
                                        String nickname = dataJsonObject.optString("nickname", "");
                                        updateNickname(nickname);
                                    }
                                } else {
                                    // A non-zero code shows the server's msg text as the error
                                    // hint.
                                    String msg = jsonObject.optString("msg");
                                    updateLoadingProgress(R.drawable.toast_icon_error, msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                updateLoadingProgress(R.drawable.toast_icon_error, "修改失败");
                            }
                        } else {
                            updateLoadingProgress(R.drawable.toast_icon_error, "修改失败");
                        }
                    }
                }

        );
    }

    /**
     * Applies a confirmed nickname in three places: the field and the label; a ValueEvent keyed
     * user_nickname on the default EventBus, so other screens can refresh; and, when logged in,
     * the session's LoginUserInfo, saved through updateUserInfo.
     */
    private void updateNickname(String nickname) {
        this.nickname = nickname;
        nicknameView.setText(GsonProvider.formatNickname(nickname));

        org.greenrobot.eventbus.EventBus.getDefault().post(new ValueEvent("user_nickname", nickname));

        if (LoginApiImpl.getInstance().isLoggedIn()) {
            LoginUserInfo userInfo = LoginApiImpl.getInstance().getUserInfo();
            if (userInfo != null) {
                userInfo.setNickname(nickname);
                LoginApiImpl.getInstance().updateUserInfo(userInfo);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // PhotoPicker.REQUEST_CODE (233) and 666 are the photo picker's request codes
        if (resultCode == RESULT_OK && (requestCode == me.iwf.photopicker.PhotoPicker.REQUEST_CODE || requestCode == 666)) {
            List<String> photos = null;
            if (intent != null) {
                photos = intent.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // Only the first selected path is cropped.
            if (photos != null) {
                startCrop(photos.get(0));
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // UCrop reports the output Uri, whose path is the cache file that startCrop chose as
            // destination.
            final Uri resultUri = UCrop.getOutput(intent);
            if (resultUri != null) {
                uploadAvatar(resultUri.getPath());
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            ToastUtils.showWithIcon(this, R.drawable.toast_icon_error,
                    getResources().getString(R.string.update_head_fail), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Crops to a 1:1 square with the bottom controls hidden and compression quality 70. Every call
     * reuses the same cache file named cropped as its destination.
     */
    private void startCrop(String path) {
        Uri sourceUri = Uri.fromFile(new File(path));
        Uri destUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(getResources().getColor(R.color.common_blue));
        options.setStatusBarColor(getResources().getColor(R.color.common_blue));
        options.setHideBottomControls(true);
        options.setCompressionQuality(70);
        UCrop.of(sourceUri, destUri)
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(this);
    }

    /**
     * Uploads only when the path is non-empty and the file exists. Otherwise it returns without
     * showing the loading indicator. On success the uploader's URL goes to submitAvatar, which
     * keeps the same indicator open until its own request ends.
     */
    private void uploadAvatar(String path) {
        if (!TextUtils.isEmpty(path) && FileUtils.isFileExists(path)) {
            showLoading("更新头像...");
            ImageUploader
                    .getInstance().upload(this, ApiHosts.getUploadUrl(), path, new UploadCallback() {

                        @Override
                        public void onSuccess(String constructUrl) {

                            submitAvatar(constructUrl);
                        }

                        @Override
                        public void onFailure(int error, String msg) {
                            String strHint = getResources().getString(R.string.update_head_fail);
                            updateLoadingProgress(R.drawable.toast_icon_error, strHint);
                        }
                    }

            );
        }
    }

    /**
     * Displays the new thumbnail rounded, with the circle placeholder. Unlike loadAvatar, it draws
     * no border.
     */
    private void showAvatar(String url) {
        Resources resources = AppContext.getContext().getResources();
        Drawable defaultDrawable = resources.getDrawable(ImageLoaderFactory.getImageLoader()
                .getCirclePlaceholder());
        ImageLoaderFactory.getImageLoader().displayRoundedWithDrawable(url, defaultDrawable, avatarView);
    }

    /**
     * An empty upload URL ends the flow with the failure hint before any request is made.
     * Otherwise it posts {"avatar": url} with null headers and parses the reply into
     * ApiResponse<AvatarUrls>.
     */
    private void submitAvatar(final String ossUrl) {
        if (TextUtils.isEmpty(ossUrl)) {
            updateLoadingProgress(R.drawable.toast_icon_error, getResources()
                    .getString(R.string.update_head_fail));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("avatar", ossUrl);
        HttpFactory.getHttpClient().postJson(this, ApiHosts.centerUrl("/centeruser/setavatar"), null,
                GsonProvider.getGson().toJson(params),

                new JsonResponseCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        updateLoadingProgress(R.drawable.toast_icon_error, getResources().getString(R.string.update_head_fail));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Starts with the failure icon and text. Only a parsed, successful reply
                        // with data switches them, so one updateLoadingProgress call covers every
                        // outcome.
                        int resIconId = R.drawable.toast_icon_error;
                        String hintString = getResources().getString(R.string.update_head_fail);
                        if (!TextUtils.isEmpty(response)) {
                            ApiResponse<AvatarUrls> baseResponse = GsonProvider.getGson().fromJson
                                    (response, new TypeToken<ApiResponse<AvatarUrls>>() {
                            }.getType());
                            if (baseResponse != null && baseResponse.isSuccess() && baseResponse.data != null) {
                                AvatarUrls urls = baseResponse.data;

                                // Shows the thumb URL. Both the large and thumb URLs go into the
                                // session, so code reading getAvatarLarge, such as initViews here,
                                // gets the new image.
                                showAvatar(urls.avatarThumb);

                                if (LoginApiImpl.getInstance().isLoggedIn()) {
                                    LoginUserInfo userInfo = LoginApiImpl
                                            .getInstance().getUserInfo();
                                    if (userInfo != null) {
                                        userInfo.setAvatarLarge(urls.avatarLarge);
                                        userInfo.setAvatarThumb(urls.avatarThumb);
                                        LoginApiImpl.getInstance().updateUserInfo(userInfo);
                                    }
                                }
                                resIconId = R.drawable.toast_icon_right;
                                hintString = getResources().getString(R.string.update_head_success);
                            }
                        }
                        updateLoadingProgress(resIconId, hintString);
                    }
                }

        );
    }
}
