/*
 * Shows one service icon with a caption for a mutual-aid member card. The provider inflates the
 * row and passes each ServiceCard to ViewHolder.update, which sets the icon URI, the caption text
 * and the caption colour. Tapping the icon uses the card that update remembered to open a web page
 * when the card's policy holds a jump url.
 */
package com.melsarix.mutually.card.providers;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.card.ServiceCard;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.widget.QSCImageView;

/**
 * @desc 互助会员 - 服务图标Provider
 */

public class MemberCardServicesIconProvider extends ItemViewProvider<ServiceCard,MemberCardServicesIconProvider.ViewHolder> {

    public MemberCardServicesIconProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_member_card_service, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ServiceCard data) {
        holder.update(data);
    }

    public class ViewHolder extends CommonVh implements View.OnClickListener {
        @BindView(R.id.icon) QSCImageView imgIcon;
        @BindView(R.id.text) TextView txtText;

        ServiceCard card;

        public ViewHolder(View itemView) {
            super(itemView);

            // Only the icon is clickable; the caption does not respond to taps.
            imgIcon.setOnClickListener(this);
        }

        void update(ServiceCard card) {
            this.card = card;
            imgIcon.setImageURI(card.icon);
            txtText.setText(card.icon_text);
            // icon_text_color must be in a form Color.parseColor accepts, such as #RRGGBB, or
            // binding the row throws IllegalArgumentException.
            txtText.setTextColor(Color.parseColor(card.icon_text_color));
        }

        @Override
        public void onClick(View v) {
            if (card != null) {
                // The text after "jump?url=" in policy is opened as a web page through
                // /hfive/hfive, titled with the card name; a policy without it opens nothing.
                String[] policyParts = card.policy.split("jump\\?url\\=");
                // With policy abc/jump?url=xyz, the split gives [abc/, xyz] and xyz is opened. If
                // the marker occurs twice, only the text between the two occurrences is used.
                if (policyParts.length > 1) Router.navigate(v.getContext(), "/hfive/hfive", RouteParams.webPage(policyParts[1], card.name, null, null), false);
            }
        }
    }
}
