package app.novel3a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.TestServer;

/**
 * The reading page's 31-day read privilege pop-up (what the reader's chapter answer "300" opens): its buy button goes
 * to the VIP charge page, its close button only closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrivilegeDialogRulesTest {

    @Rule
    public TestServer backend = new TestServer();

    /** The pop-up as the reader's chapter loader opens it (ChapterContentCallback, status 300). */
    static NovelFloatGuideActivity privilegeDialog() throws Exception {
        Novel3aSupport.startSdk();
        Intent intent = new Intent(Novel3aSupport.app(), NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "buy_31_day_read_privilege_dlg");
        intent.putExtra("is_fullscreen", true);
        JSONObject extra = new JSONObject();
        extra.put("buy_31_day_read_privilege_dlg_title", "31天畅读特权");
        extra.put("buy_31_day_read_privilege_dlg_desc", "全站书免费读");
        extra.put("buy_31_day_read_privilege_dlg_btn_txt", "立即开通");
        intent.putExtra("extra", extra.toString());
        NovelFloatGuideActivity guide = Robolectric.buildActivity(NovelFloatGuideActivity.class, intent).setup().get();
        Novel3aSupport.waitMs(200);
        return guide;
    }

    static View dialogView(NovelFloatGuideActivity guide) {
        DialogFragment dialog = (DialogFragment) guide.getSupportFragmentManager()
                .findFragmentByTag("buy_31_day_read_privilege_dlg");
        assertNotNull("the privilege pop-up", dialog);
        return dialog.getView();
    }

    @Test
    public void buyOpensTheVipChargePageAndCloseOnlyCloses() throws Exception {
        NovelFloatGuideActivity guide = privilegeDialog();
        View view = dialogView(guide);
        assertEquals("31天畅读特权", ((TextView) view.findViewById(com.example.novelaarmerge.R.id.tv_title)).getText().toString());
        assertEquals("立即开通", ((TextView) view.findViewById(com.example.novelaarmerge.R.id.btn_buy)).getText().toString());
        view.findViewById(com.example.novelaarmerge.R.id.btn_buy).performClick();
        assertTrue(guide.isFinishing());
        Intent vip = shadowOf(Novel3aSupport.app()).getNextStartedActivity();
        assertNotNull("VIP charge page", vip);
        assertEquals("vip_charge", vip.getStringExtra(NovelFloatGuideActivity.KEY_GUIDE_TYPE));
        assertTrue(vip.getStringExtra(NovelFloatGuideActivity.KEY_EXTRA).contains("type=vipcharge&from=readpage"));

        NovelFloatGuideActivity again = privilegeDialog();
        dialogView(again).findViewById(com.example.novelaarmerge.R.id.iv_close).performClick();
        assertTrue(again.isFinishing());
        assertNull("nothing opened", shadowOf(Novel3aSupport.app()).getNextStartedActivity());
    }
}
