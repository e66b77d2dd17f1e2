/*
 * Receives an upload outcome: a URL, or error code and message.
 */
package com.solnedex.alioss;

public interface UploadCallback {

    void onSuccess(String url);

    void onFailure(int code, String msg);

}
