/*
 * Shows the bound banners item as a swipeable pager of pictures with a circle indicator. The pager
 * adapter reads the holder's current data, so bind only has to notify it. Each page is inflated
 * with a picture sized to the holder's width and height. It is tagged with its banner's action URI
 * and given the item's single click listener.
 */
package com.melsarix.buss.home.item;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsarix.buss.bean.EPBannerBean;
import com.melsarix.lib.widget.adapter.BaseItemHolder;
import com.melsarix.lib.widget.adapter.ItemAdapter;
import com.melsarix.mutually.R;
import com.melsarix.widget.QSCImageView;

import me.relex.circleindicator.CircleIndicator;

public class EPHomeBannersHolder extends BaseItemHolder<BannersItem> {

    @BindView(R.id.pager) ViewPager pager;
    @BindView(R.id.indicator) CircleIndicator indicator;

    /**
     * Picture size in pixels for every page, set once in the constructor and read by
     * instantiateItem.
     */
    final int width, height;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // While data is null the pager reports no pages.
            return data == null ? 0 : data.banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup parent, int position) {
            Context context = parent.getContext();
            final EPBannerBean bean = data == null || position >= data.banners.size()
                    ? null
                    : data.banners.get(position);
            View view = View.inflate(context, R.layout.ep_invite_banner, null);
            QSCImageView picture = (QSCImageView) view.findViewById(R.id.picture);
            ViewGroup.LayoutParams lp = picture.getLayoutParams();
            lp.width = width;
            lp.height = height;
            picture.requestLayout();
            picture.setImageURI(bean.pictureUrl);
            // The action URI rides in the page's tag, so the listener shared by all pages can read
            // it from the clicked view.
            view.setTag(bean.actionUri);
            view.setOnClickListener(data.clickListener);
            // The page adds itself to the parent and is returned as its own key, which
            // isViewFromObject matches by identity.
            parent.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup parent, int position, Object obj) {
            parent.removeView((View) obj);
        }

        @Override
        public int getItemPosition(Object obj) {
            // Pages are rebuilt whenever the bound data changes.
            return POSITION_NONE;
        }
    };

    public EPHomeBannersHolder(Context context) {
        super(View.inflate(context, R.layout.ep_viewpager, null));
        ButterKnife.bind(this, itemView);
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);

        width = context.getResources().getDisplayMetrics().widthPixels;
        // For example, a 750-pixel screen gives 750 * 400 / 750 = 400 pixels tall, and 1080 gives
        // 576.
        height = width * 400 / 750;

        setItemSize(width, height);
    }

    @Override
    protected void bind(BannersItem item, ItemAdapter parent) {
        super.bind(item, parent);
        // This notification comes after super.bind, and the adapter reads the data field, so pages
        // are rebuilt for the current item.
        adapter.notifyDataSetChanged();
    }
}
