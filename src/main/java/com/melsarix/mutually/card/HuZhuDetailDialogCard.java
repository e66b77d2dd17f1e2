/*
 * Card carrying dialog text with its color and size, built through a Builder whose values build
 * copies into the card.
 */
package com.melsarix.mutually.card;

public class HuZhuDetailDialogCard extends BaseCard {

    public String content;
    public int contentColor;
    public float contentSize;

    public HuZhuDetailDialogCard(Builder builder) {
        content = builder.content;
        contentColor = builder.contentColor;
        contentSize = builder.contentSize;
    }

    /**
     * Unset values stay null, 0 and 0f. Each build call makes a new card from the current values,
     * so one builder can produce several cards.
     */
    public static final class Builder {
        private String content;
        private int contentColor;
        private float contentSize;

        public Builder() {
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setContentColor(int contentColor) {
            this.contentColor = contentColor;
            return this;
        }

        public Builder setContentSize(float contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public HuZhuDetailDialogCard build() {
            return new HuZhuDetailDialogCard(this);
        }
    }
}
