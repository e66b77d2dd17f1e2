/*
 * Renders a recharge card with three preset amounts and a free-entry field, and reports each
 * amount the user picks to the provider's listener when that listener is a PayActionListener.
 * Binding points the holder at the card, fills the title, hint and option labels, and attaches a
 * click handler to each preset. Presets and typing share state on the RechargeCard: checkIndex 0
 * to 2 selects a preset, -1 means custom entry, and editorAmount holds the typed value. The holder
 * also watches the field, so a preset click that clears typed text runs the watcher too, and the
 * listener can hear about one click twice.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.melsarix.lib.validator.ValidatorUtil;
import com.melsarix.mutually.R;
import com.melsarix.mutually.card.RechargeCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.pay.listener.PayActionListener;

public class RechargeProvider extends ItemViewProvider<RechargeCard, RechargeProvider.ViewHolder> {

    public RechargeProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_pay_recharge, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final RechargeCard card) {
        // holder.card must be set before updateOptions and before any text change, because
        // updateOptions and the shared watcher both read and write holder.card; on a recycled
        // holder this keeps edits off the previously shown card.
        holder.card = card;
        holder.tvTitle.setText(card.title);
        holder.editAmount.setHint(card.hint);
        holder.updateOptions();

        // Handlers are reattached on every bind so they capture this bind's card and holder. Index
        // 0 stores amount0 as realAmount, redraws, which also clears any typed text, and then
        // reports realAmount; the next two handlers do the same for indexes 1 and 2.
        holder.tvAmount0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card.checkIndex = 0;
                card.realAmount = card.amount0;
                holder.updateOptions();
                // Only a listener that is a PayActionListener hears amount changes; any other
                // listener type, or no listener, is ignored.
                if (null != mOnItemClickListener && mOnItemClickListener instanceof PayActionListener) {
                    PayActionListener actionListener = (PayActionListener) mOnItemClickListener;
                    actionListener.onAmountChanged(card.realAmount);
                }
            }
        });

        holder.tvAmount1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card.checkIndex = 1;
                card.realAmount = card.amount1;
                holder.updateOptions();
                if (null != mOnItemClickListener && mOnItemClickListener instanceof PayActionListener) {
                    PayActionListener actionListener = (PayActionListener) mOnItemClickListener;
                    actionListener.onAmountChanged(card.realAmount);
                }
            }
        });

        holder.tvAmount2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card.checkIndex = 2;
                card.realAmount = card.amount2;
                holder.updateOptions();
                if (null != mOnItemClickListener && mOnItemClickListener instanceof PayActionListener) {
                    PayActionListener actionListener = (PayActionListener) mOnItemClickListener;
                    actionListener.onAmountChanged(card.realAmount);
                }
            }
        });
    }

    /**
     * Non-static, so the watcher can reach the provider's mOnItemClickListener. The holder is its
     * own field's TextWatcher, registered once for the holder's lifetime, and it acts on whatever
     * card it holds at the time.
     */
    class ViewHolder extends CommonVh implements TextWatcher {

        @BindString(R.string.pay_recharge_amount_option_template)
        String strOptionTemplate;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_amount0)
        TextView tvAmount0;
        @BindView(R.id.tv_amount1)
        TextView tvAmount1;
        @BindView(R.id.tv_amount2)
        TextView tvAmount2;
        @BindView(R.id.edit_amount)
        EditText editAmount;

        RechargeCard card;
        /**
         * The field text as it was just before the change, compared in afterTextChanged so that
         * events leaving the text equal return early.
         */
        String before;

        /**
         * editAmount is used right after super, so the super constructor must already have bound
         * the annotated views.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            // Caps entry at seven characters, so a digits-only entry peaks at 9999999, well inside
            // int range, and parseInt in afterTextChanged cannot overflow on it.
            editAmount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
            editAmount.addTextChangedListener(this);
        }

        /**
         * Relabels the three options and highlights the checked one. Indexes 0 to 2 also clear the
         * edit field. Any other index, such as -1 after typing, highlights nothing, shows the typed
         * amount and focuses the field.
         */
        void updateOptions() {
            // String.replace matches literally, not as a regex, so "$1" is treated as plain text;
            // an amount0 of 50 puts "50" where "$1" stood in the template.
            tvAmount0.setText(strOptionTemplate.replace("$1", String.valueOf(card.amount0)));
            tvAmount1.setText(strOptionTemplate.replace("$1", String.valueOf(card.amount1)));
            tvAmount2.setText(strOptionTemplate.replace("$1", String.valueOf(card.amount2)));

            switch (card.checkIndex) {
                case 0: {
                    // Clearing only non-empty text skips a needless setText. A real clear runs
                    // afterTextChanged, which leaves checkIndex on this preset, sets editorAmount
                    // to 0 and notifies the listener before the click handler does.
                    if (editAmount.getText().length() != 0)
                        editAmount.setText(null);
                    tvAmount0.setBackgroundResource(R.drawable.small_corner_border_primary_bg);
                    tvAmount1.setBackgroundResource(R.drawable.small_corner_border_common_bg);
                    tvAmount2.setBackgroundResource(R.drawable.small_corner_border_common_bg);
                    break;
                }
                case 1: {
                    if (editAmount.getText().length() != 0)
                        editAmount.setText(null);
                    tvAmount0.setBackgroundResource(R.drawable.small_corner_border_common_bg);
                    tvAmount1.setBackgroundResource(R.drawable.small_corner_border_primary_bg);
                    tvAmount2.setBackgroundResource(R.drawable.small_corner_border_common_bg);
                    break;
                }
                case 2: {
                    if (editAmount.getText().length() != 0)
                        editAmount.setText(null);
                    tvAmount0.setBackgroundResource(R.drawable.small_corner_border_common_bg);
                    tvAmount1.setBackgroundResource(R.drawable.small_corner_border_common_bg);
                    tvAmount2.setBackgroundResource(R.drawable.small_corner_border_primary_bg);
                    break;
                }
                default: {
                    tvAmount0.setBackgroundResource(R.drawable.small_corner_border_common_bg);
                    tvAmount1.setBackgroundResource(R.drawable.small_corner_border_common_bg);
                    tvAmount2.setBackgroundResource(R.drawable.small_corner_border_common_bg);
                    // Example: an editorAmount of 120 gives "120". A field already showing "120"
                    // is left alone and fires no watcher event. Otherwise the rewrite runs
                    // afterTextChanged, which sets checkIndex to -1 for numeric text.
                    String typed = String.valueOf(card.editorAmount);
                    if (!typed.contentEquals(editAmount.getText()))
                        editAmount.setText(typed);
                    editAmount.requestFocus();
                    break;
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Records the text before the edit; a setText with identical content then gives equal
            // strings and afterTextChanged stops early.
            before = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String after = editable.toString();
            if (after.equals(before))
                return;

            // Empty or non-numeric text keeps a checked preset, or falls back from custom entry to
            // preset index 0, with a typed amount of 0. A number switches to custom entry (-1).
            if (TextUtils.isEmpty(after) || !ValidatorUtil.isNumeric(after)) {
                if (card.checkIndex == -1)
                    card.checkIndex = 0;
                card.editorAmount = 0;
            } else {
                card.checkIndex = -1;
                // Example: typing 3 then 0 gives "30", so checkIndex becomes -1 and editorAmount
                // 30. The preset highlight is not redrawn here and stays as it was until
                // updateOptions runs again.
                card.editorAmount = Integer.parseInt(after);
            }
            // realAmount is refreshed on the card at this point, so the listener below receives
            // the value after this edit.
            card.updateRealAmount();


            if (null != mOnItemClickListener && mOnItemClickListener instanceof PayActionListener) {
                PayActionListener actionListener = (PayActionListener) mOnItemClickListener;
                actionListener.onAmountChanged(card.realAmount);
            }
        }
    }
}
