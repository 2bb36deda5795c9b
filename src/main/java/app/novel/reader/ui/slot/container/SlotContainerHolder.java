package app.novel.reader.ui.slot.container;

import android.view.ViewGroup;
public class SlotContainerHolder {

    /** The slot container in use. */
    public static ViewGroup container;


    public static ViewGroup getContainer() {
        return container;
    }


}
