/*
 * initURL builds the two endpoints from the url that AkSDKConfig loaded, so it has to run after
 * loadConfig and before any request. Both public request methods and the event helper pass their
 * parameters to post. post enqueues the request on the shared client. The reply is then parsed and
 * sent either down the success path or through fail, so every request ends in one of the two
 * callback sequences.
 */
package cc.sylerel.framework.util;

import cc.sylerel.framework.AkSDKConfig;
import cc.sylerel.framework.bean.AkRoleParam;
import cc.sylerel.framework.dkmhttp.Call;
import cc.sylerel.framework.dkmhttp.Callback;
import cc.sylerel.framework.dkmhttp.FormBody;
import cc.sylerel.framework.dkmhttp.Request;
import cc.sylerel.framework.dkmhttp.Response;
import cc.sylerel.framework.httputil.OkHttpUtils;

import java.io.IOException;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * The SDK server's requests. Each posts its parameters as a form and calls back on the reply
 * {"status":1,"data":{...}}: onSuccess with the data, else onMessage and onFail with the reply
 * (or {"status":0,"msg":...} when the call fails), then onComplete.
 */
public class dkmHttp {

    public interface HttpCallback {
        void onSuccess(JSONObject o);

        void onFail(JSONObject o);

        void onMessage(String respMessage);

        void onComplete();
    }

    /**
     * Both endpoints stay null until initURL has run.
     */
    private static String sBoxInfoUrl;

    private static String sEventLogUrl;

    public static void initURL() {
        String sdkUrl = AkSDKConfig.getInstance().getSdkUrl();
        sBoxInfoUrl = sdkUrl + "sdk/box_info";
        sEventLogUrl = sdkUrl + "sdk/event_log";
    }

    public static void SdkGetBoxInfo(Map<String, String> params, HttpCallback callback) {
        // The caller's map is posted as it is, with no user or role fields added.
        post(sBoxInfoUrl, params, callback);
    }

    public static void SdkEventLog(String type, String values, String eventName, String userId,
                                   String userName, String roleId, String roleLevel, String roleName,
                                   String serverId, String serverName, HttpCallback callback) {
        // The positional arguments map one to one onto the fields built in eventParams. Here
        // role_level is already text.
        post(sEventLogUrl, eventParams(type, values, eventName, userId, userName, roleId, roleLevel,
                roleName, serverId, serverName), callback);
    }

    /** Sends the event with the role's fields and each ext parameter beside them. */
    public static void SdkEventLogForParam(SortedMap<String, String> extParams, AkRoleParam role,
                                           String type, String values, String eventName,
                                           String userId, String userName, HttpCallback callback) {
        // The role's level is turned into text, so a blank role sends role_level "0" and empty
        // strings for the other role fields.
        SortedMap<String, String> params = eventParams(type, values, eventName, userId, userName,
                role.getRoleId(), role.getRoleLevel() + "", role.getRoleName(), role.getServerId(),
                role.getServerName());
        // Ext entries go in last, so an ext key that matches a standard field, such as "user_id",
        // replaces that field's value.
        params.putAll(extParams);
        post(sEventLogUrl, params, callback);
    }

    private static SortedMap<String, String> eventParams(String type, String values, String eventName,
                                                         String userId, String userName, String roleId,
                                                         String roleLevel, String roleName,
                                                         String serverId, String serverName) {
        // A TreeMap keeps the keys sorted, so post sends the event fields in alphabetical key
        // order, not in the order they were put.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("type", type);
        params.put("values", values);
        params.put("event_name", eventName);
        params.put("user_id", userId);
        params.put("user_name", userName);
        params.put("role_id", roleId);
        params.put("role_level", roleLevel);
        params.put("role_name", roleName);
        params.put("server_id", serverId);
        params.put("server_name", serverName);
        return params;
    }

    private static void post(String url, Map<String, String> params, final HttpCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value is sent as an empty string, so every key in the map reaches the server
            // as a field.
            body.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        // enqueue returns at once. The outcome arrives later through exactly one of the two
        // methods below.
        OkHttpUtils.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure never reaches the status check. The exception text becomes
                // the message, and fail builds the reply {"status":0,"msg":...} itself.
                fail(callback, e.toString(), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read whole before parsing, so the raw text is still there for the
                // error message if it turns out not to be JSON.
                String text = response.body().string();
                JSONObject reply;
                try {
                    reply = new JSONObject(text);
                } catch (Exception e) {
                    // A body that is not JSON is reported with the HTTP code in front, for example
                    // "HTTP 502: <body>". This is the only place the HTTP code is used.
                    fail(callback, "HTTP " + response.code() + ": " + text, null);
                    return;
                }
                // Success depends only on the JSON status, not on the HTTP code. A missing or
                // non-numeric status reads as 0 through optInt and takes the failure path, with
                // the server's msg and the whole reply.
                if (reply.optInt("status") == 1) {
                    JSONObject data = reply.optJSONObject("data");
                    // A missing or non-object data field is replaced with an empty object, so
                    // onSuccess never gets null.
                    callback.onSuccess(data == null ? new JSONObject() : data);
                    callback.onComplete();
                } else {
                    fail(callback, reply.optString("msg"), reply);
                }
            }
        });
    }

    private static void fail(HttpCallback callback, String message, JSONObject reply) {
        // Callers pass null when there is no server reply. In that case a reply is built here, so
        // onFail always gets an object.
        if (reply == null) {
            reply = new JSONObject();
            try {
                // put throws only for a null key, which cannot happen with these literals, so the
                // empty catch only satisfies the checked JSONException.
                reply.put("status", 0).put("msg", message);
            } catch (Exception ignored) {
            }
        }
        // The message comes first, then the failure object, then onComplete. onComplete also ends
        // the success path, so callers can rely on it as the last callback either way.
        callback.onMessage(message);
        callback.onFail(reply);
        callback.onComplete();
    }
}
