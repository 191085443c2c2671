package cc.sylerel;

import android.os.RemoteException;

import cc.sylerel.framework.util.AKLogUtil;

/**
 * The binder that the plug-in registers with RePlugin; subclasses handle the SDK callbacks.
 */
public abstract class AbstractIPublicImpl extends IPublic.Stub {

    @Override
    public void initChannel() throws RemoteException {
        AKLogUtil.d("initChannel");
    }

    @Override
    public void logout() throws RemoteException {
        AKLogUtil.d("logout");
    }
}
