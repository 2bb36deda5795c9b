/*
 * Forwards a click to the listener returned by VoiceMenuFloatView.getClickListener for the stored
 * float view, passing the float view as the clicked view instead of the view that was actually
 * clicked.
 */
package app.tts.dialog;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.VoiceMenuFloatView;

public class TtsFloatClickListener implements View.OnClickListener {
    public final VoiceMenuFloatView floatView;

    public TtsFloatClickListener(VoiceMenuFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View view) {
        if (VoiceMenuFloatView.getClickListener(floatView) != null) {
            VoiceMenuFloatView.getClickListener(floatView).onClick(floatView);
        }
    }
}
