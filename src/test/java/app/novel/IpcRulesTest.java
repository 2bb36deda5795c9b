package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.baidu.pyramid.runtime.multiprocess.novelcomponents.ServerProvider;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ipc.AdRewardSession;
import app.ipc.BinderHolder;
import app.ipc.aidl.IPCServiceManager;

import stubs.server.TestServer;

/** The IPC provider of the running app: other processes get the service manager's binder from ServerProvider. */
@RunWith(RobolectricTestRunner.class)
public class IpcRulesTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void providerHandsOutTheServiceManager() throws Exception {
        // the novel SDK started as the host starts it (the manifest's provider is installed with the app)
        Application app = NovelTestSupport.startSdk();
        String authority = app.getPackageName() + ".provider.ipc.server";
        assertEquals(authority, ServerProvider.buildAuthority());

        Bundle answer = app.getContentResolver().call(Uri.parse("content://" + authority), "_get_service_handler", null, null);
        assertNotNull(answer);
        answer.setClassLoader(BinderHolder.class.getClassLoader());
        BinderHolder holder = answer.getParcelable(AdRewardSession.KEY_SERVICE_MANAGER);
        assertNotNull(holder);
        assertNotNull(holder.binder);

        // a service registered in this process is found through the manager
        IBinder service = new Binder();
        IPCServiceManager manager = AdRewardSession.getServiceManager();
        manager.addService("novel_test_service", service, true);
        assertEquals(service, manager.getService("novel_test_service"));

        // other methods get nothing
        assertNull(app.getContentResolver().call(Uri.parse("content://" + authority), "other", null, null));
    }
}
