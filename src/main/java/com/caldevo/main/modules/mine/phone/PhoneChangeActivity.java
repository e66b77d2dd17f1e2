/*
 * Shows the new-phone layout under a titled top bar and, on creation, opens an explanation dialog
 * with a single acknowledge button.
 */
package com.caldevo.main.modules.mine.phone;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solnedex.base.activity.BaseTopBarViewActivity;
import com.solnedex.base.dialog.TextDialog;
import com.caldevo.main.R;

@Route(path = "/main/activity/user_change_phone")
public class PhoneChangeActivity extends BaseTopBarViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog opens from onCreate, so it appears again whenever the activity is recreated,
        // for example after a configuration change.
        showDescriptionDialog();
    }

    public void showDescriptionDialog() {

        TextDialog dialog = new TextDialog(this);
        dialog.setTitleVisibility(View.VISIBLE);
        dialog.setTitleText("说明");
        String content = getResources().getString(R.string.description_of_phone_entry);
        dialog.setContentText(content);
        dialog.showRightOnly();
        // Only the right-hand button is shown, and it has no handler of its own.
        dialog.setRightButton("我知道了", null);
        dialog.show();
    }

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_phone_chang, null);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.center_editor_new_bind_phone_info);
    }
}
