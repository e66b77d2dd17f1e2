/*
 * Builds and fills the header of the check-in list: counts, achievement icons, a calendar, the
 * check-in button and an optional animation. The constructor inflates the header layout and binds
 * fields through ButterKnife before it creates the red, large-size span. bindView connects the
 * item's single click listener to three buttons and then runs each bind step. One
 * SpannableStringBuilder and one span are shared across binds, and bindContinuousCount empties the
 * builder after each use. Achievement icons and the calendar size are rebuilt only when their
 * count or height changes; otherwise the existing views are updated in place.
 */
package com.melsarix.mutually.checkin.widget;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.melsarix.lib.util.DebugLog;
import com.melsarix.lib.widget.adapter.ItemAdapter;
import com.melsarix.lib.widget.adapter.ItemHolder;
import com.melsarix.mutually.R;
import com.melsarix.mutually.checkin.bean.CheckinAchievementBean;
import com.melsarix.mutually.checkin.bean.CheckinSummaryBean;
import com.melsarix.widget.QSCImageView;
import com.melsarix.widget.calendar.CalendarBoard;
import com.melsarix.widget.calendar.QSCCalendarView;

import java.util.List;

public class CheckinHeaderHolder extends ItemHolder<CalendarCardItem> {

	@BindView(R.id.statistics)
	TextView btnStatistics;
	@BindView(R.id.self)
	TextView btnSelf;
	@BindView(R.id.continuous_count)
	TextView txtContinuousCount;

	@BindView(R.id.explain)
	TextView txtExplain;

	@BindView(R.id.icon_container)
	ViewGroup containerIcon;

	@BindView(R.id.calendar)
	QSCCalendarView viewCalendar;
	@BindView(R.id.current)
	TextView txtCurrentCount;
	@BindView(R.id.anim)
	QSCImageView imgAnimation;
	@BindView(R.id.checkin)
	Button btnCheckin;

	@BindString(R.string.checkin_continuous_days_template)
	String templateContinuousDays;
	@BindString(R.string.checkin_current_count_template)
	String templateCurrentCount;

	@BindDimen(R.dimen.checkin_header_achievement_icon_size)
	int achievementIconSize;
	@ColorInt
	@BindColor(R.color.text_red)
	int colorTextRed;
	@BindDimen(R.dimen.space_small)
	int spaceSmall;
	@BindDimen(R.dimen.space_super)
	int spaceSuper;

	/**
	 * Shared buffer for bindContinuousCount, which empties its text and spans after every use.
	 */
	final SpannableStringBuilder builder = new SpannableStringBuilder();
	/**
	 * Created after binding; its draw code reads colorTextRed each time text is drawn.
	 */
	final AbsoluteSizeSpan sizeSpan;

	public CheckinHeaderHolder(Context context) {
		super(View.inflate(context, R.layout.checkin_list_header, null));
		// Fills the annotated fields from itemView; this has to happen before any bind step
		// touches them.
		ButterKnife.bind(this, itemView);

		Resources res = context.getResources();
		// Sets both the large text size and the red colour in a single span.
		sizeSpan = new AbsoluteSizeSpan(res.getDimensionPixelSize(R.dimen.text_size_large)) {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(colorTextRed);
			}
		};
	}

	@Override
	protected void bindView(final CalendarCardItem item, ItemAdapter adapter) {
		super.bindView(item, adapter);

		// The same listener is attached to all three views.
		btnStatistics.setOnClickListener(item.clickListener);
		btnSelf.setOnClickListener(item.clickListener);
		btnCheckin.setOnClickListener(item.clickListener);

		bindCurrentCount(item);
		bindContinuousCount(item);
		bindAchievements(item);
		bindCalendar(item);
		bindCheckinButton(item);
		// With an empty URL the previous animation stays in imgAnimation.
		if (!TextUtils.isEmpty(item.anim)) {
			loadAnimation(item.anim);
		}
	}

	// Shows the explanation of the tapped achievement icon
	private final View.OnClickListener tagClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CheckinAchievementBean bean = (CheckinAchievementBean) v.getTag();
			txtExplain.setText(bean.text);
			txtExplain.setVisibility(View.VISIBLE);
		}
	};

	void loadAnimation(String url) {
		DebugLog.e("Url:"+url);


		// Passing the old controller lets Fresco reuse it; autoplay starts an animated image once
		// it is loaded.
		DraweeController ctrl = Fresco.newDraweeControllerBuilder()
				.setOldController(imgAnimation.getController())
				.setUri(url)
				.setAutoPlayAnimations(true)
				.build();
		imgAnimation.setController(ctrl);
	}

	private void bindContinuousCount(CalendarCardItem item) {
		if (item.checkinInfo != null) {
			// The template must contain $1. Example: 12 days gives times "12", start is the first
			// index of "12" in the text, and the span covers [start, start+2).
			String times = String.valueOf(item.checkinInfo.continuousDays);
			String text = templateContinuousDays.replace("$1", times);
			int start = text.indexOf(times);


			builder.append(text);
			// INCLUSIVE_EXCLUSIVE makes the span grow with text inserted at its start but not at
			// its end.
			builder.setSpan(sizeSpan, start, start + times.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			txtContinuousCount.setText(builder);
			// Both calls leave the shared builder empty and without spans before the next bind.
			builder.clear();
			builder.clearSpans();
		} else {
			// Null clears the count left over from an earlier item.
			txtContinuousCount.setText(null);
		}
	}

	private void bindCurrentCount(CalendarCardItem item) {
		// A null countInfo leaves the previous text in place; bindContinuousCount clears its text
		// instead.
		if (item.countInfo != null) {
			txtCurrentCount.setText(templateCurrentCount.replace("$1", String.valueOf(item.countInfo.total)));
		}
	}

	private void bindAchievements(CalendarCardItem item) {
		List<CheckinAchievementBean> achievements = item.achievements;
		// Icons are rebuilt only when the count changes; with an equal count the old icons get
		// the new tags and images. achievements must not be null.
		if (achievements.size() != containerIcon.getChildCount()) {
			containerIcon.removeAllViews();
			Context context = itemView.getContext();

			// Left margins: the first icon gets spaceSmall, each later one spaceSuper; three icons
			// give spaceSmall, spaceSuper, spaceSuper.
			for (int i = 0; i < achievements.size(); i++) {
				CheckinAchievementBean achievement = achievements.get(i);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(achievementIconSize, achievementIconSize);
				params.topMargin = params.bottomMargin = spaceSmall;
				params.leftMargin = i == 0 ? spaceSmall : spaceSuper;

				QSCImageView img = new QSCImageView(context);
				img.setTag(achievement);
				img.setOnClickListener(tagClickListener);

				containerIcon.addView(img, params);

				// An empty URL leaves the new icon without an image.
				if (!TextUtils.isEmpty(achievement.iconUrl)) {
					img.setImageURI(Uri.parse(achievement.iconUrl));
				}
			}

		} else {
			for (int i = 0; i < achievements.size(); i++) {
				CheckinAchievementBean achievement = achievements.get(i);
				// Relies on each child being a QSCImageView, which is what the rebuild branch
				// adds.
				QSCImageView img = (QSCImageView) containerIcon.getChildAt(i);
				img.setTag(achievement);
				// Null clears an image kept from the earlier item when the new URL is empty.
				img.setImageURI(TextUtils.isEmpty(achievement.iconUrl) ? null : Uri.parse(achievement.iconUrl));
			}
		}

	}

	private void bindCalendar(CalendarCardItem item) {
		ViewGroup.LayoutParams params = viewCalendar.getLayoutParams();
		// A non-positive width means MATCH_PARENT, WRAP_CONTENT or zero; the width is then fixed
		// once. Example: 1080 px screen and 16 px space_normal give 1048 px.
		if (params.width <= 0) {
			Resources res = viewCalendar.getResources();
			int outSide = res.getDimensionPixelSize(R.dimen.space_normal);
			int cellHeight = res.getDimensionPixelSize(R.dimen.calendar_cell_height);
			int width = res.getDisplayMetrics().widthPixels - outSide * 2;
			// Height follows the controller's row count, so a month with more rows makes a taller
			// calendar.
			int height = CalendarBoard.measureHeight(cellHeight, item.calendarController.getRowCount(), 2);
			params.width = width;
			params.height = height;

			viewCalendar.setController(item.calendarController);
			// The new size needs a layout pass; later binds relayout only when the height changes.
			viewCalendar.requestLayout();
		} else {
			// The width is already fixed; only the height is worked out again.
			int cellHeight = viewCalendar.getResources().getDimensionPixelSize(R.dimen.calendar_cell_height);
			int height = CalendarBoard.measureHeight(cellHeight, item.calendarController.getRowCount(), 2);
			viewCalendar.setController(item.calendarController);
			// A relayout happens only if the row count changed the height; otherwise a redraw
			// shows the new controller.
			if (params.height != height) {
				params.height = height;
				viewCalendar.requestLayout();
			} else {
				viewCalendar.invalidate();
			}
		}
	}

	private void bindCheckinButton(CalendarCardItem item) {
		if (item.checkinInfo != null) {
			// An unlisted status, or a null checkinInfo, leaves the button's previous text.
			switch (item.checkinInfo.status) {
				case CheckinSummaryBean.STATUS_TODAY_CHECKIN:
					btnCheckin.setText(R.string.checkin_btn_today_checkin);
					break;
				case CheckinSummaryBean.STATUS_ALLOW_CHECKIN:
					btnCheckin.setText(R.string.checkin_btn_allow_checkin);
					break;
				case CheckinSummaryBean.STATUS_HAVE_CHECKIN:
					btnCheckin.setText(R.string.checkin_btn_have_checkin);
					break;
				case CheckinSummaryBean.STATUS_INTERRUPT_CHECKIN:
					btnCheckin.setText(R.string.checkin_btn_interrupt_checkin);
					break;
				case CheckinSummaryBean.STATUS_BOUGHT_TOMMOROW_CHECKIN:
					btnCheckin.setText(R.string.checkin_btn_bought_tommorow_checkin);
					break;
				case CheckinSummaryBean.STATUS_NEED_BUY:
					btnCheckin.setText(R.string.checkin_btn_need_buy);
					break;
			}
		}
	}
}
