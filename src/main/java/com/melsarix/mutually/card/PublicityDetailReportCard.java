/*
 * Holds a label and a PDF URL for a report entry, and it is created through ReportCardBuilder
 * because the constructor is private.
 */
package com.melsarix.mutually.card;

/**
 * 公示详情报告card
 */

public class PublicityDetailReportCard extends BaseCard {
    public String lable;
    public String pdfUrl;

    private PublicityDetailReportCard(ReportCardBuilder builder) {
        lable = builder.lable;
        pdfUrl = builder.pdfUrl;
    }

    /**
     * Setters return the builder for chaining, and a value never set reaches the card as null.
     */
    public static final class ReportCardBuilder {
        private String lable;
        private String pdfUrl;

        public ReportCardBuilder() {
        }

        public ReportCardBuilder setLable(String lable) {
            this.lable = lable;
            return this;
        }

        public ReportCardBuilder setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
            return this;
        }

        public PublicityDetailReportCard build() {
            return new PublicityDetailReportCard(this);
        }
    }
}
