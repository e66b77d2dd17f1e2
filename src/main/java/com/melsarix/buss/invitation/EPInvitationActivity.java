/*
 * Screen showing an invitation QR code and link. onCreate sets the layout, binds views, and
 * creates and attaches an InvitationPresenter. The presenter saves the QR image on a long press
 * and copies the link when the URL text is tapped, and it is detached in onDestroy, so its
 * attached span matches the activity's.
 */
package com.melsarix.buss.invitation;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity;

public class EPInvitationActivity extends BaseActivity {

    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_url)
    TextView tvUrl;

    Bitmap qrCodeBitmap;
    InvitationPresenter presenter;
    String shareUrl;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_invatation);
        ButterKnife.bind(this);

        initPresenter();

        ivQrCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Nothing is saved until a bitmap has been set.
                if (qrCodeBitmap != null) {
                    presenter.saveQrCode(qrCodeBitmap);
                }
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    public void onShare(EPShareBean shareBean) {

    }

    @Override
    protected void onDestroy() {
        // Pairs with the attach call in initPresenter.
        presenter.detach();
        super.onDestroy();
    }

    private void initPresenter() {
        presenter = new InvitationPresenter(this);
        presenter.attach();
    }

    @OnClick({R.id.iv_qr_code, R.id.tv_url})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_url:
                presenter.copyUrl(shareUrl);
                break;
            // A tap on the QR image also arrives here through the shared click binding, but it
            // falls into default and does nothing.
            default:
                break;
        }
    }
}
