/*
 * Action that applies one fixed orientation string. It maps the string to an Android orientation
 * on the activity, saves it in the library's orientation option, then refreshes the visibility and
 * check marks of every item in the menu group. getState reports B3_TRUE only while the saved
 * option equals this instance's string.
 */
package app.reader.menu3;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.MenuItem;

import java.util.Map;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.common.TriState;
import app.reader.ui.ReaderMenuAction;
import app.reader.ui.ReadingController;
import app.reader.menu.MenuHolder;
import app.reader.view.widget.menu.group.MenuGroup;

public class ReaderBottomManager extends ReaderTtsHolder {
    public final String orientation;

    public ReaderBottomManager(FBReader reader, ReadingController controller, String orientation) {
        super(reader, controller);
        this.orientation = orientation;
    }

    /**
     * Maps a name to an ActivityInfo constant, for example "portrait" to
     * SCREEN_ORIENTATION_PORTRAIT. Any other name, including null, gives -1, the platform's
     * unspecified orientation.
     */
    public static void setOrientation(Activity activity, String orientation) {

        int angle = "sensor".equals(orientation) ? 4 /*SCREEN_ORIENTATION_SENSOR*/ :
                    "portrait".equals(orientation) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                    "landscape".equals(orientation) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                    "reversePortrait".equals(orientation) ? 9 /*SCREEN_ORIENTATION_REVERSE_PORTRAIT*/ :
                    "reverseLandscape".equals(orientation) ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE :
                    -1;
        activity.setRequestedOrientation(angle);
    }

    @Override
    public void execute(Object... params) {
        // Without a ZLibrary instance nothing changes, neither the activity nor the saved option.
        ZLibrary library = ZLibrary.Instance();
        if (library == null) {
            return;
        }
        // The activity orientation is applied only while the reader is still referenced, but the
        // option below is saved either way.
        if (readerRef != null && readerRef.get() != null) {
            setOrientation(readerRef.get().getActivity(), orientation);
        }
        library.getOrientationOption().setValue(orientation);
        MenuHolder menuHolder = this.menuHolder;
        // Without a menu group the option is saved but no item is refreshed.
        if (menuHolder.menuGroup != null) {
            MenuGroup menuGroup = menuHolder.menuGroup;
            // Refresh visibility and check state of every menu item from its bound action
            for (Map.Entry<MenuItem, String> entry : menuGroup.menuItems.entrySet()) {
                String actionId = entry.getValue();
                MenuHolder holder = menuGroup.getMenuHolder();
                MenuItem item = entry.getKey();
                // An item is shown only when its action exists, reports visible and reports
                // enabled. A missing action hides it.
                ReaderMenuAction action = holder.actions.get(actionId);
                boolean visible;
                if (action != null && action.isVisible()) {
                    ReaderMenuAction enabledAction = holder.actions.get(actionId);
                    visible = enabledAction != null && enabledAction.isEnabled();
                } else {
                    visible = false;
                }
                item.setVisible(visible);
                ReaderMenuAction stateAction = holder.actions.get(actionId);
                // A missing action falls back to B3_UNDEFINED. Ordinals 0 and 1 make the item
                // checkable, unchecked or checked. Ordinal 2 makes it not checkable. Any other
                // ordinal leaves it untouched.
                int ordinal = (stateAction != null ? stateAction.getState() : TriState.B3_UNDEFINED).ordinal();
                if (ordinal == 0) {
                    item.setCheckable(true);
                    item.setChecked(false);
                } else if (ordinal == 1) {
                    item.setCheckable(true);
                    item.setChecked(true);
                } else if (ordinal == 2) {
                    item.setCheckable(false);
                }
            }
        }
    }

    @Override
    public TriState getState() {
        // With no library the state is B3_FALSE. Otherwise, for example, a saved "landscape" gives
        // B3_FALSE for the "portrait" instance and B3_TRUE for the "landscape" one.
        ZLibrary library = ZLibrary.Instance();
        if (library == null) {
            return TriState.B3_FALSE;
        }
        return orientation.equals(library.getOrientationOption().getValue()) ? TriState.B3_TRUE : TriState.B3_FALSE;
    }
}
