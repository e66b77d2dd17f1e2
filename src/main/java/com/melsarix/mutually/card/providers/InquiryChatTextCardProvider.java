/*
 * Binds one inquiry chat message to a text row. The card's type decides whether the time and text
 * come from the doctor or the user card, and which side of the row they sit on. When pressed, the
 * close button forwards the action "close" to the listener given at construction, but only if that
 * listener is a DoctorClickListener.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.main.join.inquiry.chat.bean.ContentBean;
import com.melsarix.mutually.main.join.inquiry.chat.bean.InquiryChatDoctorCard;
import com.melsarix.mutually.main.join.inquiry.chat.bean.InquiryChatUserCard;
import com.melsarix.mutually.main.join.inquiry.history.listener.DoctorClickListener;

/**
 * A text message of the inquiry chat, the patient's on the right, the doctor's on the left; the
 * doctor's last message of an open inquiry has the button that ends it.
 */
public class InquiryChatTextCardProvider extends ItemViewProvider<BaseCard, InquiryChatTextCardProvider.ViewHolder> {

    public InquiryChatTextCardProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_inquiry_chat_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BaseCard item) {
        // Anything that is not a doctor card is cast to InquiryChatUserCard, so this provider must
        // only receive those two types.
        boolean doctor = item instanceof InquiryChatDoctorCard;
        ContentBean content = doctor ? ((InquiryChatDoctorCard) item).content : ((InquiryChatUserCard) item).content;
        holder.tvTime.setText(doctor ? ((InquiryChatDoctorCard) item).created_time : ((InquiryChatUserCard) item).created_time);
        // A message with no content shows an empty text rather than the text left over from the
        // row's previous message.
        holder.tvContent.setText(content == null ? "" : content.getText());
        holder.llContent.setGravity(doctor ? Gravity.START : Gravity.END);
        // Set on every bind, shown or gone, because a recycled holder keeps the visibility of the
        // row it showed before; GONE also frees the button's space.
        holder.btnCloseQuiz.setVisibility(doctor && ((InquiryChatDoctorCard) item).isLastIndex ? View.VISIBLE : View.GONE);
        // Replaced on each bind; with any other kind of listener the tap does nothing.
        holder.btnCloseQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener instanceof DoctorClickListener) {
                    ((DoctorClickListener) mOnItemClickListener).onActionClick("close");
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout llContent;
        final TextView tvTime;
        final TextView tvContent;
        final Button btnCloseQuiz;

        ViewHolder(View itemView) {
            super(itemView);
            llContent = itemView.findViewById(R.id.ll_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            btnCloseQuiz = itemView.findViewById(R.id.btn_close_quiz);
        }
    }
}
