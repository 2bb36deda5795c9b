/*
 * Keeps one process-wide integer dialog state in a lazily created singleton, which callers read or
 * replace through the getter and setter.
 */
package com.hz.wzsdk.core.bll;

public class CoreDialogState {

    public class StateFlags {
        public static final int NONE = -1;
        public static final int SHOWN = 1;
    }

    public static CoreDialogState instance;

    /**
     * Starts at NONE (-1) and keeps that value until a caller stores another one, such as SHOWN.
     */
    public int state = StateFlags.NONE;

    private CoreDialogState() {
    }

    public static CoreDialogState getInstance() {
        if (instance == null) {
            instance = new CoreDialogState();
        }
        return instance;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
