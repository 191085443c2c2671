package cc.sylerel.extend1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cc.sylerel.framework.AkSDKConfig;
import cc.sylerel.framework.httputil.Intercepter.RetryIntercepter;
import cc.sylerel.framework.httputil.OkHttpUtils;
import cc.sylerel.framework.utils.x;
import cc.sylerel.publicclass.dkm.UserInfoOperateCls;

import org.junit.Test;

public class MainAppTest extends PluginTestBase {

    @Test
    public void startRegistersTheBinderAndSetsUpContextClientAndConfig() {
        assertTrue(plugin instanceof PublicImpl);
        assertSame(host, x.app());
        assertTrue(OkHttpUtils.getClient().interceptors().get(0) instanceof RetryIntercepter);
        assertEquals(30_000, OkHttpUtils.getClient().readTimeoutMillis());
        assertEquals("http://127.0.0.1:18080/", AkSDKConfig.getInstance().getSdkUrl());
    }

    @Test
    public void initChannelReadiesABlankUser() throws Exception {
        plugin.initChannel();
        assertEquals("", UserInfoOperateCls.getInstance().getLoginUserInfo().getUserId());
    }
}
