/*
 * Holds one title string for a publicity detail heading; TitleCardBuilder is the only way to
 * create it, and an unset title stays null.
 */
package com.melsarix.mutually.card;

/**
 * 公示详情标题card
 */

public class PublicityDetailTitleCard extends BaseCard {
    public String title;

    private PublicityDetailTitleCard(TitleCardBuilder builder) {
        title = builder.title;
    }

    public static final class TitleCardBuilder {
        private String title;

        public TitleCardBuilder() {
        }

        public TitleCardBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PublicityDetailTitleCard build() {
            return new PublicityDetailTitleCard(this);
        }
    }
}
