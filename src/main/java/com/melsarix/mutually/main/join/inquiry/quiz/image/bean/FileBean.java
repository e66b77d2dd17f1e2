/*
 * Pairs a file string with a uuid string.
 */
package com.melsarix.mutually.main.join.inquiry.quiz.image.bean;

import com.melsarix.mutually.base.BaseBean;

public class FileBean extends BaseBean {

    public String file;
    public String uuid;
}
