/*
 * Shows a check-in campaign's rules and lets the user start a check-in. onCreate restores the
 * campaign info from the launch intent or saved state, gives it and a Retrofit service to the
 * navigator, then fills the toolbar, a title built from a template and a list of rule strings. The
 * button hands each tap to the navigator; on success the inner subclass routes to the check-in
 * home and closes this page. The navigator is released in onDestroy.
 */
package com.melsarix.mutually.checkin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.utils.TextUtils;
import com.melsarix.mutually.compat.net.RetrofitFactory;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.checkin.bean.CheckinInfoBean;

public class CheckinRuleActivity extends BaseActivity {

    private CheckinInfoBean checkinInfo;
    /**
     * Built with this activity; the inner subclass adds the move to the check-in home after a
     * successful check-in.
     */
    private final CheckinNavigator presenter = new CheckinRuleDonePresenter(this);
    private final RuleListAdapter ruleAdapter = new RuleListAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_rule);
        // Must run before showRules, which reads the bound toolbar, title and button fields.
        ButterKnife.bind(this);

        // A fresh launch takes the info from the intent extra; after recreation the copy stored by
        // onSaveInstanceState under the same key is used. showRules dereferences it, so one of the
        // two must supply it.
        if (savedInstanceState == null) {
            checkinInfo = getIntent().getParcelableExtra("dataSource");
        } else {
            checkinInfo = savedInstanceState.getParcelable("dataSource");
        }

        // Service and info are handed over before showRules attaches the listener that calls
        // startCheckin.
        presenter.setService(RetrofitFactory.create(CheckinService.class, "https://checkin-api.example/"));
        presenter.setCheckinInfo(checkinInfo);

        showRules();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("dataSource", checkinInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    private void showRules() {
        barTool.setTitle(R.string.checkin_rule);
        // The template's $1 gets the total and $2 the amount: total 21 and amount "9.9" turn "$1
        // days, $2" into "21 days, 9.9". amount must be non-null, as String.replace rejects a null
        // replacement.
        String title = getString(R.string.checkin_rule_title_template)
                .replace("$1", String.valueOf(checkinInfo.total))
                .replace("$2", checkinInfo.amount);
        txtTitle.setText(title);

        // Null or empty rules skip setRules, so the adapter's rules stay null and getItemCount
        // gives 0.
        if (checkinInfo.rules != null && checkinInfo.rules.length > 0) {
            ruleAdapter.setRules(checkinInfo.rules);
        }
        RecyclerView listRules = (RecyclerView) findViewById(R.id.rules);
        listRules.setLayoutManager(new LinearLayoutManager(this));
        listRules.setAdapter(ruleAdapter);
        btnCheckin.setOnClickListener(checkinClickListener);
    }

    @BindView(R.id.toolbar)
    Toolbar barTool;
    @BindView(R.id.title)
    TextView txtTitle;
    @BindView(R.id.checkin)
    TextView btnCheckin;

    private final View.OnClickListener checkinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.startCheckin();
        }
    };

    /**
     * @描述： 打卡规则列表
     */
    class RuleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private String[] rules;

        /**
         * Stores the given array itself and redraws every row through notifyDataSetChanged.
         */
        public void setRules(String[] rules) {
            this.rules = rules;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View viewItem = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_punch_card_rule, parent, false);
            return new VHItem(viewItem);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VHItem vhItem = (VHItem) holder;
            // position stays below rules.length because getItemCount reports that length.
            String rule = rules[position];
            // An empty or null rule leaves the row blank.
            if (!TextUtils.isEmpty(rule)) {
                vhItem.tvText.setText(rule);
            } else {
                vhItem.tvText.setText("");
            }
        }

        @Override
        public int getItemCount() {
            return rules == null ? 0 : rules.length;
        }

        class VHItem extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_text)
            TextView tvText;

            public VHItem(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * 完成后进入打卡首页并关闭当前页
     */
    private class CheckinRuleDonePresenter extends CheckinNavigator {

        public CheckinRuleDonePresenter(BaseActivity activity) {
            super(activity);
        }

        @Override
        public void onCheckinSuccess() {
            super.onCheckinSuccess();
            // finish runs after routing, so Back from the home does not reopen the rules.
            Router.navigate(CheckinRuleActivity.this.getActivity(), "/checkin/home", null, false);
            CheckinRuleActivity.this.finish();
        }
    }
}
