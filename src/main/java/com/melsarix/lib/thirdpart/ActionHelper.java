package com.melsarix.lib.thirdpart;

/**
 * The results of a third-party action (a WeChat login). State 100 is the result of the login; its
 * action is 1 success (with a ThirdPartInfo), 2 error (with the Throwable), 3 cancelled by the
 * user, 4 authorisation refused.
 */
public class ActionHelper {

    public static final int STATE_LOGIN = 100;
    public static final int ACTION_SUCCESS = 1;
    public static final int ACTION_ERROR = 2;
    public static final int ACTION_CANCEL = 3;
    public static final int ACTION_DENIED = 4;

    public interface OnResultListener {
        void onResult(int state, int action, Object... results);
    }
}
