package bookdetail.click;

import app.model.data.ItemGroup;
public class StartReadLargeListener {

    public static /*?*/Object onEntryShow(ItemGroup a0) { // GEN
        return null;
    }
}
