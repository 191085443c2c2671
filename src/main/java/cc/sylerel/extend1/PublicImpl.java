/*
 * Binder-side implementation that routes host lifecycle callbacks to this plugin's features.
 * Payloads arrive as JSON strings. initSuccessData and loginSuccess parse them and forward the
 * JSONObject to the emulator checker and to GameBoxPlugin. initChannel and logout run the
 * inherited behaviour first and then add their own step.
 */
package cc.sylerel.extend1;

import android.os.RemoteException;

import cc.sylerel.AbstractIPublicImpl;
import cc.sylerel.emulatorchecker.plugin.ProxyEmulatorCheckerPlugin;
import cc.sylerel.gamebox.plugin.GameBoxPlugin;
import cc.sylerel.publicclass.dkm.UserInfoOperateCls;

import org.json.JSONObject;

public class PublicImpl extends AbstractIPublicImpl{


    @Override
    public void initChannel() throws RemoteException {
        super.initChannel();
        UserInfoOperateCls.getInstance().init();
    }

    @Override
    public void initSuccessData(String jsObj) throws RemoteException {
        // Parse failures are only printed, so a malformed string forwards null; the emulator
        // checker does not read its argument, so the check still runs.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ProxyEmulatorCheckerPlugin.getInstance().initSuccessData(jsonObject);
    }

    @Override
    public void loginSuccess(String jsObj) throws RemoteException {
        // As with init, an unparsable payload is forwarded to GameBoxPlugin as null.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GameBoxPlugin.getInstance().loginSuccess(jsonObject);
    }

    @Override
    public void logout() throws RemoteException {
        super.logout();
        GameBoxPlugin.getInstance().logout();
    }
}
