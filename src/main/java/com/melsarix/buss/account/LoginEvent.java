package com.melsarix.buss.account;

/**
 * Posted on the EventBus when the enterprise account has logged in.
 */
public class LoginEvent {
}
