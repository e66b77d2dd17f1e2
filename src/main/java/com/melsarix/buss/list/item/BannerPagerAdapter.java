/*
 * Keeps its own copy of the banner list, builds each page on demand from the ep_invite_banner
 * layout, and removes the page again when the pager drops it. Width, height and the click listener
 * are read only when a page is built, so they apply only to pages built after they are set.
 * getItemPosition answers POSITION_NONE, which makes notifyDataSetChanged rebuild every page.
 */
package com.melsarix.buss.list.item;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.melsarix.buss.bean.EPBannerBean;
import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of banner pictures, each sized to the given width and height; a page's tag is its banner's
 * action URI, for the click listener.
 */
public class BannerPagerAdapter extends PagerAdapter {

    /**
     * The banners are copied when set, so later changes to the caller's list do not change the
     * pages.
     */
    private final List<EPBannerBean> banners = new ArrayList<>();
    private int width;
    private int height;
    private View.OnClickListener clickListener;

    public void setBanners(List<EPBannerBean> banners) {
        this.banners.clear();
        // A null list clears all pages.
        if (banners != null) {
            this.banners.addAll(banners);
        }
        notifyDataSetChanged();
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        EPBannerBean bean = banners.get(position);
        View view = View.inflate(container.getContext(), R.layout.ep_invite_banner, null);
        QSCImageView picture = (QSCImageView) view.findViewById(R.id.picture);
        ViewGroup.LayoutParams lp = picture.getLayoutParams();
        // Until setWidth and setHeight are called, these sizes are 0.
        lp.width = width;
        lp.height = height;
        picture.setImageURI(bean.pictureUrl);
        // Each page carries its own action URI, so one shared listener can serve all pages.
        view.setTag(bean.actionUri);
        view.setOnClickListener(clickListener);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
