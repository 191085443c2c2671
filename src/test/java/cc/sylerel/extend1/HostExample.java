/*
 * Loads the plug-in as its host would, against a live server, and prints the cached box settings
 * and the pinned shortcuts after login and again after logout. The init and login system
 * properties replace the input JSON. Without them it sends {} and logs in user 1001 as alice.
 */
package cc.sylerel.extend1;

import android.app.Application;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import cc.sylerel.IPublic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: the RePlugin host's part, run against a running SDK server (see the README).
 * Input: -Dinit=JSON for initSuccessData, -Dlogin=JSON for loginSuccess.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        Application host = RuntimeEnvironment.getApplication();
        IPublic plugin = PluginTestBase.load(host);
        plugin.initChannel();
        plugin.initSuccessData(System.getProperty("init", "{}"));
        plugin.loginSuccess(System.getProperty("login", "{\"user_id\":\"1001\",\"user_name\":\"alice\"}"));
        // The condition never holds, so this idles the full 200 rounds of 50 ms, about ten
        // seconds, to let the asynchronous work settle.
        PluginTestBase.idleUntil(() -> false);
        print(host, "after loginSuccess");
        plugin.logout();
        PluginTestBase.idleUntil(() -> false);
        print(host, "after logout");
    }

    private static void print(Application host, String when) {
        System.out.println("== " + when + ": cached box settings "
                + host.getSharedPreferences("gameBoxConfig", 0).getString("gameBoxBean", "(none)"));
        for (ShortcutInfo shortcut : host.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
            System.out.println("== shortcut \"" + shortcut.getShortLabel() + "\" -> "
                    + shortcut.getIntent().getData());
        }
    }
}
