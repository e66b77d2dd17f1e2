/*
 * Holds a subtitle and a description for a publicity tip and is built only through
 * TipContentBuilder; setters chain, and any value left unset stays null.
 */
package com.melsarix.mutually.card;

/**
 * 公示提示card
 */

public class TipContentCard extends BaseCard {
    public String subTitle;
    public String desc;

    private TipContentCard(TipContentBuilder builder) {
        subTitle = builder.subTitle;
        desc = builder.desc;
    }


    /**
     * Each build call makes a separate card from the builder's current values.
     */
    public static final class TipContentBuilder {
        private String subTitle;
        private String desc;

        public TipContentBuilder() {
        }

        public TipContentBuilder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public TipContentBuilder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public TipContentCard build() {
            return new TipContentCard(this);
        }
    }
}
