/*
 * Shows one past consultation as a row. onCreateViewHolder inflates item_inquiry_hostory, and
 * onBindViewHolder fills the doctor details, status, title, time and a type badge from an
 * InquiryHistoryCard, then installs two click handlers. Tapping the row navigates to the chat
 * route for the card's id. Tapping the avatar passes the card's doctor on only when the stored
 * listener is a DoctorClickListener.
 */
package com.melsarix.mutually.card.providers;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.main.join.inquiry.history.bean.InquiryHistoryCard;
import com.melsarix.mutually.main.join.inquiry.history.listener.DoctorClickListener;
import com.melsarix.widget.QSCImageView;

public class InquiryHistoryCardProvider extends ItemViewProvider<InquiryHistoryCard, InquiryHistoryCardProvider.ViewHolder> {
    public InquiryHistoryCardProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_inquiry_hostory, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final InquiryHistoryCard card) {
        // Without a doctor the row still renders, with the placeholder avatar, a fixed
        // no-doctor-information label and an empty department, so a recycled row loses the
        // previous doctor's text.
        if (card.doctor != null) {
            // An empty avatar URL shows the placeholder image.
            if (!TextUtils.isEmpty(card.doctor.avatar)) {
                holder.ivAvatar.setImageURI(card.doctor.avatar);
            } else {
                holder.ivAvatar.setImageResource(R.mipmap.ic_avatar_placeholder);
            }
            holder.tvName.setText(card.doctor.name);
            holder.tvDepartment.setText(card.doctor.clinic);
        } else {
            holder.ivAvatar.setImageResource(R.mipmap.ic_avatar_placeholder);
            holder.tvName.setText("暂无医生信息");
            holder.tvDepartment.setText("");
        }

        holder.tvQuizState.setText(card.status_display);
        holder.tvContent.setText(card.title);
        // Appends the Chinese word for consultation directly after created_time, with no space in
        // between.
        holder.tvTime.setText(card.created_time + "咨询");
        // is_payment picks the badge: paid questions get the expert-consultation label on one
        // background, and the others get the quick-consultation label on another. Both branches
        // set the text and the colour, so a recycled badge never mixes the two.
        if (card.is_payment) {
            holder.tvQuizType.setBackgroundColor(Color.parseColor("#009CFF"));
            holder.tvQuizType.setText("专家问诊");
        } else {
            holder.tvQuizType.setBackgroundColor(Color.parseColor("#00D348"));
            holder.tvQuizType.setText("快速问诊");

        }

        // A new listener is set on each bind and captures this card, so a recycled row always
        // opens the chat for the card it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.navigate(v.getContext(), "/join/inquiry/doctor/quiz/chat", RouteParams.withId(card.id), false);
            }
        });

        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With any other listener type, an avatar tap does nothing; with a
                // DoctorClickListener but no doctor, a doctor-not-found toast appears instead.
                if (mOnItemClickListener instanceof DoctorClickListener) {
                    if (card.doctor == null) {
                        Toast.makeText(v.getContext(), "未找到该医师", Toast.LENGTH_SHORT).show();
                    } else {
                        ((DoctorClickListener) mOnItemClickListener).onDoctorClick(card.doctor);
                    }
                }
            }
        });
    }

    public class ViewHolder extends CommonVh {
        @BindView(R.id.iv_avatar)
        QSCImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_department)
        TextView tvDepartment;
        @BindView(R.id.tv_quiz_type)
        TextView tvQuizType;
        @BindView(R.id.tv_quiz_state)
        TextView tvQuizState;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
