/*
 * Keeps a running flag and a selected-group set as static state, plus a comparator that sorts
 * groups largest first.
 */
package app.novel.shelf.group;

import java.util.Comparator;
import java.util.Set;

public class ShelfGroupManager {

    /**
     * The flag is static and volatile, so setRunning on any instance changes it for all instances
     * and threads.
     */
    public static volatile boolean running = false;
    public static Set<ShelfGroupInfo2> selectedSet;
    public Comparator<ShelfGroupInfo> sizeComparator = new GroupSizeComparator(this);

    public ShelfGroupManager(GroupSizeComparator comparator) {}

    public void setRunning(boolean running) {
        ShelfGroupManager.running = running;
    }

    public boolean isRunning() {
        return running;
    }
}
