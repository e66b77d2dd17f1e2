/*
 * Models a recharge choice: three preset amounts, a hint, an amount typed by the user and the
 * index of the selected option. updateRealAmount turns the selection into realAmount, so it has to
 * run after checkIndex or any amount changes for realAmount to match.
 */
package com.melsarix.mutually.card;

/**
 * 充值card
 */

public class RechargeCard extends BaseCard {
    public String title;
    public int amount0;
    public int amount1;
    public int amount2;
    public String hint;
    public int editorAmount;
    public int realAmount;
    /**
     * The values 0, 1 and 2 pick a preset amount, and any other value selects editorAmount.
     */
    public int checkIndex;

    private RechargeCard(RechargeCardBuilder builder) {
        title = builder.title;
        amount0 = builder.amount0;
        amount1 = builder.amount1;
        amount2 = builder.amount2;
        hint = builder.hint;
        editorAmount = builder.editorAmount;
        realAmount = builder.realAmount;
        checkIndex = builder.checkIndex;
    }

    /**
     * Chooses realAmount from checkIndex: with amount1 = 100 and checkIndex 1 it becomes 100,
     * while with checkIndex 3 or -1 it takes editorAmount instead.
     */
    public void updateRealAmount() {
        switch (checkIndex) {
            case 0:
                realAmount = amount0;
                break;
            case 1:
                realAmount = amount1;
                break;
            case 2:
                realAmount = amount2;
                break;
            default:
                realAmount = editorAmount;
                break;
        }
    }

    /**
     * Its setters cover every card field except editorAmount, so editorAmount starts at 0 in a
     * built card until it is assigned on the card itself; build does not call updateRealAmount, so
     * realAmount is used exactly as set.
     */
    public static final class RechargeCardBuilder {
        private String title;
        private int amount0;
        private int amount1;
        private int amount2;
        private String hint;
        private int editorAmount;
        private int realAmount;
        private int checkIndex;

        public RechargeCardBuilder() {
        }

        public RechargeCardBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public RechargeCardBuilder setAmount0(int amount0) {
            this.amount0 = amount0;
            return this;
        }

        public RechargeCardBuilder setAmount1(int amount1) {
            this.amount1 = amount1;
            return this;
        }

        public RechargeCardBuilder setAmount2(int amount2) {
            this.amount2 = amount2;
            return this;
        }

        public RechargeCardBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public RechargeCardBuilder setRealAmount(int realAmount) {
            this.realAmount = realAmount;
            return this;
        }

        public RechargeCardBuilder setCheckIndex(int checkIndex) {
            this.checkIndex = checkIndex;
            return this;
        }

        public RechargeCard build() {
            return new RechargeCard(this);
        }
    }
}
