/*
 * Marker interface shared by the bookmark list message and its builder.
 */
package app.bookmark;

import app.core.proto.BaseReaderListener;

public interface BookmarkListOrBuilder extends BaseReaderListener {
}
