package cc.sylerel.extend1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import cc.sylerel.IPublic;
import cc.sylerel.gamebox.plugin.manager.GameBoxManager;

import com.qihoo360.replugin.RePlugin;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import sdkserver.SdkServer;

/**
 * Runs the stand-in SDK server and loads the plug-in as its host does, before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {

    protected SdkServer server;
    protected Application host;
    protected IPublic plugin;

    @Before
    public void loadPlugin() throws Exception {
        server = new SdkServer(Paths.get("../stubs/server"), SdkServer.DEFAULT_PORT);
        server.start();
        // The game box singleton outlives Robolectric's application between tests.
        ReflectionHelpers.setStaticField(GameBoxManager.class, "instance", null);
        host = RuntimeEnvironment.getApplication();
        plugin = load(host);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The host's part: contexts to RePlugin, MainApp created, attached and started, binder fetched. */
    static IPublic load(Application host) {
        RePlugin.attach(host, host);
        MainApp app = new MainApp();
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ClassParameter.from(Context.class, host.getBaseContext()));
        app.onCreate();
        return IPublic.Stub.asInterface(RePlugin.fetchBinder("extend1", "AkSDK_Binder_PublicImpl"));
    }

    /** Idles the main looper, as the host's main thread would, until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles for a second, for what must not happen. */
    static void idleAWhile() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    protected List<Map<String, String>> events(String name) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> event : server.events()) {
            if (name.equals(event.get("event_name"))) {
                found.add(event);
            }
        }
        return found;
    }

    /** Waits for the server to receive the event, and gives its fields. */
    protected Map<String, String> awaitEvent(String name) throws InterruptedException {
        idleUntil(() -> !events(name).isEmpty());
        assertTrue("server received " + name, !events(name).isEmpty());
        return events(name).get(0);
    }
}
