package com.hz.task.sdk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TestServer;

/** Temporary exploration (removed before the report). */
@RunWith(RobolectricTestRunner.class)
public class ActProbe {
    @Rule
    public TestServer backend = new TestServer();

    @Test
    public void probe() {
        ActApp app = new ActApp(backend.server).start();
        app.openHall();
        String cmds = System.getProperty("probe.cmds", "");
        for (String c : cmds.split(";")) {
            if (c.isEmpty()) continue;
            String[] w = c.split(":", 2);
            try {
                switch (w[0]) {
                    case "tap": app.d.tap(w[1]); app.d.waitMs(300); break;
                    case "route": app.route(w[1], w.length > 2 ? "" : ""); break;
                    case "routep": { String[] kp = w[1].split("=", 2); app.route(kp[0], kp[1]); break; }
                    case "wait": app.d.waitMs(Long.parseLong(w[1])); break;
                    case "back": app.d.back(); app.d.waitMs(300); break;
                    case "log": org.robolectric.shadows.ShadowLog.stream = "on".equals(w[1]) ? System.out : null; break;
                    case "toast": System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); break;
                    case "dump": System.out.println("DUMP\n" + app.d.dump()); break;
                    case "calls": for (stubs.server.Call k : backend.server.calls(w[1])) System.out.println("CALL " + k); break;
                    case "type": { String[] kv = w[1].split("=", 2); app.d.type(kv[0], kv[1]); break; }
                    default: System.out.println("?? " + c);
                }
            } catch (RuntimeException e) {
                System.out.println("CMD " + c + " failed: " + e);
            }
        }
    }
}
