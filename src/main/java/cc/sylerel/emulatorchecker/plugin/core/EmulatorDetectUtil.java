/*
 * Checks the Build values first and probes the file list only when none match, since the two tests
 * are joined by a short-circuit or. Any single Build match or any single existing path is enough
 * to report an emulator.
 */
package cc.sylerel.emulatorchecker.plugin.core;

import android.os.Build;

import java.io.File;

/**
 * Tells an emulator from a device by its Build values and by files that only emulators have.
 */
public class EmulatorDetectUtil {

    /**
     * Scanned in this order by hasEmulatorFile; the first path that exists ends the scan.
     */
    private static final String[] EMULATOR_FILES = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
            "/dev/socket/genyd",
            "/dev/socket/baseband_genyd",
    };

    public static boolean isEmulator() {
        return hasEmulatorBuild() || hasEmulatorFile();
    }

    private static boolean hasEmulatorBuild() {
        // Any one condition is enough, except the brand test, which needs both BRAND and DEVICE to
        // start with "generic". These calls run on the Build values as they are, so a null
        // FINGERPRINT makes startsWith throw a NullPointerException to the caller instead of
        // returning.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.HARDWARE.contains("vbox86");
    }

    private static boolean hasEmulatorFile() {
        for (String path : EMULATOR_FILES) {
            // Each path is checked only for existence, not for what it contains.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
