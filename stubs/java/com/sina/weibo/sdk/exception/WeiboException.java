package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Weibo SDK's WeiboException of its 3.x/4.x API (the served 11.x SDK has another
 * API): a failed authorisation.
 */
public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
