/*
 * Screen where a user enters age, sex, a description of at least 20 characters and images, then
 * either asks a question directly or pays to ask it. onCreate binds the views, creates the
 * presenter from the launching intent and sets up the image grid. The presenter calls back through
 * updateSubmitButton, setSex and setSubmitEnabled. At click time, the button's own label decides
 * between submitQuiz and payQuiz. onDestroy releases both helpers, and onActivityResult forwards
 * results to the image manager.
 */
package com.melsarix.mutually.main.join.inquiry.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.main.join.inquiry.quiz.bean.InquiryQuizRequestBean;
import com.melsarix.mutually.main.join.inquiry.quiz.image.QuizImageManager;

import java.util.List;

/**
 * 在线问诊提问页面
 */

public class InquiryQuizActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.ll_agree)
    LinearLayout llAgree;
    @BindView(R.id.tv_quiz_history)
    TextView tvQuizHistory;
    @BindView(R.id.btn_pay_quiz)
    Button btnPayQuiz;

    /**
     * Created in initPresenter with this activity as its callback target, before any click can
     * reach it.
     */
    InquiryQuizPresenter presenter;
    /**
     * Supplies the grid adapter, the upload-in-progress flag and the picked image paths; created
     * in initImageGrid.
     */
    QuizImageManager imageManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_quiz);
        // Must run before initDefaults, which writes to tvSex and rvImages; those fields stay null
        // until bound.
        ButterKnife.bind(this);
        setToolbarTitle("在线问诊");
        initPresenter();
        initDefaults();
    }

    @Override
    protected void onDestroy() {
        // Each helper is released only if it was created.
        if (presenter != null) {
            presenter.release();
        }
        if (imageManager != null) {
            imageManager.release();
        }
        super.onDestroy();
    }

    /*初始化默认参数*/
    private void initDefaults() {
        // The default label "男" maps to sex "1" in the request; any other label maps to "2".
        tvSex.setText("男");
        initImageGrid();
    }

    private void initImageGrid() {
        imageManager = new QuizImageManager(getActivity());
        rvImages.setLayoutManager(new GridLayoutManager(getActivity(),3));
        rvImages.setAdapter(imageManager.getAdapter());
    }

    private void initPresenter() {
        presenter = new InquiryQuizPresenter(this);
        presenter.handleIntent(getIntent());
    }

    /**
     * state must be non-null. "state_pay" shows the price and the agreement row; for example,
     * price "30" gives "立即支付(¥30/次)". Any other state shows "提问" and hides the row.
     */
    public void updateSubmitButton(String state,String price){
        if (state.equals("state_pay")){
            btnPayQuiz.setText("立即支付(¥"+price+"/次)");
            llAgree.setVisibility(View.VISIBLE);
        }else {
            btnPayQuiz.setText("提问");
            llAgree.setVisibility(View.GONE);
        }
    }

    public void setSex(String sex){
        tvSex.setText(sex);
    }

    @OnClick({R.id.ll_sex, R.id.ll_agree, R.id.tv_quiz_history, R.id.btn_pay_quiz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_sex:
                presenter.openSexPicker();
                break;
            case R.id.ll_agree:
                presenter.openAgreement();
                break;
            case R.id.tv_quiz_history:
                presenter.openQuizHistory();
                break;
            case R.id.btn_pay_quiz:

                // Checks run in order: age present, content present, trimmed content at least 20
                // characters, no upload running. The first failure shows a toast and breaks
                // without sending. For example, content "头疼三天" trims to length 4 and gets the
                // 20-character message.
                if (TextUtils.isEmpty(etAge.getText().toString().trim())) {
                    showToast("请输入年龄");
                    break;
                }
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    showToast("描述问题不能为空");
                    break;
                }
                if ((etContent.getText().toString().trim()).length() < 20){
                    showToast("内容至少输入20个字");
                    break;
                }
                if (imageManager.isUploading()){
                    showToast("图片正在上传中，请稍后");
                    break;
                }

                InquiryQuizRequestBean bean = new InquiryQuizRequestBean();
                bean.age = etAge.getText().toString().trim();
                // The displayed label is the only source of sex: "男" becomes "1", and anything
                // else becomes "2".
                bean.sex = tvSex.getText().equals("男") ? "1" : "2";
                bean.content = etContent.getText().toString().trim();
                bean.imagesPreview = getImagePaths();

                // "提问" is set only by the non-pay branch of updateSubmitButton, so that label
                // submits for free. Any other label adds the presenter's doctor id and goes to
                // payment.
                if (btnPayQuiz.getText().equals("提问")){
                    presenter.submitQuiz(bean);
                }else {
                    bean.doctorId = presenter.getDoctorId();
                    presenter.payQuiz(bean);
                }

                break;
        }
    }

    public List<String> getImagePaths(){
        return imageManager.getImagePaths();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, whatever its requestCode.
        imageManager.handleActivityResult(requestCode, resultCode,data);
    }

    /**
     * A disabled button receives no clicks, so onViewClicked cannot reach the submit branch.
     */
    public void setSubmitEnabled(Boolean enabled){
        btnPayQuiz.setEnabled(enabled);
    }
}
