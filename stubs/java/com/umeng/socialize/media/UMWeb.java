/*
 * Stand-in for com.umeng.socialize.media.UMWeb of the Umeng share SDK (umeng-share), which Maven
 * Central doesn't serve: a link to share with its title, description and thumbnail. Only the members
 * this project calls.
 */
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
