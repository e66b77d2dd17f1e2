/*
 * Empty default hooks; subclasses override only the outcomes they need.
 */
package com.tools.permission.helper;

public abstract class PermissionCallbacks {

  public void onGranted(String permission) {
  }

  public void onResult(boolean result) {}

  public void onDenied(String permission) {
  }

  public void onNeverAskAgain(String permission) {
  }

}
