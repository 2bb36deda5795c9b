/*
 * Runnable that looks up an object on the given widget through a static accessor and, when one is
 * present, calls a method on it.
 */
package app.reader.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class AnimationTask implements Runnable {

    public final ZLAndroidWidget widget;

    public AnimationTask(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        if (ZLAndroidWidget.iGdvLŭiGdvL߆ŭ(widget) != null) {
            ZLAndroidWidget.iGdvLŭiGdvL߆ŭ(widget).PS4QlMĆPS4QlMީĆ();
        }
    }
}
