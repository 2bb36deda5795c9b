package support.lib.drag.helper;

import androidx.customview.widget.ViewDragHelper;

/** What a drag of AnimatorCallbackAdapter may do and what it tells (ViewDragHelper's callback). */
public abstract class BackgroundColorUpdater extends ViewDragHelper.Callback {
}
