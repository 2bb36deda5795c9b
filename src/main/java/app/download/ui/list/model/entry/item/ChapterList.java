/*
 * Group row data with view type 1, holding its chapter rows, a chapter count and an all-selected
 * flag that starts false; chapters starts empty while items starts null.
 */
package app.download.ui.list.model.entry.item;

import app.download.ui.list.model.entry.item.ChapterItem;
import java.util.ArrayList;

public class ChapterList extends ChapterItemBase {

    public ArrayList<ChapterItem> chapters = new ArrayList<ChapterItem>();
    public int chapterCount;
    public boolean allSelected;

    public ChapterList() {
        viewType = 1;
        allSelected = false;
    }

    public ArrayList<ChapterItem> items;
}
