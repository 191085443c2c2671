/*
 * Stand-in for the RePlugin framework's RePlugin class: not the real framework. It holds the
 * contexts that the host hands in, and the binders that the plug-in registers for the host.
 */
package com.qihoo360.replugin;

import android.content.Context;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class RePlugin {

    private static final Map<String, IBinder> sBinders = new HashMap<>();

    private static Context sHostContext;

    private static Context sPluginContext;

    /** Called by the host before it creates the plug-in's Application. */
    public static void attach(Context hostContext, Context pluginContext) {
        sHostContext = hostContext;
        sPluginContext = pluginContext;
    }

    public static Context getHostContext() {
        return sHostContext;
    }

    public static Context getPluginContext() {
        return sPluginContext;
    }

    public static synchronized boolean registerPluginBinder(String name, IBinder binder) {
        sBinders.put(name, binder);
        return true;
    }

    /** The host's side: this stand-in loads a single plug-in, so the plug-in name is not used. */
    public static synchronized IBinder fetchBinder(String pluginName, String binderName) {
        return sBinders.get(binderName);
    }
}
