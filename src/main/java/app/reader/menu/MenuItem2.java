/*
 * Mutable public data holder for one menu entry. Each of the three constructors sets context, id
 * and title, then either the normal and checked icons or a width and height. The type and enabled
 * fields are left for the caller to set.
 */
package app.reader.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class MenuItem2 {
    public CharSequence title;
    public Drawable icon;
    public Drawable checkedIcon;
    public int id;
    /** What the item does (3/4 comment, 5 VIP, 6 reward): the top-icon handler switches on it. */
    public int type;
    public boolean enabled = true;
    public Context context;
    /**
     * Width and height stay 0 unless the sized constructor is used.
     */
    public int width = 0;
    public int height = 0;

    public MenuItem2(Context context2, int arg_id, CharSequence arg_title) {
        context = context2;
        id = arg_id;
        title = arg_title;
    }

    public MenuItem2(Context context2, int arg_id, CharSequence arg_title, Drawable arg_icon, Drawable arg_checked) {
        context = context2;
        id = arg_id;
        title = arg_title;
        icon = arg_icon;
        checkedIcon = arg_checked;
    }

    public MenuItem2(Context context2, int arg_id, CharSequence arg_title, int arg_width, int arg_height) {
        context = context2;
        id = arg_id;
        title = arg_title;
        width = arg_width;
        height = arg_height;
    }
}
