/*
 * Menu item subtype whose constructors pass their arguments to the parent and then set type to 4,
 * replacing whatever the parent set. It also carries a string tag that starts empty.
 */
package app.reader.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class MenuItem3 extends MenuItem2
{
    public String tag = "";

    public MenuItem3(Context context, int groupId, CharSequence title) {
        super(context, groupId, title);
        type = 4;
    }

    public MenuItem3(Context context, int groupId, CharSequence title, Drawable icon, Drawable checkIcon)
    {
        super(context, groupId, title, icon, checkIcon);
        type = 4;
    }

    public String getTag()
    {
        return tag;
    }

    public void setLabel(CharSequence label)
    {
    }
}
