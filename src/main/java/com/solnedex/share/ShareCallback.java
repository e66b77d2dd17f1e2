package com.solnedex.share;

/**
 * The answer to one share: the result code, the media it went to, a readable message and the
 * caller's share tag.
 */
public interface ShareCallback {

    void onShare(int code, String medias, String msg, String shareTag);
}
