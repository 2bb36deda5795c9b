/*
 * Slot item whose attach keeps the container view it was built with.
 */
package app.novel.reader.ui.slot.item;

public class SlotItemAttached extends SlotItem {

    @Override
    public SlotItem attach() {
        return this;
    }

}
