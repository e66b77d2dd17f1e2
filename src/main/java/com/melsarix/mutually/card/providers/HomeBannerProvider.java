/*
 * Shows the home banner carousel for a HomeBannerCard. The holder's two-argument constructor finds
 * the DdBanner and gives it a BannerAdapter whose clicks come back to the holder. onBindViewHolder
 * reads that same adapter back from the banner, hands it the card's banner list and turns looping
 * and auto-scroll on or off. Banner clicks are opened through Router.open with the URI the adapter
 * reports.
 */
package com.melsarix.mutually.card.providers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.card.HomeBannerCard;
import com.melsarix.mutually.main.join.BannerAdapter;
import com.lorbebex.library.banner.DdBanner;

public class HomeBannerProvider extends ItemViewProvider<HomeBannerCard, HomeBannerProvider.HomeBannerVH> {
    public HomeBannerProvider(CardAdapter.OnItemClickListener listener) {
        super(listener);
    }

    @NonNull
    @Override
    public HomeBannerVH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        return new HomeBannerVH(inflater.inflate(R.layout.item_join_plan_banner, viewGroup, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeBannerVH holder, @NonNull final HomeBannerCard card) {
        DdBanner banner = holder.ddBanner;
        // The cast relies on the adapter installed in the HomeBannerVH constructor; only the
        // two-argument constructor installs it, and onCreateViewHolder always uses that one.
        BannerAdapter adapter = (BannerAdapter) banner.getAdapter();
        // With a null list the method returns before touching the banner, so the banner keeps the
        // loop state and data of whatever card was bound before.
        if (card.bannerBeans == null) {
            return;
        }
        // only loop and auto-scroll when there are at least two banners
        final boolean isLoop =
                !card.bannerBeans.isEmpty() && card.bannerBeans.size() >= 2;
        // Example: one banner gives isLoop false, so looping and auto-scroll stop; three banners
        // turn both on.
        if (isLoop) {
            banner.setLoop(true);
            holder.ddBanner.startAutoScroll();
        } else {
            banner.setLoop(false);
            holder.ddBanner.stopAutoScroll();
        }
        adapter.setData(card.bannerBeans);
    }

    public static class HomeBannerVH extends CommonVh implements BannerAdapter.BannerActionListener {

        DdBanner ddBanner;

        public HomeBannerVH(View itemView) {
            super(itemView);
        }

        public HomeBannerVH(View itemView, CardAdapter.OnItemClickListener clickListener) {
            super(itemView, clickListener);
            ddBanner = (DdBanner) itemView.findViewById(R.id.banner);
            BannerAdapter adapter = new BannerAdapter(ddBanner.getContext());
            adapter.setBannerActionListener(this);
            // Looping starts off here and is switched on per bind once the number of banners is
            // known.
            ddBanner.setLoop(false);
            ddBanner.setAdapter(adapter);

        }

        /**
         * The holder registered itself as the adapter's action listener, so a tapped banner
         * arrives here and its URI is opened with the flag true.
         */
        @Override
        public void onActionBannerClick(Context context, String uri) {
            Router.open(context,uri,true);
        }
    }


}
