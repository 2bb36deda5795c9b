/*
 * Marker interface shared by a single bookmark record and its builder.
 */
package app.bookmark;

import app.core.proto.BaseReaderListener;

public interface BookmarkOrBuilder extends BaseReaderListener {
}
