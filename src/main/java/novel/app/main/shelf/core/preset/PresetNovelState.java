package novel.app.main.shelf.core.preset;

/**
 * The preset (free) book the shelf last offered: its book id, 0 while none was offered.
 */
public class PresetNovelState {
    public static volatile long lastShownTime;
}
