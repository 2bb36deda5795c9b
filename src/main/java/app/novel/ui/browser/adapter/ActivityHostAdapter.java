/*
 * Adapts an ActivityHost to the HostActivity interface by forwarding each call, mapping detachHost
 * to finishHost and isHostActive to isAlive.
 */
package app.novel.ui.browser.adapter;

import android.app.Activity;
import android.content.Intent;

import app.browser.container.presenter.webclient.listener.HostActivity;

public class ActivityHostAdapter implements HostActivity {

    /**
     * Must be non-null, because each method dereferences it directly.
     */
    public final ActivityHost host;

    public ActivityHostAdapter(NovelActivityBridge bridge, ActivityHost host) {
        this.host = host;
    }

    @Override
    public Intent getIntent() {
        return host.getIntent();
    }

    @Override
    public Activity getActivity() {
        return host.getActivity();
    }

    @Override
    public void detachHost() {
        host.finishHost();
    }

    @Override
    public boolean isHostActive() {
        return host.isAlive();
    }
}
