/*
 * Pairs a label with content text, and the private constructor copies both values from a
 * MarkCardBuilder.
 */
package com.melsarix.mutually.card;

/**
 * 带标签的card
 */

public class PublicityDetailMarkCard extends BaseCard {
    public String lable;
    public String content;

    private PublicityDetailMarkCard(MarkCardBuilder builder) {
        lable = builder.lable;
        content = builder.content;
    }

    public static final class MarkCardBuilder {
        private String lable;
        private String content;
    }
}
