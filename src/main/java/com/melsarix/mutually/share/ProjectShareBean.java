/*
 * Holds a shared project's title, intro, image and url as public string fields.
 */
package com.melsarix.mutually.share;

import com.melsarix.mutually.base.BaseBean;

public class ProjectShareBean extends BaseBean {
    public String title;
    public String intro;
    public String image;
    public String url;
}
