/*
 * Renders an InquiryDoctorTitleCard as a doctor header. onCreateViewHolder inflates
 * item_inquiry_doctor_title into a ViewHolder, and onBindViewHolder writes the avatar, name,
 * clinic joined with title, hospital grade, hospital and star rating into it. Each of the six
 * views is written on every bind, so a recycled holder shows only the current card's values.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.main.join.inquiry.doctor.bean.InquiryDoctorTitleCard;
import com.melsarix.widget.QSCImageView;
import com.melsarix.widget.RatingBar;

public class InquiryDoctorTitleCardProvider extends ItemViewProvider<InquiryDoctorTitleCard, InquiryDoctorTitleCardProvider.ViewHolder> {
    public InquiryDoctorTitleCardProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_inquiry_doctor_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull InquiryDoctorTitleCard card) {
        holder.ivAvatar.setImageURI(card.avatar);
        holder.tvName.setText(card.name);
        // Joins two card fields with one space; for example, clinic "Cardiology" and title "Chief
        // Physician" give "Cardiology Chief Physician".
        holder.tvTitle.setText(card.clinic + " " + card.title);
        holder.tvLevel.setText(card.hospitalGrade);
        holder.tvHospital.setText(card.hospital);
        holder.rating.setStar(card.recommendStar);
    }

    /**
     * Package-private, so only code in this package, including its binding class, can name this
     * holder type.
     */
    class ViewHolder extends CommonVh {

        @BindView(R.id.iv_avatar)
        QSCImageView ivAvatar;
        @BindView(R.id.rating)
        RatingBar rating;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_level)
        TextView tvLevel;
        @BindView(R.id.tv_hospital)
        TextView tvHospital;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
