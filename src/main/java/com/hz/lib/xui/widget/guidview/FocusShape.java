package com.hz.lib.xui.widget.guidview;

/** Shape of the lit hole of a guide overlay. */
public enum FocusShape {
    CIRCLE, ROUNDED_RECTANGLE
}
