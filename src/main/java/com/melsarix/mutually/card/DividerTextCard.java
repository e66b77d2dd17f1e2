/*
 * Carries the settings of a text strip that only its nested builder can create. Each of the
 * builder's setters stores one value and returns the same builder, so calls chain, and build
 * copies the values held at that moment into a new card.
 */
package com.melsarix.mutually.card;

/**
 * A strip between card groups with a text and an optional tip. height is in dp, textSize in sp;
 * a colour or size of 0 keeps the view's own.
 */
public class DividerTextCard extends BaseCard {
    public int height;
    public int backColor;
    public String content;
    public int textColor;
    public int textSize;
    public String tip;
    public int tipColor;

    /**
     * Private, so the builder is the only way to create a card; any setting never given stays 0 or
     * null.
     */
    private DividerTextCard(DividerTextCardBuilder builder) {
        height = builder.height;
        backColor = builder.backColor;
        content = builder.content;
        textColor = builder.textColor;
        textSize = builder.textSize;
        tip = builder.tip;
        tipColor = builder.tipColor;
    }

    /**
     * Can be reused: each build makes a separate card from the values set so far, and later setter
     * calls do not change cards already built.
     */
    public static final class DividerTextCardBuilder {
        private int height;
        private int backColor;
        private String content;
        private int textColor;
        private int textSize;
        private String tip;
        private int tipColor;

        public DividerTextCardBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public DividerTextCardBuilder setBackColor(int backColor) {
            this.backColor = backColor;
            return this;
        }

        public DividerTextCardBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public DividerTextCardBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public DividerTextCardBuilder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public DividerTextCardBuilder setTip(String tip) {
            this.tip = tip;
            return this;
        }

        public DividerTextCardBuilder setTipColor(int tipColor) {
            this.tipColor = tipColor;
            return this;
        }

        /**
         * Needs no setter call first; an untouched builder yields a card with no content or tip
         * and every number 0.
         */
        public DividerTextCard build() {
            return new DividerTextCard(this);
        }
    }
}
