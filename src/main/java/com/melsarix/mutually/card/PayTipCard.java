/*
 * Builds a payment tip card from a title and a list of content cards, through a Builder that is
 * the only way to construct it.
 */
package com.melsarix.mutually.card;

import java.util.List;

/**
 * 交费提示的Card
 */
public class PayTipCard extends BaseCard {

    public String title;
    public List<BaseCard> contentCardList;

    private PayTipCard(Builder builder) {
        title = builder.title;
        // Keeps the list reference given to the builder; it stays null if setContentCardList was
        // never called.
        contentCardList=builder.contentCardList;
    }

    public static final class Builder{

        private String title;
        private List<BaseCard> contentCardList;

        public Builder(){}

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentCardList(List<BaseCard> contentCardList) {
            this.contentCardList = contentCardList;
            return this;
        }

        public PayTipCard build(){
            return new PayTipCard(this);
        }
    }
}
