/*
 * Describes a selectable optional package with an int icon, id, name, price, description, tip and
 * chosen flag. Instances can only be made through the nested Builder, since the constructor is
 * private. All fields stay public and mutable after building.
 */
package com.melsarix.mutually.card;

public class OptionalPackagesCard extends BaseCard{
    public int icon;
    public String id;
    public String packageName;
    public String price;
    public String desc;
    public String tip;
    /**
     * Copied from the builder's chosen value, which is set through setChosen.
     */
    public boolean isChoosed;

    /**
     * Copies every builder value once; changing the builder afterwards does not affect a card
     * already built.
     */
    private OptionalPackagesCard(Builder builder) {
        icon = builder.icon;
        id = builder.id;
        packageName = builder.packageName;
        price = builder.price;
        desc = builder.desc;
        tip = builder.tip;
        isChoosed = builder.chosen;
    }

    public static final class Builder{
        private int icon;
        private String id;
        private String packageName;
        private String price;
        private String desc;
        private String tip;
        /**
         * Unset builder fields keep Java defaults: 0 for icon, null for the strings and false for
         * chosen.
         */
        private boolean chosen;

        public Builder(){}

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setTip(String tip) {
            this.tip = tip;
            return this;
        }

        public Builder setChosen(boolean chosen) {
            this.chosen = chosen;
            return this;
        }

        /**
         * Each call creates a new card, so one builder can produce several cards with the same
         * values.
         */
        public OptionalPackagesCard build(){
            return new OptionalPackagesCard(this);
        }
    }
}
