/*
 * Binds an InquiryDepartmentListCard into an item_inquiry_doctor_list row. onCreateViewHolder
 * inflates the row once and caches its three text views. onBindViewHolder fills them and sets a
 * click that routes by the card's third id. A recycled row gets fresh text and a fresh listener on
 * every bind.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.main.join.inquiry.list.bean.InquiryDepartmentListCard;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;

/**
 * One doctor of a department: name, title and hospital, price; a tap opens the doctor's page.
 */
public class InquiryDepartmentListCardProvider extends ItemViewProvider<InquiryDepartmentListCard, InquiryDepartmentListCardProvider.ViewHolder> {

    public InquiryDepartmentListCardProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false leaves adding the row to the RecyclerView; the parent only supplies the
        // layout params of the root.
        return new ViewHolder(inflater.inflate(R.layout.item_inquiry_doctor_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final InquiryDepartmentListCard card) {
        holder.tvName.setText(card.getName());
        // Title and hospital share one line, joined by a single space: title "Chief physician"
        // with hospital "City Hospital" gives "Chief physician City Hospital". A null part prints
        // as "null" under string concatenation.
        holder.tvDesc.setText(card.getTitle() + " " + card.getHospital());
        // The price is prefixed with ￥ as it comes, with no formatting: price 50 gives "￥50".
        holder.tvPrice.setText("￥" + card.getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is final so the listener reads the card bound here; its third id goes
                // as the id parameter of the /join/inquiry/doctor route.
                Router.navigate(v.getContext(), "/join/inquiry/doctor", RouteParams.withId(card.getThirdId()), false);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvDesc;
        final TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }
}
