package com.telsaria.jtrw.impl;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key presses on the web view; true consumes the key.
 */
public interface OnKeyListener {
    boolean onKeyDown(View view, int keyCode, KeyEvent event);
}
