/*
 * Result of one image upload, keyed by uuid, with an integer state and a url. toString prints all
 * three fields.
 */
package com.melsarix.mutually.main.join.inquiry.quiz.image.bean;

import com.melsarix.mutually.base.BaseBean;

public class UploadImageResult extends BaseBean {

    public String uuid;
    public int uploadState;
    public String url;

    @Override
    public String toString() {
        return "UploadImageResult{" +
                "uuid='" + uuid + '\'' +
                ", uploadState=" + uploadState +
                ", url='" + url + '\'' +
                '}';
    }
}
