/*
 * A drawer view that shows a head view above a template list and animates the list's height
 * between a short size (head height plus scroll offset) and a near full-screen size. collapse
 * starts the opening run from STATE_IDLE, and expand, which is also the close row's click, starts
 * the closing run from STATE_OPENED. animateHeight advances the state on the frames that report
 * its start and end values, telling the listener each time. Every height change goes through
 * applyHeight, which also crops a card bitmap to the list's share of the screen. Scroll callbacks
 * are forwarded under a scene-based key once scene data is set.
 */
package com.business.modulation.sdk.support.eventbus.stepshow;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.business.interfaces.R;
import com.business.modulation.sdk.export.view.adapter.TemplateListAdapter;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.eventbus.listscroll.ScrollListenerRegistry;
import com.business.modulation.sdk.support.eventbus.scroll.ScrollThrottle;
import com.tools.utils.DensityUtils2;
import com.tools.utils.ScreenUtils;
import com.tools.utils.display.FullScreenUtils;
import com.tools.utils.statusbar.ImmersiveView;

import java.util.List;

/**
 * Description: 礼品兑换列表
 */
public class GiftExchangeListView extends LinearLayout implements View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * Opening moves through IDLE, OPENING, OPEN and OPENED; closing moves through CLOSING,
     * CLOSE_STARTED and CLOSED. Nothing leads back to IDLE, so an instance opens once.
     */
    public static final int STATE_IDLE = 0;

    public static final int STATE_OPENING = 1;
    public static final int STATE_OPEN = 2;
    public static final int STATE_OPENED = 3;

    public static final int STATE_CLOSING = 4;
    public static final int STATE_CLOSE_STARTED = 5;
    public static final int STATE_CLOSED = 6;

    private final int animDuration = 300;
    private int state = STATE_IDLE;

    private View headView;
    /**
     * 内容区视图
     */
    private View contentView;

    private LinearLayout closeLayout;

    private ListView listView;

    private RelativeLayout rootLayout;

    private TemplateListAdapter adapter;
    /**
     * 展开状态下的列表区高度
     */
    private int maxListHeight;
    private int headHeight;

    private View moreView;

    private ImmersiveView statusBarView;

    private TextView titleView;

    /**
     * Decoded on the first applyHeight and reused. scaledBackground is the crop currently set as
     * the list background and may be this same bitmap.
     */
    private Bitmap cardBackground;

    private Bitmap scaledBackground;

    private OnStateChangeListener stateListener;

    /**
     * List height with only the head showing: head height plus scroll offset, e.g. 300 + 40 = 340
     * px.
     */
    private int expandedHeight;

    /**
     * Last height applied by a middle animation frame, used to skip frames that repeat it.
     */
    private int animStartValue = 0;

    public GiftExchangeListView(Context context) {
        super(context);
        initViews(context);
    }

    public GiftExchangeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GiftExchangeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {

        contentView = LayoutInflater.from(context).inflate(R.layout.pedometer_gifts_layout, null);

        closeLayout = contentView.findViewById(R.id.ll_show_more_close);
        statusBarView = contentView.findViewById(R.id.status_bar_stub);
        titleView = contentView.findViewById(R.id.tv_title);

        listView = contentView.findViewById(R.id.lv_content);

        rootLayout = contentView.findViewById(R.id.rl_root_bg);

        closeLayout.setOnClickListener(this);
        listView.setOnScrollListener(this);

        adapter = new TemplateListAdapter(getContext());
        listView.setAdapter(adapter);

        addView(contentView);

        // Measured once, from the screen size at construction time.
        computeMaxListHeight();
    }

    public void setHead(View head) {
        if (head != null) {
            headView = head;
            // Detaching has to come before addHeaderView, because a view can have only one parent.
            detachHead();

            moreView = headView.findViewById(R.id.rl_show_more);
            // getHeight is the laid-out height, so a head that has not been laid out yet gives 0
            // here.
            this.headHeight = head.getHeight();
            listView.addHeaderView(headView);

            // scrollOffset holds whatever the last setSelectionFromTop stored, or 0 if it has not
            // been called.
            expandedHeight = this.headHeight + scrollOffset;
            applyHeight(expandedHeight);
        }
    }

    private void detachHead() {
        if (headView.getParent() != null) {
            ((ViewGroup) headView.getParent()).removeView(headView);
            headView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private int scrollOffset;

    protected RequestParams sceneData;

    public void setSceneCommData(RequestParams data) {
        sceneData = data;
    }

    public void setSelectionFromTop(int offset) {
        // Scrolls so that row 0, the head, sits offset px from the list top, then grows the short
        // height by the same amount so the head still fits.
        scrollOffset = offset;
        listView.setSelectionFromTop(0, offset);

        expandedHeight = this.headHeight + scrollOffset;
        applyHeight(expandedHeight);
    }

    private void computeMaxListHeight() {
        int deviceHeight = ScreenUtils.getScreenHeight(getContext());
        int statusBarHeight = ImmersiveView.getStatusBarHeight(getContext());

        boolean imHeight = (getContext() instanceof Activity) && FullScreenUtils.isFullScreen((Activity) getContext());

        int imSh = imHeight ? 0 : statusBarHeight;
        int title = DensityUtils2.dp2px(46.0F);
        int offset = 0;
        // Example: a 1920 px screen, a 72 px status bar and a 138 px title leave 1710 px for the
        // open list.
        maxListHeight = deviceHeight - imSh - title - offset;
    }

    public ImmersiveView getStatusBarImg() {
        return statusBarView;
    }

    public void setTitle(String txt) {
        titleView.setText(txt);
    }

    public void setItems(List<TemplateBase> items) {
        if (adapter != null) {
            adapter.setTemplates(items);
            adapter.notifyDataSetChanged();
        }
    }

    public void expand() {
        // Closing runs only from STATE_OPENED; any other state, including one mid-animation,
        // ignores the call.
        if (state == STATE_OPENED) {
            state = STATE_CLOSING;
            notifyStateChanged(state);

            // 确保关闭动画目标位置为当前滚动位置（scrollOffset）
            listView.smoothScrollToPositionFromTop(0, scrollOffset);

            // Shrinks from the open height back to head height plus offset.
            animateHeight(maxListHeight, expandedHeight);
        }
    }

    public void collapse() {
        // Opening runs only from STATE_IDLE, so it happens once per instance and is ignored while
        // an animation is running.
        if (state == STATE_IDLE){
            state = STATE_OPENING;
            notifyStateChanged(state);

            animateHeight(expandedHeight, maxListHeight);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll events are forwarded only once scene data with a positive scene is set. The key
        // is built on first use and then cached, so later scene data does not change it.
        if (sceneData != null && sceneData.scene > 0) {
            if (TextUtils.isEmpty(eventKey)) {
                eventKey = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
            }
            ScrollThrottle.dispatchScrollStateChanged(eventKey);
        }
    }

    private String eventKey;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (sceneData != null && sceneData.scene > 0) {
            if (TextUtils.isEmpty(eventKey)) {
                eventKey = IdFormatter.formatIdsWithCode(sceneData.scene, sceneData.subscene, sceneData.channel);
            }
            ScrollListenerRegistry.getInstance().dispatchScroll(eventKey, view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onClick(View v) {
        // The close row is the only view this listens to, and its click starts closing.
        expand();
    }

    private void notifyStateChanged(int state) {
        if (stateListener != null) {
            // headView is null if setHead was never given a head.
            stateListener.onStateChanged(headView, state);
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateListener = listener;
    }

    public int getCurrentState() {
        return state;
    }

    public interface OnStateChangeListener {
        void onStateChanged(View head, int currentState);
    }

    private void animateHeight(final int from, final int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);

        // 记录动画起始值，防止多次回调带来重复赋值
        animStartValue = from;

        animator.setDuration(animDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // 获得当前动画的进度值（列表高度）
                int currentValue = (Integer) valueAnimator.getAnimatedValue();

                // A frame that reports the start value turns OPENING into OPEN, showing the close
                // row and hiding the more row, or turns CLOSING into CLOSE_STARTED; no height is
                // applied on that frame.
                if (currentValue == from) {

                    if (state == STATE_OPENING) {
                        state = STATE_OPEN;
                        notifyStateChanged(state);
                        if (moreView != null) {
                            moreView.setVisibility(INVISIBLE);
                        }
                        // 打开，显示关闭按钮
                        closeLayout.setVisibility(VISIBLE);
                    } else if (state == STATE_CLOSING) {
                        state = STATE_CLOSE_STARTED;
                        notifyStateChanged(state);
                    }
                } else if (currentValue == to) {

                    // A frame that reports the end value applies the final height and finishes the
                    // phase: OPEN becomes OPENED, or CLOSE_STARTED becomes CLOSED.
                    applyHeight(currentValue);

                    if (state == STATE_OPEN) {
                        state = STATE_OPENED;
                        notifyStateChanged(state);
                    } else if (state == STATE_CLOSE_STARTED) {
                        state = STATE_CLOSED;
                        // The head leaves both the list and any parent, so it can be attached
                        // elsewhere again.
                        listView.removeHeaderView(headView);
                        if (headView.getParent() != null) {
                            ((ViewGroup) headView.getParent()).removeViewInLayout(headView);
                        }
                        // The listener runs before the close row is hidden and the bitmaps are
                        // recycled; StepGiftManager detaches this view at this point.
                        notifyStateChanged(state);

                        // 隐藏关闭按钮
                        closeLayout.setVisibility(GONE);
                        if (moreView != null) {
                            moreView.setVisibility(VISIBLE);
                        }

                        releaseBitmaps();
                    }
                } else if (animStartValue != currentValue) {
                    // 记录当前值，用来和下一次的动画回调进行对比
                    animStartValue = currentValue;

                    applyHeight(currentValue);
                }
            }
        });
        animator.start();
    }

    private void applyHeight(int height) {
        // The cast requires the list's parent to be a RelativeLayout; any other parent type throws
        // ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        lp.height = height;
        listView.setLayoutParams(lp);
        // Decoded lazily, then reused by every later call.
        if (cardBackground == null) {
            cardBackground = BitmapFactory.decodeResource(getResources(), R.drawable.pedometer_card_bg);
        }
        int deviceHeight = ScreenUtils.getScreenHeight(getContext());
        // The background is cropped to the list's share of the screen. E.g. with a 1200 px bitmap,
        // a 960 px list and a 1920 px screen, 600 rows are kept. At least one row is always kept,
        // since createBitmap rejects a zero height.
        int ratio = Math.max(1, cardBackground.getHeight() * height / deviceHeight);
        // A list taller than the screen would need more rows than the bitmap has, e.g. 1200 * 2000
        // / 1920 = 1250, which is more than 1200, so the whole bitmap is used.
        if (ratio > cardBackground.getHeight()) {
            scaledBackground = cardBackground;
        } else {
            scaledBackground = Bitmap.createBitmap(cardBackground, 0, 0, cardBackground.getWidth(), ratio);
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), scaledBackground);
        // A new drawable wraps the crop on every height change, including each animation frame.
        listView.setBackground(drawable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void releaseBitmaps() {
        // Runs after closing. Each bitmap is recycled only if it is not already, which also covers
        // scaledBackground being cardBackground itself.
        if (cardBackground != null && !cardBackground.isRecycled()) {
            cardBackground.recycle();
        }
        if (scaledBackground != null && !scaledBackground.isRecycled()) {
            scaledBackground.recycle();
        }
    }
}
