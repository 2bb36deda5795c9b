/*
 * Declares the activity-side operations the novel browser exposes, which ActivityHostAdapter
 * forwards to HostActivity callers.
 */
package app.novel.ui.browser.adapter;

import android.app.Activity;
import android.content.Intent;

import app.novel.ad.ThemeSupport;

public interface ActivityHost extends ThemeSupport {

    Intent getIntent();

    Activity getActivity();

    void finishHost();

    boolean isAlive();
}
