package com.tools.permission.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionUtils {

  /**
   * Request permissions. You can call {@link #hasPermissions(Context context, String... permissions)} to
   * check if you have all permissions.
   *
   * @param activity     the activity used to request permissions.
   * @param callback     the permission callback.
   * @param permissions  the permissions that need to be requested.
   */
  public static void requestPermissions(FragmentActivity activity, final BooleanPermissionCallback callback, String... permissions) {
    // Nothing happens, and the callback is never invoked, for a null activity or a null or empty
    // permission list.
    if (activity == null || permissions == null || permissions.length <= 0) return;
    RxPermissions rxPermissions = new RxPermissions(activity);
    // Each emitted item is cast to Boolean and passed on; with a null callback the result is
    // dropped.
    rxPermissions.request(permissions).subscribe(new Consumer() {
      @Override
      public void accept(Object o) throws Exception {
        Boolean bool = (Boolean) o;
        handleResult(bool);
      }

      public void handleResult(Boolean isSuccess) throws Exception {
        if (callback != null) {
          callback.onResult(isSuccess);
        }
      }
    });
  }

  /**
   * Request permissions and report the result of each one. You can call
   * {@link #hasPermissions(Context context, String... permissions)} to check if you have all permissions.
   *
   * @param activity     the activity used to request permissions.
   * @param callbacks    the permission callbacks.
   * @param permissions  the permissions that need to be requested.
   */
  public static void requestPermissionsDetailed(FragmentActivity activity, final PermissionCallbacks callbacks, String... permissions) {
    // Same preconditions as requestPermissions. Here the callbacks fire once for each emitted
    // permission.
    if (activity != null && permissions != null && permissions.length > 0) {
      RxPermissions rxPermissions = new RxPermissions(activity);
      rxPermissions.requestEach(permissions).subscribe(new Consumer() {
        @Override
        public void accept(Object o) throws Exception {
          Permission permission = (Permission) o;
          handleResult(permission);
        }

        public void handleResult(Permission permission) throws Exception {
          // Exactly one hook fires per item. granted is checked before the rationale flag, and an
          // item with neither set goes to onNeverAskAgain.
          if (permission.granted) {
            if (callbacks != null) {
              callbacks.onGranted(permission.name);
            }
          } else if (permission.shouldShowRequestPermissionRationale) {
            if (callbacks != null) {
              callbacks.onDenied(permission.name);
            }
          } else {
            if (callbacks != null) {
              callbacks.onNeverAskAgain(permission.name);
            }
          }
        }
      });
    }
  }


  /**
   * Returns true if the permissions have already been granted.
   *
   * @param context     the context to check permission.
   * @param permissions the permissions names.
   * @return returns true if the permissions have been granted.
   */
  public static boolean hasPermissions(Context context, String... permissions) {
    boolean result = true;

    // Returns true below Android M (API 23), and also for a null context or an empty permission
    // list.
    if (context == null || permissions == null || permissions.length <= 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return result;
    }

    for (String perm : permissions) {
      // Anything other than PERMISSION_DENIED counts as granted. Once result is false, && skips
      // the remaining checks.
      result = result && (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_DENIED);
    }

    return result;
  }
}
