/*
 * Carries one block of content text and is created only through ContentCardBuilder because the
 * constructor is private; if setContent is never called, the content is null.
 */
package com.melsarix.mutually.card;

/**
 * 公示详情内容card
 */

public class PublicityDetailcontentCard extends BaseCard {
    public String content;

    private PublicityDetailcontentCard(ContentCardBuilder builder) {
        content = builder.content;
    }

    public static final class ContentCardBuilder {
        private String content;

        public ContentCardBuilder() {
        }

        public ContentCardBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public PublicityDetailcontentCard build() {
            return new PublicityDetailcontentCard(this);
        }
    }
}
