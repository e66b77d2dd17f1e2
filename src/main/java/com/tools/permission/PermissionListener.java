/*
 * Receives whether the requested permissions were granted.
 */
package com.tools.permission;

/**
 * 权限通过回调
 */
public interface PermissionListener {

    void onPermission(boolean isSuccess);

}
