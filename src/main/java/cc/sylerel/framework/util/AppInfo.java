/*
 * Reads the label and icon of the object x.app() returns, through its PackageManager. getAppIconId
 * gives the raw resource id from ApplicationInfo, which is 0 when no icon is declared.
 */
package cc.sylerel.framework.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import cc.sylerel.framework.utils.x;

/**
 * The name and icon of the app that x.app() belongs to.
 */
public class AppInfo {

    public static String getAppName() {
        PackageManager pm = x.app().getPackageManager();
        return x.app().getApplicationInfo().loadLabel(pm).toString();
    }

    public static Drawable getAppIcon() {
        ApplicationInfo info = x.app().getApplicationInfo();
        return info.loadIcon(x.app().getPackageManager());
    }

    public static int getAppIconId() {
        return x.app().getApplicationInfo().icon;
    }
}
