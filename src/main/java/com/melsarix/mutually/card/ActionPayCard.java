package com.melsarix.mutually.card;

/**
 * The pay-type row: its icon, the pay type's name and an action text beside it.
 */
public class ActionPayCard extends BaseCard {
    public int icon;
    public String payType;
    public String action;

    public ActionPayCard(int icon, String payType, String action) {
        this.icon = icon;
        this.payType = payType;
        this.action = action;
    }
}
