/*
 * Shows one doctor's profile and starts a paid question with that doctor. init reads the doctor id
 * from the intent and calls loadPage. showDoctor turns the result into a title card plus optional
 * description cards for the activity. showDoctor also records the doctor's id and price. quiz
 * first checks with the server that the user has no open inquiry, then sends these values to the
 * question page. All requests share one CompositeDisposable, which destroy clears.
 */
package com.melsarix.mutually.main.join.inquiry.doctor;

import android.content.Intent;
import android.text.TextUtils;

import com.melsarix.mutually.card.BaseCard;
import com.melsarix.mutually.main.join.inquiry.InquiryService;
import com.melsarix.mutually.main.join.inquiry.doctor.bean.InquiryDoctorCard;
import com.melsarix.mutually.main.join.inquiry.doctor.bean.InquiryDoctorDescCard;
import com.melsarix.mutually.main.join.inquiry.doctor.bean.InquiryDoctorTitleCard;
import com.melsarix.mutually.main.join.inquiry.doctor.bean.InquiryIsAskBean;
import com.melsarix.mutually.router.RouteParams;
import com.melsarix.mutually.router.Router;
import com.melsarix.mutually.service.QSCResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * Loads one doctor (the "id" extra) as a title card and description cards; asking opens the
 * question page for this doctor unless the user still has an open question.
 */
public class InquiryDoctorPresenter {

    private final InquiryDoctorActivity view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Read from the intent in init; every doctor request uses it.
     */
    private String doctorId;
    /**
     * Price from the last loaded doctor, forwarded unchanged as the "price" route parameter.
     */
    private String price;
    /**
     * Stores the page number passed to loadPage; init starts it at 1.
     */
    public int page = 1;
    /** The doctor to ask; set once the doctor has loaded. */
    public String quizId;

    public InquiryDoctorPresenter(InquiryDoctorActivity view) {
        this.view = view;
    }

    /**
     * Must run before loadPage, because it sets the doctorId that the request uses.
     */
    public void init(Intent intent) {
        doctorId = intent.getStringExtra(RouteParams.KEY_ID);
        view.showAnimationLayout();
        loadPage(page);
    }

    public void loadPage(int page) {
        this.page = page;
        disposables.add(InquiryService.Api.call(InquiryService.Api.get().doctor(doctorId))
                .subscribe(new Consumer<QSCResponse<InquiryDoctorCard>>() {
                    @Override
                    public void accept(QSCResponse<InquiryDoctorCard> response) {
                        // Success and failure both end the loading and refresh indicators before
                        // they show content or the error message.
                        view.onDataLoaded();
                        view.stopRefreshing();
                        showDoctor(response.data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.onDataLoaded();
                        view.stopRefreshing();
                        view.showError(throwable.getMessage());
                    }
                }));
    }

    private void showDoctor(InquiryDoctorCard doctor) {
        // A response without data changes nothing: quizId and price keep their values (null before
        // the first load) and the cards stay as they are.
        if (doctor == null) {
            return;
        }
        quizId = doctor.id;
        price = doctor.price;
        view.setToolbarTitle(doctor.name);
        view.setQuizPrice(doctor.price);
        List<BaseCard> cards = new ArrayList<>();
        // The title card always comes first; a missing recommendStar is shown as 0.
        cards.add(new InquiryDoctorTitleCard.TitleCardBuilder()
                .setAvatar(doctor.avatar)
                .setName(doctor.name)
                .setRecommendStar(doctor.recommendStar == null ? 0f : doctor.recommendStar)
                .setClinic(doctor.clinic)
                .setTitle(doctor.title)
                .setHospitalGrade(doctor.hospitalGrade)
                .setHospital(doctor.hospital)
                .build());
        // Description cards are added only for non-empty texts, so a doctor with neither text
        // yields a single title card.
        if (!TextUtils.isEmpty(doctor.goodAt)) {
            cards.add(new InquiryDoctorDescCard.DescCardBuilder().setTitle("擅长").setDesc(doctor.goodAt).build());
        }
        if (!TextUtils.isEmpty(doctor.description)) {
            cards.add(new InquiryDoctorDescCard.DescCardBuilder().setTitle("简介").setDesc(doctor.description).build());
        }
        view.updateCards(cards);
    }

    /** Opens the question page for this doctor; a user with an open question goes to it instead. */
    public void quiz() {
        disposables.add(InquiryService.Api.call(InquiryService.Api.get().isAsking())
                .subscribe(new Consumer<QSCResponse<InquiryIsAskBean>>() {
                    @Override
                    public void accept(QSCResponse<InquiryIsAskBean> response) {
                        // Boolean.TRUE.equals treats a null isAsking, like null data, as no open
                        // inquiry.
                        if (response.data != null && Boolean.TRUE.equals(response.data.isAsking)) {
                            view.showToast("您有正在进行的问诊，请先结束");
                            // With an open inquiry the user goes to the history list instead of a
                            // new question page.
                            Router.navigate(view.getActivity(), "/join/inquiry/doctor/quiz/history", null, true);
                            return;
                        }
                        Map<String, String> params = new HashMap<>();
                        // quizId and price come from showDoctor, so both are sent as null if no
                        // doctor has loaded yet.
                        params.put(RouteParams.KEY_ID, quizId);
                        params.put("price", price);
                        Router.navigate(view.getActivity(), "/join/inquiry/doctor/quiz", params, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                }));
    }

    /**
     * Disposes pending requests; the callbacks use the view without null checks, so calling this
     * when the view is destroyed keeps results from reaching it.
     */
    public void destroy() {
        disposables.clear();
    }
}
