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

/**
 * Renders an InquiryDoctorDescCard as a title line and a description line.
 */
public class InquiryDoctorDescCardProvider extends ItemViewProvider<InquiryDoctorDescCard, InquiryDoctorDescCardProvider.ViewHolder> {
    public InquiryDoctorDescCardProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false gives the row layout params from parent without attaching it; the
        // RecyclerView attaches it later.
        return new ViewHolder(inflater.inflate(R.layout.item_inquiry_doctor_desc, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull InquiryDoctorDescCard card) {
        // A null or empty field leaves the text view's current content as it is, rather than
        // clearing it.
        if (!TextUtils.isEmpty(card.title)) {
            holder.tvTitle.setText(card.title);
        }
        if (!TextUtils.isEmpty(card.desc)) {
            holder.tvDescription.setText(card.desc);
        }
    }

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
