package com.melsarix.mutually.card;

import java.util.List;

/**
 * The balance row of a club card: its balance, the three balance levels, the level the balance is
 * at and that level's colour (a "#rrggbb" string).
 */
public class ClubCardDetailItemCard extends BaseCard {
    public String key;
    public double balance;
    public String balanceLevel;
    public String balanceColor;
    public List<String> balancelevellist;

    public ClubCardDetailItemCard(String key, double balance, String balanceLevel, String balanceColor,
                                  List<String> balancelevellist) {
        this.key = key;
        this.balance = balance;
        this.balanceLevel = balanceLevel;
        this.balanceColor = balanceColor;
        this.balancelevellist = balancelevellist;
    }
}
