/*
 * Gives the four dkmHttp.HttpCallback methods empty bodies, so a subclass overrides only the ones
 * it needs, as GameBoxManager.request does.
 */
package cc.sylerel.gamebox.plugin.callback;

import cc.sylerel.framework.util.dkmHttp;

import org.json.JSONObject;

public class SimpleHttpCallback implements dkmHttp.HttpCallback {
    @Override
    public void onSuccess(JSONObject o) {

    }

    @Override
    public void onFail(JSONObject o) {

    }

    @Override
    public void onMessage(String respMessage) {

    }

    @Override
    public void onComplete() {

    }
}
