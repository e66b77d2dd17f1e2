package com.melsarix.mutually.card;

/**
 * A label with its content and a tip under it.
 */
public class CommonLableTipCard extends BaseCard {
    public String leble;
    public String content;
    public String tip;

    public CommonLableTipCard(String leble, String content) {
        this.leble = leble;
        this.content = content;
    }
}
