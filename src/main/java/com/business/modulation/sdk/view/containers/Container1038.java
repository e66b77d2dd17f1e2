/*
 * Shows a row of tag labels built from the template's items, a subtitle, and a horizontal list of
 * the selected item's meal entries, plus a button that fetches a fresh set of items. Updates flow
 * from updateViewInner through sortTags, which rebuilds the tag row and picks a tag, to selectTag,
 * which fills the subtitle and list and remembers the choice in mSelectTemplate. Tapping the
 * change button spins an icon, arms a 6 second timeout on mHandler and starts a request. The reply
 * returns on the main thread to onChangeResponse or onChangeFail, and both cancel the timeout and
 * stop the spin.
 */
package com.business.modulation.sdk.view.containers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.business.interfaces.R;
import com.business.modulation.sdk.config.ModulationPayload;
import com.business.modulation.sdk.loader.TemplateResponseListener;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.request.UrlProvider;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.eventbus.scroll.ScrollThrottle;
import com.business.modulation.sdk.template.loader.CodeTemplateLoader;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1038;
import com.business.modulation.sdk.model.templates.Template1055;
import com.business.modulation.sdk.model.templates.items.Template1055Meal;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.containers.items.item1038.HorizontalRecyclerView;
import com.business.modulation.sdk.view.containers.items.item1038.RecyclerAdapter;
import com.business.modulation.sdk.view.support.decoration.SpaceItemDecoration;
import com.tools.utils.AppContext;
import com.tools.utils.DensityUtils2;
import com.tools.utils.LayoutUtils;
import com.tools.utils.TimeUtils;
import com.tools.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class Container1038 extends ContainerBase implements View.OnClickListener {
    @BindView(R.id.tv_title)
    public TextView mTitle;

    @BindView(R.id.tv_sub_title)
    public TextView mSubTitle;

    @BindView(R.id.tag_layout)
    public LinearLayout mTagLayout;

    @BindView(R.id.recyclerView)
    public HorizontalRecyclerView mHorizontalRecyclerView;

    @BindView(R.id.rl_change)
    public RelativeLayout mChangeLayout;

    @BindView(R.id.iv_change)
    public ImageView mChangeIcon;

    private Template1038 mTemplate;
    private Template1055 mSelectTemplate;

    public Container1038(Context context, TemplateBase template) {
        super(context, template);
    }

    public Container1038(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Container1038(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1038, this);
        ButterKnife.bind(this);
        // The handler is bound to the main looper so the timeout posted in onChageClick runs on
        // the UI thread; onChageClick and onDestory both need it to exist.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void initViewInner(TemplateBase template) {
        mHorizontalRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils2.dp(15), 0));
        mHorizontalRecyclerView.setOnScrollListener(new HorizontalRecyclerView.OnScrollListener() {
            // The scene key is built once, on the first scroll after mTemplate is set, and reused
            // for every later scroll event.
            private String sceneKey;
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                if (mTemplate != null) {
                    if (sceneKey == null) {
                        sceneKey = IdFormatter.formatThreeIds(mTemplate.scene, mTemplate.subscene, mTemplate.channel);
                    }
                    ScrollThrottle.dispatchScrollChanged(sceneKey);
                }
            }
        });
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        // The tag row is rebuilt only when the new template differs by hash from the current one,
        // so repeated updates with the same data keep the user's chosen tag.
        if (!ViewUtil.isHashEqual(mTemplate, template)) {
            mTemplate = (Template1038) template;
            ViewUtil.setTextIfNotEmpty(mTitle, mTemplate.title);
            sortTags();
        }
    }

    /**
     * Rebuilds the tag row from mTemplate.items, one label per Template1055 with a grey divider
     * between neighbours, and selects the label at selectIndex through selectTag. When items is
     * null or empty it does nothing, and the old labels stay in place.
     */
    private void sortTags() {
        if (mTemplate.items != null && mTemplate.items.size() > 0) {
            mTagLayout.removeAllViews();
            // selectIndex depends on which of three ranges TimeUtils.isInRange reports, but it
            // falls back to 0 when the list is too short. For example, with two items and the
            // third range, index 2 is unavailable and the first tag is chosen.
            int selectIndex = 0;
            if (TimeUtils.isInRange(0L, 34260000L)) {
                selectIndex = 0;
                //选中第一个
            } else if (TimeUtils.isInRange(34260000L, 48660000L)) {
                if (mTemplate.items.size() >= 2) {
                    selectIndex = 1;
                }
            } else if (TimeUtils.isInRange(48660000L, 86400000L)) {
                if (mTemplate.items.size() >= 3) {
                    selectIndex = 2;
                }
            }

            for (int i = 0; i < mTemplate.items.size(); i++) {
                TemplateBase template = mTemplate.items.get(i);
                // Items that are not Template1055 get no label or divider, yet they still count in
                // i, so a selectIndex pointing at such an item selects nothing.
                if (template != null && template instanceof Template1055) {
                    Template1055 templateItem = (Template1055) template;
                    String tag = templateItem.title;

                    // 标签布局
                    TextView textView = new TextView(getContext());
                    textView.setTextColor(Color.parseColor("#999999"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(tag);
                    textView.setClickable(true);
                    textView.setOnClickListener(this);
                    mTagLayout.addView(textView);
                    LayoutUtils.setSize(textView, DensityUtils2.dp(40), DensityUtils2.dp(20));

                    if (i != mTemplate.items.size() - 1) {
                        // 分割线布局
                        View view = new View(getContext());
                        view.setBackgroundColor(Color.parseColor("#DADADA"));
                        view.setFocusable(false);
                        view.setClickable(false);
                        mTagLayout.addView(view);
                        LayoutUtils.setSize(view, DensityUtils2.dp(1), DensityUtils2.dp(12));
                    }
                    // The chosen label gets the same darker colour and 15dip size that onClick
                    // uses for a selection, and its title drives selectTag.
                    if (selectIndex == i) {
                        textView.setTextColor(Color.parseColor("#505050"));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                        selectTag(textView.getText().toString());
                    }
                }
            }
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    /**
     * Walks every child of the tag row and skips the dividers, which are plain Views. The tapped
     * label takes the selected style and triggers selectTag, and each other label is reset to the
     * grey 13dip style.
     */
    @Override
    public void onClick(View v) {
        if (mTagLayout != null) {
            int count = mTagLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = mTagLayout.getChildAt(i);
                if (view != null && view instanceof TextView) {
                    TextView tagView = (TextView) view;
                    if (tagView == v) {
                        tagView.setTextColor(Color.parseColor("#505050"));
                        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                        selectTag(tagView.getText().toString());
                    } else {
                        tagView.setTextColor(Color.parseColor("#999999"));
                        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                        unSelectTag(tagView.getText().toString());
                    }
                }
            }
        }
    }

    @Override
    protected void onDestory() {
        // Stops the spinning icon and drops any pending timeout before the base teardown, so the
        // timeout toast cannot appear after the container is destroyed.
        mChangeIcon.clearAnimation();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestory();
    }

    private void unSelectTag(String tag) {

    }

    /**
     * Creates and attaches an adapter on the first call and afterwards only swaps its list; both
     * paths pass the current template's hash code alongside the data.
     */
    private void updateRecycler(List<? extends TemplateBase> templateBaseList) {
        if (mHorizontalRecyclerView.getAdapter() == null) {
            RecyclerAdapter adapter = new RecyclerAdapter(getContext());
            adapter.setList(templateBaseList);
            mHorizontalRecyclerView.setAdapter(adapter, mTemplate.hashCode());
        } else {
            mHorizontalRecyclerView.setList(templateBaseList, mTemplate.hashCode());
        }
    }


    /**
     * Finds the first Template1055 whose title equals tag, so with duplicate titles the earliest
     * item wins; an empty tag, or a list with no match, changes nothing.
     */
    private void selectTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            if (mTemplate.items != null && mTemplate.items.size() > 0) {
                for (int i = 0; i < mTemplate.items.size(); i++) {
                    TemplateBase templateBase = mTemplate.items.get(i);
                    if (templateBase != null && templateBase instanceof Template1055) {
                        Template1055 template1055 = (Template1055) templateBase;
                        String tempTag = template1055.title;
                        if (TextUtils.equals(tag, tempTag)) {
                            //这里设置子节点的scene,subscene,channel和action
                            if (template1055.meal != null) {
                                for (Template1055Meal template1055Meal : template1055.meal) {
                                    if (template1055Meal != null) {
                                        template1055Meal.scene = mTemplate.scene;
                                        template1055Meal.subscene = mTemplate.subscene;
                                        template1055Meal.channel = mTemplate.channel;
                                        template1055Meal.action = mTemplate.action;
                                    }
                                }
                            }
                            // The subtitle is the title, a space, then kcal and unit joined; for
                            // example, title "Lunch", kcal 500 and unit "kcal" give "Lunch
                            // 500kcal".
                            ViewUtil.setTextIfNotEmpty(mSubTitle, template1055.title + " " + template1055.kcal + template1055.unit);
                            updateRecycler(template1055.meal);
                            mSelectTemplate = template1055;
                            break;
                        }

                    }
                }
            }
        }
    }

    @OnClick(R.id.rl_change)
    public void onChageClick(View view) {
        // Restarts the spin and drops any earlier timeout before arming a new one, so repeated
        // taps leave a single pending timeout measured from the latest tap.
        mChangeIcon.startAnimation(getRotateAnimation());
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs only if neither onChangeResponse nor onChangeFail cancelled it within 6000
                // ms, which includes the case where mTemplate is null and no request is sent.
                ToastUtils.showWithDuration(AppContext.getContext(), "数据请求超时", Toast.LENGTH_LONG);
                mHandler.removeCallbacksAndMessages(null);
                mChangeIcon.clearAnimation();
            }
        }, 6000L);
        doChangeRequest(mTemplate, mSelectTemplate, this);
    }

    /**
     * Replaces the item list with the fetched templates and rebuilds the tags, which also picks
     * and shows a new selection, then cancels the timeout and stops the spin.
     */
    public void onChangeResponse(List<TemplateBase> templateBaseList) {
        mTemplate.items = templateBaseList;
        sortTags();
        mHandler.removeCallbacksAndMessages(null);
        mChangeIcon.clearAnimation();
    }

    /**
     * Reached when the reply carries no templates; it ends the wait the same way as
     * onChangeResponse.
     */
    public void onChangeFail() {
        ToastUtils.showWithDuration(AppContext.getContext(), "数据请求失败", Toast.LENGTH_LONG);
        mHandler.removeCallbacksAndMessages(null);
        mChangeIcon.clearAnimation();
    }

    private Animation mRotateChangeAnim;
    private Handler mHandler;

    /**
     * The method is static and holds the container only through a WeakReference, so the pending
     * load does not keep the view alive.
     */
    private static void doChangeRequest(final Template1038 template1038, final Template1055 selectTemplate, final Container1038 container) {
        if (template1038 != null) {
            RequestParams requestParams = new RequestParams();
            requestParams.scene = template1038.scene;
            requestParams.subscene = template1038.subscene;
            requestParams.channel = template1038.channel;
            final WeakReference<Container1038> ref = new WeakReference<>(container);
            final long last = System.currentTimeMillis();
            // Sends the selected item's track_id, or "-1" when no tag has been selected yet.
            CodeTemplateLoader.load(AppContext.getContext(), requestParams, selectTemplate != null ? selectTemplate.track_id : "-1", new TemplateResponseListener() {

                @Override
                public void onResponse(UrlProvider urlProvider, ModulationPayload payload, final List<TemplateBase> templates) {
                    // A zero or negative elapsed time is also dropped, and a dropped reply leaves
                    // the timeout to end the wait.
                    long now = System.currentTimeMillis();
                    // responses arriving after the 6s timeout are ignored
                    if (now - last > 0 && now - last < 6000) {
                        // The callback's thread is not fixed here, so the UI update is posted to
                        // the main looper.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The reply is applied only while the container still exists and
                                // sits in an Activity that is not finishing; otherwise it is
                                // discarded.
                                if (ref != null && ref.get() != null && ref.get().getContext() instanceof Activity && !((Activity) ref.get().getContext()).isFinishing()) {
                                    // A null or empty list counts as a failure and shows the
                                    // failure toast.
                                    if (templates != null && templates.size() > 0) {
                                        ref.get().onChangeResponse(templates);
                                    } else {
                                        ref.get().onChangeFail();
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Loads the rotate animation once and caches it with a decelerating interpolator, so every tap
     * reuses the same instance.
     */
    private Animation getRotateAnimation() {
        if (mRotateChangeAnim == null) {
            mRotateChangeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
            DecelerateInterpolator interpolator = new DecelerateInterpolator();
            mRotateChangeAnim.setInterpolator(interpolator);
        }
        return mRotateChangeAnim;
    }
}
