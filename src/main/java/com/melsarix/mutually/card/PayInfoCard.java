/*
 * Represents a payment amount with its colour, a show-detail flag and a list of detail cards. It
 * is built only through the nested Builder, which also sets the inherited cardId.
 */
package com.melsarix.mutually.card;

import java.util.List;

public class PayInfoCard extends BaseCard{
    public String amount;//金额
    public int amonutColor;//金额颜色
    /**
     * Defaults to true here and in the builder, and the builder has no setter for it, so every
     * built card shows details unless the field is changed afterwards.
     */
    public boolean isShowDetail=true;
    public List<BaseCard> payInfoDetailCardList;

    private PayInfoCard(Builder builder) {
        amount = builder.amount;
        amonutColor=builder.color;
        isShowDetail=builder.showDetail;
        // The list reference is shared with whatever the caller passed to the builder, not copied.
        payInfoDetailCardList=builder.payInfoDetailCardList;
        // cardId is an inherited field; it is 0 when setCardIdentifier is never called.
        cardId=builder.cardIdentifier;
    }

    public static final class Builder{
        private String amount;
        private int color;
        private boolean showDetail=true;
        private List<BaseCard> payInfoDetailCardList;
        private int cardIdentifier;

        public Builder(){}

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setPayInfoDetailCardList(List<BaseCard> payInfoDetailCardList) {
            this.payInfoDetailCardList = payInfoDetailCardList;
            return this;
        }

        public Builder setCardIdentifier(int cardIdentifier) {
            this.cardIdentifier = cardIdentifier;
            return this;
        }

        public PayInfoCard build(){
            return new PayInfoCard(this);
        }
    }
}
