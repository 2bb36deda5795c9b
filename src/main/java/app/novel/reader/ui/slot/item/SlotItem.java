/*
 * Base slot item that takes its attached view from the shared slot container when it is
 * constructed.
 */
package app.novel.reader.ui.slot.item;

import android.view.ViewGroup;

import app.novel.reader.ui.slot.container.SlotContainerHolder;

public abstract class SlotItem {
    public ViewGroup attachedView = SlotContainerHolder.getContainer();

    public abstract SlotItem attach();


}
