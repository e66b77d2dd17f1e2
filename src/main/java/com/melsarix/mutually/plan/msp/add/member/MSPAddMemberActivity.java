/*
 * Screen where a user types a name and an ID card number to join a plan. The presenter is built
 * from the launching Intent and answers two questions: which plan type fits the typed ID card, and
 * which plan, by uuid, is selected. Each ID card edit re-validates the number and shows or hides
 * the bottom bar with the clause links. The next button checks that both fields are filled, routes
 * to the health-notice screen and closes this one.
 */
package com.melsarix.mutually.plan.msp.add.member;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melsarix.lib.validator.ValidatorUtil;
import com.melsarix.lib.util.ClickableLinkSpan;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.base.BaseActivity;

public class MSPAddMemberActivity extends BaseActivity {

    MSPAddMemberPresenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_plan_type)
    TextView tvPlanType;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msp_add_plan);
        // Binding must follow setContentView so the IDs resolve, and the presenter must exist
        // before watchIdCard because the watcher calls it on every edit.
        ButterKnife.bind(this);
        initPresenter();
        initTitle();
        watchIdCard();
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    private void initPresenter() {
        presenter = new MSPAddMemberPresenter(this);
        presenter.handleIntent(getIntent());
    }

    private void initTitle() {
        setToolbarTitle("加入行动");
    }

    private void watchIdCard() {
        etIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so the plan type and bottom bar always follow the current
                // text; a partial or invalid number clears the plan type and hides the bar.
                if (ValidatorUtil.isIdCard(editable.toString())) {
                    tvPlanType.setText(presenter.getPlanType(editable.toString()));
                    // A valid number always shows its plan type, but the bar with the agreement
                    // appears only when the presenter's plan has a non-empty uuid.
                    if (!TextUtils.isEmpty(presenter.getPlan().getUuid())) {
                        llBottom.setVisibility(View.VISIBLE);
                        // Rebuilt on each valid edit, so the spans and listeners are replaced
                        // every time rather than set once.
                        setupAgreementText();
                    } else {
                        llBottom.setVisibility(View.GONE);
                    }
                } else {
                    llBottom.setVisibility(View.GONE);
                    tvPlanType.setText("");
                }
            }
        });
    }

    @OnClick(R.id.next)
    public void onViewClicked() {
        // Only emptiness is checked, name before ID card, and the first failure shows its own
        // toast and stops.
        if (TextUtils.isEmpty(etName.getText().toString())) {
            showToast("请输入姓名");
        } else if (TextUtils.isEmpty(etIdCard.getText().toString())) {
            showToast("请输入身份证");
        } else {
            // The route gets the plan uuid plus the typed name and ID card, and this screen closes
            // right after navigating.
            Router.navigate(getActivity(), "/msp/healthy_inform", RouteParams.ofHealthyInform(presenter.getPlan().getUuid(), etName.getText().toString(),etIdCard.getText().toString()), false);
            closeActivity();
        }
    }

    private void setupAgreementText() {
        // Both clause listeners re-read the plan uuid at click time and do nothing when it is
        // empty; the mutual clause opens with 1 and the health clause with 0.
        View.OnClickListener onMutualClauseClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(presenter.getPlan().getUuid())) {
                    presenter.openClause(1);
                }

            }
        };
        View.OnClickListener onHealthClauseClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(presenter.getPlan().getUuid())) {
                    presenter.openClause(0);
                }
            }
        };
        // Fixed character ranges of the two clause links inside the agreement text
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.join_plan_clause_text_1));
        // join_plan_clause_text_1 must be at least 40 characters long, since setSpan throws
        // IndexOutOfBoundsException past the end; each range gets a click span and a color span,
        // with the end index exclusive.
        spannableStringBuilder.setSpan(new ClickableLinkSpan(onMutualClauseClick), 27, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.common_yello)), 27, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableLinkSpan(onHealthClauseClick), 34, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.common_yello)), 34, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.setText(spannableStringBuilder);
        // LinkMovementMethod dispatches touches in the TextView to any ClickableSpan in its text.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
