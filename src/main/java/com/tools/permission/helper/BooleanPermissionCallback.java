/*
 * Receives one combined grant result for a whole request.
 */
package com.tools.permission.helper;

public abstract class BooleanPermissionCallback {

  public abstract void onResult(boolean isSuccess);

}
