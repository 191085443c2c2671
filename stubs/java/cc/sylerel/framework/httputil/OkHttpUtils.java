/*
 * Stand-in for the SDK framework's OkHttpUtils (outside code that no registry serves): it keeps
 * the shared HTTP client that the plug-in's start builds.
 */
package cc.sylerel.framework.httputil;

import cc.sylerel.framework.dkmhttp.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpClient sClient;

    public static void initClient(OkHttpClient client) {
        sClient = client;
    }

    public static OkHttpClient getClient() {
        return sClient;
    }
}
