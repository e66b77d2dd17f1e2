/*
 * Plain holder for a tag's text and its jump link, with no parsing of its own.
 */
package com.business.modulation.sdk.model.templates.items;

public class TagItem {
    public String title; //tag文字
    public String action; //跳转链接
}
