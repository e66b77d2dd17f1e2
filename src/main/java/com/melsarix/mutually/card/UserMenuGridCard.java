/*
 * Describes a grid of menu child cards with a column count and divider flags. The public
 * constructors set every field except cardId, and the two-argument one turns both dividers on.
 */
package com.melsarix.mutually.card;

import java.util.List;

/**
 * 封装多行多列Card
 */

public class UserMenuGridCard extends BaseCard {
    public List<BaseCard> cards;
    public int column;
    /**
     * 是否有垂直分割线
     */
    public boolean isHasVerticalDivider;
    /**
     * 是否有水平分割线
     */
    public boolean isHasHorizontalDivider;


    public UserMenuGridCard(List<BaseCard> cards, int column) {
        this(cards, column, true, true);
    }

    public UserMenuGridCard(List<BaseCard> cards, int column, boolean isHasVerticalDivider, boolean isHasHorizontalDivider) {
        this.cards = cards;
        this.column = column;
        this.isHasVerticalDivider = isHasVerticalDivider;
        this.isHasHorizontalDivider = isHasHorizontalDivider;
    }

    /**
     * The builder path is the only one that copies cardId onto the card.
     */
    private UserMenuGridCard(UserMenuGridBuilder builder) {
        cards = builder.cards;
        column = builder.column;
        isHasVerticalDivider = builder.isHasVerticalDivider;
        isHasHorizontalDivider = builder.isHasHorizontalDivider;
        cardId = builder.cardId;
    }


    /**
     * Fields start at Java defaults: a null list, column 0, both dividers false and cardId 0.
     */
    public static final class UserMenuGridBuilder {
        private List<BaseCard> cards;
        private int column;
        private boolean isHasVerticalDivider;
        private boolean isHasHorizontalDivider;
        private int cardId;
    }

}
