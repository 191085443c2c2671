/*
 * Builds and pins a home-screen shortcut to a web address chosen by the server. request fetches
 * settings for the logged-in user, and dispatch normalizes them, caches them as JSON in shared
 * preferences and starts a Task when the toggle is "1". check replays the cached settings without
 * any network call. Task gets the icon from a file cache or a download and posts the bean to a
 * main-looper Handler. The handler adds a shortcut only when the bean's trigger type equals
 * mCurrentTriggerType and the launcher lists no shortcut with that name. The one instance holds
 * the preferences, the receiver and the trigger type these steps share.
 */
package cc.sylerel.gamebox.plugin.manager;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cc.sylerel.DkmUserInfo;
import cc.sylerel.framework.dkmhttp.Call;
import cc.sylerel.framework.dkmhttp.Callback;
import cc.sylerel.framework.dkmhttp.HttpUrl;
import cc.sylerel.framework.dkmhttp.OkHttpClient;
import cc.sylerel.framework.dkmhttp.Request;
import cc.sylerel.framework.dkmhttp.Response;
import cc.sylerel.framework.util.AKLogUtil;
import cc.sylerel.framework.util.AppInfo;
import cc.sylerel.framework.util.CommonUtils;
import cc.sylerel.framework.util.dkmHttp;
import cc.sylerel.framework.utils.x;
import cc.sylerel.gamebox.plugin.bean.GameBoxBean;
import cc.sylerel.gamebox.plugin.callback.SimpleHttpCallback;
import cc.sylerel.publicclass.dkm.UserInfoOperateCls;
import cc.sylerel.publicclass.dkm.event.DkmInAppEventType;
import cc.sylerel.publicclass.dkm.event.DkmUpdataEventCls;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.loader.p.PluginProviderClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class GameBoxManager {
    /**
     * The pin callback in addShortcut sends this action and the receiver filters on it; if the two
     * ever differ, the pinned flag is never stored.
     */
    private final static String ACTION = "gameBoxAction";

    /**
     * volatile makes the double-checked locking in INST publish a fully constructed instance to
     * other threads.
     */
    private static volatile GameBoxManager instance = null;

    /**
     * The handler runs on the main looper from whatever thread Task posts, and it reads
     * mCurrentTriggerType when the message is handled, not when the Task started. Example: a bean
     * with trigger "2" handled after request (type "1") adds nothing. The same cached bean
     * replayed by check("2") at logout adds the shortcut.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GameBoxBean gameBoxBean = (GameBoxBean) msg.obj;
            String url = gameBoxBean.getUrl();
            String name = gameBoxBean.getName();
            String trigger_type = gameBoxBean.getTrigger_type();
            Bitmap bitmap = gameBoxBean.getBitmap();
            // No downloaded or cached icon means the app icon is used instead. An icon that is not a
            // bitmap, such as an adaptive one, is drawn at the shortcut's 128px.
            if (bitmap == null) {
                Drawable drawable = AppInfo.getAppIcon();
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                } else {
                    bitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
                    drawable.setBounds(0, 0, 128, 128);
                    drawable.draw(new Canvas(bitmap));
                }
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (mCurrentTriggerType.equals(trigger_type)) {
                // The launcher lookup matches only by title, so any existing shortcut with the
                // same name suppresses both the event and the add. A failed lookup reports false,
                // so the add is attempted.
                if (!isAddShortCut(x.app(), name)) {
                    DkmUpdataEventCls.trackEvent(DkmInAppEventType.DKM_GAME_BOX_CREATE, null);
                    addShortcut(x.app(), name, bitmap, intent, url);
                }
            }
        }
    };

    /**
     * Holds two kinds of entry: the cached bean JSON under GAMEBOX_BEAN, and one boolean per
     * pinned shortcut keyed by its url.
     */
    private SharedPreferences mSharedPreferences;

    private final static String GAMEBOX_BEAN = "gameBoxBean";

    private BroadcastReceiver mReceiver = null;

    /**
     * The receiver stores true under the url key when the launcher has pinned the shortcut.
     * addShortcut reads that flag on API 26 and later to skip a url already added. It is registered
     * once, for the life of the singleton, and from API 33 takes no broadcast from other apps.
     */
    private GameBoxManager() {
        if (mSharedPreferences == null) {
            mSharedPreferences = x.app().getSharedPreferences("gameBoxConfig", Context.MODE_PRIVATE);
        }
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String url = intent.getStringExtra("url");
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    editor.putBoolean(url, true);
                    editor.apply();
                }
            };

            IntentFilter intentFilter = new IntentFilter(ACTION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                x.app().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                x.app().registerReceiver(mReceiver, intentFilter);
            }
        }
    }

    public static GameBoxManager INST() {
        if (instance == null) {
            synchronized (GameBoxManager.class) {
                if (instance == null) {
                    instance = new GameBoxManager();
                }
            }
        }

        return instance;
    }

    /**
     * Starts as launch; request sets it to launch and check sets it to the caller's type, and the
     * handler compares each posted bean with it.
     */
    private String mCurrentTriggerType = GameBoxBean.TRIGGER_TYPE_LAUNCH;

    /**
     * Nothing runs if dispatch never stored settings or the stored toggle is not "1", but the
     * given type still becomes the current trigger type.
     */
    public void check(String type) {
        //先取出本地保存的盒子信息，如果是显示状态马上显示
        mCurrentTriggerType = type;
        String jsonStr = mSharedPreferences.getString(GAMEBOX_BEAN, "");
        if (!TextUtils.isEmpty(jsonStr)) {
            GameBoxBean gameBoxBean = GameBoxBean.getInstance(jsonStr);
            String toggle = gameBoxBean.getBox_toggle();
            if ("1".equals(toggle)) {
                new Task(gameBoxBean).execute();
            }
        }
    }

    /**
     * name becomes the label, and url is both the shortcut ID and the preference key for the
     * pinned flag. The bitmap is scaled to 128 by 128 on both paths.
     */
    private void addShortcut(Context ctx, String name, Bitmap bitmap, Intent paramIntent, String url) {
        // Below API 26 the launcher broadcast is used. From 26 the launcher is asked to pin a
        // shortcut with the url as its ID; once pinned, it sends ACTION with the url back.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent shortcut = new Intent(
                    "com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            shortcut.putExtra("duplicate", false); // 不可重复添加快捷方式

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 128, 128, true);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, scaledBitmap);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, paramIntent);
            // The retry puts the app's resource icon in place of the scaled bitmap.
            try {
                ctx.sendBroadcast(shortcut);
            } catch (Exception e) {
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON,
                        BitmapFactory.decodeResource(ctx.getResources(), AppInfo.getAppIconId()));
                ctx.sendBroadcast(shortcut);
            }
        } else {
            // Only the receiver sets this flag, after the launcher confirms the pin. A pin request
            // the user declines leaves it false, so the pin is requested again on the next
            // trigger.
            boolean shortCutWasAlreadyAdded = mSharedPreferences.getBoolean(url, false);
            if (!shortCutWasAlreadyAdded) {
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 128, 128, true);
                Icon icon = Icon.createWithBitmap(scaledBitmap);
                ShortcutManager shortcutManager = ctx.getSystemService(ShortcutManager.class);
                // The url doubles as the shortcut ID, so two settings with the same url map to one
                // shortcut.
                ShortcutInfo shortcut = new ShortcutInfo.Builder(ctx, url)
                        .setShortLabel(name)
                        .setLongLabel(name)
                        .setIcon(icon)
                        .setIntent(paramIntent)
                        .build();
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its url extra with the newest. Android 12 and later require a mutability flag
                // such as FLAG_IMMUTABLE.
                PendingIntent pinned = PendingIntent.getBroadcast(ctx, 0, new Intent(ACTION).putExtra("url", url),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                shortcutManager.requestPinShortcut(shortcut, pinned.getIntentSender());
            }
        }
    }

    /**
     * Counts the shortcut as present when the launcher's favorites table has at least one row
     * whose title equals name. The query goes through PluginProviderClient with the plugin
     * context.
     */
    private boolean isAddShortCut(Context context, String name) {
        boolean isInstallShortcut = false;
        try {
            Uri contentUri = getUriFromLauncher(x.app());

            String[] projection = {"title"};
            String[] selectionArgs = {name};
            Cursor cursor = PluginProviderClient.query(RePlugin.getPluginContext(), contentUri, projection, "title=?", selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                isInstallShortcut = true;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            isInstallShortcut = false;
        }
        return isInstallShortcut;
    }

    private String getAuthorityFromPermissionDefault(Context context) {
        return getAuthorityFromPermission(context, "com.android.launcher.permission.READ_SETTINGS");
    }

    /**
     * Scans installed packages in list order and returns the authority of the first provider whose
     * read or write permission equals the given one. It returns "" when none matches, and callers
     * treat that as not found.
     */
    private String getAuthorityFromPermission(Context context, String permission) {
        List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        for (PackageInfo pack : packs) {
            ProviderInfo[] providers = pack.providers;
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    if (permission.equals(provider.readPermission) || permission
                            .equals(provider.writePermission)) {
                        return provider.authority;
                    }
                }
            }
        }
        return "";
    }


    private Uri getUriFromLauncher(Context context) {
        StringBuilder uriStrBuilder = new StringBuilder();
        String authority = getAuthorityFromPermissionDefault(context);
        if (authority == null || authority.trim().equals("")) {
            // For a home package P this looks for P.permission.READ_SETTINGS. With no home
            // activity the prefix is "", which gives .permission.READ_SETTINGS and matches
            // nothing.
            authority = getAuthorityFromPermission(context, getCurrentLauncherPackageName(context) + ".permission.READ_SETTINGS");
        }
        uriStrBuilder.append("content://");
        if (TextUtils.isEmpty(authority)) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt < Build.VERSION_CODES.FROYO) { // Android 2.1.x(API 7)以及以下的
                uriStrBuilder.append("com.android.launcher.settings");
            } else if (sdkInt < Build.VERSION_CODES.KITKAT) { // Android 4.4(API 19)以下的
                uriStrBuilder.append("com.android.launcher2.settings");
            } else {
                uriStrBuilder.append("com.android.launcher3.settings");
            }
        } else {
            uriStrBuilder.append(authority);
        }
        uriStrBuilder.append("/favorites?notify=true");

        return Uri.parse(uriStrBuilder.toString());
    }

    /**
     * Returns the package of the activity that resolves the HOME intent, or "" when nothing
     * resolves.
     */
    private String getCurrentLauncherPackageName(Context context) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        final ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
        return res != null && res.activityInfo != null ? res.activityInfo.packageName : "";
    }

    /**
     * The server's keys (box_url, box_icon, box_name) differ from those toJson writes, and the
     * bean converts between them. A missing box_url gets a built-in default address. A missing
     * box_icon stays empty, so Task uses the app icon.
     */
    private void dispatch(JSONObject o) {
        AKLogUtil.i("GameBox: " + o);
        String box_url = "";
        String box_icon = "";
        String box_name = "";
        String box_toggle = "0";
        String trigger_type = GameBoxBean.TRIGGER_TYPE_LAUNCH;
        try {
            box_url = o.has("box_url") ? o.getString("box_url") : "http://m.gamebox.example";
            box_icon = o.has("box_icon") ? o.getString("box_icon") : "";
            box_name = o.has("box_name") ? o.getString("box_name") : AppInfo.getAppName();
            box_toggle = o.has("box_toggle") ? o.getString("box_toggle") : "0";
            trigger_type = o.has("trigger_type") ? o.getString("trigger_type") : GameBoxBean.TRIGGER_TYPE_LAUNCH;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty or literal "null" values for name, trigger and toggle get the same defaults as
        // missing keys; url and icon are left as read.
        if (TextUtils.isEmpty(box_name) || box_name.equalsIgnoreCase("null")) {
            box_name = AppInfo.getAppName();
        }
        if (TextUtils.isEmpty(trigger_type) || trigger_type.equalsIgnoreCase("null")) {
            trigger_type = GameBoxBean.TRIGGER_TYPE_LAUNCH;
        }
        if (TextUtils.isEmpty(box_toggle) || box_toggle.equalsIgnoreCase("null")) {
            box_toggle = "0";
        }
        GameBoxBean gameBoxBean = new GameBoxBean();
        gameBoxBean.setUrl(box_url);
        gameBoxBean.setIconUrl(box_icon);
        gameBoxBean.setName(box_name);
        gameBoxBean.setBox_toggle(box_toggle);
        gameBoxBean.setTrigger_type(trigger_type);
        String jsonStr = gameBoxBean.toJson();
        // Saved even when the toggle is "0", so a later check sees the switch turned off and shows
        // nothing.
        mSharedPreferences.edit().putString(GAMEBOX_BEAN, jsonStr).apply();
        if ("1".equals(box_toggle)) {
            new Task(gameBoxBean).execute();
        }
    }

    /**
     * Both success and failure go through dispatch. A failure body therefore also overwrites the
     * cached settings, and when it lacks box_toggle it stores "0".
     */
    public void request() {
        mCurrentTriggerType = GameBoxBean.TRIGGER_TYPE_LAUNCH;
        //请求盒子接口
        DkmUserInfo dkmUserInfo = UserInfoOperateCls.getInstance().getLoginUserInfo();
        String user_id = dkmUserInfo.getUserId();
        TreeMap<String, String> sdkGetBoxInfoParams = new TreeMap<>();
        sdkGetBoxInfoParams.put("user_id", user_id);
        dkmHttp.SdkGetBoxInfo(sdkGetBoxInfoParams, new SimpleHttpCallback() {
            @Override
            public void onSuccess(JSONObject o) {
                super.onSuccess(o);
                dispatch(o);
            }

            @Override
            public void onFail(JSONObject o) {
                super.onFail(o);
                dispatch(o);
            }
        });
    }

    /**
     * Fetches one bean's icon and posts the bean. The cache file in the private gameBoxDir is
     * named by CommonUtils.getMd5Str of the icon url. A changed icon url therefore downloads
     * again, while an unchanged one is read from disk.
     */
    private class Task {
        private File gameBoxDir;
        private GameBoxBean gameBoxBean;
        private File file;

        Task(GameBoxBean gameBoxBean) {
            this.gameBoxBean = gameBoxBean;
            //缓存盒子icon图标区域
            gameBoxDir = x.app().getDir("gameBoxDir", Context.MODE_PRIVATE);
            gameBoxDir.mkdirs();
            String fileName = CommonUtils.getMd5Str(gameBoxBean.getIconUrl());
            file = new File(gameBoxDir, fileName);
        }

        /**
         * The handler casts obj back to GameBoxBean, so nothing else may be sent through mHandler.
         */
        private void sendMessage(GameBoxBean gameBoxBean) {
            Message message = Message.obtain();
            message.obj = gameBoxBean;
            mHandler.sendMessage(message);
        }

        public void execute() {
            if (HttpUrl.parse(gameBoxBean.getIconUrl()) == null) {
                // No usable icon address, such as an empty one: the app icon is used, as when a
                // download fails.
                gameBoxBean.setBitmap(null);
                sendMessage(gameBoxBean);
            } else if (!file.exists()) {
                // A new client is built for each download, with 8-second connect, write and read
                // timeouts. enqueue returns at once, so execute finishes before the icon arrives.
                OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                        .connectTimeout(8, TimeUnit.SECONDS)
                        .writeTimeout(8, TimeUnit.SECONDS)
                        .readTimeout(8, TimeUnit.SECONDS)
                        .build();
                Request request = new Request.Builder().url(gameBoxBean.getIconUrl()).build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        gameBoxBean.setBitmap(null);
                        sendMessage(gameBoxBean);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Bytes BitmapFactory cannot decode give null. Nothing is written, so the
                        // next Task downloads again, and the handler falls back to the app icon.
                        byte[] bytes = response.body().bytes();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap != null) {
                            FileOutputStream fos = new FileOutputStream(file);
                            try {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            } finally {
                                fos.close();
                            }
                        }
                        gameBoxBean.setBitmap(bitmap);
                        sendMessage(gameBoxBean);
                    }
                });
            } else {
                //已经缓存，圖片存在 直接读取
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                gameBoxBean.setBitmap(bitmap);
                sendMessage(gameBoxBean);
            }
        }
    }
}
