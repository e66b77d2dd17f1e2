/*
 * Maps each row of the join form to a holder by the row's own type field, without inflating
 * anything itself. Gap rows get a bare View whose height is set on every bind.
 */
package com.melsarix.mutually.join;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melsarix.lib.widget.adapter.AdapterItem;
import com.melsarix.lib.widget.adapter.ItemAdapter;
import com.melsarix.lib.widget.adapter.ItemHolder;
import com.melsarix.lib.widget.adapter.common.GapItem;
import com.melsarix.lib.widget.item.CommonButtonHolder;
import com.melsarix.lib.widget.item.CommonTextHolder;

/**
 * The holders of the join form's rows by type: 0 title, 1 member form, 2 button, 3 gap.
 */
public class JoinPlanHolderFactory implements ItemAdapter.HolderFactory<AdapterItem> {

    @Override
    public int getItemViewType(AdapterItem item) {
        return item.type;
    }

    @Override
    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        switch (viewType) {
            case 1:
                return new AddMemeberFormHolder(context);
            case 2:
                return new CommonButtonHolder(context);
            case 3:
                return new GapHolder(context);
            // Type 0 and any type not listed above fall through to the text holder.
            default:
                return new CommonTextHolder(context);
        }
    }

    static class GapHolder extends ItemHolder<GapItem> {
        GapHolder(Context context) {
            super(new View(context));
        }

        @Override
        protected void bindData(GapItem item, ItemAdapter adapter) {
            // Set on each bind because a holder may be reused for a gap of another height; the
            // width always fills the parent.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.height));
        }
    }
}
