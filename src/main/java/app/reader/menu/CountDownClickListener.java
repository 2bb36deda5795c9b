package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.SpeechControlMenuView;
import com.example.novelaarmerge.R;

import app.reader.guide.TtsConfig;
import app.reader.callback.ReaderEvents;

public class CountDownClickListener implements View.OnClickListener {
    public final SpeechControlMenuView view;

    public CountDownClickListener(SpeechControlMenuView view2) {
        this.view = view2;
    }

    @Override
    public void onClick(View v) {
        // Returns before anything changes while xY50ŽxY50ǸŽ reports true.
        if (SpeechControlMenuView.xY50ŽxY50ǸŽ(view)) {
            return;
        }
        // This one localized string is both sent with EVENT_TTS_TIMER_OPTION and passed to
        // Y7lfuŪY7lfuඈŪ with 0L.
        String text = view.getResources().getString(R.string.bdreader_count_down_chapter_finish);
        SpeechControlMenuView.xyWM4ŨxyWM4ࠅŨ(view, ReaderEvents.EVENT_TTS_TIMER_OPTION, new String[]{text});
        // cachedIndex is set to 5 before the view calls that follow.
        TtsConfig.cachedIndex = 5;
        SpeechControlMenuView.D8v3SƋD8v3SƺƋ(view);
        view.Y7lfuŪY7lfuඈŪ(text, 0L, false);
        SpeechControlMenuView.iGdvLŭiGdvL߆ŭ(view, true);
        SpeechControlMenuView.NEsScůNEsScఞů(view);
        SpeechControlMenuView.HsO5żHsO5ɨż(view);
        SpeechControlMenuView.IelpjŦIelpjഢŦ(view, "timingchapter_tts");
    }
}
