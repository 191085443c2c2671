/*
 * Stand-in for the SDK framework's x helper (outside code that no registry serves): it keeps the
 * global Application that the plug-in's start hands it.
 */
package cc.sylerel.framework.utils;

import android.app.Application;

public final class x {

    private static Application sApp;

    public static Application app() {
        return sApp;
    }

    public static class Ext {
        public static void init(Application app) {
            sApp = app;
        }
    }
}
