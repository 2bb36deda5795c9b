package org.geometerplus.android.fbreader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The first-use guide laid over the reading screen; a tap on it closes it (UserEduClickListener). */
public class UserEduView extends FrameLayout {

    public UserEduView(Context context) {
        this(context, null);
    }

    public UserEduView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setBackgroundColor(0x99000000);
    }
}
