/*
 * Shows a doctor's voice message with avatar and time, and plays its first audio clip when the row
 * is tapped. Playback goes through the shared AudioPlayer instance. The provider keeps one
 * AnimationDrawable field that every row's click handler reads and replaces, so only the most
 * recently tapped row animates. The close quiz button appears only on the card flagged as the last
 * index.
 */
package com.melsarix.mutually.card.providers;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.main.join.inquiry.chat.audio.AudioPlayer;
import com.melsarix.mutually.main.join.inquiry.chat.bean.InquiryChatDoctorAudioCard;
import com.melsarix.widget.QSCImageView;

public class InquiryChatDoctorAudioCardProvider extends ItemViewProvider<InquiryChatDoctorAudioCard, InquiryChatDoctorAudioCardProvider.ViewHolder> {

    /**
     * Shared by every row this provider binds. A new tap stops the previous row's animation before
     * starting its own, and the completion callback stops whichever drawable this field holds at
     * that moment.
     */
    private AnimationDrawable animationDrawable;

    public InquiryChatDoctorAudioCardProvider(CardAdapter.OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_inquiry_chat_doctor_voice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final InquiryChatDoctorAudioCard item) {
        holder.ivAvatar.setImageURI(item.url);
        holder.tvTime.setText(item.created_time);


        // Each bind resets the icon to the static voice image, so a recycled holder does not show
        // another row's animation frame.
        holder.ivVoice.setImageResource(R.mipmap.ic_chat_voice_3);
        // Only a card with isLastIndex set shows the close quiz button; every other card hides it
        // without leaving space.
        holder.btnCloseQuiz.setVisibility(item.isLastIndex ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayer player = AudioPlayer.getInstance();
                try {
                    holder.ivVoice.setImageResource(R.drawable.media_play_anim);
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    // The cast expects media_play_anim to inflate to an AnimationDrawable; any
                    // other drawable throws here and lands in the catch below.
                    animationDrawable = (AnimationDrawable) holder.ivVoice.getDrawable();
                    animationDrawable.start();
                    // Only the first entry of the card's audio list is played. An empty list or
                    // missing content throws here after the animation has started, and the catch
                    // undoes it.
                    player.play(item.content.getAudio().get(0));
                    // The listener is set after play is called. It stops the drawable the shared
                    // field holds at completion, which is not the one started here if another row
                    // was tapped since.
                    player.setOnPlaybackCompleteListener(new AudioPlayer.PlaybackCompleteListener() {
                        @Override
                        public void onComplete() {
                            animationDrawable.stop();
                        }
                    });
                } catch (Exception e) {
                    // Any failure stops the animation and restores the static icon, leaving the
                    // row as it was before the tap.
                    e.printStackTrace();
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    holder.ivVoice.setImageResource(R.mipmap.ic_chat_voice_3);
                }
            }
        });

    }

    public class ViewHolder extends CommonVh {

        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_avatar)
        QSCImageView ivAvatar;
        @BindView(R.id.iv_voice)
        QSCImageView ivVoice;
        @BindView(R.id.ll_content)
        LinearLayout llContent;
        @BindView(R.id.ll_temp)
        LinearLayout llTemp;
        @BindView(R.id.btn_close_quiz)
        Button btnCloseQuiz;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
