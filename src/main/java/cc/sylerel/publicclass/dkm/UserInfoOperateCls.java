/*
 * Process-wide holder of the current login user. The volatile field lets a user set on one thread
 * be seen on others. Until init or setLoginUserInfo runs, getLoginUserInfo returns null.
 */
package cc.sylerel.publicclass.dkm;

import cc.sylerel.DkmUserInfo;

/**
 * Holds the logged-in user.
 */
public class UserInfoOperateCls {

    private static final UserInfoOperateCls sInstance = new UserInfoOperateCls();

    private volatile DkmUserInfo mLoginUserInfo;

    public static UserInfoOperateCls getInstance() {
        return sInstance;
    }

    /** Readies a blank login user. */
    public void init() {
        mLoginUserInfo = new DkmUserInfo("");
    }

    public DkmUserInfo getLoginUserInfo() {
        return mLoginUserInfo;
    }

    public void setLoginUserInfo(DkmUserInfo userInfo) {
        mLoginUserInfo = userInfo;
    }
}
