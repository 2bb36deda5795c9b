package stubs.run;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.WindowManager;
import android.widget.PopupWindow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowPopupWindow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * A pop-up is a window on the phone: Robolectric's own shadow only notes the latest one, this one also adds it to the
 * window manager as the platform does, so it is laid out and AppDriver sees it among the windows (robolectric.properties
 * names it).
 */
@Implements(PopupWindow.class)
public class ShownPopupWindow extends ShadowPopupWindow {
    @RealObject
    private PopupWindow popup;

    @Implementation
    @Override
    protected void invokePopup(WindowManager.LayoutParams p) {
        super.invokePopup(p);
        reflector(Real.class, popup).invokePopup(p);
    }

    @ForType(PopupWindow.class)
    interface Real {
        @Direct
        void invokePopup(WindowManager.LayoutParams p);
    }
}
