/*
 * ViewPager adapter for banner pages. setData replaces the whole list and notifies the pager.
 * instantiateItem builds a new image view for each page, adds it to the container and returns that
 * view as the page key, which isViewFromObject compares and destroyItem removes.
 */
package com.melsarix.mutually.main.join;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.melsarix.mutually.card.HomeCommonItemCard;
import com.melsarix.widget.QSCImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home banner's pages: one image per banner; a tap hands the banner's policy to the listener.
 */
public class BannerAdapter extends PagerAdapter {

    public interface BannerActionListener {
        void onActionBannerClick(Context context, String uri);
    }

    private final Context context;
    private final List<HomeCommonItemCard> banners = new ArrayList<>();
    /**
     * Optional listener that is read at tap time, so it can be set after pages exist. While it is
     * null, taps do nothing.
     */
    private BannerActionListener listener;

    public BannerAdapter(Context context) {
        this.context = context;
    }

    public void setBannerActionListener(BannerActionListener listener) {
        this.listener = listener;
    }

    public void setData(List<HomeCommonItemCard> data) {
        banners.clear();
        // data must not be null, because addAll throws on a null collection.
        banners.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The banner is captured for this page, so the click handler sends the policy of the
        // banner the page was built from.
        final HomeCommonItemCard banner = banners.get(position);
        QSCImageView image = new QSCImageView(context);
        image.setImageURI(banner.image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onActionBannerClick(v.getContext(), banner.policy);
                }
            }
        });
        // Each page fills the pager in both directions.
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
