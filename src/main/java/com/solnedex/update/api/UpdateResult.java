package com.solnedex.update.api;

/**
 * The answer to an update check: whether it succeeded and, when a newer version is offered, its
 * info (otherwise null).
 */
public class UpdateResult {

    public boolean success;

    public UpdateInfo info;
}
