/*
 * Holds one shortcut's settings: target url, icon url, label, show toggle and trigger type, plus a
 * decoded icon bitmap. toJson and getInstance turn the bean into, and back from, the JSON string
 * that GameBoxManager caches. The bitmap is left out of that JSON, so a bean read back has no
 * bitmap.
 */
package cc.sylerel.gamebox.plugin.bean;

import android.graphics.Bitmap;

import cc.sylerel.framework.util.AppInfo;

import java.io.Serializable;

import org.json.JSONObject;

public class GameBoxBean implements Serializable {

    public final static String TRIGGER_TYPE_LAUNCH = "1";
    public final static String TRIGGER_TYPE_LOGOUT = "2";
    public final static String TRIGGER_TYPE_EXIT = "3";

    private String url = "";       //网址
    private String iconUrl = "";   //图标地址
    private String name = "";
    /**
     * Only the exact string "1" starts the shortcut flow in GameBoxManager; any other value does
     * nothing, "0" included.
     */
    private String box_toggle = "0";   //是否需要显示 0不显示 1显示
    private String trigger_type = TRIGGER_TYPE_LAUNCH; //触发类型
                                                       //登录成功type是1，注销type是2，退出游戏type是3；
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getTrigger_type() {
        return trigger_type;
    }

    public void setTrigger_type(String trigger_type) {
        this.trigger_type = trigger_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBox_toggle() {
        return box_toggle;
    }

    public void setBox_toggle(String box_toggle) {
        this.box_toggle = box_toggle;
    }

    @Override
    public String toString() {
        return "GameBoxBean{" +
                "url='" + url + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", name='" + name + '\'' +
                ", box_toggle='" + box_toggle + '\'' +
                ", trigger_type='" + trigger_type + '\'' +
                ", bitmap=" + bitmap +
                '}';
    }

    /**
     * Android's JSONObject.put removes a key whose value is null, so a null field is written as no
     * key and reads back as its getInstance default.
     */
    public String toJson(){
        JSONObject object = new JSONObject();

        try {
            object.put("url", this.url);
            object.put("iconUrl", this.iconUrl);
            object.put("name", this.name);
            object.put("box_toggle", this.box_toggle);
            object.put("trigger_type", this.trigger_type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Each missing key takes a default, and a missing name becomes the app name. getString
     * converts non-string values, so {"box_toggle":1} gives toggle "1". Text that is not valid
     * JSON leaves the field initializers in place, so the name is then "" rather than the app
     * name.
     */
    public static GameBoxBean getInstance(String jsonObj) {
        GameBoxBean info = new GameBoxBean();

        try {
            JSONObject object = new JSONObject(jsonObj);
            String box_url = object.has("url") ? object.getString("url") : "";
            String box_icon = object.has("iconUrl") ? object.getString("iconUrl") : "";
            String box_name = object.has("name") ? object.getString("name") : AppInfo.getAppName();
            String box_toggle = object.has("box_toggle") ? object.getString("box_toggle") : "0";
            String trigger_type = object.has("trigger_type") ? object.getString("trigger_type") : TRIGGER_TYPE_LAUNCH;

            info.setUrl(box_url);
            info.setIconUrl(box_icon);
            info.setName(box_name);
            info.setBox_toggle(box_toggle);
            info.setTrigger_type(trigger_type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }
}
