package cc.sylerel.framework.util;

import android.content.Context;

import com.qihoo360.replugin.RePlugin;

public class AkRePlugin {

    /** The plug-in's own context, whose resources are the plug-in's. */
    public static Context getPluginContext() {
        return RePlugin.getPluginContext();
    }
}
