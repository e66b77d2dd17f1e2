/*
 * Dialog that shows one daily check-in entry: title, text, author, share title and a picture
 * loaded by URL. The caller must pass the bean through setBean before the view is created, because
 * onViewCreated reads it only once. The layout comes from a ViewStub that BaseDialog hands to
 * inflateStub. ButterKnife then binds the annotated views into that inflated layout.
 */
package com.melsarix.mutually.checkin;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.mutually.R;
import com.melsarix.mutually.dialog.BaseDialog;
import com.melsarix.mutually.checkin.bean.CheckinDailyBean;
import com.melsarix.widget.QSCImageView;

public class CheckinDailyDialog extends BaseDialog {

    /**
     * 分享标题
     */
    @BindView(R.id.share_title)
    TextView txtShareTitle;

    /**
     * 每日一句大标题
     */
    @BindView(R.id.title)
    TextView txtTitle;
    /**
     * 每日一句
     */
    @BindView(R.id.content)
    TextView txtContent;

    /**
     * 作者名字
     */
    @BindView(R.id.author)
    TextView txtAuthor;

    /**
     * 每日一句的插图
     */
    @BindView(R.id.picture)
    QSCImageView imgPicture;


    /**
     * Data shown by the dialog. It stays null until setBean is called.
     */
    private CheckinDailyBean bean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void inflateStub(ViewStub viewStub) {
        // The layout resource must be set before inflate(). The binding runs only after inflation,
        // so the annotated fields resolve against the stub's inflated view.
        viewStub.setLayoutResource(R.layout.checkin_checkin_finish);
        View view = viewStub.inflate();
        onStubInflated(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no bean set, the views keep whatever the layout defines.
        if (null != bean) {
            txtTitle.setText(bean.title);
            txtContent.setText(bean.content);
            // The author is shown after a leading dash.
            txtAuthor.setText("—" + bean.author);
            txtShareTitle.setText(bean.shareTitle);

            imgPicture.setImageURI(Uri.parse(bean.pictureUrl));
        }
    }

    /**
     * The bean is read only in onViewCreated. Setting it after the view exists does not update the
     * shown text until the view is created again.
     */
    public void setBean(CheckinDailyBean bean) {
        this.bean = bean;
    }
}
