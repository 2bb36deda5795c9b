/*
 * Listens for connectivity-change broadcasts once register or start is called, and reacts only
 * while the reader's voice playback flag is set. When connectivity is lost it shows a toast and
 * flags the synthesizer data as changed through the event hub. When a network is available,
 * playback is active and the mobile-network reminder check passes, it plays a guide message and
 * may send a preference event.
 */
package com.baidu.searchbox.novel.reader.tts.processor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.example.novelaarmerge.R;

import bridge.impl.NovelSdk;
import com.hz.sdk.core.utils.NetworkUtils;
import app.common.prefs.PrefsWrapper;
import app.reader.chapter.ReaderManager;
import app.reader.chapter.ReaderState;
import reader.playback.ReaderEventHub;
import reader.playback.TtsGuideHelper;
import app.novel.tts.NovelTtsUtils;
import app.toast.ui.ToastHelper;

/**
 * 网络processor，判断断开连接
 */
public class NetworkProcessor {

    public Context context;
    public NetworkReceiver receiver = new NetworkReceiver();

    public NetworkProcessor(Context context) {
        this.context = context;
    }

    /**
     * 注册广播接收器
     */
    public void register() {
        // A null context makes registration a no-op, so no broadcasts ever reach the receiver.
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(receiver, filter);
        }
    }

    /** Starts listening for network changes (same as register). */
    public void start() {
        register();
    }

    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while voice playback is off are ignored completely, whatever
            // the network state.
            if (!ReaderManager.getInstance().voicePlaying) {
                return;
            }
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastHelper.makeText(context, "网络已断开，请检查网络设置").show(false);
                ReaderEventHub.getInstance().setSynthesizerDataChanged(true);
            } else {
                // On the reconnect path, both the playing state and the mobile-network reminder
                // check must hold before the guide message plays.
                if (ReaderState.getInstance().isPlaying() && NovelTtsUtils.checkMobileNetworkRemind()) {
                    String message = NovelSdk.getContext().getString(R.string.novel_global_tts_mobile_network_dialog_message);
                    ReaderManager.getInstance().playMessage(TtsGuideHelper.networkDisconnectGuideId, message);
                    // Event 1003 is sent only when shouldNotifyNetwork also agrees, and only after
                    // the guide message has been requested.
                    if (NovelTtsUtils.shouldNotifyNetwork()) {
                        PrefsWrapper.notifyEvent(1003, null);
                    }
                }
            }
        }
    }
}
