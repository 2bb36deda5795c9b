/*
 * Holds a tab's title, position and style values. Colours and padding are stored as resource ids,
 * not resolved values.
 */
package app.reader.tabbar;

import android.content.Context;
import android.widget.TextView;

import com.example.novelaarmerge.R;

public class TabStyle {
    public TextView titleView;
    public CharSequence title;
    public int index;
    public int grayColor;
    public int accentColor;
    public int paddingSize;
    public int darkGrayColor;

    public TabStyle(int position, CharSequence tabTitle, Context ctx) {
        this.title = tabTitle;
        this.index = position;
        // titleView is not assigned here and stays null until a caller sets it.
        initColors();
    }

    public final void initColors() {
        grayColor = R.color.ff999999;
        accentColor = R.color.ee6420;
        darkGrayColor = R.color.ff666666;
        paddingSize = R.dimen.dimen_20dp;
    }
}
