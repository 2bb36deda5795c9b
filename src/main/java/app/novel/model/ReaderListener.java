/*
 * Declares no members of its own and only extends BaseReaderListener.
 */
package app.novel.model;

import app.core.proto.BaseReaderListener;

public interface ReaderListener extends BaseReaderListener{

}
