/*
 * Runs the game box flow against the test server. On login the plug-in fetches the box settings
 * and caches them in the "gameBoxConfig" preferences under "gameBoxBean". It then pins a launcher
 * shortcut whose id and intent data are the box url, and reports a game_box_create event. Each
 * test picks a user id that the server answers differently: 1001 a normal box, 1002 one added on
 * logout, 1003 toggle 0, 1004 no icon, and 4242 a refused request.
 */
package cc.sylerel.extend1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class GameBoxTest extends PluginTestBase {

    /**
     * The url the server returns for user 1001. It is also the shortcut id and the preference key
     * that marks the box as added.
     */
    private static final String BOX_URL = "http://m.gamebox.example/box/1001";

    private List<ShortcutInfo> shortcuts() {
        // Pinned shortcuts as the host's ShortcutManager records them; an empty list means nothing
        // was added that way.
        return host.getSystemService(ShortcutManager.class).getPinnedShortcuts();
    }

    private SharedPreferences prefs() {
        return host.getSharedPreferences("gameBoxConfig", 0);
    }

    private void awaitCachedSettings() throws InterruptedException {
        // The cache key appears once the settings reply has been handled, whether the request was
        // accepted or refused.
        idleUntil(() -> prefs().contains("gameBoxBean"));
    }

    private JSONObject cached() throws Exception {
        return new JSONObject(prefs().getString("gameBoxBean", ""));
    }

    private void login(String userId) throws Exception {
        plugin.initChannel();
        plugin.loginSuccess("{\"user_id\":\"" + userId + "\",\"user_name\":\"u" + userId + "\"}");
    }

    @Test
    public void loginAddsTheBoxShortcutAndReportsIt() throws Exception {
        login("1001");
        idleUntil(() -> !shortcuts().isEmpty());
        assertEquals(1, shortcuts().size());
        assertEquals("Game Box", shortcuts().get(0).getShortLabel().toString());
        assertEquals(BOX_URL, shortcuts().get(0).getId());
        assertEquals(Uri.parse(BOX_URL), shortcuts().get(0).getIntent().getData());
        assertEquals("1001", awaitEvent("game_box_create").get("user_id"));
        // box_toggle "1" is the setting under which a shortcut may be added; the tests that cache
        // "0" expect none.
        assertEquals("1", cached().getString("box_toggle"));
        // The launcher's pin callback marks the url as added.
        assertTrue(prefs().getBoolean(BOX_URL, false));
        // Exactly one icon file is cached in the app's private gameBoxDir.
        File[] icons = host.getDir("gameBoxDir", 0).listFiles();
        assertEquals(1, icons.length);

        // A second login reads the icon from its cache file.
        long cachedAt = icons[0].lastModified();
        // Backdating the file marks it. If the second login rewrote the icon, its lastModified
        // would no longer equal this value.
        icons[0].setLastModified(cachedAt - 60_000);
        login("1001");
        idleUntil(() -> events("game_box_create").size() == 2);
        // Still one shortcut, because the second login reuses the same id.
        assertEquals(1, shortcuts().size());
        assertEquals(cachedAt - 60_000, icons[0].lastModified());
    }

    @Test
    public void refusedRequestCachesToggleZeroAndAddsNothing() throws Exception {
        login("4242");
        awaitCachedSettings();
        // A refused request is still cached, with the toggle set to "0".
        assertEquals("0", cached().getString("box_toggle"));
        // Logout replays the cached settings, but toggle 0 keeps out both the shortcut and the
        // event.
        plugin.logout();
        idleAWhile();
        assertTrue(shortcuts().isEmpty());
        assertTrue(events("game_box_create").isEmpty());
    }

    @Test
    public void logoutReplaysTheCacheUnderTriggerTypeTwo() throws Exception {
        login("1002");
        awaitCachedSettings();
        idleAWhile();
        // User 1002's box is not added at login; only the logout replay of the cached settings
        // adds it.
        assertTrue(shortcuts().isEmpty());
        plugin.logout();
        idleUntil(() -> !shortcuts().isEmpty());
        assertEquals("Logout Box", shortcuts().get(0).getShortLabel().toString());
    }

    @Test
    public void logoutAddsNothingWhenTheCachedTriggerTypeIsOne() throws Exception {
        login("1001");
        idleUntil(() -> !shortcuts().isEmpty());
        plugin.logout();
        idleAWhile();
        // With trigger type one, logout must not report a second create event.
        assertEquals(1, events("game_box_create").size());
    }

    @Test
    public void aBoxWithoutIconGetsTheAppIconEvenAnAdaptiveOne() throws Exception {
        // The host's app icon resolves to an AdaptiveIconDrawable. The box has no icon of its own,
        // so the plug-in falls back to this one, and the shortcut must still be added.
        shadowOf(host.getPackageManager()).addDrawableResolution(host.getPackageName(),
                host.getApplicationInfo().icon, new AdaptiveIconDrawable(new ColorDrawable(Color.BLUE), null));
        login("1004");
        idleUntil(() -> !shortcuts().isEmpty());
        assertEquals("Iconless Box", shortcuts().get(0).getShortLabel().toString());
    }

    @Test
    public void toggleZeroAddsNothing() throws Exception {
        login("1003");
        awaitCachedSettings();
        idleAWhile();
        // The settings are cached even though toggle 0 keeps the shortcut out.
        assertEquals("Hidden Box", cached().getString("name"));
        assertTrue(shortcuts().isEmpty());
    }

    @Test
    public void gameBoxActionBroadcastMarksTheUrlAsAdded() throws Exception {
        login("4242");
        awaitCachedSettings();
        // The broadcast marks BOX_URL as already added. The later 1001 login still reports the
        // event, but adds no shortcut.
        host.sendBroadcast(new Intent("gameBoxAction").putExtra("url", BOX_URL));
        idleAWhile();
        login("1001");
        idleUntil(() -> !events("game_box_create").isEmpty());
        idleAWhile();
        assertTrue(shortcuts().isEmpty());
    }

    @Test
    public void belowApi26TheLauncherBroadcastAddsTheShortcut() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 25 so the pre-26 path runs. The shortcut then goes out as the
        // launcher's INSTALL_SHORTCUT broadcast, not through ShortcutManager. The finally block
        // puts the real value back.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            login("1001");
            idleUntil(() -> !shadowOf(host).getBroadcastIntents().isEmpty());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Intent shortcut = shadowOf(host).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("Game Box", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertTrue(shortcuts().isEmpty());
    }

    @Test
    public void aNameAlreadyInTheFavoritesAddsNothing() throws Exception {
        // A provider under the launcher3 settings authority makes "Game Box" appear among the
        // favorites, so the plug-in treats it as already there and neither adds nor reports it.
        Robolectric.setupContentProvider(Favorites.class, "com.android.launcher3.settings");
        login("1001");
        awaitCachedSettings();
        idleAWhile();
        assertTrue(shortcuts().isEmpty());
        assertTrue(events("game_box_create").isEmpty());
    }

    /** A launcher's favorites that hold "Game Box". */
    public static class Favorites extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // One title column, with a single row only when the first selection argument is "Game
            // Box"; any other name gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(new String[]{"title"});
            if ("Game Box".equals(args[0])) {
                cursor.addRow(new Object[]{"Game Box"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Startup succeeds; the write operations below do nothing and return null or 0.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
