/*
 * Receives one passport task's outcome: a possibly null typed result on success, or failure codes
 * and messages.
 */
package com.melsarix.passport.core;

import android.support.annotation.Nullable;

public interface IPassportTaskListener<O> {

    void onSuccess(@Nullable O result, String successMessage);

    void onFail(String failCode, String failMessage, String serverMessage);
}
