/*
 * Shows an InquiryDoctorDescCard as a title and a description. onCreateViewHolder inflates the
 * item layout into a ViewHolder whose two text fields are bound by id, and onBindViewHolder copies
 * the card's title and desc into them. The listener given to the constructor is only stored by the
 * base class.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.main.join.inquiry.doctor.bean.InquiryDoctorDescCard;

public class InquiryDoctorDescCardProvider extends ItemViewProvider<InquiryDoctorDescCard, InquiryDoctorDescCardProvider.ViewHolder> {
    public InquiryDoctorDescCardProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false keeps the inflated row detached, because the RecyclerView attaches it
        // itself; parent only supplies the layout params.
        return new ViewHolder(inflater.inflate(R.layout.item_inquiry_doctor_desc, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull InquiryDoctorDescCard card) {
        // A null or empty field clears the text view, so a recycled holder shows no text
        // from a previous card.
        if (!TextUtils.isEmpty(card.title)) {
            holder.tvTitle.setText(card.title);
        } else {
            holder.tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(card.desc)) {
            holder.tvDescription.setText(card.desc);
        } else {
            holder.tvDescription.setText("");
        }
    }

    /**
     * Field names must match the binding class, which fills tvTitle and tvDescription from the ids
     * tv_title and tv_description.
     */
    class ViewHolder extends CommonVh {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_description)
        TextView tvDescription;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
