// Stand-in for UltimateBarX (not served on Maven Central): the status bar builder under the
// member names the callers use; it keeps the content below the bar, sets a light (dark text) bar
// or a bar colour, as UltimateBarX.statusBar does.
package com.zackratos.ultimatebarx.ultimatebarx.KFAizu10fKFAizuc83u10f;

import android.app.Activity;

import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class JLBjXu109JLBjXu56bu109 {
    final UltimateBarX bar;

    JLBjXu109JLBjXu56bu109(Activity activity) {
        bar = UltimateBarX.statusBar(activity);
    }

    public static JLBjXu109JLBjXu56bu109 zpSA6ğzpSA6ݥğ(Activity activity) {
        return new JLBjXu109JLBjXu56bu109(activity);
    }

    public JLBjXu109JLBjXu56bu109 KFAizďKFAizಃď(boolean fitWindow) {
        bar.fitWindow(fitWindow);
        return this;
    }

    public JLBjXu109JLBjXu56bu109 Uc50RyāUc50Ryбā() {
        bar.light(true);
        return this;
    }

    public JLBjXu109JLBjXu56bu109 NCJhUlĀNCJhUlܹĀ(int color) {
        bar.color(color);
        return this;
    }

    public void apply() {
        bar.apply();
    }
}
