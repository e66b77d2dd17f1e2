/*
 * Pager page that shows a fixed top bar, titled from the tab template, above a center fragment
 * placed in R.id.fragment_center. The center is built from the template's center key. The template
 * and position come from setTemplate, or after recreation from the bundle written by
 * onSaveInstanceState. The center is attached at most once per instance, either from onViewCreated
 * when mCenter.immediate is set or on onEnter. Once the page has been entered, visibility hints
 * are passed on to the center. A quick double tap on the top bar dispatches a page selection for
 * the center's route.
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

import com.business.interfaces.R;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.export.fragment.registry.FragmentRegistry;
import com.business.modulation.sdk.model.TemplateFactory;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.eventbus.page.PageSelectRegistry;
import com.business.modulation.sdk.support.template.page.TabTemplate;
import com.solnedex.base.fragment.BaseFragment;
import com.solnedex.base.topbar.TopNavigationT2Bar;

public class EmbedFixedHeaderFragment extends BaseFragment
{

    private TabTemplate template;
    
    private int position;
    
    /**
     * Set on onEnter and never cleared; until then visibility hints are not passed to the center.
     */
    private boolean shown;
    
    private TopNavigationT2Bar topBar;
    
    private Fragment centerFragment;
    
    /**
     * Keeps repeated onEnter calls and the delayed runnable from replacing the center again.
     * onCreate resets it when it restores state.
     */
    private boolean centerAttached;
    
    /**
     * Main-looper handler used for the delayed attach; onDestroy clears it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    
    /**
     * 双击时间间隔 ms
     */
    private int doubleClickInterval = 500;

    /**
     * 最后一次点击时间戳
     */
    private long lastClickTime = -1;

    private ViewGroup rootView;
    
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
            // A recreated instance has had no setTemplate call, so this bundle is its only source
            // of template and position. The keys match those written in onSaveInstanceState.
            String contentText = savedInstanceState.getString("mTemplateBottomTab");
            if (!TextUtils.isEmpty(contentText)) {
                this.template = (TabTemplate) TemplateFactory.parseFromJsonString(null, contentText);
                this.position = savedInstanceState.getInt("mPosition");
                this.centerAttached = false;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = (ViewGroup) inflater.inflate(R.layout.embed_fixed_head_fragment, null);
        topBar = (TopNavigationT2Bar) rootView.findViewById(R.id.topbar);
        topBar.setBackgroudColor(Color.WHITE);
        topBar.getTitleView().setTextColor(Color.BLACK);
        topBar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: taps at 1000 ms and 1300 ms are 300 ms apart, under 500, so the second
                // tap dispatches. lastClickTime starts at -1, so the very first tap only records
                // its time. A dispatching tap leaves lastClickTime unchanged, so further taps
                // within 500 ms of the recorded tap dispatch again.
                if ((System.currentTimeMillis() - lastClickTime) < doubleClickInterval) {

                    if (template != null &&
                        template.mCenter != null &&
                        ! TextUtils.isEmpty(template.mCenter.key))
                    {
                        RequestParams params= FragmentRegistry.parseRoute(template.mCenter.key);
                        if (params != null) {
                            // The route's scene, subscene and channel form the id under which the
                            // selection is dispatched. A key that parseRoute rejects sends
                            // nothing.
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
            
                // The first page attaches its center at once and later pages wait one second. If
                // onEnter attaches first, centerAttached turns the delayed call into a no-op.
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
        // Runs on every onEnter, after the center has been attached.
        TemplateLoader.loadTemplate(getContext(), this.template);
    }
    
    @Override
    protected void onLeave()
    {
        super.onLeave();
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager sets hints only on this fragment, so they reach the child only from here, and
        // only after the first onEnter and once a center exists.
        if(this.shown && this.centerFragment != null) {
            this.centerFragment.setUserVisibleHint(isVisibleToUser);
        }
    }
    
    @Override
    public void onDestroy()
    {
        // Drops any pending delayed attach so it cannot start a child transaction after the
        // fragment is destroyed.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        if (this.template != null) {
            outState.putString("mTemplateBottomTab", template.toJsonString());
            outState.putInt("mPosition", position);
        }
        super.onSaveInstanceState(outState);
    }
    
    private void attachCenterFragment()
    {
        // The center is created once, with storable false. A template without mCenter leaves the
        // center null, so nothing is attached.
        if(centerFragment == null && this.template != null && this.template.mCenter != null) {
            
            centerFragment = FragmentRegistry.createFragment(false, this.template.mCenter.key);
        }
        
        if(centerFragment != null && !this.centerAttached) {
            
            // commitAllowingStateLoss lets a delayed or late attach commit even after state has
            // been saved, where commit would throw.
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_center, centerFragment).commitAllowingStateLoss();
            this.centerAttached = true;
        }
    }
    
    public void setTemplate(TabTemplate template, int position)
    {
        // A null template is ignored and the earlier template and position are kept.
        if(template!= null) {
            this.template = template;
            this.position = position;
        }
    }
    
}
