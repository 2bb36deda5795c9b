package app.toast.ui;

import android.graphics.Color;

/**
 * Holds two parsed color ints, white and mid gray, per instance.
 */
public class ToastColors {
    public int whiteColor = Color.parseColor("#FFFFFF");
    public int grayColor = Color.parseColor("#666666");


}
