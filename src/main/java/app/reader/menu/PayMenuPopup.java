/*
 * Click handler that closes the reader's menu when the host holds a reader, then always hides the
 * host's speech menu.
 */
package app.reader.menu;

import android.view.View;

import org.geometerplus.android.fbreader.FBReader;

public class PayMenuPopup implements View.OnClickListener {
    public final ReaderMenuManager host;

    public PayMenuPopup(ReaderMenuManager host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        FBReader reader = host.reader;
        if (reader != null) {
            reader.hideMenu();
        }
        host.hideSpeechMenu();
    }
}
