package app.preference;


import app.novel.reader.ReadProgressReceiver;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.searchbox.story.widget.setting.Preference;

/**
 * Sends key events from the list to the selected preference, passing the selected row's view.
 */
public class PreferenceKeyListener implements View.OnKeyListener {
    public final ReadProgressReceiver owner;

    public PreferenceKeyListener(ReadProgressReceiver receiver) {
        this.owner = receiver;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Object selectedItem = ReadProgressReceiver.getListView(this.owner).getSelectedItem();
        if (selectedItem instanceof Preference) {
            return ((Preference) selectedItem).onKey(ReadProgressReceiver.getListView(this.owner).getSelectedView(), keyCode, event);
        }
        // With nothing selected, or a selection that is not a preference, the key is left
        // unhandled.
        return false;
    }


}
