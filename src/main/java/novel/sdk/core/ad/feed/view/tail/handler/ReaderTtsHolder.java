/*
 * Adds nothing to its parent: the constructor hands all seven arguments, including the ItemFlags,
 * straight to the AsyncTasks constructor.
 */
package novel.sdk.core.ad.feed.view.tail.handler;

import java.util.List;

import app.novel.model.AdItem;
import app.model.data.ItemFlags;

public class ReaderTtsHolder extends AsyncTasks {

    public ReaderTtsHolder(boolean base, boolean url, AdItem model, String isonline,
                    List<String> list1, List<String> list2, ItemFlags flags) {
        super(base, url, model, isonline, list1, list2, flags);
    }


}
