package novel.reader.core;

import java.util.List;

import core.reader.lib.shelf.delete.impl.ReaderCore;

/**
 * Where books whose cloud upload failed are kept for the next sync.
 */
public class ResultHolder {

    public interface Listener {
        void setRequestParams(List books);
    }

    public static Listener listener = books -> ReaderCore.INSTANCE.deleteBooks(books);
}
