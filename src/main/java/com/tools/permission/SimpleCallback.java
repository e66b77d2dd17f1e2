package com.tools.permission;

/**
 * A single action to run on demand; PermissionRequester uses it to start its request.
 */
public interface SimpleCallback {

  /**
   * called when you need do something.
   */
  void execute();

}
