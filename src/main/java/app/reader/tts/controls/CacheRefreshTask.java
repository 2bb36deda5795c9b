/*
 * Runnable that cancels the multi-role TTS manager's current task, then posts a refresh tagged
 * with the tone menu controller class.
 */
package app.reader.tts.controls;

import app.reader.ui.MultiRoleTtsManager;

public class CacheRefreshTask implements Runnable {
    @Override
    public void run() {
        MultiRoleTtsManager.getInstance().cancelTask();
        MultiRoleTtsManager.getInstance().postRefresh(TtsToneMenuController.class);
    }
    
    /**
     * The constructor keeps no reference to the panel.
     */
    public CacheRefreshTask(TtsToneMenuController panel) {
    }
}
