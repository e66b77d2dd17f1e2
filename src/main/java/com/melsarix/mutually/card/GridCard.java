/*
 * Holds the child cards of a grid plus its column count and two divider flags; the two-argument
 * constructor delegates to the four-argument one with both dividers turned on.
 */
package com.melsarix.mutually.card;

import java.util.List;

/**
 * 表格card
 */
public class GridCard extends BaseCard {
    public int column;
    public List<BaseCard> cards;
    public boolean isHasVerticalDivider;
    public boolean isHasHorizontalDivider;

    public GridCard(List<BaseCard> cards, int column) {
        this(cards, column, true, true);
    }

    public GridCard(List<BaseCard> cards, int column,
                    boolean isHasVerticalDivider, boolean isHasHorizontalDivider) {
        this.cards = cards;
        this.column = column;
        this.isHasVerticalDivider = isHasVerticalDivider;
        this.isHasHorizontalDivider = isHasHorizontalDivider;
    }
}
