/*
 * Uploads in-game tracking events through dkmHttp, attaching the user id and name from AkSDKConfig
 * and the entered role's id, level, name and server. trackEvent sends a free-form map as JSON
 * text, while the three-argument trackEventForParam checks its input, wraps one pair in a sorted
 * map and hands it to the SortedMap overload. All three methods read the static AkSDKConfig fields
 * at call time, and none reports the outcome to its caller: the callbacks only log.
 */
package cc.sylerel.publicclass.dkm.event;

import cc.sylerel.framework.AkSDKConfig;
import cc.sylerel.framework.bean.AkRoleParam;
import cc.sylerel.framework.util.AKLogUtil;
import cc.sylerel.framework.util.StringUtil;
import cc.sylerel.framework.util.dkmHttp;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 游戏内部上传事件
 */

public class DkmUpdataEventCls {

    //游戏内部无邀点上传接口
    public static void trackEvent(String eventName, Map<String, Object> eventValues) {
        // An empty name is logged and nothing is uploaded.
        if (StringUtil.isEmpty(eventName)) {
            AKLogUtil.e("请传入事件名称 eventName = " + eventName);
            return;
        }
        // These defaults stay only if reading the AkSDKConfig fields throws; otherwise whatever
        // those fields hold, null included, replaces them.
        String user_id = "";
        String user_name = "";
        try {
            user_id = AkSDKConfig.sNewUid;
            user_name = AkSDKConfig.sUserName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AkRoleParam roleparam = AkSDKConfig.onEnterRoleInfo;
        // If no role has been entered yet, a fresh AkRoleParam stands in, so the getters below are
        // not called on null.
        if (AkSDKConfig.onEnterRoleInfo == null){
            roleparam = new AkRoleParam();
        }
        // Null values still upload: trackEvent("open_kf_success", null) sends the JSON text "{}".
        if (eventValues == null) {
            eventValues = new HashMap<String, Object>();
        }
        //转成json
        JSONObject eventValuesJSON = new JSONObject(eventValues);

        // The role level is turned into text by concatenation.
        dkmHttp.SdkEventLog("event", eventValuesJSON.toString(), eventName,
                user_id, user_name, roleparam.getRoleId(),
                roleparam.getRoleLevel() + "", roleparam.getRoleName(),
                roleparam.getServerId(), roleparam.getServerName(), new dkmHttp.HttpCallback() {
                    // Success and failure are only logged; onMessage and onComplete do nothing.
                    @Override
                    public void onSuccess(JSONObject paramJSONObject) {
                        AKLogUtil.e("数据上报成功");
                    }

                    @Override
                    public void onFail(JSONObject paramJSONObject) {
                        AKLogUtil.e("数据上报失败");
                    }

                    @Override
                    public void onMessage(String info) {
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }


    //游戏内部无邀点上传接口
    public static void trackEventForParam(String eventName, String extName, String extParamStr) {
        if (StringUtil.isEmpty(eventName)) {
            AKLogUtil.e("请传入事件名称 eventName = " + eventName);
            return;
        }
        String user_id = "";
        String user_name = "";
        try {
            user_id = AkSDKConfig.sNewUid;
            user_name = AkSDKConfig.sUserName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AkRoleParam roleparam = AkSDKConfig.onEnterRoleInfo;
        if (AkSDKConfig.onEnterRoleInfo == null) {
            roleparam = new AkRoleParam();
        }
        SortedMap<String, String> sdkParam = new TreeMap<>();
        //过滤参数校验
        if (StringUtil.isEmpty(extName) || StringUtil.isEmpty(extParamStr)) {
            // An empty extName or extParamStr ends the call silently, with no log and no upload,
            // unlike the empty-eventName case.
            return;
        }
        // For example, ("x", "k", "v") gives the map {k=v}, which is passed to the overload below.
        sdkParam.put(extName, extParamStr);
        trackEventForParam(eventName, sdkParam);
    }

    /**
     * 带扩展参数上报事件
     *
     * @param eventName 事件名称
     * @param extParams 扩展参数
     */
    public static void trackEventForParam(String eventName, SortedMap<String, String> extParams) {
        // Only the three-argument overload checks eventName for emptiness before it delegates
        // here.
        String user_id = "";
        String user_name = "";
        try {
            user_id = AkSDKConfig.sNewUid;
            user_name = AkSDKConfig.sUserName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AkRoleParam roleparam = AkSDKConfig.onEnterRoleInfo;
        if (AkSDKConfig.onEnterRoleInfo == null) {
            roleparam = new AkRoleParam();
        }
        // The whole role object is passed, and the argument after "event" is an empty string,
        // where trackEvent puts the JSON text.
        dkmHttp.SdkEventLogForParam(extParams, roleparam, "event", "",
                eventName, user_id, user_name, new dkmHttp.HttpCallback() {
                    @Override
                    public void onSuccess(JSONObject paramJSONObject) {
                        AKLogUtil.e("数据上报成功");
                    }

                    @Override
                    public void onFail(JSONObject paramJSONObject) {
                        AKLogUtil.e("数据上报失败");
                    }

                    @Override
                    public void onMessage(String info) {
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }
}
