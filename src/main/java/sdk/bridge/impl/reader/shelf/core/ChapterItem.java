package sdk.bridge.impl.reader.shelf.core;

import app.novel.model.AbstractReaderModel;

/**
 * A shelf book waiting for its cloud upload, with the id of the record it was kept under (bookId).
 */
public class ChapterItem extends AbstractReaderModel {
    public long bookId;
}
