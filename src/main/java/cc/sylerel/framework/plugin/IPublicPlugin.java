package cc.sylerel.framework.plugin;

import cc.sylerel.DkmUserInfo;
import cc.sylerel.framework.AkSDKConfig;
import cc.sylerel.publicclass.dkm.UserInfoOperateCls;

import org.json.JSONObject;

/**
 * Base of the plug-ins that the SDK callbacks are handed to; login and logout keep the user.
 */
public abstract class IPublicPlugin {

    public void initSuccessData(JSONObject jsObj) {
    }

    /** Records the logged-in user ("user_id", "user_name") from the login JSON. */
    public void loginSuccess(JSONObject o) {
        String userId = o == null ? "" : o.optString("user_id");
        String userName = o == null ? "" : o.optString("user_name");
        UserInfoOperateCls.getInstance().setLoginUserInfo(new DkmUserInfo(userId));
        AkSDKConfig.sNewUid = userId;
        AkSDKConfig.sUserName = userName;
    }

    public void logout() {
        UserInfoOperateCls.getInstance().init();
        AkSDKConfig.sNewUid = "";
        AkSDKConfig.sUserName = "";
    }
}
