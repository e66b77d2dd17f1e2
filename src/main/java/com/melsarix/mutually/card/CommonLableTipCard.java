package com.melsarix.mutually.card;

/**
 * A label with its content.
 */
public class CommonLableTipCard extends BaseCard {
    public String leble;
    public String content;

    public CommonLableTipCard(String leble, String content) {
        this.leble = leble;
        this.content = content;
    }
}
