// Stand-in for the EventBus library: the thread a subscriber method is called on.
package org.greenrobot.eventbus;

public enum ThreadMode {
    POSTING, MAIN
}
