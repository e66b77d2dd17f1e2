package com.melsarix.passport.service;

import com.melsarix.passport.model.base.BaseCallback;

/**
 * The older screens' name for the passport reply callback: logs a successful body, prints a failure.
 */
public class BaseServiceCallback<T> extends BaseCallback<T> {
}
