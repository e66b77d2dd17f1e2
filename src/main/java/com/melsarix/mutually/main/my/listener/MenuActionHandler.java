package com.melsarix.mutually.main.my.listener;

import com.melsarix.mutually.card.CardAdapter;

/**
 * Actions on the club cards of the "my club card" tab. The member rows ask to delete a member
 * (the card deletion under its member number), activate, rejoin and share.
 */
public interface MenuActionHandler extends CardAdapter.OnItemClickListener {

    void deleteCard(String id);

    void updateCard(String id, String desc);

    void updateCardDetail(String id, String title, String content);

    void refreshData();

    default void onDeleteMember(String memberNo) {
        deleteCard(memberNo);
    }

    default void onActivateCard(String projectUuid, String memberNo) {
    }

    default void onRejoin(String projectUuid, String memberNo, String type) {
    }

    default void share() {
    }
}
