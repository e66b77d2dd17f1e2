/*
 * Shows the signed-in user's check-in screen: a header with nickname, avatar, streak and coin
 * amounts, a swipeable month calendar, and a text describing today's check-in or a tapped day's
 * check-in. An infinite pager adapter builds one CheckinMonthController per page and reports each
 * selected page to a SelectedMonthTracker. Month data is handled in onMonthDataLoaded, which
 * refreshes the header, the description and the pages, and failures are handled in onLoadFailed.
 * onCreate binds views, builds formatters and spans, restores or initialises state, then wires the
 * views. The summary and today's record are saved in the instance state bundle.
 */
package com.melsarix.mutually.checkin.self;

import android.app.Dialog;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.generic.RoundingParams;
import com.melsarix.lib.util.DebugLog;
import com.melsarix.mutually.R;
import com.melsarix.mutually.dialog.DialogHelper;
import com.melsarix.mutually.account.AccountManager;
import com.melsarix.mutually.account.bean.User;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.checkin.calendar.CheckinDayCell;
import com.melsarix.mutually.checkin.calendar.CheckinMonthController;
import com.melsarix.mutually.checkin.bean.CheckinRecordBean;
import com.melsarix.mutually.checkin.bean.CheckinSummaryBean;
import com.melsarix.mutually.checkin.bean.CheckinSummaryWrapperBean;
import com.melsarix.widget.QSCImageView;
import com.melsarix.widget.pager.InfinitePagerAdapter;
import com.melsarix.widget.calendar.CalendarBoard;
import com.melsarix.widget.calendar.CalendarCell;
import com.melsarix.widget.calendar.QSCCalendarView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SelfCheckinActivity extends BaseActivity {

    /**
     * Built in initFormatters from resource templates; they must exist before any page is selected
     * or any description is shown.
     */
    SimpleDateFormat monthFormat;
    SimpleDateFormat timeFormat;
    DecimalFormat amountFormat;
    @BindView(R.id.nickname)
    TextView txtNickname;
    @BindView(R.id.avatar)
    QSCImageView imgAvatar;
    @BindView(R.id.times)
    TextView txtTimes;
    @BindView(R.id.amounts)
    TextView txtAmounts;
    @BindView(R.id.settlement)
    Button btnSettlement;
    @ColorInt
    @BindColor(R.color.text_grey)
    int colorTextHint;
    @BindDimen(R.dimen.space_normal)
    int spaceNormal;
    @BindDimen(R.dimen.space_micro)
    int spaceMicro;
    @BindString(R.string.checkin_self_times_template)
    String templateTimes;
    @BindString(R.string.checkin_self_amounts_template)
    String templateAmounts;
    @BindString(R.string.checkin_self_description_template)
    String templateDescription;
    @BindString(R.string.checkin_self_description_uncheckin)
    String uncheckinDescription;
    @BindView(R.id.indicator)
    TextView txtIndicator;
    @BindView(R.id.previous)
    View btnMonthPrevious;
    @BindView(R.id.next)
    View btnMonthNext;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.description)
    TextView txtDescription;
    /**
     * Bundle keys for the summary and today's record, written in onSaveInstanceState and read back
     * in restoreState.
     */
    private final String summaryKey = "summary";
    private final String todayKey = "today";
    private Dialog dialog;
    /**
     * Receives each month controller that the pager selects.
     */
    private final SelectedMonthTracker monthTracker = new SelectedMonthTracker(this);
    /**
     * Pages wrap month controllers. The single calendar field is scratch space that initItems,
     * previousOf and nextOf overwrite on every call, so its year and month must be read right
     * after they are set.
     */
    private final InfinitePagerAdapter<CheckinMonthController> calendarAdapter = new InfinitePagerAdapter<CheckinMonthController>() {
        private final Calendar calendar = Calendar.getInstance();

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            CheckinMonthController controller = getItemAt(position);
            // The month indicator follows the selected page, and then the tracker is told which
            // month is now shown.
            txtIndicator.setText(monthFormat.format(controller.getDate()));
            monthTracker.onMonthSelected(controller);
        }

        @Override
        public CheckinMonthController previousOf(CheckinMonthController item) {
            CheckinMonthController controller = null;
            // With no item there is no neighbour, so null is returned.
            if (item != null) {
                // shiftMonth leaves its result in the calendar field.
                shiftMonth(item, -1);
                controller = createMonthController();
                controller.setMonth(this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH));
            }
            return controller;
        }

        @Override
        public CheckinMonthController nextOf(CheckinMonthController item) {
            CheckinMonthController controller = null;
            if (item != null) {
                // Works like previousOf but one month forward; for example, from a December
                // controller the calendar rolls to January of the next year.
                shiftMonth(item, 1);
                controller = createMonthController();
                controller.setMonth(this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH));
            }
            return controller;
        }

        @Override
        public void initItems() {
            // Moves today to midnight on the first of the month, so that only the year and month
            // carry meaning.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            CheckinMonthController current = createMonthController(); // 当前月
            current.setMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
            append(current);

            // Calendar.add handles year boundaries, so January steps back to December of the
            // previous year.
            calendar.add(Calendar.MONTH, -1); // 上月
            CheckinMonthController prev = createMonthController();
            prev.setMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
            // After this step, index 0 holds the previous month, 1 the current month and 2 the
            // next month, which is why initPager opens position 1.
            insert(0, prev);

            // Adds two because the calendar now sits on the previous month.
            calendar.add(Calendar.MONTH, 2); // 下月
            CheckinMonthController next = createMonthController();
            next.setMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
            append(next);

            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new calendar view is created for every instantiated page and bound to that
            // position's controller.
            QSCCalendarView calendarView = new QSCCalendarView(container.getContext());
            CheckinMonthController controller = getItemAt(position);
            calendarView.setController(controller);
            container.addView(calendarView);
            return calendarView;
        }

        /**
         * 月份加减
         *
         * @param item  被操作的月份
         * @param shift 加减月份
         */
        private void shiftMonth(CheckinMonthController item, int shift) {
            // Setting the day to 1 replaces any day left over from earlier scratch use, so adding
            // months lands on the first of the target month.
            calendar.set(item.getYear(), item.getMonth(), 1);
            calendar.add(Calendar.MONTH, shift);
        }
    };
    private CheckinSummaryBean checkinSummary;
    AbsoluteSizeSpan smallSpan;
    AbsoluteSizeSpan descriptionSpan;
    private final View.OnClickListener prevNextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are ignored while the adapter reports it is busy; otherwise each click moves
            // the pager one page with animation.
            if (calendarAdapter.isBusy())
                return;

            if (v == btnMonthPrevious)
                pager.setCurrentItem(pager.getCurrentItem() - 1, true);
            else if (v == btnMonthNext)
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        }
    };
    private final CalendarBoard.DayClickListener dayClickListener = new CalendarBoard.DayClickListener() {
        Calendar calendar = Calendar.getInstance();

        @Override
        public void onDayClick(CalendarBoard board, int position) {
            CalendarCell cell = board.getCell(position);
            // 类型 2 的格子不响应点击
            if (cell == null || cell.getType() == CalendarCell.TYPE_LABEL)
                return;

            // This calendar only feeds the debug log; Calendar.MONTH is zero-based, hence the plus
            // one.
            calendar.setTimeInMillis(cell.getTimeInMillis());
            DebugLog.debug(calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DAY_OF_MONTH));

            // Only day cells that carry a record replace the description; tapping an empty day
            // leaves the current text.
            if (cell instanceof CheckinDayCell) {
                CheckinDayCell checkinDayCell = ((CheckinDayCell) cell);
                if (checkinDayCell.record != null) {
                    CheckinRecordBean record = checkinDayCell.record;
                    showCheckinDescription(CalendarBoard.parseDate(record.checkinAtString), record.bonus, record.days);
                }
            }
        }
    };
    private CheckinRecordBean todayRecord;
    private final View.OnClickListener settlementListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnSettlement) {
                // Created once on the first tap and reused; onDestroy dismisses it and drops the
                // reference.
                if (dialog == null)
                    dialog = DialogHelper.createDialog(getActivityContext(), true, getText(R.string.checkin_settlement_tip), getText(R.string.app_known), null);

                dialog.show();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_self);
        ButterKnife.bind(this);

        // Formatters and spans come first because refreshHeader in setupViews and page selection
        // both use them.
        initFormatters();
        restoreState(savedInstanceState);// restoreState要在setupViews和initPager之前，因为UI依赖于这些状态
        setupViews();
        // initPager runs after setupViews has attached the adapter to the pager.
        initPager(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity goes away avoids a leaked
        // window.
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
            dialog = null;
        }
        calendarAdapter.release();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both beans are Parcelable, and either may be null, which putParcelable accepts.
        outState.putParcelable(summaryKey, checkinSummary);
        outState.putParcelable(todayKey, todayRecord);
        super.onSaveInstanceState(outState);
    }

    private void initFormatters() {
        Resources resources = getResources();
        // Both date patterns come from string resources, but they always format with the China
        // locale.
        monthFormat = new SimpleDateFormat(resources.getString(R.string.datetime_month_template), Locale.CHINA);
        timeFormat = new SimpleDateFormat(resources.getString(R.string.datetime_time_template), Locale.CHINA);
        amountFormat = new DecimalFormat(resources.getString(R.string.currency_template));
        // Combines a small text size with the hint color; used for the second line of the streak
        // and amount texts.
        smallSpan = new AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.text_size_small)) {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(colorTextHint);
            }
        };
        descriptionSpan = new AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.text_size_small)) {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(colorTextHint);
            }
        };
    }

    private void setupViews() {
        setToolbarTitleRes(R.string.checkin_self);

        Resources resources = getResources();
        refreshHeader();

        // A ViewPager does not size itself to its pages, so its height is set explicitly from the
        // cell height and micro spacing through CalendarBoard.measureHeight.
        int height = resources.getDimensionPixelSize(R.dimen.calendar_cell_height);
        pager.getLayoutParams().height = CalendarBoard.measureHeight(height, spaceMicro, 7);
        pager.requestLayout();

        calendarAdapter.attachTo(pager);

        // 上个月/下个月
        btnMonthPrevious.setOnClickListener(prevNextListener);
        btnMonthNext.setOnClickListener(prevNextListener);

        // 结算说明
        btnSettlement.setOnClickListener(settlementListener);
    }

    private void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // Only a fresh start builds the three initial months; after recreation, just the two
            // beans are read back.
            calendarAdapter.initItems();
        } else {
            checkinSummary = savedInstanceState.getParcelable(summaryKey);
            todayRecord = savedInstanceState.getParcelable(todayKey);
        }
    }

    private void initPager(@Nullable Bundle savedInstanceState) {
        // Position 1 is the current month, because initItems put the previous month at 0.
        if (savedInstanceState == null)
            pager.setCurrentItem(1, false);
    }

    /**
     * 刷新头部，昵称、头像、连签天数、收益筹币和资产，但不包括签到说明
     */
    private void refreshHeader() {
            // 昵称、头像
            User user = AccountManager.instance.get();
            // With no signed-in user, the nickname and avatar are left as they are.
            if (user != null) {
                // 昵称
                txtNickname.setText(user.getNickname());

                // 头像
                if (!TextUtils.isEmpty(user.getAvatar())) {
                    // Any existing rounding settings are reused and only circle rounding is turned
                    // on, so the other settings survive.
                    RoundingParams rp = imgAvatar.getHierarchy().getRoundingParams();
                    if (rp == null) {
                        rp = new RoundingParams();
                    }
                    rp.setRoundAsCircle(true);
                    imgAvatar.getHierarchy().setRoundingParams(rp);
                    imgAvatar.setImageURI(Uri.parse(user.getAvatar()));
                }
            }

            // 连续签到天数、收益筹币和资产筹币
            if (checkinSummary != null) {
                // Each template's text after the first newline gets smallSpan. For example, a
                // template "$1\nlabel" with 5 days gives "5\nlabel", styled from index 2 to the
                // end. With no newline, indexOf gives -1, so the span starts at 0 and covers
                // everything.
                String tempTimes = templateTimes.replace("$1", String.valueOf(checkinSummary.continuousDays));
                int startIdx = tempTimes.indexOf('\n') + 1;
                int endIdx = tempTimes.length();

                SpannableStringBuilder builder = new SpannableStringBuilder(tempTimes);
                builder.setSpan(smallSpan, startIdx, endIdx, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                txtTimes.setText(builder);

                // bonus and balance must be non-null here, since String.replace throws on a null
                // replacement.
                String tempAmounts = templateAmounts
                        .replace("$1", checkinSummary.bonus)
                        .replace("$2", checkinSummary.balance);

                // The builder is emptied of text and spans and then reused; txtTimes has already
                // taken its own copy of the styled text.
                builder.clear();
                builder.clearSpans();
                builder.append(tempAmounts);
                startIdx = tempAmounts.indexOf('\n') + 1;
                endIdx = tempAmounts.length();
                builder.setSpan(smallSpan, startIdx, endIdx, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                txtAmounts.setText(builder);
            }
    }

    /**
     * Called with a month's controller and its data, or with null data; the loading indicator is
     * always hidden and the pages are always refreshed at the end.
     */
    void onMonthDataLoaded(CheckinMonthController controller, @Nullable CheckinSummaryWrapperBean data) {
        hideLoading();

        if (data != null) {
            // A summary in the response replaces the stored one and redraws the header.
            if (data.summary != null) {
                checkinSummary = data.summary;
                refreshHeader();
            }

            boolean handled = false;

            Calendar now = Calendar.getInstance();
            int year = now.get(Calendar.YEAR);
            int month = now.get(Calendar.MONTH);

            // 只有当前月份需要处理今日签到说明
            if (year == controller.getYear() && month == controller.getMonth()) {

                // 检查今天是否已签到，构造签到说明；否则构造未签到说明
                if (data.records.size() > 0) {
                    // records must not be null here. Its last entry is taken as the latest
                    // check-in, so the list is expected to run oldest first.
                    CheckinRecordBean record = data.records.get(data.records.size() - 1);
                    Date recordDate = CalendarBoard.parseDate(record.checkinAtString);
                    Calendar recordCalendar = Calendar.getInstance();
                    recordCalendar.setTime(recordDate);

                    if (CalendarBoard.isSameDay(now, recordCalendar)) {// 今天已签到
                        // The first record seen for today is kept; later loads reuse it, and it
                        // survives recreation through the saved bundle.
                        if (todayRecord == null)
                            todayRecord = record;
                        showCheckinDescription(recordDate, todayRecord.bonus, todayRecord.days);
                        handled = true;
                    }
                }

                // Reached when the list is empty or its last entry is not from today.
                if (!handled)
                    showUncheckinDescription();
            }

        }

        calendarAdapter.notifyDataSetChanged();
    }

    /**
     * A failure only hides the loading indicator and shows the error; the header and pages stay as
     * they were.
     */
    void onLoadFailed(Throwable e) {
        hideLoading();
        showError(e);
    }

    private CheckinMonthController createMonthController() {
        // Each controller gets the application context rather than the activity, plus the shared
        // spacing and the day click listener.
        CheckinMonthController controller = new CheckinMonthController();
        controller.setSpacing(spaceMicro);
        controller.setContext(getApplicationContext());
        controller.setOnDayClickListener(dayClickListener);
        return controller;
    }

    /**
     * 显示用户签到说明
     *
     * @param checkinTime 签到时间
     * @param bonus       福利筹币
     * @param days        签到天数
     */
    private void showCheckinDescription(Date checkinTime, String bonus, int days) {
        // $1 is the check-in time, $2 the bonus and $3 the day count; bonus must be non-null, for
        // the same String.replace reason as in refreshHeader.
        String text = templateDescription
                .replace("$1", timeFormat.format(checkinTime))
                .replace("$2", bonus)
                .replace("$3", String.valueOf(days));
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Everything after the first newline is drawn small and grey; the same indexOf rule as in
        // refreshHeader applies.
        builder.setSpan(descriptionSpan, text.indexOf('\n') + 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        txtDescription.setText(builder);
    }

    /**
     * 显示用户未签到
     */
    private void showUncheckinDescription() {
        // Applies the same styling as showCheckinDescription to the fixed not-checked-in text.
        SpannableStringBuilder builder = new SpannableStringBuilder(uncheckinDescription);
        builder.setSpan(descriptionSpan, uncheckinDescription.indexOf('\n') + 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        txtDescription.setText(builder);
    }
}
