package bookdetail.click;

import app.model.data.ItemGroup;
public class RemoveAdListener {

    public static /*?*/Object onRemoveAdShow(ItemGroup a0) { // GEN
        return null;
    }
}
