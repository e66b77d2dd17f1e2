/*
 * Drives the question form. handleIntent picks the submit mode from whether a doctor id is
 * present. submitQuiz and payQuiz both lead into send, which posts the question. For a free
 * question send then opens the chat at once; for a paid one it runs a payment for the created
 * inquiry and opens the chat only when the payment succeeds. While a request or payment is
 * pending, the submit button stays disabled and a loading indicator shows; every failure or cancel
 * path enables the button again. Network subscriptions share one CompositeDisposable, which
 * release clears.
 */
package com.melsarix.mutually.main.join.inquiry.quiz;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.melsarix.lib.paylib.PayCallback;
import com.melsarix.lib.paylib.PayService;
import com.melsarix.lib.paylib.params.PayParams;
import com.melsarix.mutually.main.join.inquiry.InquiryService;
import com.melsarix.mutually.main.join.inquiry.chat.bean.InquiryChatDetailBean;
import com.melsarix.mutually.main.join.inquiry.quiz.bean.InquiryAgreeBean;
import com.melsarix.mutually.main.join.inquiry.quiz.bean.InquiryQuizRequestBean;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.service.QSCResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * The question page: with a doctor (the "id" extra, its "price") the question is paid for, without
 * one it is a free quick question. A sent question opens its chat.
 */
public class InquiryQuizPresenter {

    public static final String STATE_PAY = "state_pay";
    public static final String STATE_FREE = "state_free";
    /**
     * Item labels of the sex picker; the tapped index selects the label passed to setSex.
     */
    private static final String[] SEXES = {"男", "女"};

    private final InquiryQuizActivity view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String doctorId;

    public InquiryQuizPresenter(InquiryQuizActivity view) {
        this.view = view;
    }

    public void handleIntent(Intent intent) {
        doctorId = intent.getStringExtra(RouteParams.KEY_ID);
        // An absent or empty id gives STATE_FREE, otherwise STATE_PAY; the price extra is passed
        // as it is and may be null.
        view.updateSubmitButton(TextUtils.isEmpty(doctorId) ? STATE_FREE : STATE_PAY, intent.getStringExtra("price"));
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void openSexPicker() {
        new AlertDialog.Builder(view.getActivity()).setItems(SEXES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped row, so it always falls within SEXES because
                // the dialog lists exactly these items.
                view.setSex(SEXES[which]);
            }
        }).show();
    }

    public void openAgreement() {
        disposables.add(InquiryService.Api.call(InquiryService.Api.get().agreement())
                .subscribe(new Consumer<QSCResponse<InquiryAgreeBean>>() {
                    @Override
                    public void accept(QSCResponse<InquiryAgreeBean> response) {
                        // Without data nothing is shown and no error is reported.
                        if (response.data != null) {
                            new AlertDialog.Builder(view.getActivity()).setTitle(response.data.title)
                                    .setMessage(response.data.content).setPositiveButton("知道了", null).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.showError(throwable);
                    }
                }));
    }

    public void openQuizHistory() {
        Router.navigate(view.getActivity(), "/join/inquiry/doctor/quiz/history", null, true);
    }

    /** A free question: sent, then its chat opens. */
    public void submitQuiz(InquiryQuizRequestBean bean) {
        // Clearing doctorId makes the request a free question even when the bean was filled in for
        // a doctor.
        bean.doctorId = null;
        send(bean, false);
    }

    /** A question to the chosen doctor: sent unpaid, then paid; it opens once the payment succeeds. */
    public void payQuiz(InquiryQuizRequestBean bean) {
        // The bean keeps whatever doctorId it already carries.
        send(bean, true);
    }

    private void send(final InquiryQuizRequestBean bean, final boolean pay) {
        // Disabling the button first keeps a second tap from posting the question twice while this
        // request is pending.
        view.setSubmitEnabled(false);
        view.showLoading(false);
        disposables.add(InquiryService.Api.call(InquiryService.Api.get().ask(bean))
                .subscribe(new Consumer<QSCResponse<InquiryChatDetailBean>>() {
                    @Override
                    public void accept(QSCResponse<InquiryChatDetailBean> response) {
                        if (pay) {
                            // response.data.id is the new inquiry's id; the payment's follow-up
                            // and the chat route both use it.
                            pay(bean, response.data.id);
                        } else {
                            openChat(response.data.id);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failure undoes the disabled button and loading state set above.
                        view.hideLoading();
                        view.setSubmitEnabled(true);
                        view.showError(throwable);
                    }
                }));
    }

    private void pay(InquiryQuizRequestBean bean, final String problemId) {
        // The PayParams are built from the view and the question bean; the payment type is always
        // TYPE_WEIXIN.
        PayService.getInstance().pay(view, new PayParams(view, bean), PayService.TYPE_WEIXIN, new PayCallback() {
            @Override
            public void onSuccess() {
                // openChat hides the loading indicator left on by send.
                openChat(problemId);
            }

            @Override
            public void onError(Throwable t) {
                view.hideLoading();
                view.setSubmitEnabled(true);
                view.showToast(t.getMessage());
            }

            @Override
            public void onCancel() {
                // A cancel only restores the form and shows no message.
                view.hideLoading();
                view.setSubmitEnabled(true);
            }
        });
    }

    private void openChat(String problemId) {
        view.hideLoading();
        // Routes to the chat with the inquiry id as "id", then closes the question page.
        Router.navigate(view.getActivity(), "/join/inquiry/doctor/quiz/chat", RouteParams.withId(problemId), false);
        view.closeActivity();
    }

    public void release() {
        disposables.clear();
    }
}
