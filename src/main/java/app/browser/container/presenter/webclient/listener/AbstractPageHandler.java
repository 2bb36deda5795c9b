/*
 * Base for page handlers bound to a HostActivity. Subclasses supply execute(), the lifecycle hooks
 * are empty defaults to override as needed, and the two extra key callbacks report events as not
 * handled. The host is stored at construction and used to reach the activity's window.
 */
package app.browser.container.presenter.webclient.listener;

import android.content.ComponentCallbacks;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import app.browser.page.lifecycle.PageLifecycle;

/**
 * Baseline handler that provides lifecycle stubs and defaults for page interactions.
 */
public abstract class AbstractPageHandler implements ActionHandler,
        ComponentCallbacks,
        KeyEvent.Callback,
        PageLifecycle {
    public HostActivity host;

    public AbstractPageHandler(HostActivity host) {
        this.host = host;
    }

    public abstract void execute();

    public void onCreate(Bundle savedInstanceState) {
        // default no-op
    }

    public void onReady() {
        // default no-op
    }

    public void onDetach() {
        // default no-op
    }

    public void onDestroy() {
        // default no-op
    }

    /**
     * Goes through host.getActivity(), so the host must already return an activity when this is
     * called.
     */
    public final Window getWindow2() {
        return host.getActivity().getWindow();
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Returning false leaves long presses and repeated keys unconsumed, so they pass on to
        // other handlers.
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }
}
