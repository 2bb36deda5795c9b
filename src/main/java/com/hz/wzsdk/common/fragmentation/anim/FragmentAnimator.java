package com.hz.wzsdk.common.fragmentation.anim;

import androidx.annotation.AnimRes;

/**
 * Enter/exit animations used when a fragment is started on or popped off the stack.
 */
public class FragmentAnimator {
    @AnimRes
    private int enter;
    @AnimRes
    private int exit;

    public int getEnter() {
        return enter;
    }

    public void setEnter(@AnimRes int enter) {
        this.enter = enter;
    }

    public int getExit() {
        return exit;
    }

    public void setExit(@AnimRes int exit) {
        this.exit = exit;
    }
}
