package common.business.novel.shelf;

import java.util.HashMap;
import app.novel.shelf.group.ShelfGroupRecord;
public class ShelfGroupHelper {

    public static HashMap<String, String> getUserMap() { // GEN
        return null;
    }
    public static void filterEmptyItems(List<ShelfGroupRecord> a0) { // GEN
        
    }
}
