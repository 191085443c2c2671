/*
 * Connects the game box to the login lifecycle. loginSuccess makes GameBoxManager fetch fresh
 * settings from the server, and logout replays the cached settings for the logout trigger.
 */
package cc.sylerel.gamebox.plugin;

import android.util.Log;

import cc.sylerel.framework.plugin.IPublicPlugin;
import cc.sylerel.gamebox.plugin.bean.GameBoxBean;
import cc.sylerel.gamebox.plugin.manager.GameBoxManager;

import org.json.JSONObject;

public class GameBoxPlugin extends IPublicPlugin {

    private static GameBoxPlugin sPlugin = null;

    private GameBoxPlugin() {
    }

    public static GameBoxPlugin getInstance() {
        if (sPlugin == null) {
            synchronized (GameBoxPlugin.class) {
                if (sPlugin == null) {
                    sPlugin = new GameBoxPlugin();
                }
            }
        }

        return sPlugin;
    }

    @Override
    public void loginSuccess(JSONObject o) {
        super.loginSuccess(o);
        Log.d("GameBox", "loginSuccess");
        // request resets the current trigger type to launch, so only settings whose trigger_type
        // is "1" add a shortcut after login.
        GameBoxManager.INST().request();
    }

    @Override
    public void logout() {
        super.logout();
        Log.d("GameBox", "logout");
        // No network call happens here; a shortcut appears only if the cached settings have toggle
        // "1" and trigger_type "2".
        GameBoxManager.INST().check(GameBoxBean.TRIGGER_TYPE_LOGOUT);
    }
}
