package com.hz.wzsdk.wzactivities.redpocket;

import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.wzactivities.ActJobs;
import com.hz.wzsdk.wzactivities.redpocket.ui.VideoRedPocketAdapter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ActState;
import stubs.server.TestServer;
import stubs.server.UiState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Alipay red pocket group (OPEN_ALIPAY_RED_POCKET_GROUP): the group's pockets are listed; a guest who opens
 * one is sent to log in first (the pay goes to a logged-in user's Alipay), and nothing is checked or paid. Logged in,
 * the Alipay account is authorized (the Alipay app installed), the group is checked, a reward video plays and the
 * pocket is paid once: the balance and the group's kept total hold it, the row shows it paid, and it opens no more.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPocketGroupJobTest {
    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void aGuestLogsInAuthorizesAlipayAndIsPaidOnce() {
        ActJobs app = ActJobs.open(backend.server, "拆红包");
        app.awaitCalls("/app/api/ali/redBagGroup/enterDetail", 1, 5000);
        app.awaitCalls("/app/api/ali/redBagGroup/totalReward", 1, 5000);

        app.await("img_red", 5000);
        app.d.tap("img_red");
        app.await("tv_open", 5000);
        app.d.tap("tv_open");
        app.await("et_input_phone", 5000);
        assertEquals(0, app.calls("/app/api/ali/redBagGroup/check"));
        assertEquals(0, app.calls("/app/api/ali/redBagGroup/reward"));

        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(app.d.app().getPackageManager()).installPackage(alipay);
        smsLogin(app, "13800000051");
        // Not bound yet: the authorization tips; the Alipay app authorizes and the account is bound.
        app.await("tv_ok", 10000);
        app.d.tap("tv_ok");
        app.awaitCalls("/user/api/wz/ali/receiveAuthCode", 1, 10000);
        assertNotNull(app.user().alipayUserId);
        app.awaitCalls("/app/api/ali/redBagGroup/check", 1, 10000);
        double cash = app.user().cash;
        app.watchRewardVideo();
        app.awaitCalls("/app/api/ali/redBagGroup/reward", 1, 10000);
        app.awaitCalls("/app/api/ali/redBagGroup/totalReward", 2, 10000);
        assertTrue("paid 0.3 once", app.d.waitFor(() -> Math.abs(app.user().cash - cash - 0.3) < 1e-9, 5000));
        closeDialogs(app);
        assertEquals(0.3, backend.server.state("act", ActState.class).get(app.user().userId, "redGroupTotal"), 1e-9);
        assertTrue(app.d.dump(), app.d.waitFor(() -> paidRow(app) != null, 5000));
        View paid = paidRow(app);

        // The paid pocket opens no more.
        app.d.waitMs(1000);
        paid.performClick();
        app.d.settle();
        app.d.waitMs(1000);
        assertTrue(app.d.dump(), !app.d.shows("tv_open"));
        assertEquals(1, app.calls("/app/api/ali/redBagGroup/check"));
        assertEquals(1, app.calls("/app/api/ali/redBagGroup/reward"));
    }

    /** The row of the paid pocket, scrolled into view, once it shows where its pay went. */
    private static View paidRow(ActJobs app) {
        RecyclerView list = pockets(app.d.screen());
        if (list == null) return null;
        java.util.List<?> data = ((VideoRedPocketAdapter) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (((com.hz.wzsdk.wzactivities.redpocket.entity.VideoRedPocketBean) data.get(i)).isHasGot()) {
                list.scrollToPosition(i);
                app.d.settle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                View amount = holder == null ? null : holder.itemView.findViewById(com.hz.wzsdk.wzactivities.R.id.tv_get_money);
                return amount != null && amount.getVisibility() == View.VISIBLE
                        && String.valueOf(((android.widget.TextView) amount).getText()).contains("到账") ? holder.itemView : null;
            }
        }
        return null;
    }

    private static RecyclerView pockets(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof VideoRedPocketAdapter) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = pockets(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Closes the pop-ups on screen with their close (shown after its countdown), as a user would. */
    private static void closeDialogs(ActJobs app) {
        for (int i = 0; i < 20 && app.d.dialog() != null; i++) {
            for (String id : new String[]{"iv_base_dialog_close", "iv_close", "rl_close", "tv_cancel"}) {
                if (app.d.shows(id)) {
                    app.d.tap(id);
                    break;
                }
            }
            app.d.waitMs(500);
        }
    }

    /** The SMS login page as a user fills it: phone, the code the backend sent, agree, log in. */
    private void smsLogin(ActJobs app, String mobile) {
        app.d.type("et_input_phone", mobile);
        app.d.tap("tv_send_sms");
        UiState ui = backend.server.state("ui", UiState.class);
        assertTrue(app.d.dump(), app.d.waitFor(() -> ui.smsCodes.get(mobile) != null, 10000));
        app.d.type("et_input_sms", ui.smsCodes.get(mobile));
        View agree = app.d.find("cbox_argee");
        if (agree instanceof android.widget.CompoundButton) ((android.widget.CompoundButton) agree).setChecked(true);
        app.d.tap("btn_phone_login");
        app.awaitCalls("/user/api/wz/user/sms-register", 1, 10000);
    }
}
