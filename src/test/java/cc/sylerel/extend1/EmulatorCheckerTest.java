/*
 * Checks the ext1 value of the emulator_checker event that the plug-in reports after
 * initSuccessData. The value is "2" on the test device, "1" when a Build field looks like an
 * emulator, and "-1" when detection fails.
 */
package cc.sylerel.extend1;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class EmulatorCheckerTest extends PluginTestBase {

    @Test
    public void initSuccessDataReportsADeviceAsNotAnEmulator() throws Exception {
        plugin.initSuccessData("{}");
        assertEquals("2", awaitEvent("emulator_checker").get("ext1"));
    }

    @Test
    public void malformedJsonStillRunsTheCheck() throws Exception {
        // Input that is not valid JSON must not stop the check; the event still arrives with the
        // same result.
        plugin.initSuccessData("not json");
        assertEquals("2", awaitEvent("emulator_checker").get("ext1"));
    }

    @Test
    public void emulatorBuildValuesReportOne() throws Exception {
        assertExt1WithBuild("FINGERPRINT", "generic/sdk_gphone_x86/generic_x86:11", "1");
        assertExt1WithBuild("HARDWARE", "ranchu", "1");
        assertExt1WithBuild("MODEL", "Android SDK built for x86", "1");
    }

    @Test
    public void failedDetectionReportsMinusOne() throws Exception {
        // A null FINGERPRINT makes the Build check throw, and the test expects that to be reported
        // as "-1".
        assertExt1WithBuild("FINGERPRINT", null, "-1");
    }

    private void assertExt1WithBuild(String field, String value, String ext1) throws Exception {
        // Build fields are static finals, so they are changed through reflection and put back in
        // finally, which keeps the change out of later checks and later tests.
        Object saved = ReflectionHelpers.getStaticField(Build.class, field);
        ReflectionHelpers.setStaticField(Build.class, field, value);
        try {
            // Counting first lets this helper run several times in one test and read only the
            // event its own call produced.
            int before = events("emulator_checker").size();
            plugin.initSuccessData("{}");
            idleUntil(() -> events("emulator_checker").size() > before);
            assertEquals(field, ext1, events("emulator_checker").get(before).get("ext1"));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, field, saved);
        }
    }
}
