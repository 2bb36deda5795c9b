/*
 * One chapter entry: its name, the paragraph where it starts, and an AdStrategy. setEnabled stores
 * true only if ReaderBridge.canShowLegalBanner also returns true.
 */
package app.book.text;

import app.reader.menu.ReaderBridge;

import app.tasks.ItemType;
import app.tasks.AdStrategy;

public class ChapterInfo {
    public String name = "";
    public int paragraphIndex = 0;
    public AdStrategy strategy = null;
    public AdStrategy startPosition = null;
    public ItemType owner = null;
    public boolean enabled;

    public ChapterInfo(AdStrategy strategy, int paragraphIndex, String name) {
        this.strategy = strategy;
        this.paragraphIndex = paragraphIndex;
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled && ReaderBridge.canShowLegalBanner();
    }

}
