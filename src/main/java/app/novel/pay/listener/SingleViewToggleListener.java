/*
 * Flips the single pay view's auto-buy check on each click, saves the new state to the novel
 * preferences and redraws the check icon.
 */
package app.novel.pay.listener;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

import app.novel.reader.NovelPrefs;
import app.tts.stat.TtsReporter;

public class SingleViewToggleListener implements View.OnClickListener {
    public final PaySingleView view;

    @Override
    public void onClick(View v) {
        PaySingleView.setAutoBuyChecked(this.view, !PaySingleView.isAutoBuySelected(this.view));
        NovelPrefs.setNovelAutoBuyStatus(PaySingleView.isAutoBuySelected(this.view));
        PaySingleView.refreshCheckIcon(this.view);
        // Only a switch to on is reported; switching off sends no event.
        if (PaySingleView.isAutoBuySelected(this.view)) {
            TtsReporter.getInstance().reportAutoPayClick();
        }
    }

    public SingleViewToggleListener(PaySingleView view) {
        this.view = view;
    }
}
