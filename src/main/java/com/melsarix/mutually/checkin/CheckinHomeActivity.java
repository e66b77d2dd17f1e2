/*
 * Home screen for daily check-in. It shows a refreshable list whose first item is always a
 * calendar card, followed by a rank card, today's stats and status cards, and person records, all
 * rebuilt from each summary load. The presenter calls back into applyPictures, applySummary,
 * appendPersonItems, showSurpriseResult and the error methods. The activity keeps the latest
 * summary, paging token and pictures as shared state. A need-buy summary sends the user to the
 * rule page and closes the screen. A check-in whose result is null marks the daily dialog as
 * pending, so the next summary shows it.
 */
package com.melsarix.mutually.checkin;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.melsarix.lib.widget.adapter.ItemAdapter;
import com.melsarix.mutually.R;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.base.BaseActivity;
import com.melsarix.mutually.checkin.calendar.CheckinCalendar;
import com.melsarix.mutually.checkin.bean.CheckinPersonBean;
import com.melsarix.mutually.checkin.bean.CheckinPicturesBean;
import com.melsarix.mutually.checkin.bean.CheckinReportBean;
import com.melsarix.mutually.checkin.bean.CheckinResultBean;
import com.melsarix.mutually.checkin.bean.CheckinSummaryBean;
import com.melsarix.mutually.checkin.bean.CheckinSummaryWrapperBean;
import com.melsarix.mutually.checkin.widget.CalendarCardItem;
import com.melsarix.mutually.checkin.widget.CheckinItemFactory;
import com.melsarix.mutually.checkin.widget.CheckinRank;
import com.melsarix.mutually.checkin.widget.CheckinStatus;
import com.melsarix.mutually.checkin.widget.CheckinTodayStats;
import com.melsarix.mutually.checkin.widget.PersonItem;
import com.melsarix.widget.calendar.CalendarBoard;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 打卡活动首页
 */
public class CheckinHomeActivity extends BaseActivity
    implements OnLoadMoreListener, OnRefreshListener {

  @BindView(R.id.list)
  QSCSwapRecyclerView list;
  @BindString(R.string.checkin_home_preson_record_title_template)
  String templatePersonRecordTitle;
  @BindString(R.string.checkin_home_preson_record_subtitle_template)
  String templatePersonRecordSubtitle;
  /**
   * Keys for the saved-state bundle. All three values are written, but only pictures is read back
   * on recreation.
   */
  private final String dataKey = "data";
  private final String nextKey = "next";
  private final String picturesKey = "pictures";

  private final CheckinPresenter presenter = new CheckinPresenter(this);
  /**
   * Index 0 always holds the CalendarCardItem added in setupCalendar. applyPictures and
   * updateSummaryItem cast getItem(0) on that basis.
   */
  private final ItemAdapter adapter =
                          new ItemAdapter<>(new CheckinItemFactory());

  /**
   * Stays null until the first summary that is not need-buy. The check-in click handler does
   * nothing while it is null.
   */
  CheckinSummaryWrapperBean summaryWrapper;
  /**
   * Paging token passed to presenter.hasMore to enable load-more and to presenter.loadMore to
   * fetch the next page.
   */
  String nextToken;
  CheckinPicturesBean pictures;
  private final CheckinCalendar calendarHelper = new CheckinCalendar();
  private SimpleDateFormat dateFormat;
  /**
   * Set when a check-in returns no result. It is cleared only once a summary that carries a daily
   * entry arrives.
   */
  private boolean pendingDailyShow;
  CheckinDailyDialog dailyDialog;
  CheckinSurpriseDialog surpriseDialog;
  /**
   * A DeferredLoadCallback, so finishing its flow reloads the summary.
   */
  private final CheckinNavigator ruleHelper = new DeferredLoadCallback(this);
  private Disposable personRecordsDisposable;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.checkin);
    ButterKnife.bind(this);

    // Order matters. The date format must exist before any item is built. The calendar card must
    // sit at index 0 before loadInitialData can call applyPictures, which casts that item.
    initDateFormat();
    setupCalendar(savedInstanceState);
    setupList();
    loadInitialData(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    // Dismissing with state loss avoids the exception a plain dismiss throws once the activity's
    // state has been saved.
    if(dailyDialog != null) {
      dailyDialog.dismissAllowingStateLoss();
      dailyDialog = null;
    }
    if(surpriseDialog != null) {
      surpriseDialog.dismissAllowingStateLoss();
      surpriseDialog = null;
    }
    // Disposing stops a person-record job still in flight from adding items to the adapter of a
    // destroyed activity.
    if(personRecordsDisposable != null) {
      personRecordsDisposable.dispose();
      personRecordsDisposable = null;
    }
    ruleHelper.release();
    presenter.destroy();
    super.onDestroy();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    outState.putParcelable(dataKey, summaryWrapper);
    outState.putString(nextKey, nextToken);
    outState.putParcelable(picturesKey, pictures);
    super.onSaveInstanceState(outState);
  }

  private void initDateFormat() {
    final Resources resources = getResources();

    // A fixed locale keeps the formatted times from varying with the device language.
    dateFormat = new SimpleDateFormat(
        resources.getString(R.string.datetime_time_template),
        Locale.CHINA);
  }

  private void setupList() {
    setToolbarTitleRes(R.string.checkin_home);

    list.setAdapter(adapter);
    list.setOnRefreshListener(this);
    list.setOnLoadMoreListener(this);
    // nextToken is still null here, so the initial load-more state is whatever presenter.hasMore
    // returns for a null token.
    list.setLoadMoreEnabled(presenter.hasMore(nextToken));
  }

  private void setupCalendar(@Nullable Bundle savedInstanceState) {
    Calendar today = Calendar.getInstance();

    calendarHelper.init(getApplicationContext());
    // Calendar.MONTH is zero-based and is passed unchanged, so March is passed as 2.
    calendarHelper.setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

    adapter.addItem(new CalendarCardItem(calendarHelper, clickListener));
  }

  private void loadInitialData(@Nullable Bundle savedInstanceState) {
    // Hands the navigator the presenter's disposable container before any load starts.
    ruleHelper.attach(presenter.getDisposables());

    if(savedInstanceState != null) {
      pictures = savedInstanceState.getParcelable(picturesKey);
    }

    // Pictures are fetched from the presenter only when none were restored from saved state.
    if(pictures == null) {
      presenter.loadPictures();
    }
    else {
      applyPictures(pictures);
    }

    // The summary is loaded after recreation too: a saved one lacks its info (transient) and the
    // calendar's records, and the load brings its paging token.
    showAnimationLayout();
    presenter.loadSummary(calendarHelper);
  }

  /**
   * 接收插图静态资源的回调
   */
  void applyPictures(CheckinPicturesBean pictureBean) {
    pictures = pictureBean;

    // Pictures are always stored. The animation URL is pushed to the calendar card here, before or
    // after a summary; updateSummaryItem also adds it on later summary loads.
    if(pictureBean == null || TextUtils.isEmpty(pictureBean.animationUrl)) {
      return;
    }

    // This cast relies on the calendar card staying at index 0.
    CalendarCardItem calendarCardItem = (CalendarCardItem)adapter.getItem(0);

    Map<String, Object> calendarExtra = new HashMap<>(1);
    calendarExtra.put("anim", pictureBean.animationUrl);
    calendarCardItem.setExtras(calendarExtra);

    // RecyclerView throws if the adapter is notified during a layout pass. In that case the change
    // is posted to run after the pass.
    if(list.getCustomRecyclerView().isComputingLayout()) {
      list.post(new Runnable() {
        @Override public void run() {
          adapter.notifyItemChanged(0);
        }
      });
    }
    else {
      adapter.notifyItemChanged(0);
    }
  }

  /**
   * 接收主要数据的回调
   */
  void applySummary(CheckinSummaryWrapperBean item) {
    hideLoading();

    // Need-buy opens the rule page only when info is present, and the activity finishes either
    // way.
    if(item.summary.status == CheckinSummaryBean.STATUS_NEED_BUY) {
      if(item.info != null) {
        ARouter.getInstance()
            .build("/checkin/rule")
            .withParcelable("dataSource", item.info)
            .navigation(this);
      }

      finish();
    }
    else {
      summaryWrapper = item;
      // Everything after the calendar card is cleared. The next calls then rebuild the list in a
      // fixed order: rank, then stats and status, then person records.
      adapter.removeItems(1, adapter.getItemCount() - 1);
      updateSummaryItem();
      updateRankItem();
      updateReportItems();
      // Person records are built off the main thread, so they are appended after stopLoading has
      // already run.
      loadPersonRecords();

      stopLoading();

      // If the summary has no daily entry, the flag stays set and the dialog waits for a later
      // summary.
      if(pendingDailyShow && item != null && item.daily != null) {
        pendingDailyShow = false;

        if(dailyDialog == null) {
          dailyDialog = new CheckinDailyDialog();
        }

        dailyDialog.setBean(item.daily);
        dailyDialog.show(getSupportFragmentManager(), "agreeDialog");
      }
    }
  }

  /**
   * Handles a failed summary load and a failed person-record build. It ends both the loading
   * overlay and the list's refresh state.
   */
  void onLoadError(Throwable e) {
    showError(e);
    hideLoading();
    stopLoading();
  }

  void appendPersonItems(List<PersonItem> items) {
    adapter.addItems(items);
    stopLoading();
  }

  void onLoadMoreError(Throwable e) {
    hideLoading();
    showError(e);
    stopLoading();
  }

  /**
   * Shared with the calendar card, so the view ids checked here come from that card's layout.
   */
  private final View.OnClickListener clickListener = new View.OnClickListener() {
    @Override public void onClick(View v) {
      final int id = v.getId();

      // 我的统计
      if(id == R.id.statistics) {
        Router.navigate(getActivity(), "/checkin/statistics", null, true);
      }
      // 我的参与
      else if(id == R.id.self) {
        Router.navigate(getActivity(), "/checkin/self", null, true);
      }
      // 马上打卡
      else if(id == R.id.checkin) {
        if(summaryWrapper != null && summaryWrapper.summary != null) {
          int status = summaryWrapper.summary.status;

          // Need-buy, interrupted and already-checked-in states open the rule navigator with the
          // current info. Today-checked-in shows a toast. Allow starts a check-in, whose result
          // arrives in showSurpriseResult or onSurpriseError. Any other status is ignored.
          switch(status) {
            case CheckinSummaryBean.STATUS_NEED_BUY:
            case CheckinSummaryBean.STATUS_INTERRUPT_CHECKIN:
            case CheckinSummaryBean.STATUS_HAVE_CHECKIN: {
              ruleHelper.setCheckinInfo(summaryWrapper.info);
              ruleHelper.open();
              break;
            }
            case CheckinSummaryBean.STATUS_TODAY_CHECKIN: {
              showToastRes(R.string.checkin_premature);
              break;
            }
            case CheckinSummaryBean.STATUS_ALLOW_CHECKIN: {
              showLoading();
              presenter.checkin();
              break;
            }
          }
        }
      }
    }
  };

  @Override
  public void onRefresh() {
    // A refresh reloads only the summary, and applySummary rebuilds every card after the calendar.
    presenter.loadSummary(calendarHelper);
  }

  @Override
  public void onLoadMore() {
    presenter.loadMore(nextToken);
  }

  /**
   * 重置状态（结束下拉刷新或者载入更多的状态）
   */
  public void stopLoading() {
    // Load-more is re-evaluated each time, so it turns off once hasMore reports no further page
    // for the current token.
    list.setLoadMoreEnabled(presenter.hasMore(nextToken));
    list.complete();
    hideAnimationLayout();
  }

  void showSurpriseResult(CheckinResultBean resultBean) {
    // 结果集非空
    if(resultBean != null) {
      if(surpriseDialog == null) {
        surpriseDialog = new CheckinSurpriseDialog();
      }

      surpriseDialog.setResult(resultBean);
      surpriseDialog.show(getSupportFragmentManager(), "agreeDialog");
    }
    else {
      pendingDailyShow = true;
    }

    // The summary is reloaded whether or not there was a result. When there was none, that reload
    // shows the pending daily dialog.
    presenter.loadSummary(calendarHelper);
  }

  void onSurpriseError(Throwable e) {
    showError(e);
    hideLoading();
  }

  /**
   * 更新日历卡片
   */
  private void updateSummaryItem() {
    if(summaryWrapper != null) {
      CalendarCardItem calendarCardItem = (CalendarCardItem)adapter.getItem(0);

      Map<String, Object> calendarExtra = new HashMap<>(2);
      calendarExtra.put("summary", summaryWrapper.summary);
      calendarExtra.put("achievements", summaryWrapper.achievements);
      calendarExtra.put("info", summaryWrapper.info);

      // The animation URL is added here so that a summary applied after the pictures still shows
      // it.
      if(pictures != null && !TextUtils.isEmpty(pictures.animationUrl)){
        calendarExtra.put("anim", pictures.animationUrl);
      }
      calendarCardItem.setExtras(calendarExtra);
      adapter.notifyItemChanged(0);
    }
  }

  /**
   * 更新排名卡片
   */
  private void updateRankItem() {
    if(summaryWrapper != null && summaryWrapper.rank != null) {
      // The rank card is appended right after the calendar card, because applySummary clears the
      // list first.
      CheckinRank rankItem = new CheckinRank(0);
      rankItem.ranks = summaryWrapper.rank.list;
      rankItem.total = summaryWrapper.rank.criticalTotalNum;
      rankItem.ribbon = summaryWrapper.rank.ribbon;
      rankItem.title = summaryWrapper.rank.title;
      adapter.addItem(rankItem);
    }
  }

  /**
   * 更新成功/失败 + 跟新状态 的卡片
   */
  private void updateReportItems() {
    if(summaryWrapper != null && summaryWrapper.report != null) {
      final List<Object> items = new LinkedList<>();

      CheckinTodayStats statsItem = new CheckinTodayStats(todayCountViewId());
      statsItem.succeedCount = summaryWrapper.report.succeedCount;
      statsItem.failedCount = summaryWrapper.report.failedCount;
      items.add(statsItem);

      CheckinStatus checkinItem = new CheckinStatus(todayStatusViewId());
      // The plain clock icon is used when others have checked in. The highlighted one is used when
      // the persons list is null or empty.
      checkinItem.iconRes = (summaryWrapper.report.persons != null && !summaryWrapper.report.persons.isEmpty()) ?
          R.mipmap.ic_checkin_clock:R.mipmap.ic_checkin_clock_highlight;
      checkinItem.title = summaryWrapper.report.title;
      // The status time is the moment the card is built, not a time taken from the report.
      checkinItem.time = dateFormat.format(new Date());
      items.add(checkinItem);

      // Inserts at index 2 when the list already has more than two items, otherwise at the end.
      // After applySummary clears the list it has 1 item (calendar) or 2 (calendar and rank), so
      // the cards go to index 1 or 2.
      if(adapter.getItems().size() > 2) {
        adapter.addItems(2, items);
      }
      else {
        final int pos = adapter.getItems().size();
        adapter.addItems(pos, items);
      }
    }
  }

  /**
   * 创建个人打卡记录
   */
  private void loadPersonRecords() {
    if(summaryWrapper != null && summaryWrapper.report != null) {
      personRecordsDisposable = Observable.just(summaryWrapper.report)
        .map(new Function<CheckinReportBean, List<PersonItem>>() {
          @Override public List<PersonItem> apply(CheckinReportBean report) throws Exception {
            List<PersonItem> items = new LinkedList<>();
            // The user's own record comes first, then the others in report order. Null person
            // beans produce no item.
            PersonItem item = buildPersonItem(summaryWrapper.report.self, true);

            if(item != null) {
              items.add(item);
            }

            int len = summaryWrapper.report != null && summaryWrapper.report.persons != null ?
                summaryWrapper.report.persons.size() : 0;

            for(int i = 0;i < len;i++) {
              CheckinPersonBean person = summaryWrapper.report.persons.get(i);
              item = buildPersonItem(person, false);

              if (item != null) {
                items.add(item);
              }
            }

            return items;
          }
        })
          .subscribeOn(Schedulers.io())
          .unsubscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<List<PersonItem>>() {
              @Override public void accept(List<PersonItem> list) throws Exception {
                adapter.addItems(list);
              }
          }, new Consumer<Throwable>() {
              @Override public void accept(Throwable e) throws Exception {
                // A date ParseException thrown in buildPersonItem reaches this handler.
                onLoadError(e);
              }
          });
    }
  }

  PersonItem buildPersonItem(CheckinPersonBean person, boolean isSelf) throws ParseException {
    PersonItem personItem = null;

    if(person != null) {
      // Only the user's own row gets the R.id.self view id. Every other row gets 0.
      personItem = new PersonItem(isSelf ? selfViewId():0);
      personItem.avatarUrl = person.user != null ? person.user.getAvatar():null;
      // The stored check-in time is parsed with the calendar's date-time format, then reformatted
      // with this screen's template. A parse failure is thrown to the caller.
      personItem.time = dateFormat.format(CalendarBoard.DATE_TIME_FORMAT.parse(person.lastCheckinAtString));

      if(person.user != null) {
        // "$1" is replaced by the nickname and "$2" by the streak; with continuousDays 7, "$2"
        // becomes "7". Without a user, the title and subtitle stay null.
        personItem.title = templatePersonRecordTitle.replace("$1", person.user.getNickname())
            .replace("$2", String.valueOf(person.continuousDays));

        personItem.subtitle = templatePersonRecordSubtitle.replace("$1", person.bonus);
      }
    }

    return personItem;
  }

  private int todayCountViewId() {
    return R.id.checkin_today_count;
  }

  private int todayStatusViewId() {
    return R.id.checkin_today_status;
  }

  private int selfViewId() {
    return R.id.self;
  }

  /**
   * Navigator callback that reloads the summary once the rule flow completes. The reload is
   * skipped when the activity is finishing or destroyed.
   */
  private class DeferredLoadCallback extends CheckinNavigator {
    public DeferredLoadCallback(BaseActivity activity) {
      super(activity);
    }

    @Override
    public void onComplete() {
      super.onComplete();

      if (getActivity() != null && !isFinishing() && !isDestroyed()) {
        showLoading();
        presenter.loadSummary(calendarHelper);
      }
    }
  }
}
