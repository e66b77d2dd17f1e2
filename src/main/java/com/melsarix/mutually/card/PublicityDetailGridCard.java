/*
 * Groups child cards into a grid described by a column count and by whether vertical and
 * horizontal dividers are drawn. It can be made by constructors or by GridCardBuilder, and the two
 * paths give different defaults: the two-argument constructor turns both dividers on, while a
 * builder with no divider setters called leaves them false.
 */
package com.melsarix.mutually.card;

import java.util.List;

/**
 * 公示表格基本信息card
 */

public class PublicityDetailGridCard extends BaseCard {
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


    public PublicityDetailGridCard(List<BaseCard> cards, int column) {
        // Both dividers default to true here, so new PublicityDetailGridCard(list, 2) gives two
        // columns with both dividers.
        this(cards, column, true, true);
    }

    public PublicityDetailGridCard(List<BaseCard> cards, int column, boolean isHasVerticalDivider, boolean isHasHorizontalDivider) {
        this.cards = cards;
        this.column = column;
        this.isHasVerticalDivider = isHasVerticalDivider;
        this.isHasHorizontalDivider = isHasHorizontalDivider;
    }

    /**
     * Only this builder path copies cardId, and the public constructors leave cardId untouched.
     */
    private PublicityDetailGridCard(GridCardBuilder builder) {
        cards = builder.cards;
        column = builder.column;
        isHasVerticalDivider = builder.isHasVerticalDivider;
        isHasHorizontalDivider = builder.isHasHorizontalDivider;
        cardId = builder.cardId;
    }

    /**
     * Fields not set keep Java defaults: null cards, column 0, both dividers false and cardId 0.
     */
    public static final class GridCardBuilder {
        private List<BaseCard> cards;
        private int column;
        private boolean isHasVerticalDivider;
        private boolean isHasHorizontalDivider;
        private int cardId;

        public GridCardBuilder setCards(List<BaseCard> cards) {
            this.cards = cards;
            return this;
        }

        public GridCardBuilder setColumn(int column) {
            this.column = column;
            return this;
        }

        public GridCardBuilder setHasVerticalDivider(boolean hasVerticalDivider) {
            isHasVerticalDivider = hasVerticalDivider;
            return this;
        }

        public GridCardBuilder setHasHorizontalDivider(boolean hasHorizontalDivider) {
            isHasHorizontalDivider = hasHorizontalDivider;
            return this;
        }

        public GridCardBuilder setCardId(int cardId) {
            this.cardId = cardId;
            return this;
        }

        public PublicityDetailGridCard build() {
            return new PublicityDetailGridCard(this);
        }
    }

}
