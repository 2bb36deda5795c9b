package app.reader.menu;

public class MenuHolder
{
    public BubbleTip bubbleTip = new BubbleTip(null);
    /** The option menu items and the actions they run (none until a menu is built). */
    public app.reader.view.widget.menu.group.MenuGroup menuGroup;
    public java.util.Map<String, app.reader.ui.ReaderMenuAction> actions = new java.util.HashMap<>();

    /**
     * Each holder gets its own BubbleTip, built with a null argument.
     */
    public MenuHolder(ArrowMenuAnimationTask task)
    {
    }
}
