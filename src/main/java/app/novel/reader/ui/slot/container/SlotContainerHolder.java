package app.novel.reader.ui.slot.container;

import android.view.ViewGroup;
public class SlotContainerHolder {


    public static ViewGroup getContainer() {
        return container;
    }


}
