/*
 * When run, makes the holder's input layout visible. If the shared LoginState.inputLocked flag is
 * set, it also disables input; otherwise it leaves input enablement as it was.
 */
package app.danmu.send;

import android.view.View;

import app.novel.reader.modules.danmaku.comment.send.LoginState;

public class ShowSendViewTask implements Runnable {

    public final AdCardHolder host;

    public ShowSendViewTask(AdCardHolder host) {
        this.host = host;
    }

    @Override
    public void run() {
        // inputLayout visible
        AdCardHolder.getInputLayout(host).setVisibility(View.VISIBLE);
        if (LoginState.inputLocked) {
            AdCardHolder.setInputEnabled(host, false);
        }
    }

}
