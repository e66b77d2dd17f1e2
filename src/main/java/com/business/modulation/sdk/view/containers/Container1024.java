/*
 * Shows a membership card section: a title, a row of tab buttons chosen from the current VIP
 * symbol, and a grid of Template1008 cards grouped by their membership_type. Each update clears
 * floating card data if the scene key changed and fills the title. For VIP users it then runs
 * analysisData, updateTypeTab and updateItemData in that order, so the grouping exists and a tab
 * has set currentSelectType before the grid is filled. Tapping a tab swaps the grid to that type's
 * cards, stores matching floating card info in FloatingCardDataHolder under the scene/subscene
 * key, and notifies FloatingCardObserver. onDestory removes that key's entry.
 */
package com.business.modulation.sdk.view.containers;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.business.interfaces.R;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1008;
import com.business.modulation.sdk.model.templates.Template1024;
import com.business.modulation.sdk.model.templates.items.MembershipType;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.ContainerFactory;
import com.business.modulation.sdk.view.containers.sharedata.FloatingCardDataHolder;
import com.business.modulation.sdk.view.containers.sharedata.FloatingCardObserver;
import com.business.modulation.sdk.view.containers.title.ContainerTitle;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.VipStatusManager;
import com.melsarix.mutually.compat.model.MembershipInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Container1024 extends ContainerBase implements View.OnClickListener {

    @BindView(R.id.container_title)
    ContainerTitle containerTitle;
    @BindView(R.id.ll_membership_type)
    LinearLayout llMembershipType;
    @BindView(R.id.gl_root)
    GridLayout glRoot;

    private Template1024 mTemplate;

    /**
     * Cards grouped by membership_type and rebuilt by analysisData on each VIP update. The keys
     * are the type ids that the tab buttons carry in their tags.
     */
    private Map<Integer, List<Template1008>> typeDataMap;

    /**
     * Type id of the selected tab, written only by changeViewState when a button is selected. It
     * survives updates that skip rebuilding the tabs, so the user's choice persists.
     */
    private int currentSelectType;

    /**
     * The currently selected tab button, which the next tap deselects first.
     */
    private Button oldSelectButton;

    private String lastSceneKey; // 上次悬浮cache key  用于对比是否发生变化

    /**
     * The symbol the tabs were last built for; updateTypeTab compares against it to skip
     * rebuilding.
     */
    public String lastSymbol;

    public Container1024(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1024(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1024(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1024, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewInner(TemplateBase template) {
        this.mTemplate = (Template1024) template;
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        String currentSceneKey = IdFormatter.formatIdsWithCode(
                template.scene,
                template.subscene,
                template.channel);

        // On the first update lastSceneKey is null, so any non-null key clears all floating card
        // data. Later updates clear only when scene, subscene or channel changed.
        if (!TextUtils.equals(lastSceneKey, currentSceneKey)) {
            // 如果这次的场景和上次场景不一样 清除老数据
            FloatingCardDataHolder.getInstance().clearAll();
        }

        this.mTemplate = (Template1024) template;
        // The key is remembered only after the comparison above, so the next update compares
        // against this one.
        this.lastSceneKey = currentSceneKey;

        // 填充标题
        containerTitle.update(mTemplate, mTemplate.title, mTemplate.actionTitle, mTemplate.action);
        // 填充内容
        updateData();
    }

    @Override
    protected void onDestory() {
        if (mTemplate != null) {
            // Uses the same scene/subscene key that changeViewState inserts under, so only the
            // entry for this scene and subscene is removed before the base cleanup runs.
            String sceneKey = IdFormatter.formatIds(
                    mTemplate.scene,
                    mTemplate.subscene);
            // 销毁view的时候清除这个subScene的Id悬浮
            FloatingCardDataHolder.getInstance().clear(sceneKey);
        }
        super.onDestory();
    }

    /**
     * 刷新切换模块 金卡 ，银卡
     */
    private void updateTypeTab() {
        String symbol = getMemberType();
        // A null symbol never matches, so users without a symbol always fall through and get their
        // tabs cleared below.
        if (symbol != null && lastSymbol != null && lastSymbol.equals(symbol)) {
            // 如果symbol和之前一样就不要重刷UI了
            return;
        }
        lastSymbol = symbol;

        if (llMembershipType.getChildCount() > 0) {
            llMembershipType.removeAllViews();
        }

        if (!TextUtils.isEmpty(symbol)) {
            List<MembershipType> dataList = new ArrayList<>();
            int selectTypeId = 0;

            // Example: "silver_exp" builds tabs 银卡 (id 0) and 金卡 (id 1) with 0 selected, and
            // "gold" builds only 金卡 with 1 selected. Any other symbol leaves dataList empty, so no
            // tabs appear.
            switch (symbol) {
                case "silver":
                case "silver_exp":
                    // 银卡、银续显示金银切换,且默认显示银
                    dataList.add(new MembershipType("银卡", 0));
                    dataList.add(new MembershipType("金卡", 1));
                    selectTypeId = 0;
                    break;
                case "gold":
                case "gold_exp":
                    // 金卡 金续只显示金卡,且默认显示金
                    dataList.add(new MembershipType("金卡", 1));
                    selectTypeId = 1;
                    break;
            }
            addTab(dataList, selectTypeId);
        }
    }

    private void addTab(List<MembershipType> dataList, int selectTypeId) {
        if ((dataList != null) && (dataList.size() > 0)) {

            for (int i = 0; i < dataList.size(); i++) {
                Button button = (Button) LayoutInflater.from(getContext())
                        .inflate(R.layout.container_1026, null, false);

                MembershipType membershipType = dataList.get(i);
                button.setText(membershipType.type_name);
                // Button ids are list positions (0, 1), while the tag holds the type id that
                // changeViewState parses into currentSelectType.
                button.setId(i);
                button.setTag(membershipType.type_id);
                button.setOnClickListener(this);
                llMembershipType.addView(button);

                // The margin is set after addView because a button inflated with no parent has no
                // layout params until LinearLayout supplies its own. The first tab keeps no left
                // margin and later ones get 20 px.
                if (i != 0) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                    linearParams.setMargins(20, 0, 0, 0);
                    button.setLayoutParams(linearParams);
                }

                // The initial selection passes needNotify false, so building tabs never writes
                // floating card data.
                if (selectTypeId == membershipType.type_id) {
                    changeViewState(button, true, false);
                } else {
                    changeViewState(button, false, false);
                }

            }
        }
    }

    /**
     * 解析数据  缓存每个类型的数据
     */
    private void analysisData() {
        List<TemplateBase> templates = mTemplate.items;
        // When items is null or empty, the method returns without touching typeDataMap.
        if ((templates != null) && (templates.size() > 0)) {

            if (typeDataMap == null) {
                typeDataMap = new HashMap<>();
            }
            // Clearing first stops a repeat update from appending the same cards to the lists
            // again.
            typeDataMap.clear();

            for (TemplateBase item : templates) {
                if (item instanceof Template1008) {
                    Template1008 template = (Template1008) item;
                    int typeId = template.membership_type;
                    // Items that are not Template1008 and cards with membership_type -1 are left
                    // out. Example: A (type 0), B (type 1), C (type 0) gives {0: [A, C], 1: [B]},
                    // keeping item order within each type.
                    if (typeId != -1) {
                        // 根据模板中的membership_type来整理数据
                        if (!typeDataMap.containsKey(typeId) || (typeDataMap.get(typeId) == null)) {
                            List<Template1008> items = new ArrayList<>();
                            typeDataMap.put(typeId, items);
                        }
                        List<Template1008> cardList = typeDataMap.get(typeId);
                        cardList.add(template);
                    }

                }
            }
        }
    }

    /**
     * 刷新特价厅数据
     */
    public void updateContainer(GridLayout container, List<Template1008> templates) {
        if (container == null) {
            return;
        }
        if ((templates != null) && (templates.size() > 0)) {
            int size = templates.size();
            int childCount = container.getChildCount();
            // When the counts match, the existing Container1008 children are rebound in place by
            // position. A different count rebuilds every child.
            if (size == childCount) {
                for (int i = 0; i < childCount; i++) {
                    View oldView = container.getChildAt(i);
                    Template1008 tempItem = templates.get(i);
                    if (oldView instanceof Container1008) {
                        ((Container1008) oldView).updateView(tempItem);
                    }
                }
            } else {
                container.removeAllViews();
                for (int i = 0; i < size; i++) {
                    Template1008 tempItem = templates.get(i);
                    ContainerBase next = ContainerFactory.create(container.getContext(), tempItem);
                    // Templates that ContainerFactory cannot build are skipped, so the grid can
                    // end up with fewer children than templates, and the next call with the same
                    // list rebuilds again.
                    if (next == null)
                        continue;
                    container.addView(next);
                }
            }
        } else {
            // A null or empty list empties the grid, for example when the selected type has no
            // cards.
            container.removeAllViews();
            container.requestLayout();
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    @Override
    public void onClick(View v) {
        // Only tab buttons register this listener, so the cast holds. Deselecting the old tab
        // before selecting the new one leaves a re-tapped tab selected.
        Button buttonTab = (Button) v;
        changeViewState(oldSelectButton, false, false);
        changeViewState(buttonTab, true, true);
        updateItemData();
    }

    /**
     * 更新选中tab视图
     */
    private void changeViewState(Button buttonView, boolean isSelect, boolean needNotify) {
        if (isSelect) {
            buttonView.setTextColor(Color.WHITE);
            buttonView.setBackground(getContext().getResources().getDrawable(R.drawable.member_type__tag_selected_bg));
            Object typeData = buttonView.getTag();
            // The tag is the boxed type id from addTab, so toString followed by parseInt recovers
            // it. This branch also records the button as oldSelectButton.
            currentSelectType = Integer.parseInt(typeData.toString());
            oldSelectButton = buttonView;
        } else {
            buttonView.setTextColor(getContext().getResources().getColor(R.color.color_505050));
            buttonView.setBackground(getContext().getResources().getDrawable(R.drawable.member_type__tag_unselected_bg));
        }
        // Only user taps notify. Logged-in VIP users get floating info picked by pairing their
        // symbol with the tapped tab's label, stored under the scene/subscene key, and then
        // observers are notified. Logged-in non-VIP users are only notified, and logged-out users
        // get nothing.
        if ((mTemplate != null) && needNotify) {
            String sceneKey = IdFormatter.formatIds(mTemplate.scene, mTemplate.subscene);
            if (LoginApiImpl.getInstance().isLoggedIn()) {
                if (VipStatusManager.getInstance().isVip()) {
                    String symbol = VipStatusManager.getInstance().getVipStatus().memberInfo.symbol;
                    if (symbol.equals("gold")) {
                        if ("金卡".equals(buttonView.getText().toString())) {
                            FloatingCardDataHolder.getInstance().insert(sceneKey, mTemplate.gold_to_gold_info);
                        } else if ("银卡".equals(buttonView.getText().toString())) {
                            FloatingCardDataHolder.getInstance().insert(sceneKey, mTemplate.gold_to_gold_info);
                        }
                        FloatingCardObserver.getInstance().notifyFloatingChange();
                    } else if (symbol.equals("silver")) {
                        if ("金卡".equals(buttonView.getText().toString())) {
                            FloatingCardDataHolder.getInstance().insert(sceneKey, mTemplate.silver_to_gold_info);
                        } else if ("银卡".equals(buttonView.getText().toString())) {
                            FloatingCardDataHolder.getInstance().insert(sceneKey, mTemplate.silver_to_silver_info);
                        }
                        FloatingCardObserver.getInstance().notifyFloatingChange();
                    } else if (symbol.equals("gold_exp")) {
                        if ("金卡".equals(buttonView.getText().toString())) {
                            FloatingCardDataHolder.getInstance().insert(sceneKey, mTemplate.goldex_to_gold_info);
                        } else if ("银卡".equals(buttonView.getText().toString())) {
                            FloatingCardDataHolder.getInstance().insert(sceneKey, mTemplate.goldex_to_silver_info);
                        }
                        FloatingCardObserver.getInstance().notifyFloatingChange();
                    } else if (symbol.equals("silver_exp")) {
                        if ("金卡".equals(buttonView.getText().toString())) {
                            FloatingCardDataHolder.getInstance().insert(sceneKey, mTemplate.silverex_to_gold_info);
                        } else if ("银卡".equals(buttonView.getText().toString())) {
                            FloatingCardDataHolder.getInstance().insert(sceneKey, mTemplate.silverex_to_silver_info);
                        }
                        FloatingCardObserver.getInstance().notifyFloatingChange();
                    } else {
                        FloatingCardObserver.getInstance().notifyFloatingChange();
                    }
                } else {
                    FloatingCardObserver.getInstance().notifyFloatingChange();
                }
            }
        }
    }


    /**
     * 刷新更多特惠数据
     */
    private void updateItemData() {
        if ((typeDataMap != null) && (!typeDataMap.isEmpty())) {
            // Looks up the selected type's cards; a type with no group yields null, which
            // updateContainer turns into an empty grid. Nothing happens while typeDataMap is null
            // or empty.
            Integer currentType = new Integer(currentSelectType);
            List<Template1008> templateList = typeDataMap.get(currentType);
            updateContainer(glRoot, templateList);
        }
    }


    /**
     * 更新特价厅卡片数据
     */
    private void updateData() {
        // Non-VIP users skip all three steps, so the tabs and grid stay as the last VIP update
        // left them.
        if (VipStatusManager.getInstance().isVip()) {
            //会员显示情况
            analysisData();
            updateTypeTab();
            updateItemData();
        }
    }

    /**
     * 获取当前用户会员状态
     */
    public String getMemberType() {
        MembershipInfo vipStatus = VipStatusManager.getInstance().getVipStatus();
        // Returns null when there is no status, no memberInfo or an empty symbol, so updateTypeTab
        // never switches on an empty string.
        if ((vipStatus != null) && (vipStatus.memberInfo != null)) {
            String symbol = vipStatus.memberInfo.symbol;
            if (!TextUtils.isEmpty(symbol)) {
                return symbol;
            }
        }
        return null;
    }
}
