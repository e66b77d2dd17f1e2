package com.melsarix.mutually.checkin.self;

/**
 * The item of SelfHolder, the self check-in header as a list row; it carries nothing of its own.
 */
public class SelfItemBean {
}
