/*
 * Pager page with a top bar above a center fragment, built and attached the same way as the
 * fixed-header page: through setTemplate or saved state, at most once, either from onViewCreated
 * when mCenter.immediate is set or on onEnter. While entered, it registers itself with
 * ScrollListenerRegistry under an id made from the center route, and onLeave unregisters it.
 * Scroll callbacks then fade the top bar as the first list row scrolls up and make it opaque again
 * once that row is no longer visible. Template loading runs from those fading callbacks rather
 * than on enter. A double tap on the bar dispatches a page selection for the route.
 */
package com.business.modulation.sdk.export.fragment.support;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.business.interfaces.R;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.export.fragment.registry.FragmentRegistry;
import com.business.modulation.sdk.model.TemplateFactory;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.eventbus.EventReceiver;
import com.business.modulation.sdk.support.eventbus.scroll.ScrollThrottle;
import com.business.modulation.sdk.support.eventbus.page.PageSelectRegistry;
import com.business.modulation.sdk.support.eventbus.listscroll.ScrollListenerRegistry;
import com.business.modulation.sdk.support.template.page.TabTemplate;
import com.solnedex.base.fragment.BaseFragment;
import com.solnedex.base.topbar.TopNavigationT2Bar;

public class EmbedScrollHeaderFragment extends BaseFragment implements EventReceiver, ScrollListenerRegistry.ScrollListener
{
    private TabTemplate template;
    
    private int position;

    private ViewGroup rootView;
    
    private TopNavigationT2Bar topBar;
    
    private Fragment centerFragment;
    
    private boolean shown;
    
    private boolean centerAttached;
    
    private Handler handler = new Handler(Looper.getMainLooper());
    
    /**
     * 双击时间间隔 ms
     */
    private int doubleClickInterval = 500;

    /**
     * 最后一次点击时间戳
     */
    private long lastClickTime = -1;
    
    /**
     * True after onScroll has set a fading alpha, so the reset to opaque runs once when the first
     * row leaves view rather than on every later scroll.
     */
    private boolean headerFaded;
    
    public void setTemplate(TabTemplate template, int position)
    {
        // A null template is ignored and the earlier template and position are kept.
        if(template!= null) {
            this.template = template;
            this.position = position;
        }
    }
    
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if(savedInstanceState != null) {
            String contentText = savedInstanceState.getString("mTemplateBottomTab");
            if (!TextUtils.isEmpty(contentText)) {
                // Restores what setTemplate would have supplied, because a recreated instance gets
                // no setTemplate call.
                this.template = (TabTemplate) TemplateFactory.parseFromJsonString(null, contentText);
                
                this.position = savedInstanceState.getInt("mPosition");
                this.centerAttached = false;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = (ViewGroup) inflater.inflate(R.layout.embed_scroll_head_fragment, null);
        topBar = (TopNavigationT2Bar) rootView.findViewById(R.id.topbar);
        topBar.setBackgroudColor(Color.WHITE); 
        topBar.getTitleView().setTextColor(Color.BLACK); 
        topBar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: taps at 1000 ms and 1300 ms dispatch, since 300 is under 500. A
                // dispatching tap leaves lastClickTime unchanged.
                if ((System.currentTimeMillis() - lastClickTime) < doubleClickInterval) {

                    if (template != null &&
                        template.mCenter != null &&
                        ! TextUtils.isEmpty(template.mCenter.key))
                    {
                        RequestParams params= FragmentRegistry.parseRoute(template.mCenter.key);
                        if (params != null) {
                            String id = IdFormatter.formatIdsWithCode(params.scene, params.subscene, params.channel);
                            PageSelectRegistry.getInstance().dispatchPageSelected(id, -1);
                        }
                    }
                    return;
                } else {
                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
        return rootView;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        
        if(this.template != null &&
           this.template.mCenter != null &&
           this.template.mCenter.immediate) {
            
                // The first page attaches its center at once and later pages wait one second.
                // centerAttached makes any later attach a no-op.
                if(this.position == 0) {
                    attachCenterFragment();
                } else {
                    this.handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            attachCenterFragment();
                        }}, 1000);
                }
        }
        
        if (template != null && template.mBottomTab != null)
        {
            topBar.getTitleView().setText(template.mBottomTab.title);
        }
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints reach the center only after the first onEnter and once a center exists.
        if(this.shown && this.centerFragment != null) {
            this.centerFragment.setUserVisibleHint(isVisibleToUser);
        }
    }
    
    @Override
    protected boolean isInViewPager()
    {
        return true;
    }
    
    @Override
    protected void onEnter()
    {
        super.onEnter();
        this.shown = true;
        
        attachCenterFragment();

        if (this.template != null &&
            this.template.mCenter != null &&
            !TextUtils.isEmpty(this.template.mCenter.key)) {
            // The listener id is built the same way as the double-tap id. A center key that
            // parseRoute rejects means no scroll updates reach this page, so the bar keeps its
            // alpha.
            RequestParams params= FragmentRegistry.parseRoute(this.template.mCenter.key);
            if (params != null) {
                String id = IdFormatter.formatIdsWithCode(params.scene, params.subscene, params.channel);
                // The identity hash as text separates this page's registration from others under
                // the same id, and onLeave must rebuild the same pair to remove it.
                ScrollListenerRegistry.getInstance().register(id, hashCode() + "", this);
                ScrollThrottle.dispatchScrollChanged(id);
            }
        }
    }
    
    @Override
    protected void onLeave()
    {
        super.onLeave();
        
        if (this.template != null &&
            this.template.mCenter != null &&
            !TextUtils.isEmpty(this.template.mCenter.key)) {
            RequestParams params= FragmentRegistry.parseRoute(this.template.mCenter.key);
            if (params != null) {
                String id = IdFormatter.formatIdsWithCode(params.scene, params.subscene, params.channel);
                // Removes only the registration made in onEnter, because the same id and hash key
                // are rebuilt here.
                ScrollListenerRegistry.getInstance().unregister(id, hashCode() + "");
            }
        }
    }
    
    private void attachCenterFragment()
    {
        if(centerFragment == null && this.template != null && this.template.mCenter != null) {
            
            // The center is created once, with storable false; a template without mCenter leaves
            // it null.
            centerFragment = FragmentRegistry.createFragment(false, this.template.mCenter.key);
        }
        
        if(centerFragment != null && !this.centerAttached) {
            
            // commitAllowingStateLoss lets a delayed attach commit even after state has been
            // saved.
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_center, centerFragment).commitAllowingStateLoss();
            this.centerAttached = true;
        }
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        
        // Drops any pending delayed attach so it cannot touch the child manager after destruction.
        this.handler.removeCallbacksAndMessages(null);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        if (this.template != null) {
            // The keys match those read back in onCreate.
            outState.putString("mTemplateBottomTab", template.toJsonString());
            outState.putInt("mPosition", position);
        }
        super.onSaveInstanceState(outState);
    }
    

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Callbacks that arrive before onCreateView, or with no list, are ignored.
        if (topBar == null || view == null) {
            return;
        }

        try {
            // The fade follows the list only while its first row is visible.
            if (firstVisibleItem == 0) {
                int[] location = new int[2];
                int[] topLocation = new int[2];
                View firstView = view.getChildAt(0);

                if (firstView != null) {
                    firstView.getLocationOnScreen(location);
                    view.getLocationOnScreen(topLocation);

                    int y = location[1];
                    int topY = topLocation[1];
                    int height = firstView.getMeasuredHeight();
                    // True while the row's top lies between topY - height and topY, which means it
                    // has scrolled up by anywhere from zero to its full height.
                    if (y <= topY && y >= -height + topY) {
                        // Example with topY 0 and a 200 px row at y -50: percent is 150 / 200 =
                        // 0.75, so alpha is 0.25. At y 0 the bar is fully transparent, and at y
                        // -200 it is fully opaque.
                        float percent = (float) (y + height) / (float) height;
                        float alpha = 1 - percent;
                        topBar.setAlpha(alpha);
                        headerFaded = true;
                        // Runs on every callback that falls in the fading range, not just once.
                        TemplateLoader.loadTemplate(getContext(), this.template);
                    }
                }
            } else {
                // Once the first row is out of view the bar returns to full opacity, and the flag
                // makes this happen once per fade.
                if (headerFaded) {
                    topBar.setAlpha(1L);
                    headerFaded = false;
                }
            }
        } catch (Throwable e) {
            // An exception from a view measurement is printed and that scroll event is dropped.
            e.printStackTrace();
        }
    }

    /**
     * Both EventReceiver callbacks act on no event, and onNotifySync returns false.
     */
    @Override
    public void onNotify(String action, String base, String key, Bundle params) {

    }

    @Override
    public boolean onNotifySync(String action, String base, String key, Bundle params) {
        return false;
    }
}
