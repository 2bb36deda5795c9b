/*
 * Click handler that switches speech to the online voice mode. When ImageUtils2 reports network
 * type 0, it instead calls setFontIndex(1) on the reader manager's launcher, if one is set, and
 * returns without changing mode. Otherwise it selects online mode, hides the timer options and
 * reports "online".
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;

import app.image.ImageUtils2;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;

public class SpeechControlClickListener implements View.OnClickListener {
    public final SpeechControlMenuView view;

    public SpeechControlClickListener(SpeechControlMenuView view2) {
        this.view = view2;
    }

    @Override
    public void onClick(View v) {
        // Returns before the network check while ignoresClicks reports true.
        if (SpeechControlMenuView.ignoresClicks(view)) {
            return;
        }
        if (ImageUtils2.getNetworkType(view.getContext()) == 0) {
            ReaderViewHost host = ReaderManager.getInstance(view.getContext()).launcher;
            if (host != null) {
                host.setFontIndex(1);
            }
            return;
        }
        SpeechControlMenuView.selectOnlineMode(view);
        SpeechControlMenuView.hideTimerOptions(view);
        SpeechControlMenuView.reportVoiceMode(view, "online");
    }
}
