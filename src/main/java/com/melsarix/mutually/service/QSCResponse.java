/*
 * Server reply envelope: a payload of type T in data, with meta holding a code, a message and a
 * next paging cursor.
 */
package com.melsarix.mutually.service;

import android.text.TextUtils;

import com.melsarix.mutually.base.BaseBean;

public class QSCResponse<T> {

    public static final String KEY_META = "meta";
    public static final String KEY_DATA = "data";
    public static final String KEY_CODE = "code";

    /**
     * Throws if meta is null; a null or empty next means the last page.
     */
    public static boolean hasMore(MetaBean meta) {
        return !TextUtils.isEmpty(meta.next);
    }

    public static class MetaBean extends BaseBean {
        public String next;
        public int code;
        public String msg;
    }

    public T data;
    public QSCResponse.MetaBean meta;

}
