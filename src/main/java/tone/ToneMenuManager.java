/*
 * Lazily created singleton that builds the tone menu view on the SDK context and can broadcast a
 * show-tone-menu message.
 */
package tone;

import com.baidu.searchbox.novel.reader.tts.widget.tone.ToneMenuView;

import bridge.impl.NovelSdk;
import reader.playback.ReaderEventHub;

public class ToneMenuManager {

    public static ToneMenuManager instance;
    public ToneMenuView menuView;

    public static ToneMenuManager getInstance() {
        if (instance == null) {
            instance = new ToneMenuManager();
        }
        return instance;
    }

    public ToneMenuView createToneMenuView() {
        // Replaces any earlier view; setToneMenuVisible checks only the latest one.
        menuView = new ToneMenuView(NovelSdk.getContext());
        return menuView;
    }

    public void setToneMenuVisible(boolean needShow){
        if(!needShow){
            return;
        }
        // The message is sent only when showing is requested and the stored view exists and is
        // checked; otherwise nothing happens.
        if(menuView == null || !menuView.isChecked()){
            return;
        }
        ReaderEventHub.getInstance().sendMessage("READER_MSG_SHOW_TONE_MENU", "true");
    }

}
