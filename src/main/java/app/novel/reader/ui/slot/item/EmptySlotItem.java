/*
 * Slot item whose attach clears the container view, so the item refers to no view.
 */
package app.novel.reader.ui.slot.item;

public class EmptySlotItem extends SlotItem {

    public EmptySlotItem() {
        super();
    }

    @Override
    public SlotItem attach() {
        attachedView = null;
        return this;
    }

    public void onEmpty() {

    }

}
