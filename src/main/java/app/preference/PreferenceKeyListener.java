package app.preference;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.baidu.searchbox.story.widget.setting.Preference;

/**
 * Sends key events from a settings list to the selected preference, passing the selected row's view.
 */
public class PreferenceKeyListener implements View.OnKeyListener {
    public final ListView listView;

    public PreferenceKeyListener(ListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Object selectedItem = this.listView.getSelectedItem();
        if (selectedItem instanceof Preference) {
            return ((Preference) selectedItem).onKey(this.listView.getSelectedView(), keyCode, event);
        }
        return false;
    }
}
