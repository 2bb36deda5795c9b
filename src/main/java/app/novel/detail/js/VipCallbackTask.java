/*
 * Result callback that runs when a VIP result arrives, ignoring the value passed in. It stores the
 * callback name in the default shared preferences and empties the static chapter cache. It then
 * posts a VipCallbackEvent, marks the VIP status as updated and turns auto-buy on, in that order.
 */
package app.novel.detail.js;

import app.novel.base.VipStatusHolder;
import app.novel.base.callback.ResultCallback;
import app.novel.data.model.ChapterCacheEntry;
import app.novel.event.bus.NovelEventBus;
import app.novel.event.model.VipCallbackEvent;
import app.novel.reader.cache.ChapterCacheManager;
import app.novel.shelf.stat.AutoBuyManager;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;

public class VipCallbackTask implements ResultCallback {
    public final ReaderTtsHolder host;
    public final String callbackName;

    public VipCallbackTask(ReaderTtsHolder host, String callbackName) {
        this.host = host;
        this.callbackName = callbackName;
    }

    @Override
    public void onResult(Object ignored) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.host.instance())
                .edit();
        editor.putString("key_vip_callback_name", this.callbackName);
        // apply writes to disk asynchronously, so the name may not be persisted yet when the later
        // steps run.
        editor.apply();
        HashMap<String, ChapterCacheEntry> cache = ChapterCacheManager.cache;
        // The static cache may be null, and clearing it drops every cached chapter entry.
        if (cache != null) {
            cache.clear();
        }
        NovelEventBus.post(new VipCallbackEvent());
        VipStatusHolder.INSTANCE.setVipUpdated(true);
        AutoBuyManager.getInstance().setAutoBuy(true);
    }
}
