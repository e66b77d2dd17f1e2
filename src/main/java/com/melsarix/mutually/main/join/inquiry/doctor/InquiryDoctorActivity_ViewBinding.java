/*
 * Connects InquiryDoctorActivity's view fields to the views in its layout, and sends clicks on the
 * find-other-doctor text and the quiz row to the activity's onClick. The constructor looks up each
 * required view by id and casts it to the field's type. It also keeps the two clickable views, so
 * unbind can later detach their listeners and clear every field it set.
 */
package com.melsarix.mutually.main.join.inquiry.doctor;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsarix.mutually.R;
import com.melsarix.mutually.base.BaseActivity_ViewBinding;
import com.melsarix.widget.swap.QSCSwapRecyclerView;

public class InquiryDoctorActivity_ViewBinding<T extends InquiryDoctorActivity>
		extends BaseActivity_ViewBinding<T> {

	private View quizView;

	private View findOtherDocView;


	@UiThread
	public InquiryDoctorActivity_ViewBinding(final T target, View source) {
		super(target, source.getContext());
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
				Toolbar.class);
		target.rvDepartment = Utils
				.findRequiredViewAsType(source, R.id.rvDepartment, "field 'rvDepartment'",
						QSCSwapRecyclerView.class);
		// The lookup and the cast are done separately here because the same view is stored in a
		// field and also given a click listener. The description string therefore names both uses.
		View findOtherDoc = Utils.findRequiredView(source, R.id.tv_find_other_doc,
				"field 'tvFindOtherDoc' and method 'onClick'");
		target.tvFindOtherDoc = Utils.castView(findOtherDoc, R.id.tv_find_other_doc, "field 'tvFindOtherDoc'",
				TextView.class);
		this.findOtherDocView = findOtherDoc;
		// Each debouncing listener forwards the clicked view unchanged, so the activity's single
		// onClick can tell the two sources apart by view id.
		findOtherDoc.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		target.tvQuizPrice = Utils.findRequiredViewAsType(source, R.id.tv_quiz_price, "field 'tvQuizPrice'",
				TextView.class);
		target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'",
				TextView.class);
		View quiz = Utils.findRequiredView(source, R.id.ll_quiz,
				"field 'llQuiz' and method 'onClick'");
		target.llQuiz = Utils.castView(quiz, R.id.ll_quiz, "field 'llQuiz'",
				LinearLayout.class);
		this.quizView = quiz;
		quiz.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;

		super.unbind();

		target.toolbar = null;
		target.rvDepartment = null;
		target.tvFindOtherDoc = null;
		target.tvQuizPrice = null;
		target.tvTip = null;
		target.llQuiz = null;
		// The anonymous listeners capture the activity. Removing them from the views drops those
		// references along with the fields.
		findOtherDocView.setOnClickListener(null);
		findOtherDocView = null;
		quizView.setOnClickListener(null);
		quizView = null;

	}
}
