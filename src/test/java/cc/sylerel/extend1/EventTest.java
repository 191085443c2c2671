/*
 * Logs a user in, then sends events through DkmUpdataEventCls and checks the form fields the
 * server receives. These are the user fields from the login, a blank role, and the values JSON or
 * each ext parameter as given.
 */
package cc.sylerel.extend1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cc.sylerel.publicclass.dkm.event.DkmInAppEventType;
import cc.sylerel.publicclass.dkm.event.DkmUpdataEventCls;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;

public class EventTest extends PluginTestBase {

    @Before
    public void login() throws Exception {
        plugin.initChannel();
        // This user_id and user_name become the user fields on every event sent in these tests.
        plugin.loginSuccess("{\"user_id\":\"4242\",\"user_name\":\"bob\"}");
    }

    @Test
    public void trackEventSendsValuesWithUserAndBlankRole() throws Exception {
        DkmUpdataEventCls.trackEvent(DkmInAppEventType.DKM_OPEN_KF_SUCCESS,
                Collections.<String, Object>singletonMap("page", "kf"));
        Map<String, String> event = awaitEvent("open_kf_success");
        // The values map arrives as a single JSON string field.
        assertEquals("{\"page\":\"kf\"}", event.get("values"));
        assertUserAndBlankRole(event);
    }

    @Test
    public void trackEventForParamSendsEachExtParameter() throws Exception {
        TreeMap<String, String> ext = new TreeMap<>();
        ext.put("ext1", "a");
        ext.put("ext2", "b");
        DkmUpdataEventCls.trackEventForParam(DkmInAppEventType.DKM_CRASH1, ext);
        Map<String, String> event = awaitEvent("crash1");
        assertEquals("a", event.get("ext1"));
        assertEquals("b", event.get("ext2"));
        assertUserAndBlankRole(event);
    }

    @Test
    public void trackEventForParamSendsTheOneExtParameter() throws Exception {
        DkmUpdataEventCls.trackEventForParam(DkmInAppEventType.DKM_OPEN_MSG_SUCCESS, "ext3", "c");
        Map<String, String> event = awaitEvent("open_msg_success");
        assertEquals("c", event.get("ext3"));
        assertUserAndBlankRole(event);
    }

    @Test
    public void emptyNameOrExtSendsNothing() throws Exception {
        // Each of the first four calls lacks an event name, an ext key or an ext value, so none
        // may reach the server. The marker is sent last so its arrival shows the earlier calls
        // have been handled.
        DkmUpdataEventCls.trackEvent("", null);
        DkmUpdataEventCls.trackEventForParam(null, "ext1", "a");
        DkmUpdataEventCls.trackEventForParam("no_ext_name", "", "a");
        DkmUpdataEventCls.trackEventForParam("no_ext_value", "ext1", null);
        DkmUpdataEventCls.trackEvent("marker", null);
        awaitEvent("marker");
        // The extra idling gives any wrongly sent event time to arrive before the count, which
        // must hold only the marker.
        idleAWhile();
        assertEquals(1, server.events().size());
    }

    private static void assertUserAndBlankRole(Map<String, String> event) {
        assertEquals("event", event.get("type"));
        assertEquals("4242", event.get("user_id"));
        assertEquals("bob", event.get("user_name"));
        // No role was entered, so the blank role's level 0 arrives as "0" and its strings arrive
        // empty.
        assertEquals("0", event.get("role_level"));
        assertTrue(event.get("role_id").isEmpty() && event.get("server_name").isEmpty());
    }
}
