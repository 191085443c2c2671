/*
 * One shared instance reads sdk_url from a properties asset through the given context. Other code
 * reads that url only after loadConfig has run. The static volatile fields hold the logged-in uid,
 * the user name and the entered role so that other threads see their latest values.
 */
package cc.sylerel.framework;

import android.content.Context;

import cc.sylerel.framework.bean.AkRoleParam;
import cc.sylerel.framework.util.AKLogUtil;

import java.io.InputStream;
import java.util.Properties;

/**
 * SDK settings, read from the host's assets, and the logged-in user and role.
 */
public class AkSDKConfig {

    private static final String CONFIG_FILE = "aksdk_config.properties";

    private static final AkSDKConfig sInstance = new AkSDKConfig();

    public static volatile String sNewUid = "";

    public static volatile String sUserName = "";

    public static volatile AkRoleParam onEnterRoleInfo;

    private String mSdkUrl = "";

    public static AkSDKConfig getInstance() {
        return sInstance;
    }

    public void loadConfig(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            properties.load(in);
        } catch (Exception e) {
            AKLogUtil.e(CONFIG_FILE + " 读取失败: " + e);
        }
        mSdkUrl = properties.getProperty("sdk_url", "");
    }

    /** The SDK server's address, ending in "/". */
    public String getSdkUrl() {
        return mSdkUrl;
    }
}
