/*
 * Screen where the user enters one or more members, each by name and identity number, and submits
 * them to join a plan. onCreate binds the views, fills the adapter with a title, a first
 * MemberForm, a gap and an add button, then asks the presenter to load. Identity edits flow from
 * the form holder into memberListener, which derives a plan type from the age in the identity
 * number. Next validates every form, builds an AddMembersBean and hands it to the presenter, whose
 * result arrives in submitPlan or handleError.
 */
package com.melsarix.mutually.join;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsarix.lib.exception.ApiException;
import com.melsarix.lib.util.ClickableLinkSpan;
import com.melsarix.lib.validator.ValidatorUtil;
import com.melsarix.lib.widget.adapter.AdapterItem;
import com.melsarix.lib.widget.adapter.ItemAdapter;
import com.melsarix.lib.widget.adapter.common.GapItem;
import com.melsarix.lib.widget.item.ButtonItem;
import com.melsarix.lib.widget.item.TitleItem;
import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.project.PlanType;
import com.melsarix.mutually.router.Router;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class NewJoinPlanActivity extends BaseActivity {
    @BindView(R.id.qsc_swap_recycler_view)
    QSCSwapRecyclerView list;

    @BindView(R.id.bottom_bar)
    View barBottom;

    @BindView(R.id.next)
    Button btnNext;

    @BindView(R.id.agreement)
    TextView txtAgreement;

    private JoinPlanPresenter presenter = new JoinPlanPresenter(this);
    private final ItemAdapter<AdapterItem> adapter = new ItemAdapter<AdapterItem>(new JoinPlanHolderFactory());

    /**
     * Derived from planId in readIntent; validateMember compares each form's type against it.
     */
    PlanType planType;
    String planId;

    @Override
    protected void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.join_plan);
        ButterKnife.bind(this);

        initViews();
        // Items and plan are set up from the intent on every start, including recreation.
        readIntent(null);
        // Both helpers act only for a null state, so passing null here means they run every time.
        loadPlan(null);
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        adapter.release();
        super.onDestroy();
    }

    private void initViews() {
        setToolbarTitleRes(R.string.join_plan);

        // Paging and pull-to-refresh are off, so the list holds only the local form items.
        list.setLoadMoreEnabled(false);
        list.setRefreshEnabled(false);
        list.setAdapter(adapter);

        btnNext.setOnClickListener(nextClickListener);
    }

    private void readIntent(@Nullable Bundle state) {
        if (state == null) {
            Intent intent = getIntent();
            planId = intent.getStringExtra("uuid");
            // fromUuid maps the plan id to the type each member must match; a null result makes
            // validateMember accept only members whose type is NONE.
            planType = PlanType.fromUuid(planId);

            if (intent.hasExtra("type")) {
                String type = intent.getStringExtra("type");
            }

            List<AdapterItem> items = createItems();
            adapter.setItems(items);
        }
    }

    private void loadPlan(@Nullable Bundle state) {
        if (state == null) {
            presenter.load();
        }
    }

    /**
     * Builds the initial list in display order: title, one form, gap, add button. The button is
     * also kept in addItem so onDelete can put it back.
     */
    private List<AdapterItem> createItems() {
        Resources resources = getResources();
        List<AdapterItem> items = new LinkedList<AdapterItem>();
        items.add(new TitleItem(0, -1, "添加会员信息(可添加多人)", 17));
        items.add(new MemberForm(0, 1, memberListener));
        items.add(new GapItem(gapId(), 3, resources.getDimensionPixelSize(R.dimen.item_height_small)));
        addItem = new ButtonItem(addButtonId(), 2, resources.getText(R.string.add_member_add),
                ResourcesCompat.getColor(resources, R.color.primary, getTheme()),
                R.drawable.small_corner_no_border_white_bg, R.mipmap.ic_join_symbol, addClickListener);
        items.add(addItem);
        return items;
    }

    private void addMemberForm(int index) {
        // A new form is inserted only when every existing form passes validation, so the user must
        // fix the current entries first.
        if (validateAllMembers()) {
            MemberForm form = new MemberForm(0, 1, memberListener);
            adapter.insertItem(index, form);
        }
    }

    public boolean validateAllMembers() {
        List<MemberForm> forms = adapter.getItemsOfType(MemberForm.class);
        for (int index = 0; index < forms.size(); index++) {
            MemberForm form = forms.get(index);
            if (!validateMember(form)) {
                return false;
            }
        }
        return true;
    }

    public boolean validateMember(MemberForm form) {
        // Checks return at the first failure and each shows its own toast: empty name, then
        // invalid identity, then the plan-type rules below.
        form.reset();

        if (TextUtils.isEmpty(form.name)) {
            showToast("姓名不能为空");
            return false;
        }

        if (!ValidatorUtil.isIdCardValid(form.identity)) {
            showToast(form.name + "的身份证号码不正确");
            return false;
        }

        // A plan with a specific type accepts only members of that type, while a NONE plan skips
        // this check. For example, plan type LOVE with a member aged 10 (CHILD) fails here.
        if (planType != null && !planType.equals(PlanType.NONE) && !planType.equals(form.planType)) {
            showToast("只能添加" + typeLabel(planType) + "类型的会员");
            return false;
        }

        // With no plan type, only members whose derived type is NONE pass.
        if (planType == null && !PlanType.NONE.equals(form.planType)) {
            showToast("不能添加不支持类型的会员");
            return false;
        }

        return true;
    }

    public void showClause(final String mutualClause, final String healthClause) {
        View.OnClickListener healthClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.openUrl(getActivity(), healthClause, false);
            }
        };
        View.OnClickListener mutualClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.openUrl(getActivity(), mutualClause, false);
            }
        };

        // the two clause links sit at fixed offsets inside join_plan_clause_text_1
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(getString(R.string.join_plan_clause_text_1));
        // Each link gets a click span and a color span over the same range; the end index is
        // exclusive, so 27 to 33 covers six characters.
        spanBuilder.setSpan(new ClickableLinkSpan(healthClickListener), 27, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_yello)), 27, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new ClickableLinkSpan(mutualClickListener), 34, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_yello)), 34, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtAgreement.setText(spanBuilder);
        // LinkMovementMethod is what lets the clickable spans receive taps.
        txtAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    void submitForm() {
        // Validates and collects in one pass; if any form fails, the method returns before showing
        // loading and the partly filled bean is dropped.
        List<MemberForm> forms = adapter.getItemsOfType(MemberForm.class);
        AddMembersBean addMembers = new AddMembersBean();
        for (MemberForm form : forms) {
            if (!validateMember(form)) {
                return;
            }
            // Each member is sent with the uuid of the type derived from its identity, not the
            // plan id from the intent.
            addMembers.addMember(form.name, form.identity, form.planType.getUuid());
        }
        showLoading();
        presenter.submit(addMembers);
    }

    void submitPlan(List<String> memberNos) {
        hideLoading();
        // The list is copied into an ArrayList because withStringArrayList takes that type; finish
        // then removes this screen from the back stack.
        ARouter.getInstance().build("/pay/plan").withStringArrayList("plan_members", new ArrayList<String>(memberNos)).navigation();
        finish();
    }

    void handleError(Throwable error) {
        hideLoading();
        // ApiException messages are shown as they are; timeouts and every other error map to fixed
        // string resources.
        if (error instanceof ApiException) {
            String message = error.getMessage();
            showToast(message);
        } else if (error instanceof SocketTimeoutException) {
            showToastRes(R.string.err_connect_timeout);
        } else {
            showToastRes(R.string.ep_loaded_failed);
        }
    }

    ButtonItem addItem;

    /**
     * The add button and the gap use these view ids as item ids, and onDelete looks the button up
     * by the same id.
     */
    int addButtonId() {
        return R.id.add;
    }

    int gapId() {
        return R.id.gap;
    }

    private final View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            submitForm();
        }
    };

    private final MemberForm.MemberFormListener memberListener = new MemberForm.MemberFormListener() {
        @Override
        public void onIdentityChanged(MemberForm item, String identity) {
            updateMemberType(item, identity);
        }

        @Override
        public void onDelete(MemberForm item) {
            // Removes the form from the list getItems returns, puts the add button back if no item
            // has its id, then refreshes the whole list.
            synchronized (adapter) {
                List<AdapterItem> items = adapter.getItems();
                items.remove(item);
                boolean hasButton = adapter.indexOfId(addButtonId()) >= 0;
                if (!hasButton) {
                    items.add(addItem);
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    void updateMemberType(MemberForm form, String identity) {
        // Returns early while the RecyclerView is computing layout, since notifyItemChanged is not
        // allowed then; that is when bind's setText can trigger the identity watcher.
        if (list.getCustomRecyclerView().isComputingLayout()) {
            return;
        }
        PlanType type = null;
        if (ValidatorUtil.isIdCardValid(identity)) {
            // Under 18 gives CHILD, 18 to 50 gives LOVE and 51 to 65 gives OLD. Both -1 (an
            // unparsed date or a birth less than 28 days ago) and ages over 65 fall to NONE; for
            // example, age 51 gives OLD.
            int age = calculateAge(identity);
            if (age >= 0 && age < 18) {
                type = PlanType.CHILD;
            } else if (age >= 18 && age <= 50) {
                type = PlanType.LOVE;
            } else if (age >= 51 && age <= 65) {
                type = PlanType.OLD;
            } else {
                type = PlanType.NONE;
            }
        }
        form.planType = type;
        form.typeName = typeLabel(type);
        adapter.notifyItemChanged(form.index());
    }

    String typeLabel(PlanType type) {
        // NONE, and any type not listed below, keeps this default label.
        String result = "暂时没有可选择的行动";
        switch (type) {
            case CHILD:
                result = "少儿大病互助行动";
                break;
            case LOVE:
                result = "中青年大病互助行动";
                break;
            case OLD:
                result = "老年大病互助行动";
                break;
        }
        return result;
    }

    private final View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<MemberForm> forms = adapter.getItemsOfType(MemberForm.class);
            // Allows at most five forms, and the new one goes right after the last form so the gap
            // and button stay below it.
            if (forms.size() < 5) {
                // If the last form reports index 2, the new form is inserted at 3.
                int lastIndex = forms.get(forms.size() - 1).index() + 1;
                addMemberForm(lastIndex);
            }
        }
    };

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

    int calculateAge(String identity) {
        int age = -1;
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);

        // Characters 6 to 13 of the identity number are parsed as yyyyMMdd; a parse failure
        // returns -1.
        String birthdayString = identity.substring(6, 14);
        Date birthday = null;
        try {
            birthday = dateFormat.parse(birthdayString);
        } catch (ParseException e) {
            e.printStackTrace();
            return age;
        }

        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTime(birthday);
        int birthdayYear = birthdayCalendar.get(Calendar.YEAR);

        // born less than 28 days ago: no age yet
        long diffMills = System.currentTimeMillis() - birthday.getTime();
        long diffDays = diffMills / 86400_000L;
        if (diffDays >= 28) {
            // The age is only the difference between calendar years, so a birth year ten years
            // before the current one gives 10 whether or not the birthday has passed.
            age = currentYear - birthdayYear;
        }
        return age;
    }
}
