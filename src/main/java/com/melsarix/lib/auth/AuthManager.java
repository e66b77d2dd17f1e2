package com.melsarix.lib.auth;

/**
 * The results of a third-party authorisation. Type 100 is a login; its code is 1 success (with a
 * ThirdPartInfo), 2 error (with the Throwable), 3 cancelled by the user, 4 refused.
 */
public class AuthManager {

    public interface AuthListener {
        void onAuthResult(int type, int code, Object... bundle);
    }
}
