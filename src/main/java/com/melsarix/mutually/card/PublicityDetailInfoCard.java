/*
 * Holds the text fields of a publicity detail entry, such as name, age, province, member count,
 * amounts, several time strings and a state, all as strings. Instances come only from
 * InfoCardBuilder because the constructor is private. The builder collects values through chained
 * setters, and build copies each one into the card.
 */
package com.melsarix.mutually.card;

/**
 * 公示详情信息card
 */

public class PublicityDetailInfoCard extends BaseCard {
    public String name;
    public String age;
    public String joinedAt;
    public String beginTime;
    public String startedAt;
    public String province;
    public String totalMember;
    public String amount;
    public String avgAmount;
    public String remitedAt;
    public String state;

    /**
     * Copies every builder field one to one, and each value left unset on the builder arrives here
     * as null.
     */
    private PublicityDetailInfoCard(InfoCardBuilder builder) {
        name = builder.name;
        age = builder.age;
        joinedAt = builder.joinedAt;
        beginTime = builder.beginTime;
        startedAt = builder.startedAt;
        province = builder.province;
        totalMember = builder.totalMember;
        amount = builder.amount;
        avgAmount = builder.avgAmount;
        remitedAt = builder.remitedAt;
        state = builder.state;
    }


    /**
     * Each setter stores its argument and returns the same builder, so calls can be chained in any
     * order, and a later call to the same setter overwrites the earlier value.
     */
    public static final class InfoCardBuilder {
        private String name;
        private String age;
        private String joinedAt;
        private String beginTime;
        private String startedAt;
        private String province;
        private String totalMember;
        private String amount;
        private String avgAmount;
        private String remitedAt;
        private String state;

        public InfoCardBuilder() {
        }

        public InfoCardBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public InfoCardBuilder setAge(String age) {
            this.age = age;
            return this;
        }

        public InfoCardBuilder setJoinedAt(String joinedAt) {
            this.joinedAt = joinedAt;
            return this;
        }

        public InfoCardBuilder setBeginTime(String beginTime) {
            this.beginTime = beginTime;
            return this;
        }

        public InfoCardBuilder setStartedAt(String startedAt) {
            this.startedAt = startedAt;
            return this;
        }

        public InfoCardBuilder setProvince(String province) {
            this.province = province;
            return this;
        }

        public InfoCardBuilder setTotalMember(String totalMember) {
            this.totalMember = totalMember;
            return this;
        }

        public InfoCardBuilder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public InfoCardBuilder setAvgAmount(String avgAmount) {
            this.avgAmount = avgAmount;
            return this;
        }

        public InfoCardBuilder setRemitedAt(String remitedAt) {
            this.remitedAt = remitedAt;
            return this;
        }

        public InfoCardBuilder setState(String state) {
            this.state = state;
            return this;
        }

        /**
         * Each call makes a new card from the builder's current values, so one builder can produce
         * several cards, and later setter calls do not change cards already built.
         */
        public PublicityDetailInfoCard build() {
            return new PublicityDetailInfoCard(this);
        }
    }
}
