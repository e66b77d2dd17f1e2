package com.melsarix.mutually.card;

/**
 * The head of the health inform page: image, title, subtitle and text.
 */
public class FitnessInformHeadCard extends BaseCard {
    public String image;
    public String title;
    public String subTitle;
    public String content;

    public FitnessInformHeadCard(String image, String title, String subTitle, String content) {
        this.image = image;
        this.title = title;
        this.subTitle = subTitle;
        this.content = content;
    }
}
