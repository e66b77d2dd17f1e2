/*
 * Draws a table of people and their entries: a fixed header row of three columns over a
 * RecyclerView whose rows are GroupViewHolder instances. Each row shows one EnsureInfoBean as a
 * name cell and a vertical stack of ItemViews, one per EnsureTypeInfo. A row reuses the stack's
 * existing children, takes extra ones from a shared pool of up to 20, and returns surplus ones to
 * it. Binding a bean whose from equals RECHARGE_FROM also relabels the shared amount header and
 * hides the explain icons. Tapping a visible explain icon opens the policy URI stored in its tag.
 */
package com.melsarix.mutually.pay.widget;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.util.Pools;
import android.support.v4.widget.Space;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsarix.lib.util.UriOpener;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.pay.EnsureInfoBean;
import com.melsarix.mutually.pay.EnsureInfoBean.EnsureTypeInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 已加入各项保证的表格
 */
public class EnsureTableView extends FrameLayout {
    /**
     * Pixel sizes read once in initViews and reused by every header cell, row, item and divider
     * created later.
     */
    private int dividerSize;
    private int itemHeight;
    private int textSize;
    /**
     * Per-item amount text; bind replaces each literal "$1" in it with the item's amount.
     */
    private String amountTemplate;

    private LinearLayout header;
    private TextView nameHeader, actionHeader, amountHeader;
    private RecyclerView list;
    /**
     * Field initializers run before the constructor body, so the adapter already exists when
     * initViews attaches it to the list.
     */
    private final EnsureAdapter adapter = new EnsureAdapter();

    /**
     * Shared by all rows: it keeps up to 20 detached ItemViews released by bind, and acquire
     * returns null when it is empty.
     */
    private Pools.SynchronizedPool<ItemView> itemPool = new Pools.SynchronizedPool<>(20);

    public EnsureTableView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public EnsureTableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EnsureTableView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Replaces the contents wholesale and redraws every row. The elements are copied into the
     * adapter's own list, so later changes to the passed collection are not seen, and a null
     * collection makes addAll throw.
     */
    public void setItems(Collection<EnsureInfoBean> items) {
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    private void initViews(Context context) {
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        amountTemplate = res.getString(R.string.pay_ensure_amount_template);
        final int COLOR_WHITE = ResourcesCompat.getColor(res, R.color.white, theme);
        final int COLOR_TITLE_BG = ResourcesCompat.getColor(res, R.color.pay_ensure_table_title_bg, theme);
        textSize = res.getDimensionPixelSize(R.dimen.text_size_micro);
        dividerSize = res.getDimensionPixelSize(R.dimen.divider);
        itemHeight = res.getDimensionPixelSize(R.dimen.pay_ensure_table_item_height);

        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        addView(header, LayoutParams.MATCH_PARENT, itemHeight);

        nameHeader = createHeaderText(context, COLOR_WHITE, COLOR_TITLE_BG, textSize);
        nameHeader.setText("真实姓名");
        // This width is the same dimension GroupViewHolder uses for its name cell, so the header
        // and the rows line up.
        header.addView(nameHeader, res.getDimensionPixelSize(R.dimen.pay_ensure_table_column_name_width), LayoutParams.MATCH_PARENT);
        header.addView(createDivider(context), dividerSize, LayoutParams.MATCH_PARENT);

        actionHeader = createHeaderText(context, COLOR_WHITE, COLOR_TITLE_BG, textSize);
        actionHeader.setText("互助行动");
        // Zero width with weight 1 lets this column take whatever the two fixed-width columns and
        // the dividers leave.
        header.addView(actionHeader, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        header.addView(createDivider(context), dividerSize, LayoutParams.MATCH_PARENT);

        amountHeader = createHeaderText(context, COLOR_WHITE, COLOR_TITLE_BG, textSize);
        amountHeader.setText("加入金额");
        header.addView(amountHeader, res.getDimensionPixelSize(R.dimen.pay_ensure_table_column_amount_width), LayoutParams.MATCH_PARENT);

        addView(createDivider(context), LayoutParams.MATCH_PARENT, dividerSize);

        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // FrameLayout places children at its top, so this margin keeps the list from overlapping
        // the header row.
        listParams.topMargin = itemHeight;
        addView(list, listParams);
    }

    /**
     * Dividers are empty Space views that draw nothing; only the gap they leave separates the
     * cells.
     */
    private View createDivider(Context context) {
        return new Space(context);
    }

    /**
     * Used for both header cells and row name cells. The size is applied in pixels because it
     * comes from getDimensionPixelSize.
     */
    private TextView createHeaderText(Context context, final int textColor, final int backgroundColor, int textSize) {
        TextView headerText = new TextView(context);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        headerText.setTextColor(textColor);
        headerText.setGravity(Gravity.CENTER);
        headerText.setBackgroundColor(backgroundColor);
        return headerText;
    }

    /**
     * One line inside a row's stack, inflated from pay_ensure_item, with bottom padding of
     * dividerSize as a gap. Every instance shares explainClickListener, which reads the item's
     * EnsureTypeInfo from the icon's tag.
     */
    private class ItemView extends RelativeLayout {
        TextView title;
        TextView amount;
        ImageView explain;

        public ItemView(Context context) {
            super(context);
            inflate(context, R.layout.pay_ensure_item, this);
            setPadding(0, 0, 0, dividerSize);
            title = (TextView) findViewById(R.id.type);
            amount = (TextView) findViewById(R.id.amount);
            explain = (ImageView) findViewById(R.id.explain);
            explain.setOnClickListener(explainClickListener);
        }
    }

    /**
     * One table row: a fixed-width name cell, a divider, then a vertical container holding one
     * ItemView per type.
     */
    private class GroupViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout row;
        private TextView nameView;
        private LinearLayout typeContainer; // 相应行的各项保证

        private GroupViewHolder(Context context) {
            super(new LinearLayout(context));
            Resources res = context.getResources();
            Resources.Theme theme = context.getTheme();
            final int COLOR_TEXT_BLACK = ResourcesCompat.getColor(res, R.color.text_black, theme);
            final int COLOR_CELL_BG = ResourcesCompat.getColor(res, R.color.pay_ensure_table_cell_bg, theme);
            row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                    res.getDimensionPixelSize(R.dimen.pay_ensure_table_column_name_width), LayoutParams.MATCH_PARENT);
            // The bottom margin leaves a divider-sized gap under the name cell, matching the
            // bottom padding of each ItemView.
            nameParams.bottomMargin = dividerSize;
            nameView = createHeaderText(context, COLOR_TEXT_BLACK, COLOR_CELL_BG, textSize);
            row.addView(nameView, nameParams);
            row.addView(createDivider(context), dividerSize, LayoutParams.MATCH_PARENT);
            typeContainer = new LinearLayout(context);
            typeContainer.setOrientation(LinearLayout.VERTICAL);
            row.addView(typeContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        /**
         * Rebinds children at indexes below types.size(), adds pooled or new ItemViews for the
         * rest, and then moves any extras into the pool. For example, with 3 children and 1 type,
         * child 0 is rebound and children 1 and 2 are released. With 0 children and 2 types, both
         * items come from the pool or are inflated.
         */
        private void bind(EnsureInfoBean ensureInfo) {
            Context context = itemView.getContext();

            // amountHeader belongs to the whole table, so its label follows whichever row was
            // bound most recently.
            if (ensureInfo.from == EnsureInfoBean.RECHARGE_FROM) {
                amountHeader.setText("当前余额");
            } else {
                amountHeader.setText("加入金额");
            }

            nameView.setText(ensureInfo.name);
            List<EnsureTypeInfo> types = ensureInfo.types;
            int i = 0;
            for (; i < types.size(); ++i) {
                ItemView typeView;
                if (i < typeContainer.getChildCount()) {
                    typeView = (ItemView) typeContainer.getChildAt(i);
                } else {
                    // acquire returns null when the pool is empty, and in that case a new ItemView
                    // is inflated.
                    typeView = itemPool.acquire();
                    if (typeView == null) {
                        typeView = new ItemView(context);
                    }
                    typeContainer.addView(typeView, LayoutParams.MATCH_PARENT, itemHeight); // 每一个保证项的高度都一样
                }

                EnsureTypeInfo type = types.get(i);
                typeView.title.setText(type.title);
                // String.replace swaps every literal "$1" and throws if the amount is null.
                typeView.amount.setText(amountTemplate.replace("$1", type.amount));

                if (ensureInfo.from == EnsureInfoBean.RECHARGE_FROM) {
                    // 当前余额没有保险保障
                    typeView.explain.setVisibility(View.INVISIBLE);
                    typeView.amount.setTextColor(ContextCompat.getColor(context, R.color.text_red));
                } else {
                    // Type 0 hides the icon but keeps its space. The tag is set so that the click
                    // listener can read this item.
                    typeView.explain.setVisibility(type.type == 0 ? View.INVISIBLE : View.VISIBLE);
                    typeView.explain.setTag(type);
                    typeView.amount.setTextColor(ContextCompat.getColor(context, R.color.text_666));
                }

            }

            // 缓存针对行不显示的ItemView
            while (i < typeContainer.getChildCount()) {
                // Removing at i shifts the next child into index i, so i is not advanced; a
                // release into a full pool simply drops the view.
                ItemView typeView = (ItemView) typeContainer.getChildAt(i);
                typeContainer.removeViewAt(i);
                itemPool.release(typeView);
            }
        }
    }

    /**
     * Expects an EnsureTypeInfo tag with a non-null policy, and an empty policy does nothing. An
     * internal URI needs a FragmentActivity found through the context chain and is skipped if
     * there is none; any other URI goes to Router.
     */
    private final OnClickListener explainClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            EnsureTypeInfo ensureTypeInfo = (EnsureTypeInfo) v.getTag();
            if (!ensureTypeInfo.policy.isEmpty()) {
                Uri uri = Uri.parse(ensureTypeInfo.policy);
                if (UriOpener.isInternal(uri)) {
                    FragmentActivity activity = findActivity(v.getContext());
                    if (activity != null) {
                        UriOpener.open(activity, uri);
                    }
                } else {
                    Router.navigate(v.getContext(), uri, false);
                }
            }
        }
    };

    /**
     * Unwraps ContextWrapper layers through getBaseContext until a FragmentActivity appears, and
     * returns null once it reaches a context that is not a wrapper.
     */
    private FragmentActivity findActivity(Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    /**
     * Every row has the same view type; the adapter only indexes items and leaves the drawing to
     * GroupViewHolder.bind.
     */
    private class EnsureAdapter extends RecyclerView.Adapter {

        private final ArrayList<EnsureInfoBean> items = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((GroupViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return newGroupViewHolder(parent, viewType);
        }

        public GroupViewHolder newGroupViewHolder(ViewGroup parent, int viewType) {
            return new GroupViewHolder(parent.getContext());
        }

        public void bindItem(GroupViewHolder holder, int position) {
            // A position past the end of the list leaves the holder showing its previous content.
            if (position < items.size()) {
                holder.bind(items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
