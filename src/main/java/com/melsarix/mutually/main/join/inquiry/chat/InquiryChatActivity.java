/*
 * Chat screen for an inquiry that shows messages as cards in a RecyclerView. It forwards taps,
 * sends and activity results to InquiryChatPresenter, which receives the launching Intent in init.
 * The presenter pushes state back through showMessages, clearInput and setInputVisible. Views are
 * bound by Butter Knife before the list is built, and the list is built before the presenter
 * exists.
 */
package com.melsarix.mutually.main.join.inquiry.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.controller.event.MessageEvent;
import com.melsarix.mutually.main.join.inquiry.history.bean.InquiryHistoryCard;
import com.melsarix.mutually.main.join.inquiry.history.listener.DoctorClickListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InquiryChatActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvChat)
    RecyclerView rvChat;
    @BindView(R.id.iv_choose_img)
    ImageView ivChooseImg;
    @BindView(R.id.et_chat)
    EditText etChat;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.tv_see_history)
    TextView tvSeeHistory;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    InquiryChatPresenter presenter;

    CardAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_chat);
        ButterKnife.bind(this);
        setToolbarTitle("专家问诊");
        // The adapter is created before the presenter, so any call back from presenter.init
        // already finds it in place.
        initChatList();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before the base activity teardown runs.
        presenter.detach();
        super.onDestroy();
    }

    private void initChatList() {
        adapter = new CardAdapter(this);
        rvChat.setLayoutManager(new LinearLayoutManager(this));
        rvChat.setAdapter(adapter);
        // A doctor tap calls openDoctor and an action tap calls handleAction; the doctor bean and
        // the event string are not passed on, and row taps do nothing.
        adapter.setOnItemClickListener(new DoctorClickListener() {
            @Override
            public void onDoctorClick(InquiryHistoryCard.DoctorBean doctorBean) {
                presenter.openDoctor();
            }


            @Override
            public void onItemOnclick(int position) {

            }

            @Override
            public void onActionClick(String event) {
                presenter.handleAction();
            }
        });
    }


    private void initPresenter() {
        presenter = new InquiryChatPresenter(this);
        presenter.init(getIntent());
    }

    public void showMessages(List<BaseCard> messages) {
        // Replaces the whole list instead of appending; null leaves it empty. It then jumps to the
        // last message, so for example 5 messages scroll to position 4.
        adapter.clear();
        if (messages != null) {
            adapter.addCards(messages);
            rvChat.scrollToPosition(messages.size() - 1);
        }
    }

    @OnClick({R.id.iv_choose_img, R.id.btn_send, R.id.tv_see_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_choose_img:
                presenter.chooseImage();
                break;
            case R.id.btn_send:
                // Whitespace-only input is ignored; otherwise the loading indicator shows and the
                // trimmed text is sent with null as the first argument.
                if (!TextUtils.isEmpty(etChat.getText().toString().trim())) {
                    showLoading();
                    presenter.sendMessage(null, etChat.getText().toString().trim());
                }
                break;
            case R.id.tv_see_history:
                // Closes this activity.
                finish();
                break;
        }
    }

    public void clearInput() {
        etChat.setText("");
    }

    public void setInputVisible(boolean show) {
        // The two views swap: true shows the input bar and hides the history link, and false does
        // the reverse.
        tvSeeHistory.setVisibility(show ? View.GONE : View.VISIBLE);
        llBottom.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * Overrides the base handler with an empty body, so message events that reach this activity do
     * nothing here.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMsgObserver(MessageEvent event) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent data never reaches the presenter, whatever its request or result
        // code.
        if (data != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }
}
