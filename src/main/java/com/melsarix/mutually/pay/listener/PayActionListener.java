package com.melsarix.mutually.pay.listener;

import com.melsarix.mutually.card.CardAdapter;

/**
 * Actions of the pay cards (amounts, pay types, optional services). A screen overrides the ones it
 * handles. The providers' older names (onAmountChanged, onPackageCheckedChanged, onTipClick) lead
 * to the screens' names for the same action.
 */
public interface PayActionListener extends CardAdapter.OnItemClickListener {

    default void onAmountSelected(int amount) {
    }

    default void onAmountChanged(int amount) {
        onAmountSelected(amount);
    }

    default void onPayTypeChanged(String type, boolean isClick) {
    }

    default void onPayTypeSelected(String typeId) {
    }

    default void onPayClicked() {
    }

    default void onPayItemSelected(int payItemId) {
    }

    default void setServiceSelected(String serviceId, boolean isSelected) {
    }

    default void onPackageCheckedChanged(String serviceId, boolean isChecked) {
        setServiceSelected(serviceId, isChecked);
    }

    default void showServiceTips(String serviceId) {
    }

    default void onTipClick(String serviceId) {
        showServiceTips(serviceId);
    }

    default void onPayFinished() {
    }
}
