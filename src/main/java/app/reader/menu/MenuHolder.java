package app.reader.menu;

public class MenuHolder
{
    public BubbleTip bubbleTip = new BubbleTip(null);

    /**
     * Each holder gets its own BubbleTip, built with a null argument.
     */
    public MenuHolder(ArrowMenuAnimationTask task)
    {
    }
}
