/*
 * Declares how the logged-in user's profile is saved, read and cleared.
 */
package com.melsarix.passport.storage;

import com.melsarix.passport.model.bean.UserInfo;

public interface IUserInfoManager {

    void save(UserInfo userInfo);

    UserInfo get();

    void clear();

}
