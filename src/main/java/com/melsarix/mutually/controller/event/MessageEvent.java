package com.melsarix.mutually.controller.event;

/**
 * A new message for the signed-in user; screens that show messages subscribe.
 */
public class MessageEvent {
}
