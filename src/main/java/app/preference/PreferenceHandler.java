package app.preference;


import app.novel.reader.ReadProgressReceiver;
import android.os.Handler;
import android.os.Message;

public class PreferenceHandler extends Handler {
    public final ReadProgressReceiver owner;
    
    public PreferenceHandler(ReadProgressReceiver receiver) {
        this.owner = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 1 refreshes the list. All other messages are ignored.
        if (msg.what == 1) {
            ReadProgressReceiver.refreshList(owner);
        }
    }


}
