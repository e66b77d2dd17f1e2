/*
 * Implements the crash handler's ignore check by reading the messages of the throwable, its cause
 * and its cause's cause, using empty strings where a message or cause is missing. The result is
 * false on every path, so no throwable is ignored.
 */
package com.caldevo.main.modules.crash;

import com.tools.utils.crash.CrashHandler;

public class CauseChainFilter implements CrashHandler.IgnoreChecker {

    @Override
    public boolean shouldIgnore(Throwable e, String processName) {
        boolean shouldIgnore = false;

        String errorMsg = "";
        if (e.getMessage() != null) {
            errorMsg = e.getMessage();
        }
        // A missing cause is replaced by a new Throwable with a null message, so the next step
        // needs no null check.
        Throwable cause = e.getCause() == null ? new Throwable() : e.getCause();
        String errorCauseMsg = "";
        if (cause.getMessage() != null) {
            errorCauseMsg = cause.getMessage();
        }
        cause = cause.getCause() == null ? new Throwable() : cause.getCause();
        String errorCauseCauseMsg = "";
        if (cause.getMessage() != null) {
            errorCauseCauseMsg = cause.getMessage();
        }
        return shouldIgnore;
    }
}
