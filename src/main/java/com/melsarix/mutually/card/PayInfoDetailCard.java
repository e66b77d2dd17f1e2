/*
 * Represents one labelled line of an amount breakdown: label, content and amount strings plus the
 * inherited cardId. It is assembled through a Builder because the constructor is private.
 */
package com.melsarix.mutually.card;

/**
 * 金额明细
 *
 */
public class PayInfoDetailCard extends BaseCard{

    public String label;
    public String content;
    public String amount;

    private PayInfoDetailCard(Builder builder) {
        label = builder.label;
        content = builder.content;
        amount = builder.amount;
        // Lets the caller tag the card through the builder; an identifier that is never set is 0.
        cardId = builder.cardIdentifier;
    }

    public static final class Builder {
        private String label;
        private String content;
        private String amount;
        private int cardIdentifier;

        public Builder(){}

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder setCardIdentifier(int cardIdentifier) {
            this.cardIdentifier = cardIdentifier;
            return this;
        }

        /**
         * Creates a new instance on each call from the builder's current values, so one builder
         * can yield several cards.
         */
        public PayInfoDetailCard build(){
            return new PayInfoDetailCard(this);
        }
    }
}
