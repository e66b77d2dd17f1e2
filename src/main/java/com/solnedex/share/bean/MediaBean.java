/*
 * Plain holder for a Media constant with its display value and, when built with three arguments,
 * its icon key; the two-argument constructor leaves key null.
 */
package com.solnedex.share.bean;

public class MediaBean {

    public Media media;
    public String value;
    public String key;

    public MediaBean(Media media, String value) {
        this.media = media;
        this.value = value;
    }

    public MediaBean(Media media, String value, String key) {
        this.media = media;
        this.value = value;
        this.key = key;
    }
}
