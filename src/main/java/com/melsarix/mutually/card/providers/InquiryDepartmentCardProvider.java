/*
 * Shows a department's name and wires a tap on the whole row. A department with a policy link
 * opens that link through Router.open. Any other department opens the department list route, with
 * its value as the id and its name as the title.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.main.join.inquiry.department.bean.InquiryDepartmentCard;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * One department of the grid; a tap follows its policy, or opens its doctor list.
 */
public class InquiryDepartmentCardProvider extends ItemViewProvider<InquiryDepartmentCard, InquiryDepartmentCardProvider.ViewHolder> {

    public InquiryDepartmentCardProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_inquiry_department, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final InquiryDepartmentCard card) {
        holder.tvName.setText(card.name);
        // Set again on each bind so that a recycled row acts on the card it now shows; card is
        // final so the listener can capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats null and "" alike, so both fall through to the list.
                // The return keeps a policy department from also opening the list.
                if (!TextUtils.isEmpty(card.policy_url)) {
                    Router.open(v.getContext(), card.policy_url, false);
                    return;
                }
                Map<String, String> params = new HashMap<>();
                // The route takes string parameters, so a value of 12 is sent as "12".
                params.put(RouteParams.KEY_ID, String.valueOf(card.value));
                params.put(RouteParams.KEY_TITLE, card.name);
                Router.navigate(v.getContext(), "/join/inquiry/department/list", params, false);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
