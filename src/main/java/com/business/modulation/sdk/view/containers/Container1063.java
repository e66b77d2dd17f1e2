/*
 * Builds a step-count card that reconciles the device pedometer's local record with score accounts
 * on a remote VIP score service, and shows steps, coin balance, reward bubbles, a reminder switch
 * with time picker, and an expandable goods list. Once a template arrives, initDataByLoginState
 * creates the Retrofit service and the shared CompositeDisposable, then calls getBubbleList.
 * getBubbleList learns the device score and system ids, getStepInfo merges two score queries into
 * a StepInfo, accumulationSteps reports steps the server lacks, and stepExchangeYB turns steps
 * into coins. Every request method uses service and adds to disposables, so initDataByLoginState
 * must run before any of them. stepBean and the two device ids are shared across these callbacks;
 * onPause reports new steps and onDestory disposes pending requests and unregisters listeners.
 */
package com.business.modulation.sdk.view.containers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.business.interfaces.R;
import com.business.interfaces.R2;
import com.business.modulation.sdk.model.TemplateBase;
import com.business.modulation.sdk.model.templates.Template1063;
import com.business.modulation.sdk.model.templates.Template1066;
import com.business.modulation.sdk.model.templates.Template1067;
import com.business.modulation.sdk.model.templates.Template1068;
import com.business.modulation.sdk.loader.TemplateLoader;
import com.business.modulation.sdk.request.RequestParams;
import com.business.modulation.sdk.support.IdFormatter;
import com.business.modulation.sdk.support.bean.ActivityConfig;
import com.business.modulation.sdk.support.bean.Balance;
import com.business.modulation.sdk.support.bean.BalanceRecord;
import com.business.modulation.sdk.support.bean.Goods;
import com.business.modulation.sdk.support.bean.ScoreDeduct;
import com.business.modulation.sdk.support.bean.ScoreRecordListResponse;
import com.business.modulation.sdk.support.bean.ScoreRecordResponse;
import com.business.modulation.sdk.support.bean.ScoreSummary;
import com.business.modulation.sdk.support.bean.StepInfo;
import com.business.modulation.sdk.support.bean.SystemActivityInfo;
import com.business.modulation.sdk.support.bean.SystemIdRequest;
import com.business.modulation.sdk.support.bean.UserScore;
import com.business.modulation.sdk.support.eventbus.callback.CallbackRegistry;
import com.business.modulation.sdk.support.eventbus.stepshow.CloseStepGiftListener;
import com.business.modulation.sdk.support.eventbus.stepshow.GoodsExchangeListener;
import com.business.modulation.sdk.support.eventbus.stepshow.RefreshGoodsListener;
import com.business.modulation.sdk.support.eventbus.stepshow.StepGiftManager;
import com.business.modulation.sdk.support.jump.JumpLinkHandler;
import com.business.modulation.sdk.support.vipscore.ApiResponse;
import com.business.modulation.sdk.support.vipscore.VipScoreApi;
import com.business.modulation.sdk.util.ColorUtil;
import com.business.modulation.sdk.util.ViewUtil;
import com.business.modulation.sdk.view.ContainerBase;
import com.business.modulation.sdk.view.support.widget.dialog.ExchangePromptDialog;
import com.business.pedometer.PedometerCalendarManager;
import com.business.pedometer.PedometerSyncManager;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.solnedex.base.dialog.LoadingDialog;
import com.alvivel.pedometer.PedometerManager;
import com.alvivel.pedometer.listener.StepListener;
import com.alvivel.pedometer.data.StepRecord;
import com.alvivel.pedometer.notification.ForegroundNotifier;
import com.melsarix.mutually.LoginApiImpl;
import com.melsarix.mutually.LoginListener;
import com.melsarix.mutually.compat.net.RetrofitFactory;
import com.tools.utils.AppContext;
import com.tools.utils.HashUtils;
import com.tools.utils.PrefsUtils;
import com.tools.utils.TimeUtils;
import com.tools.utils.ToastUtils;
import com.tools.utils.DensityUtils2;
import com.tools.utils.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Listens for bubble clicks, switch changes, goods panel close, exchange and refresh events,
 * pedometer step changes, and login changes; all of them feed the same request chain and shared
 * step state.
 */
public class Container1063 extends ContainerBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CloseStepGiftListener,GoodsExchangeListener,RefreshGoodsListener,StepListener,LoginListener {
    /**
     * Action types passed along the getStepInfo and accumulationSteps chain; the value decides
     * what follows a successful report, such as exchanging coins or re-fetching bubbles.
     */
    private static final int GET_INFO = 0;
    private static final int EXCHANGE_YB = 1;
    private static final int STEP_INFO_REPORT = 2;
    private static final int DEVICE_STEP_INFO_REPORT = 3;
    private static final int EXCHANGE_GOODS = 4;
    /**
     * Holds every Rx subscription this view starts; created lazily in initDataByLoginState and
     * disposed and nulled in onDestory, so requests must not start before the first or after the
     * second.
     */
    protected CompositeDisposable disposables;

    /**
     * Shows steps plus bonus steps while logged in and the placeholder otherwise; ButterKnife
     * fills this and the other bound views in inflateViewInner.
     */
    @BindView(R2.id.tv_steps_num)
    TextView tvStepsNum;

    /**
     * Reminder switch; this class is its change listener, so programmatic setChecked calls from
     * the time picker and the prompt dialog also schedule or change calendar events.
     */
    @BindView(R2.id.sh_notify)
    Switch shNotify;

    /**
     * Holds the formatted alert time; onCheckedChanged parses this text back into hour and minute,
     * so it must keep the format that formatAlertTime produces.
     */
    @BindView(R2.id.tv_choice_tiem)
    TextView tvChoiceTiem;

    /**
     * Tapping this layout opens the goods panel through showMoreGifts.
     */
    @BindView(R2.id.rl_show_more)
    RelativeLayout rlShowNore;

    /**
     * Measured in showMoreGifts to fix contentRoot's size before the content is handed to
     * StepGiftManager.
     */
    @BindView(R2.id.ll_content_view)
    LinearLayout contentView;

    /**
     * Gets the cropped card background and takes the content view back when the goods panel
     * closes.
     */
    @BindView(R2.id.ll_content_root)
    LinearLayout contentRoot;

    @BindView(R2.id.tv_click_prompt)
    TextView tvClickPrompt;

    @BindView(R2.id.tv_gold_coin_num)
    TextView tvGoldCoinNum;

    @BindView(R2.id.ll_exchange)
    LinearLayout llExchange;

    @BindView(R2.id.tv_learn_more)
    TextView tvLearnMore;

    /**
     * Current template; replaced only when its hash changes, and its scene, subscene and channel
     * form the id used to register and unregister listeners.
     */
    private Template1063 mTemplate;
    /**
     * Goods templates for the panel; after the first load, new results are copied into this same
     * list object, so a reference already passed to StepGiftManager.show sees the update.
     */
    private List<TemplateBase> itemProxys;

    /**
     * Maps keys "bubble0" to "bubble3" to the four bubble views in the layout.
     */
    private Map<String, LinearLayout> bubbleMap;
    /**
     * Maps index strings "0" to "3" to the bubbles now shown, so getBubbleView never hands out the
     * same slot twice.
     */
    private Map<String, LinearLayout> showingBubbleMap;
    private final String BUBBLE_KEY = "bubble";
    /**
     * Set after contentRoot's size has been copied from contentView, so the copy happens only on
     * the first panel open.
     */
    private boolean isSetRootParent;
    /**
     * True until the first data load; the local pedometer record is shown once, and onResume
     * re-fetches only after that load.
     */
    private boolean isFirestLoad;
    /**
     * Makes the global-layout work run once, after the first layout gives contentRoot a real
     * height.
     */
    private boolean isFirstLoadView;
    /**
     * Coin conversion prompt; kept so a second prompt is not stacked on a visible one.
     */
    private Dialog converYanBaoDialog;
    /**
     * Built once on first use and reused, with its date reset before each show.
     */
    private TimePickerView pvCustomTime;

    /**
     * Shared wait dialog; shown by the exchange and bubble reward flows and dismissed at the end
     * of either.
     */
    protected LoadingDialog mWaitDialog;

    /**
     * Created once, on the first data load, and used by every request method.
     */
    private VipScoreApi service;

    /**
     * Placeholder for steps and coins while logged out.
     */
    private final String defaultData = "--";

    //SharedPreferences文件名
    private final String SP_FILE_NAME = "step_report_rile";

    //上次上报时间
    private final String LAST_REPORT_TIME_KEY = "last_report_time";

    /**
     * Time of the latest report attempt; written into the local record's tsLastModify and saved to
     * preferences as the last report time.
     */
    private long temLastReportTime = 0;

    //上次同步文件上报的步数
    private final String LAST_REPORT_STEPS_KEY = "last_report_steps";

    /**
     * Reconciled step state: steps above the server base, baseSteps, bonusSteps from rewards,
     * extraScore, and any unreported steps with their flag.
     */
    private StepInfo stepBean;
    /**
     * Created together with showingBubbleMap on the first call to getBubbleView.
     */
    private Random random;

    /**
     * Latest coin balance, updated from balance queries, exchanges and goods purchases.
     */
    public float balance = 0;

    private final String REPORT_SIGN_KEY = "";


    // Set in inflateViewInner: the super constructor already starts the requests that fill them, and an
    // initializer here would run after a fast answer and wipe it.
    private volatile int deviceSystemId;
    private volatile int deviceScoreId;

    public Container1063(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Container1063(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Container1063(Context context, TemplateBase template) {
        super(context, template);
    }

    /**
     * Inflates and binds the layout, sets both device ids to the -1000 sentinel that
     * isGotDeviceParam compares against, maps the four bubble views, and waits for the first
     * layout before drawing the background.
     */
    @Override
    protected void inflateViewInner() {
        inflate(getContext(), R.layout.container_1063_new, this);
        ButterKnife.bind(this);
        deviceSystemId = -1000;
        deviceScoreId = -1000;
        isFirstLoadView = true;
        bubbleMap = new HashMap<>();
        LinearLayout bubble0 = (LinearLayout) findViewById(R.id.bubble_0);
        LinearLayout bubble1 = (LinearLayout) findViewById(R.id.bubble_1);
        LinearLayout bubble2 = (LinearLayout) findViewById(R.id.bubble_2);
        LinearLayout bubble3 = (LinearLayout) findViewById(R.id.bubble_3);
        // Keys are BUBBLE_KEY plus the slot index, which is how getBubbleView looks the views up
        // again.
        bubbleMap.put(BUBBLE_KEY + 0, bubble0);
        bubbleMap.put(BUBBLE_KEY + 1, bubble1);
        bubbleMap.put(BUBBLE_KEY + 2, bubble2);
        bubbleMap.put(BUBBLE_KEY + 3, bubble3);
        isFirestLoad = true;
        shNotify.setOnCheckedChangeListener(this);

        // The listener stays registered and runs on every layout pass; the flag limits its body to
        // the first pass, when contentRoot has a measured height for setBubbleLayoutBg.
        contentRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(isFirstLoadView){
                    isFirstLoadView = false;
                    setBubbleLayoutBg();
                    showGoodsListByFloatView();
                }
            }
        });
    }



    /**
     * Registers for login and pedometer updates; the pedometer listener uses the same scene,
     * subscene and channel id that onDestory uses to unregister it.
     */
    @Override
    protected void initViewInner(TemplateBase template) {

        LoginApiImpl.getInstance().addListener(this);
        String unionId = IdFormatter.formatIdsWithCode(template.scene, template.subscene, template.channel);
        PedometerManager.getInstance().registerListener(unionId, this);

        int[] pair = PedometerCalendarManager.getInstance().getAlertTime();
        // Shows the saved alert time only when the manager returns an hour and minute pair.
        if (pair != null && pair.length == 2) {
            String timeStr = PedometerCalendarManager.formatAlertTime(pair[0], pair[1]);
            tvChoiceTiem.setText(timeStr);
        }
    }

    @Override
    protected void updateViewInner(TemplateBase template) {
        // Skips reloading when an equal template is delivered again, which avoids repeating the
        // network requests.
        if (!ViewUtil.isHashEqual(mTemplate, template)) {
            mTemplate = (Template1063) template;
            initDataByLoginState();
        }
    }

    /**
     * Logged in: shows the local record on the first load, then fetches bubbles, which leads to
     * getStepInfo, and fetches the coin balance. Logged out: shows placeholders. The goods list is
     * fetched and the pedometer started in both cases.
     */
    private void initDataByLoginState(){
        // The request methods below add to disposables and call service, so both must exist before
        // them.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (service == null) {
            service = RetrofitFactory.create(VipScoreApi.class, "https://go-vip.example");
        }
        if (LoginApiImpl.getInstance().isLoggedIn()) {
            tvClickPrompt.setText("");
            if (isFirestLoad) {
                isFirestLoad = false;
                setLocalStepInfo();
            }
            getBubbleList(GET_INFO);
            getYBInfo();
        } else {
            // The -1 is ignored while logged out; updateStepInfo shows the placeholder and pushes
            // the raw local total instead.
            updateStepInfo(-1);
            setYBInfo(defaultData);
            tvClickPrompt.setText("");
        }
        getGoodsInfoList();
        PedometerManager.getInstance().start();
    }


    /**
     * Re-fetches only after the first load has happened, and checks the floating-view flag only
     * after the first layout, when contentRoot can be sized.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!isFirestLoad){
            initDataByLoginState();
        }
        if(!isFirstLoadView){
            showGoodsListByFloatView();
        }
    }

    /**
     * 悬浮窗点击商品列表功能-如果进入过详情返回时展开商品列表上下文
     */
    private void showGoodsListByFloatView(){
        // Reading and resetting the shared flag together makes the panel open once for each time
        // the flag is set.
        if(CallbackRegistry.getInstance().enabled){
            CallbackRegistry.getInstance().enabled = false;
            showMoreGifts(rlShowNore);
        }
    }

    /**
     * Shows the local record's steps before the server replies, so the card is not empty while
     * requests run.
     */
    private void setLocalStepInfo() {
        StepRecord stepRecord = PedometerManager.getInstance().getCurrentRecord();
        if (stepRecord != null) {
            initStepBeanByLocalInfo(stepRecord);
            updateStepInfo(stepBean.steps + stepBean.bonusSteps);

        }
    }

    /**
     * Splits the local record into steps not yet traded and the traded base; bonusSteps keeps
     * whatever it held. Example: total 5200 and traded 5000 give steps 200 and base 5000.
     */
    private void initStepBeanByLocalInfo(StepRecord stepRecord) {

        if (stepBean == null) {
            stepBean = new StepInfo();
        }
        int noSyncStep = (int) (stepRecord.totalSteps - stepRecord.tradeSteps);
        // Clamps to zero when the traded count exceeds the total, such as total 4800 with traded
        // 5000.
        if (noSyncStep < 0) {
            noSyncStep = 0;
        }
        stepBean.steps = noSyncStep;
        stepBean.baseSteps = (int) stepRecord.tradeSteps;
    }

    /**
     * Crops the top of the card bitmap to the share of the screen the layout fills. Example: a
     * 1920-pixel-high bitmap, a 600-pixel layout and a 1920-pixel screen give a 600-row crop.
     */
    private void setBubbleLayoutBg(){
        try{
            Bitmap bitmap  = BitmapFactory.decodeResource(getResources(), R.drawable.pedometer_card_bg);
            int layoutHeight = contentRoot.getHeight();
            // Before the first measured layout the height is 0, so no background is set.
            if(layoutHeight>0){
                int phoneHeight = ScreenUtils.getScreenHeight(getContext());
                // Multiplies before dividing so the integer math keeps precision.
                int cutBitmapHeight = bitmap.getHeight()*layoutHeight/phoneHeight;
                Bitmap cutBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), cutBitmapHeight);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), cutBitmap);
                contentRoot.setBackground(drawable);
            }
            bitmap.recycle();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Hides every shown bubble, drops its config tag and animation, and empties the map so all
     * four slots are free again.
     */
    private void reloadBuble() {
        if (showingBubbleMap != null && !showingBubbleMap.isEmpty()) {
            for (String key : showingBubbleMap.keySet()) {
                LinearLayout layout = showingBubbleMap.get(key);
                layout.setTag(null);
                layout.clearAnimation();
                layout.setVisibility(View.GONE);
            }
            showingBubbleMap.clear();
        }
    }

    @Override
    public TemplateBase getTemplate() {
        return mTemplate;
    }

    /**
     * A logout hides the reward bubbles, and the notifier toggle receives the inverse of the login
     * state.
     */
    @Override
    public void onLoginStateChange(boolean isLogin, String phone) {
        PedometerSyncManager.getInstance().syncUser();
        if (!isLogin) {
            reloadBuble();
        }
        ForegroundNotifier.getInstance().dispatchToggle(!isLogin);
    }

    /**
     * While logged in, shows the given total and pushes it to the foreground notification. While
     * logged out, ignores the argument and pushes the raw local total.
     */
    private void updateStepInfo(int totolSteps) {
        if (LoginApiImpl.getInstance().isLoggedIn()) {
            tvStepsNum.setText(String.format("", totolSteps));
            ForegroundNotifier.getInstance().dispatchStepCount(totolSteps);
        } else {
            StepRecord stepRecord = PedometerManager.getInstance().getCurrentRecord();
            if (stepRecord != null) {
                ForegroundNotifier.getInstance().dispatchStepCount((int) stepRecord.totalSteps);
            }
            tvStepsNum.setText(defaultData);
        }
    }

    /**
     * Disposes requests first so late responses do not touch the view, then unregisters with the
     * same ids used at registration, hides the bubbles and releases the notifier.
     */
    @Override
    protected void onDestory() {
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        if (pvCustomTime != null && pvCustomTime.isShowing()) {
            pvCustomTime.dismiss();
        }
        LoginApiImpl.getInstance().removeListener(this);
        if (mTemplate != null) {
            String unionId = IdFormatter.formatIdsWithCode(mTemplate.scene, mTemplate.subscene, mTemplate.channel);
            PedometerManager.getInstance().unregisterListener(unionId);
        }

        reloadBuble();
        if (mTemplate != null) {
            String unionId = IdFormatter.formatIdsWithCode(mTemplate.scene, mTemplate.subscene, mTemplate.channel);
            // The hashCode key matches the one registerListener got in showMoreGifts.
            StepGiftManager.getInstance().unregisterListener(unionId, hashCode() + "");
        }

        ForegroundNotifier.getInstance().dispatchToggle(true);

        super.onDestory();
    }

    /**
     * Picks a random free slot from 0 to 3 by retrying until one is unused. At least one slot must
     * be free; showBubble keeps this by clearing the map first and taking at most four.
     */
    private LinearLayout getBubbleView() {
        LinearLayout view = null;
        if (showingBubbleMap == null) {
            showingBubbleMap = new HashMap<>();
            random = new Random();
        }
        boolean isCreateView = true;
        while (isCreateView) {
            int index = random.nextInt(4);
            String key = index + "";
            if (!showingBubbleMap.containsKey(key)) {
                isCreateView = false;
                view = bubbleMap.get(BUBBLE_KEY + key);
                showingBubbleMap.put(key, view);
            }
        }
        return view;
    }

    /**
     * Exchange: logged-out users get the login screen. Otherwise it fetches step info directly if
     * the device ids are known, or fetches bubbles first, which learns the ids and then calls
     * getStepInfo with the same EXCHANGE_YB type. Learn more opens the template's action link.
     */
    @OnClick({R2.id.ll_exchange, R2.id.tv_learn_more})
    public void onContentClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_exchange) {
            if (mTemplate != null) {
                TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 1);
            }
            if (!LoginApiImpl.getInstance().isLoggedIn()) {
                LoginApiImpl.getInstance().login(getContext(), null);
                return;
            } else {
                // With the ids known, the bubble query can be skipped.
                if (isGotDeviceParam()) {
                    getStepInfo(EXCHANGE_YB);
                } else {
                    getBubbleList(EXCHANGE_YB);
                }
            }
        } else if (id == R.id.tv_learn_more) {
            if (mTemplate != null) {
                JumpLinkHandler.openJumpLink(mTemplate.action);
                TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 0);
            }
        }
    }

    /**
     * Raises steps when the pedometer has moved past what stepBean holds, and never lowers them.
     * Example: base 5000, steps 150 and a record total of 5200 make steps 200.
     */
    @Override
    public void onStepChange(StepRecord stepRecord) {
        if (LoginApiImpl.getInstance().isLoggedIn()) {
            if (stepRecord != null) {
                if (stepBean != null) {
                    if (stepBean.steps < stepRecord.totalSteps - stepBean.baseSteps) {
                        stepBean.steps = (int) (stepRecord.totalSteps - stepBean.baseSteps);
                    }
                } else {
                    // Without a server result yet, the local record is split as on the first load.
                    initStepBeanByLocalInfo(stepRecord);
                }
                updateStepInfo(stepBean.steps + stepBean.bonusSteps);
            }

        } else {
            updateStepInfo(-1);
        }
    }

    @Override
    public void onAccountBindStatus(int i, boolean isBinded, String s) {

    }

    /**
     * Runs for user taps and for programmatic setChecked. Turning on schedules the event at the
     * shown time when the calendar is off; turning off calls addNotificationEvent when it is on.
     * Both need a FragmentActivity context.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mTemplate != null) {
            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 5);
        }
        if (isChecked) {
            if (!PedometerCalendarManager.getInstance().isCalendarEnabled()) {
                String timeStr = tvChoiceTiem.getText().toString();
                if (!TextUtils.isEmpty(timeStr)) {
                    if (getContext() instanceof FragmentActivity) {
                        // The time is read back from the label, so it follows the last picker
                        // choice.
                        int[] timeInts = PedometerCalendarManager.parseAlertTime(timeStr);
                        if (timeInts != null && timeInts.length == 2) {
                            PedometerCalendarManager.getInstance().scheduleEvent((FragmentActivity) getContext(), timeInts[0], timeInts[1]);
                            ToastUtils.show(getContext(), "");
                        }
                    }

                }
            }

        } else {
            if (PedometerCalendarManager.getInstance().isCalendarEnabled() && getContext() instanceof FragmentActivity) {
                PedometerCalendarManager.getInstance().addNotificationEvent((FragmentActivity) getContext());
                ToastUtils.show(getContext(), "");
            }
        }

    }

    /**
     * Opens the hour-and-minute picker at the saved alert time; this assumes getAlertTime returns
     * a two-element array.
     */
    @OnClick(2131493129)
    public void onTimeSelect() {
        if (mTemplate != null) {
            TemplateLoader.loadTemplateWithType(AppContext.getContext(), mTemplate, 2);
        }
        int[] timeInts = PedometerCalendarManager.getInstance().getAlertTime();
        Calendar nowCalendar = PedometerCalendarManager.computeAlertCalendar(timeInts[0], timeInts[1]);
        if (pvCustomTime == null) {
            //时间选择器
            pvCustomTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    if (date != null) {
                        // Only hour and minute are kept, since the picker shows only those
                        // columns.
                        int hour = TimeUtils.getHour(date);
                        int minute = TimeUtils.getMinute(date);
                        if (tvChoiceTiem != null) {
                            tvChoiceTiem.setText(PedometerCalendarManager.formatAlertTime(hour, minute));
                        }
                        if (shNotify != null) {
                            // Switching on triggers onCheckedChanged, which schedules at the new
                            // label time. When already on, setChecked would not fire, so the event
                            // is scheduled here directly.
                            if (!shNotify.isChecked()) {
                                shNotify.setChecked(true);
                            } else {
                                if (getContext() != null && getContext() instanceof FragmentActivity) {
                                    PedometerCalendarManager.getInstance().scheduleEvent((FragmentActivity) getContext(), hour, minute);
                                    ToastUtils.show(getContext(), "更新提醒成功");
                                }
                            }
                        }
                    }
                }
            })
                    .setType(new boolean[]{false, false, false, true, true, false})
                    .setCancelText("")
                    .setSubmitText("")
                    .setTitleText("")
                    .setTitleColor(ColorUtil.parseColor(""))
                    .setSubmitColor(ColorUtil.getColorRes(R.color.color_E9A340))
                    .setCancelColor(ColorUtil.getColorRes(R.color.color_505050))
                    .setTitleSize(DensityUtils2.dp2px(15f))
                    .setContentTextSize(DensityUtils2.dp2px(15f))
                    .setOutSideCancelable(false)
                    .build();
        }
        // Reset on every show because the picker is built only once.
        pvCustomTime.setDate(nowCalendar);
        pvCustomTime.show();
    }

    /**
     * Shows the coins just gained, the reminder time and a reminder checkbox in a bottom dialog;
     * it returns early while one is already visible.
     */
    public void showConverYanBaoPrompt(float yanbao) {
        if (converYanBaoDialog != null && converYanBaoDialog.isShowing()) {
            return;
        }
        converYanBaoDialog = new Dialog(getContext(), R.style.bottom_in_dialog_theme);
        //加载布局文件
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.yanbao_conver_prompt_layout, null, false);
        TextView tvYuanbaoNum = (TextView) layout.findViewById(R.id.tv_yuanbao_num);
        tvYuanbaoNum.setText(String.format("", yanbao));
        int[] timeInts = PedometerCalendarManager.getInstance().getAlertTime();
        String timeStr = PedometerCalendarManager.formatAlertTime(timeInts[0], timeInts[1]);
        String addNoticeText = "" + timeStr + "";
        TextView tvRemindNum = (TextView) layout.findViewById(R.id.tv_conver_prompt_text);
        tvRemindNum.setText(addNoticeText);
        CheckBox checkBox = (CheckBox) layout.findViewById(R.id.cb_remind);
        checkBox.setChecked(PedometerCalendarManager.getInstance().isCalendarEnabled());
        // Mirrors the checkbox into shNotify, whose listener schedules or changes the calendar
        // event.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (shNotify != null) {
                    shNotify.setChecked(isChecked);
                }
            }
        });
        ImageButton imgClose = (ImageButton) layout.findViewById(R.id.img_conver_prompt_close);
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                converYanBaoDialog.dismiss();
            }
        });
        converYanBaoDialog.setContentView(layout);
        converYanBaoDialog.show();
    }

    /**
     * Handles bubble taps only after login. The tag set by showBubble decides the action:
     * handleType 1 reports the reward steps, 2 opens the target link, and other values do nothing.
     */
    @Override
    public void onClick(View v) {
        if (!LoginApiImpl.getInstance().isLoggedIn()) {
            LoginApiImpl.getInstance().login(getContext(), null);
            return;
        }
        int id = v.getId();
        if (id == R.id.bubble_0 || id == R.id.bubble_1 || id == R.id.bubble_2 || id == R.id.bubble_3) {
            if (mTemplate != null) {
                TemplateLoader.loadTemplateWithType(getContext(), mTemplate, 3);
            }
            Object object = v.getTag();
            if (object instanceof ActivityConfig) {
                ActivityConfig config = (ActivityConfig) object;
                switch (config.handleType) {
                    case 1:
                        // The reward goes to the bubble's own score and system ids, not the device
                        // ones.
                        accumulationSteps(STEP_INFO_REPORT, config.rewardSteps, config.scoreId, config.systemId);
                        break;
                    case 2:
                        JumpLinkHandler.openJumpLink(config.targetUrl);
                        break;
                }
            }
        }
    }


    /**
     * Requests the user's score list and score sum for the device system, merges them into a fresh
     * StepInfo, then reports missing steps or continues with the action given by type. It needs
     * the device ids from getBubbleList.
     */
    public void getStepInfo(final int type) {
        Observable<ApiResponse<List<UserScore>>> scoreListRequest = service.getUserScoreList(new SystemIdRequest(deviceSystemId));
        Observable<ApiResponse<ScoreSummary>> scoreSumRequest = service.getUserScoreSum(new SystemIdRequest(deviceSystemId));
        if (type == EXCHANGE_YB) {
            showWaitDialog(null);
        }
        // zip waits for both replies; if either request fails, only the error consumer runs.
        Observable<StepInfo> zip = Observable.zip(scoreListRequest, scoreSumRequest, new BiFunction<ApiResponse<List<UserScore>>, ApiResponse<ScoreSummary>, StepInfo>() {
            @Override
            public StepInfo apply(ApiResponse<List<UserScore>> listApiResponse, ApiResponse<ScoreSummary> scoreSummaryApiResponse) throws Exception {
                StepInfo stepInfo = new StepInfo();
                UserScore localUserScore = null;
                if (listApiResponse != null && listApiResponse.isSuccess() && listApiResponse.data != null && listApiResponse.data.size() > 0) {
                    for (UserScore scoreBean : listApiResponse.data) {
                        if (scoreBean != null) {
                            // The entry for the device score gives the base and the steps above
                            // it. Example: total 5600 and base 5000 give baseSteps 5000 and steps
                            // 600.
                            if (scoreBean.scoreId == deviceScoreId) {
                                stepInfo.baseSteps = scoreBean.baseScore;
                                stepInfo.steps = scoreBean.total - scoreBean.baseScore;
                                localUserScore = scoreBean;
                            }
                        }
                    }

                }

                if (scoreSummaryApiResponse != null && scoreSummaryApiResponse.isSuccess() && scoreSummaryApiResponse.data != null) {
                    // 总积分（也是总金币里）—原始总积分—设备累计步数
                    // 累积兑换的金币就是总积分-原始积分
                    stepInfo.bonusSteps = scoreSummaryApiResponse.data.sumTotal - scoreSummaryApiResponse.data.originalScore - stepInfo.steps;
                    //全部积分 - 第一次设备积分 -第二次之后产生的积分
                    stepInfo.extraScore = (scoreSummaryApiResponse.data.originalScore - (localUserScore != null ? localUserScore.baseScore : 0));
                }

                StepRecord stepRecord = PedometerManager.getInstance().getCurrentRecord();
                if (stepRecord != null) {
                    // Compares local progress with the server. Local total 5500 minus base 5000 is
                    // 500, which is at most 600, so the server is ahead and the local record is
                    // overwritten. A local total of 5800 would leave 200 unreported.
                    if (stepRecord.totalSteps - stepInfo.baseSteps <= stepInfo.steps) {
                        // Stamped first so the record's tsLastModify and the saved report time
                        // share the same value; this runs on the io thread inside zip.
                        temLastReportTime = System.currentTimeMillis();
                        syncLocalData(stepInfo);
                        stepInfo.needReportStepInfo = false;
                    } else {
                        stepInfo.unreportedSteps =(int) (stepRecord.totalSteps - stepInfo.baseSteps - stepInfo.steps);
                        stepInfo.needReportStepInfo = true;
                    }
                }
                return stepInfo;
            }
        });

        disposables.add(zip.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StepInfo>() {
                    @Override
                    public void accept(StepInfo stepInfo) throws Exception {
                        // Replaces stepBean on the main thread, so onStepChange and reportStepInfo
                        // then work from the server's figures.
                        stepBean = stepInfo;
                        updateStepInfo(stepBean.steps + stepBean.bonusSteps);
                        if (stepBean.needReportStepInfo) {
                            // Reporting with the same type lets accumulationSteps go on to the
                            // exchange after the report succeeds.
                            accumulationSteps(type, stepBean.unreportedSteps, deviceScoreId, deviceSystemId);
                        } else {
                            if (type == EXCHANGE_YB) {
                                if (hasStepToExcnahgeYB()) {
                                    stepExchangeYB();
                                } else {
                                    dismissDialog();
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every failure closes the wait dialog; only the exchange flow also shows
                        // a toast.
                        dismissDialog();
                        if (type == EXCHANGE_YB) {
                            ToastUtils.show(getContext(), "");
                        }
                    }
                }));
    }

    /**
     * Shows a failure dialog and returns false when steps plus bonus are zero or less. A null
     * stepBean counts as having steps.
     */
    private boolean hasStepToExcnahgeYB() {
        if (stepBean != null && (stepBean.steps + stepBean.bonusSteps) <= 0) {
            ExchangePromptDialog exchangePromptDialog = new ExchangePromptDialog(getContext(), false);
            exchangePromptDialog.setMessage(getResources().getString(R.string.exchange_steps_under));
            exchangePromptDialog.setIcon(R.drawable.exchage_prompt_fail_ico);
            exchangePromptDialog.setSingleButton(true);
            exchangePromptDialog.show();
            return false;
        }
        return true;
    }

    /**
     * Fetches the coin balance for system 1; a failed or empty reply becomes an error with the
     * server message, and errors are ignored.
     */
    private void getYBInfo() {
        SystemIdRequest params = new SystemIdRequest(1);

        disposables.add(service.getUserMoney(params).map(new Function<ApiResponse<Balance>, Balance>() {
            @Override
            public Balance apply(ApiResponse<Balance> response) throws Exception {
                if (response != null) {
                    if (response.isSuccess() && response.data != null) {
                        return response.data;
                    } else {
                        String errorMsg = response.msg;
                        throw new Exception(errorMsg);
                    }
                } else {
                    throw new Exception("");
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Balance>() {
                    @Override
                    public void accept(Balance balance1) throws Exception {
                        balance = balance1.balance;
                        setYBInfo(String.format("", balance));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Gson gson = new Gson();
                    }
                }));
    }

    /**
     * Inserts the number text into the string resource format.
     */
    private void setYBInfo(String numStr) {
        tvGoldCoinNum.setText(String.format(getResources().getString(R.string.my_yuanbao_num), numStr));
    }

    /**
     * Fetches goods for arguments 1 and 0, turns them into panel templates on the io thread, and
     * hands them to StepGiftManager; errors leave the current list in place.
     */
    private void getGoodsInfoList() {
        disposables.add(service.getGoodsInfoList(1, 0)
                .map(new Function<ApiResponse<List<Goods>>, List<TemplateBase>>() {
                    @Override
                    public List<TemplateBase> apply(ApiResponse<List<Goods>> response) throws Exception {
                        if (response != null) {
                            if (response.isSuccess() && response.data != null) {
                                return goodlsList2TB(response.data);
                            } else {
                                String errorMsg = response.msg;
                                throw new Exception(errorMsg);
                            }
                        } else {
                            throw new Exception("");
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<TemplateBase>>() {
                    @Override
                    public void accept(List<TemplateBase> templates) throws Exception {
                        // Copies into the existing list instead of replacing it, so a reference
                        // already given to the panel gets the new items.
                        if (itemProxys != null) {
                            itemProxys.clear();
                            itemProxys.addAll(templates);
                        } else {
                            itemProxys = templates;
                        }
                        StepGiftManager.getInstance().updateItems(templates);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    /**
     * Returns false while deviceScoreId still holds the -1000 sentinel set in inflateViewInner.
     */
    private boolean isGotDeviceParam() {
        return !(deviceScoreId == -1000 || deviceScoreId == -1000);
    }

    /**
     * Fetches activity 1's configs. The first handleType 0 entry gives the device ids, and once
     * they are known it fetches step info with fromType and filters the remaining bubbles. Errors
     * are ignored.
     */
    public void getBubbleList(final int fromType) {
        SystemActivityInfo config = new SystemActivityInfo();
        config.activityId = 1;
        config.configId = -1;

        disposables.add(service.getScoreInfoList(config).map(new Function<ApiResponse<List<ActivityConfig>>, List<ActivityConfig>>() {
            @Override
            public List<ActivityConfig> apply(ApiResponse<List<ActivityConfig>> response) throws Exception {
                if (response != null) {
                    if (response.isSuccess() && response.data != null) {
                        // handleType 0 carries the device score and system ids
                        for (ActivityConfig config : response.data) {
                            if (config != null && config.handleType == 0) {
                                // Written on the io thread and read on the main thread; the
                                // volatile fields make the new ids visible there.
                                deviceScoreId = config.scoreId;
                                deviceSystemId = config.systemId;
                                break;
                            }
                        }
                        return response.data;
                    } else {
                        String errorMsg = response.msg;
                        throw new Exception(errorMsg);
                    }
                } else {
                    throw new Exception("");
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ActivityConfig>>() {
                    @Override
                    public void accept(List<ActivityConfig> configs) throws Exception {
                        // Without a handleType 0 entry the ids stay unknown, and neither step info
                        // nor bubbles follow.
                        if (isGotDeviceParam()) {
                            getStepInfo(fromType);
                            screenEffectiveBubble(configs);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }


    /**
     * Keeps a config when it has no threshold, when the user has no score for its id, or when the
     * score total exceeds the threshold. Example: threshold 1000 drops a total of 800 and keeps a
     * total of 1200. An empty config list hides every bubble.
     */
    private void screenEffectiveBubble(final List<ActivityConfig> configs) {
        if (configs != null && configs.size() > 0) {
            disposables.add(service.getUserScoreList(new SystemIdRequest(deviceSystemId))
                    .map(new Function<ApiResponse<List<UserScore>>, List<ActivityConfig>>() {
                        @Override
                        public List<ActivityConfig> apply(ApiResponse<List<UserScore>> response) throws Exception {
                            if (response != null && response.isSuccess()) {
                                List<ActivityConfig> list = new ArrayList<>();
                                if (response.data != null && response.data.size() > 0) {
                                    List<UserScore> scores = response.data;
                                    for (ActivityConfig config : configs) {
                                        // handleType 0 is the device entry, not a bubble.
                                        if (config.handleType == 0) {
                                            continue;
                                        }
                                        if (config.threshold > 0) {
                                            boolean isContainScore = false;
                                            for (UserScore score : scores) {
                                                if (config.scoreId == score.scoreId) {
                                                    isContainScore = true;
                                                    if (config.threshold < score.total) {
                                                        list.add(config);
                                                    }
                                                    break;
                                                }
                                            }
                                            if (!isContainScore) {
                                                list.add(config);
                                            }
                                        } else {
                                            list.add(config);
                                        }
                                    }
                                } else {
                                    // With no user scores, thresholds cannot be checked, so every
                                    // non-device config is kept.
                                    for (ActivityConfig config : configs) {
                                        if (config != null && config.handleType != 0) {
                                            list.add(config);
                                        }
                                    }
                                }
                                return list;
                            } else {
                                // RxJava 2 map does not accept null, so a failed reply reaches the
                                // empty error consumer and the bubbles already shown stay.
                                return null;
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<ActivityConfig>>() {
                        @Override
                        public void accept(List<ActivityConfig> configs1) throws Exception {
                            showBubble(configs1);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    }));

        } else {
            reloadBuble();
        }
    }

    /**
     * Clears the shown bubbles, then fills up to four random slots with the first configs in
     * order. Each slot gets its text, its config as the tag and this class as click handler.
     */
    private void showBubble(List<ActivityConfig> configs1) {
        reloadBuble();
        if (configs1 != null && configs1.size() > 0) {
            int maxNum = configs1.size();
            if (maxNum > 4) {
                maxNum = 4;
            }
            for (int i = 0; i < maxNum; i++) {
                ActivityConfig config = configs1.get(i);
                LinearLayout view = getBubbleView();
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    try {
                        TextView tvRewardNum = (TextView) view.findViewById(R.id.tv_reward_step);
                        TextView tvRewardDescribe = (TextView) view.findViewById(R.id.tv_reward_describe);
                        RelativeLayout rlNumRoot = (RelativeLayout) view.findViewById(R.id.rl_num_root);
                        // The reward number appears only for positive rewards that are not link
                        // bubbles.
                        if (config.rewardSteps > 0 && config.handleType != 2) {
                            rlNumRoot.setVisibility(View.VISIBLE);
                            tvRewardNum.setText(String.format("", config.rewardSteps));
                        } else {
                            rlNumRoot.setVisibility(View.GONE);
                        }
                        tvRewardDescribe.setText(config.describe);
                        view.setTag(config);
                        view.setOnClickListener(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Converts steps into coins for system 1. On success it shows the gain and new balance, then
     * re-fetches step info, since the server has changed the scores.
     */
    public void stepExchangeYB() {
        SystemIdRequest params = new SystemIdRequest(1);

        disposables.add(service.scoreExchangeMoney(params)
                .map(new Function<ApiResponse<ScoreRecordResponse>, ScoreRecordResponse>() {
                    @Override
                    public ScoreRecordResponse apply(ApiResponse<ScoreRecordResponse> response) throws Exception {
                        if (response != null) {
                            if (response.isSuccess() && response.data != null) {
                                return response.data;
                            } else {
                                String errorMsg = response.msg;
                                throw new Exception(errorMsg);
                            }
                        } else {
                            throw new Exception("");
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ScoreRecordResponse>() {
                    @Override
                    public void accept(ScoreRecordResponse response) throws Exception {
                        dismissDialog();
                        if (response.record != null) {
                            ScoreRecordResponse.ScoreRecordDetail detail = response.record;
                            // Converting through Float.toString and BigDecimal subtracts the
                            // decimal values as printed, so the gain shown has no stray digits
                            // from binary float subtraction.
                            BigDecimal before = new BigDecimal(Float.toString(detail.preBalance));
                            BigDecimal after = new BigDecimal(Float.toString(detail.endBalance));
                            float yanbaoAddNum = after.subtract(before).floatValue();
                            showConverYanBaoPrompt(yanbaoAddNum);
                            balance = detail.endBalance;
                            setYBInfo(String.format("", balance));
                        }
                        // GET_INFO reconciles again without starting another exchange.
                        getStepInfo(GET_INFO);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        ToastUtils.show(getContext(), throwable.getMessage());

                    }
                }));
    }

    /**
     * Hashes the current formatted date, builds systemId|scoreId|steps|dateHash in lower case, and
     * hashes that again. Example: ids 7 and 3 with 200 steps give "7|3|200|" followed by the date
     * hash.
     */
    private String getSing(int step, int deviceScoreID, int deviceSystemID) {
        StringBuilder builder = new StringBuilder();
        String timeSign = HashUtils.hash(TimeUtils.formatDate(System.currentTimeMillis()) + "");
        builder.append(deviceSystemID).append("|").append(deviceScoreID).append("|").append(step).append("|").append(timeSign.toLowerCase());
        String sign = HashUtils.hash(builder.toString()).toLowerCase();
        return sign;
    }

    /**
     * Sends a signed report adding stepNum to the given score, then continues by actionType. Only
     * bubble rewards show the wait dialog here, because the exchange flow already showed it in
     * getStepInfo.
     */
    public void accumulationSteps(final int actionType, final int stepNum, final int deviceScoreID, final int deviceSystemID) {
        temLastReportTime = System.currentTimeMillis();
        ScoreDeduct scoreDeduct = new ScoreDeduct();
        scoreDeduct.amount = stepNum;
        scoreDeduct.scoreId = deviceScoreID;
        scoreDeduct.systemId = deviceSystemID;
        String sing = getSing(stepNum, deviceScoreID, deviceSystemID);
        scoreDeduct.sign = sing;
        if (actionType == STEP_INFO_REPORT) {
            showWaitDialog(null);
        }
        disposables.add(service.addUserScore(scoreDeduct)
                .map(new Function<ApiResponse<ScoreRecordListResponse>, ScoreRecordListResponse>() {
                    @Override
                    public ScoreRecordListResponse apply(ApiResponse<ScoreRecordListResponse> response) throws Exception {
                        if (response != null) {
                            if (response.isSuccess() && response.data != null) {
                                return response.data;
                            } else {
                                String errorMsg = response.msg;
                                throw new Exception(errorMsg);
                            }
                        } else {
                            throw new Exception("");
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ScoreRecordListResponse>() {
                    @Override
                    public void accept(ScoreRecordListResponse response) throws Exception {
                        switch (actionType) {
                            case GET_INFO:
                                // For GET_INFO and EXCHANGE_YB, getStepInfo has already set
                                // stepBean before this call.
                                stepBean.unreportedSteps = 0;
                                // The reported steps now belong to the server's steps. Example:
                                // 600 plus 200 gives 800, so steps plus base matches a local total
                                // of 5800.
                                stepBean.steps = stepBean.steps + stepNum;
                                stepBean.needReportStepInfo = false;
                                syncLocalData(stepBean);
                                break;
                            case EXCHANGE_YB:
                                stepBean.unreportedSteps = 0;
                                stepBean.steps = stepBean.steps + stepNum;
                                stepBean.needReportStepInfo = false;
                                if (hasStepToExcnahgeYB()) {
                                    stepExchangeYB();
                                } else {
                                    dismissDialog();
                                }
                                break;
                            case STEP_INFO_REPORT:
                                // Reward steps go into bonusSteps, not steps, so they never count
                                // as device progress.
                                stepBean.bonusSteps = stepBean.bonusSteps + stepNum;
                                updateStepInfo(stepBean.steps + stepBean.bonusSteps);
                                // Re-fetching bubbles hides the one just claimed once its score
                                // passes the threshold.
                                getBubbleList(actionType);
                                dismissDialog();
                                break;
                            case DEVICE_STEP_INFO_REPORT:
                                // Background reports only refresh the display and save the
                                // reported total and time for the next reportStepInfo.
                                updateStepInfo(stepBean.steps + stepBean.bonusSteps);
                                saveLastSyncDataInfo(stepBean);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only user-started flows report failures; GET_INFO and background reports
                        // fail silently.
                        switch (actionType) {
                            case EXCHANGE_YB:
                                dismissDialog();
                                ToastUtils.show(getContext(), "");
                                break;
                            case STEP_INFO_REPORT:
                                dismissDialog();
                                ToastUtils.show(getContext(), throwable.getMessage());
                                break;
                        }
                    }
                }));
    }

    /**
     * 显示提示对话框
     */
    public void showWaitDialog(String message) {
        if (mWaitDialog == null) {
            mWaitDialog = new LoadingDialog(getContext());
        }
        mWaitDialog.showMessage(message);
    }

    /**
     * 隐藏提示对话框
     */
    public void dismissDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * Opens the goods panel. On the first open, contentRoot gets contentView's measured size so
     * the card keeps its space while StepGiftManager shows the content; itemProxys stays null
     * until the goods request succeeds.
     */
    @OnClick(R2.id.rl_show_more)
    public void showMoreGifts(View view) {
        if (mTemplate != null) {
            TemplateLoader.loadTemplateWithType(getContext(), mTemplate, 4);
        }
        if (!isSetRootParent) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentRoot.getLayoutParams();
            params.width = contentView.getWidth();
            params.height = contentView.getHeight();
            contentRoot.setLayoutParams(params);
            isSetRootParent = true;
        }
        // Clearing first leaves this view as the only listener, registered under the same hashCode
        // key that onDestory removes.
        StepGiftManager.getInstance().clearListeners();
        StepGiftManager.getInstance().setGoodsListener(this);
        if (mTemplate != null) {
            String unionId = IdFormatter.formatIdsWithCode(mTemplate.scene, mTemplate.subscene, mTemplate.channel);
            StepGiftManager.getInstance().registerListener(unionId, hashCode() + "", this);
        }
        StepGiftManager.getInstance().setRefreshListener(this);
        // The panel gets this view's vertical position inside its parent as its scroll offset.
        StepGiftManager.getInstance().setScrollOffset(getY());
        RequestParams params = new RequestParams();
        if (mTemplate != null) {
            params.scene = mTemplate.scene;
            params.subscene = mTemplate.subscene;
            params.channel = mTemplate.channel;
        }
        StepGiftManager.getInstance().setSceneData(params);
        StepGiftManager.getInstance().show(contentView, itemProxys);
    }


    /**
     * Takes back the view the panel returns and re-adds it to contentRoot with wrap_content size.
     */
    @Override
    public void onCloseStepGift(View view) {
        ViewGroup.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(p);
        contentRoot.addView(view);
    }

    /**
     * Returns a header template, then one row template for each two goods, each row holding up to
     * two item templates. Example: five goods give the header plus rows of two, two and one, four
     * templates in all. This needs mTemplate set and runs on the io thread.
     */
    private List<TemplateBase> goodlsList2TB(List<Goods> arrays) {
        List<TemplateBase> tbs = new ArrayList<>();
        Template1066 container = new Template1066();
        container.uniqueid = UUID.randomUUID().toString();
        container.templateid = 1066;
        container.containerid = 1066;
        container.scene = mTemplate.scene;
        container.subscene = mTemplate.subscene;
        container.channel = mTemplate.channel;
        container.user_action = mTemplate.user_action;
        container.local_runtime_pv_reported = false;
        container.title = "";
        tbs.add(container);
        if (arrays != null && arrays.size() > 0) {
            Template1068 infoContainer = null;
            int index = 0;
            for (Goods goods : arrays) {

                // Even indexes start a new row, so infoContainer is already set when the first
                // item is added.
                if (index % 2 == 0) {
                    infoContainer = new Template1068();
                    // Initialised from an empty JSON object and the parent's father before its
                    // fields are overwritten.
                    infoContainer.createFromJson(mTemplate.father, new JSONObject());
                    infoContainer.uniqueid = UUID.randomUUID().toString();
                    infoContainer.templateid = 1068;
                    infoContainer.containerid = 1068;
                    infoContainer.scene = mTemplate.scene;
                    infoContainer.subscene = mTemplate.subscene;
                    infoContainer.channel = mTemplate.channel;
                    infoContainer.user_action = mTemplate.user_action;
                    // Rows are marked as already reported, while the header and items are not.
                    infoContainer.local_runtime_pv_reported = true;
                    infoContainer.items = new ArrayList<>();
                    tbs.add(infoContainer);
                }
                Template1067 info = new Template1067();
                info.uniqueid = UUID.randomUUID().toString();
                info.templateid = 1067;
                info.containerid = 1067;
                info.scene = mTemplate.scene;
                info.subscene = mTemplate.subscene;
                info.channel = mTemplate.channel;
                info.user_action = mTemplate.user_action;
                info.local_runtime_pv_reported = false;
                info.imageUrl = goods.imageUrl;
                info.id = goods.id;
                info.name = goods.name;
                info.mark = goods.mark;
                info.goodsType = goods.goodsType;
                info.targetUrl = goods.targetUrl;
                info.stocks = goods.stocks;
                info.exchanged = goods.exchanged;
                info.price = goods.price;
                info.message = goods.message;
                infoContainer.items.add(info);
                index++;
            }
        }
        return tbs;
    }

    @Override
    public void onRefreshGoodsList() {
        getGoodsInfoList();
    }

    /**
     * The balance shown follows the purchase's end balance without another query.
     */
    @Override
    public void onGoodsExchangeSuccess(BalanceRecord balanceRecord) {
        balance = balanceRecord.endBalance;
        setYBInfo(String.format("", balance));
    }

    /**
     * Leaving the screen reports any device steps gained since the last saved report.
     */
    @Override
    protected void onPause() {
        super.onPause();
        reportStepInfo();
    }

    /**
     * Counts steps gained since the last saved report and sends them as a background report. It
     * runs only if a report was saved earlier today and the count is positive. Example: steps 800,
     * base 5000 and 5600 saved give 200 to report.
     */
    private void reportStepInfo(){
        if (LoginApiImpl.getInstance().isLoggedIn()) {
            temLastReportTime = System.currentTimeMillis();
            StepRecord record = PedometerManager.getInstance().getCurrentRecord();
            if (record != null) {
                long startDayTime = TimeUtils.getDayStart(System.currentTimeMillis());
                long lastReportTime = PrefsUtils.getLong(SP_FILE_NAME, getContext(), LAST_REPORT_TIME_KEY, 0L);
                int lastReportSteps = PrefsUtils.getInt(SP_FILE_NAME, getContext(), LAST_REPORT_STEPS_KEY, 0);
                long stepNum = 0;
                if (stepBean != null) {
                    // Lifts steps to the pedometer's progress first, as onStepChange does, so the
                    // count includes the newest steps.
                    if (stepBean.steps < (record.totalSteps - stepBean.baseSteps)) {
                        stepBean.steps = (int) (record.totalSteps - stepBean.baseSteps);

                    }
                    stepNum = stepBean.steps + stepBean.baseSteps - lastReportSteps;
                } else {
                    // Without server state, the raw local total is compared with the saved total.
                    stepNum = record.totalSteps - lastReportSteps;
                }
                if (lastReportTime > startDayTime && stepNum > 0) {
                    accumulationSteps(DEVICE_STEP_INFO_REPORT, (int) stepNum, deviceScoreId, deviceSystemId);
                }
            }
        }
    }

    /**
     * Saves the reported total and the stamp that reportStepInfo reads back.
     */
    private void saveLastSyncDataInfo(StepInfo stepBean) {
        if (stepBean == null) return;
        PrefsUtils.put(SP_FILE_NAME, getContext(), LAST_REPORT_STEPS_KEY, Integer.valueOf(stepBean.steps + stepBean.baseSteps));
        PrefsUtils.put(SP_FILE_NAME, getContext(), LAST_REPORT_TIME_KEY, Long.valueOf(temLastReportTime));
    }

    /**
     * 每次同步积分成功后同步本地数据
     */
    private void syncLocalData(StepInfo stepBean) {
        if (stepBean != null) {
            StepRecord record = PedometerManager.getInstance().getCurrentRecord();
            if (record != null) {
                record.totalSteps = stepBean.steps + stepBean.baseSteps;
                record.tradeSteps = stepBean.baseSteps;
                record.tsLastModify = temLastReportTime;
                record.giftSteps = (stepBean.bonusSteps + stepBean.extraScore);
                PedometerManager.getInstance().saveRecord(record);
                saveLastSyncDataInfo(stepBean);
            }

        }
    }
}
