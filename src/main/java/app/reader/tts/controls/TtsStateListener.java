/*
 * Reacts to multi-role TTS state events for the tone menu by switching multi-role mode on or off,
 * updating the menu view and asking the reader session to refresh. Event codes 1 to 5 each take a
 * branch, and other codes do nothing. The refresh task passed to the constructor is not kept.
 */
package app.reader.tts.controls;

import app.reader.ui.MultiRoleTtsManager;
import app.reader.control.ReaderSession;
import reader.listener.SizeListener;

public class TtsStateListener implements SizeListener {
    public final TtsToneMenuController manager;
    
    public TtsStateListener(TtsToneMenuController manager, CacheRefreshTask refreshTask) {
        this.manager = manager;
    }
    
    @Override
    public void onSizeChanged(int eventType, int toneStyle) {
        switch (eventType) {
            case 2:
                TtsToneMenuController.accessUpdateViewState(manager);
                ReaderSession.getInstance().requestReaderRefresh();
                break;
            case 1:
                // Reads the remaining multi-role time from the reader preferences, defaulting to
                // 600 when unset, and narrows the long to int before saving it.
                int totalLeftTime = (int) MultiRoleTtsManager.getInstance().context.getSharedPreferences("NOVEL_SP_READER", 0).getLong("key_tts_multi_reward_total_left_time", 600L);
                MultiRoleTtsManager.getInstance().saveLeftTime(false, totalLeftTime);
                TtsToneMenuController.accessSetMultiRoleEnabled(manager, true);
                int currentTone = MultiRoleTtsManager.getInstance().getCurrentTone(false);
                // The current tone is applied only after multi-role mode is enabled, and the view
                // is updated after that.
                TtsToneMenuController.accessApplyTone(manager, currentTone, 103);
                TtsToneMenuController.accessUpdateViewState(manager);
                ReaderSession.getInstance().requestReaderRefresh();
                break;
            case 3:
                TtsToneMenuController.accessSetMultiRoleEnabled(manager, false);
                // The switch may be null, so it is unchecked only when present.
                if (TtsToneMenuController.accessMultiRoleSwitch(manager) != null) {
                    TtsToneMenuController.accessMultiRoleSwitch(manager).setChecked(false);
                }
                ReaderSession.getInstance().requestReaderRefresh();
                break;
            // Codes 4 and 5 disable multi-role mode and update the view but, unlike 1 to 3, do not
            // request a reader refresh.
            case 4:
            case 5:
                TtsToneMenuController.accessSetMultiRoleEnabled(manager, false);
                TtsToneMenuController.accessUpdateViewState(manager);
                break;
        }
    }
}
