package com.solnedex.share;

import com.google.gson.annotations.SerializedName;

/**
 * What a page asks to share, parsed from its JSON. contentType is IMG (an image URL), IMG_BASE64 or
 * LINK; shareMedia holds Media names in panel order.
 */
public class ShareParams {

    @SerializedName("contentType")
    public String contentType;
    @SerializedName("showPanel")
    public boolean showPanel;
    @SerializedName("shareMedia")
    public String[] shareMedia;
    @SerializedName("mainTitle")
    public String mainTitle;
    @SerializedName("shareTag")
    public String shareTag;
    @SerializedName("showPromptToast")
    public boolean showPromptToast;
    @SerializedName("content")
    public ShareContent content;

    public static class ShareContent {
        @SerializedName("title")
        public String title;
        @SerializedName("description")
        public String description;
        @SerializedName("url")
        public String url;
        @SerializedName("thumbUrl")
        public String thumbUrl;
        @SerializedName("imgBase64")
        public String imgBase64;
    }
}
