package com.solnedex.update.api;

/**
 * Hears the result of an update check. Returning true removes the callback after this result.
 */
public interface UpdateCallback {

    boolean onUpdateResult(String tag, UpdateResult result);
}
