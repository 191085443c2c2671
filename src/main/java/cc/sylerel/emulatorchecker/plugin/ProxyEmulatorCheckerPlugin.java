/*
 * Runs an emulator check after SDK init succeeds and reports the outcome as an analytics event.
 * The lazily created singleton receives initSuccessData and hands a Runnable to the executor from
 * Platform.get(). That Runnable calls EmulatorDetectUtil.isEmulator() and tracks
 * DKM_EMULATOR_CHECKER with ext1 set to one of the EmulatorCheckerEventType codes. Exceptions
 * raised while scheduling or while checking are reported through the same event with the error
 * code.
 */
package cc.sylerel.emulatorchecker.plugin;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cc.sylerel.emulatorchecker.plugin.core.EmulatorDetectUtil;
import cc.sylerel.framework.plugin.IPublicPlugin;
import cc.sylerel.framework.utils.x;
import cc.sylerel.publicclass.dkm.event.DkmInAppEventType;
import cc.sylerel.publicclass.dkm.event.DkmUpdataEventCls;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

public class ProxyEmulatorCheckerPlugin extends IPublicPlugin {

    private static volatile ProxyEmulatorCheckerPlugin sPlugin = null;

    private ProxyEmulatorCheckerPlugin() {
    }

    /**
     * Double-checked locking: the unsynchronized first test skips the lock once the instance
     * exists, and the volatile field makes the fully constructed object visible to other threads.
     */
    public static ProxyEmulatorCheckerPlugin getInstance() {
        if(sPlugin == null) {
            synchronized (ProxyEmulatorCheckerPlugin.class) {
                if(sPlugin == null){
                    sPlugin = new ProxyEmulatorCheckerPlugin();
                }
            }
        }
        return sPlugin;
    }

    /**
     * The jsObj argument is not read; the call itself is what triggers the check.
     */
    @Override
    public void initSuccessData(JSONObject jsObj) {
        // Final so the anonymous Runnable can capture it; it only ever carries the key ext1, and
        // TreeMap keeps keys in sorted order.
        final SortedMap<String, String> sdkParam = new TreeMap<>();
        try {
            Platform.get().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A true result maps to code 1 and false to code 2, so on an emulator the
                        // event carries ext1 = "1".
                        boolean isEmulator = EmulatorDetectUtil.isEmulator();
                        if (isEmulator) {
                            sdkParam.put("ext1", EmulatorCheckerEventType.DKM_EMULATOR_CHECKER_IS_EMULATOR + "");
                        } else {
                            sdkParam.put("ext1", EmulatorCheckerEventType.DKM_EMULATOR_CHECKER_IS_NOT_EMULATOR + "");
                        }
                        DkmUpdataEventCls.trackEventForParam(DkmInAppEventType.DKM_EMULATOR_CHECKER,sdkParam);
                    } catch (Exception e) {
                        // Any exception inside the check, including one thrown by the first
                        // tracker call, is reported with code -1.
                        sdkParam.put("ext1",EmulatorCheckerEventType.DKM_EMULATOR_CHECKER_ERROR+"");
                        DkmUpdataEventCls.trackEventForParam(DkmInAppEventType.DKM_EMULATOR_CHECKER,sdkParam);
                    }
                }
            });
        } catch (Exception e) {
            // Reached when obtaining the executor or submitting the task fails, in which case the
            // check has not run.
            sdkParam.put("ext1",EmulatorCheckerEventType.DKM_EMULATOR_CHECKER_ERROR+"");
            DkmUpdataEventCls.trackEventForParam(DkmInAppEventType.DKM_EMULATOR_CHECKER,sdkParam);
        }
    }

    private void showToast(final String msg) {
        // Toast needs a thread with a Looper, so the call is posted to the main looper and can be
        // made from any thread; the toast uses the x.app() context.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(x.app(), msg, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
