package novel.sdk.core.common.adapter.shelf.item;

import android.widget.LinearLayout;
public class ShelfEmptyItem {

    public LinearLayout headerView; // GEN
}
