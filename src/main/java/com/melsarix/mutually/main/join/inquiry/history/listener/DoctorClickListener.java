package com.melsarix.mutually.main.join.inquiry.history.listener;

import com.melsarix.mutually.card.CardAdapter;
import com.melsarix.mutually.main.join.inquiry.history.bean.InquiryHistoryCard;

/**
 * Clicks on the inquiry cards: a doctor, an action of a chat message, a card type.
 */
public interface DoctorClickListener extends CardAdapter.OnItemClickListener {

    void onDoctorClick(InquiryHistoryCard.DoctorBean doctorBean);

    default void onActionClick(String event) {
    }

    default void onCardTypeClick(String cardType) {
    }
}
