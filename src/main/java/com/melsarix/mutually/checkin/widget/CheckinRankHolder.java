/*
 * Fills a check-in ranking row with a total count line and up to three ranked entries, each
 * showing an avatar, a name and a styled critical figure. The constructor inflates the layout and
 * binds the view and string fields, so it must run before bindData. bindData styles the total with
 * buildTotalCriticalText and each entry with buildRankCriticalText. Both helpers put a number in
 * place of $1 in a resource template, then enlarge and color that number with spans.
 */
package com.melsarix.mutually.checkin.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.lib.widget.adapter.ItemAdapter;
import com.melsarix.lib.widget.adapter.ItemHolder;
import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

class CheckinRankHolder extends ItemHolder<CheckinRank> {

    @BindView(R.id.tv_critical_total_num)
    TextView tvCriticalTotalNum;

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.iv_avatar_silwer)
    QSCImageView ivAvatarSilwer;

    @BindView(R.id.tv_name_silwer)
    TextView tvNameSilwer;

    @BindView(R.id.tv_multiple_silwer)
    TextView tvMultipleSilwer;

    @BindView(R.id.iv_avatar_gold)
    QSCImageView ivAvatarGold;

    @BindView(R.id.tv_name_gold)
    TextView tvNameGold;

    @BindView(R.id.tv_multiple_gold)
    TextView tvMultipleGold;

    @BindView(R.id.iv_avatar_coppery)
    QSCImageView ivAvatarCoppery;

    @BindView(R.id.tv_name_coppery)
    TextView tvNameCoppery;

    @BindView(R.id.tv_multiple_coppery)
    TextView tvMultipleCoppery;

    /**
     * Template whose $1 takes one entry's critical value. The spans in buildRankCriticalText style
     * characters from index 0, so they cover the number only when $1 opens the template.
     */
    @BindString(R.string.checkin_home_rank_critical)
    String rankCritical;
    /**
     * Template whose $1 takes the total. buildTotalCriticalText styles characters from index 4, so
     * $1 is expected at that index.
     */
    @BindString(R.string.checkin_home_rank_critical_tip)
    String rankCriticalTip;

    public CheckinRankHolder(Context context) {
        super(View.inflate(context, R.layout.checkin_rank, null));
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindData(CheckinRank data, ItemAdapter adapter) {
        super.bindData(data, adapter);
        tvCriticalTotalNum.setText(buildTotalCriticalText(data.total));
        // The cases have no break between them. Three ranks fill the coppery, silver and gold
        // views, two ranks fill silver and gold, and one rank fills gold alone. An empty list, or
        // one with more than three ranks, sets none of the rank views.
        switch (data.ranks.size()) {
            case 3: //铜牌
                ivAvatarCoppery.setImageURI(data.ranks.get(2).avatar);
                tvNameCoppery.setText(data.ranks.get(2).name);
                tvMultipleCoppery.setText(buildRankCriticalText(data, 2));
            case 2://银牌
                ivAvatarSilwer.setImageURI(data.ranks.get(1).avatar);
                tvNameSilwer.setText(data.ranks.get(1).name);
                tvMultipleSilwer.setText(buildRankCriticalText(data, 1));
            case 1://金牌
                ivAvatarGold.setImageURI(data.ranks.get(0).avatar);
                tvNameGold.setText(data.ranks.get(0).name);
                tvMultipleGold.setText(buildRankCriticalText(data, 0));
                break;
        }
    }

    @NonNull
    private SpannableString buildRankCriticalText(CheckinRank data, int i) {
        String criticalText = rankCritical.replace("$1", data.ranks.get(i).critical + "");
        SpannableString rankText = new SpannableString(criticalText);
        // For a critical value of 15, numberEnd is 2. Characters 0 to 2 get 24dp and the accent
        // color, and the rest of the text gets 12dp.
        int numberEnd = data.ranks.get(i).critical.toString().length();
        rankText.setSpan(new AbsoluteSizeSpan(24, true), 0, numberEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rankText.setSpan(new AbsoluteSizeSpan(12, true), numberEnd, criticalText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rankText.setSpan(new ForegroundColorSpan(Color.parseColor("#F25B4B")), 0, numberEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return rankText;
    }

    public SpannableString buildTotalCriticalText(Integer total) {
        String rankCriticalStr = rankCriticalTip.replace("$1", total + "");
        SpannableString totalText = new SpannableString(rankCriticalStr);
        // For a total of 128, numberLength is 3, so characters 4 to 7 get 20dp and the accent
        // color. setSpan throws if the text is shorter than 4 + numberLength. total must be
        // non-null, because toString is called on it.
        int numberLength = total.toString().length();
        totalText.setSpan(new AbsoluteSizeSpan(20, true), 4, 4 + numberLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalText.setSpan(new ForegroundColorSpan(Color.parseColor("#F25B4B")), 4, 4 + numberLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return totalText;
    }
}
