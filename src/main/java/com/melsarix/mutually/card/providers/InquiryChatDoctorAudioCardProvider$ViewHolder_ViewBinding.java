/*
 * Resolves the six views of the doctor's voice message row into
 * InquiryChatDoctorAudioCardProvider.ViewHolder and nulls them again on unbind. Every view is
 * required, so a layout missing any of these ids, or holding a different view type, fails in the
 * constructor rather than later in onBindViewHolder. No listeners are attached here, because the
 * provider sets the row's click handler itself.
 */
package com.melsarix.mutually.card.providers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

public class InquiryChatDoctorAudioCardProvider$ViewHolder_ViewBinding<T extends InquiryChatDoctorAudioCardProvider.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public InquiryChatDoctorAudioCardProvider$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup names its field in the error text, which is what appears if the id is
        // missing.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", QSCImageView.class);
        target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", QSCImageView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.llTemp = Utils.findRequiredViewAsType(source, R.id.ll_temp, "field 'llTemp'", LinearLayout.class);
        target.btnCloseQuiz = Utils.findRequiredViewAsType(source, R.id.btn_close_quiz, "field 'btnCloseQuiz'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target reference also marks whether the binding is live: once it is null, another
        // unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTime = null;
        target.ivAvatar = null;
        target.ivVoice = null;
        target.llContent = null;
        target.llTemp = null;
        target.btnCloseQuiz = null;

        this.target = null;
    }
}
