/*
 * Plugin Application that wires up shared services as the plugin starts. attachBaseContext, which
 * runs before onCreate, gives x.Ext the RePlugin host Application, or this one when the host
 * context is not an Application. It then installs a retrying OkHttp client, loads AkSDKConfig from
 * the host context and initializes dkmHttp URLs. onCreate registers a PublicImpl as a named
 * RePlugin binder.
 */
package cc.sylerel.extend1;

import android.app.Application;
import android.content.Context;

import cc.sylerel.framework.AkSDKConfig;
import cc.sylerel.framework.dkmhttp.OkHttpClient;
import cc.sylerel.framework.httputil.Intercepter.RetryIntercepter;
import cc.sylerel.framework.httputil.OkHttpUtils;
import cc.sylerel.framework.util.dkmHttp;
import cc.sylerel.framework.utils.x;

import com.qihoo360.replugin.RePlugin;

import java.util.concurrent.TimeUnit;

/**
 *@Description : 注册 RePlugin 插件 Binder；初始化全局上下文、网络与配置。
 */
public class MainApp extends Application{



    @Override
    public void onCreate() {
        super.onCreate();
        // The name string is the lookup key, so anything fetching this binder through RePlugin
        // must use exactly it.
        RePlugin.registerPluginBinder("AkSDK_Binder_PublicImpl",new PublicImpl());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Context context = RePlugin.getHostContext();
        if(context instanceof Application){
            Application application = (Application)context;
            x.Ext.init(application);
        }else{
            x.Ext.init(this);
        }
        // RetryIntercepter is built with 3, and connect and read timeouts are 30 s; the client
        // must exist before initClient so later OkHttpUtils requests share it.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RetryIntercepter(3))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        OkHttpUtils.initClient(client);
        // Configuration is read from the host context, not from this plugin's own base context.
        AkSDKConfig.getInstance().loadConfig(RePlugin.getHostContext());
        dkmHttp.initURL();
    }
}
