/*
 * Holds an image URL and a title, and it can only be built through ImageTitleBuilder because the
 * constructor is private.
 */
package com.melsarix.mutually.card;

/**
 * 带图片标题的card
 */

public class PublicDetailImageTitleCard extends BaseCard {
    public String imgUrl;
    public String title;

    private PublicDetailImageTitleCard(ImageTitleBuilder builder) {
        imgUrl = builder.imgUrl;
        title = builder.title;
    }


    /**
     * Setters return the builder for chaining, and any value not set stays null in the built card.
     */
    public static final class ImageTitleBuilder {
        private String imgUrl;
        private String title;

        public ImageTitleBuilder setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public ImageTitleBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PublicDetailImageTitleCard build() {
            return new PublicDetailImageTitleCard(this);
        }
    }
}
