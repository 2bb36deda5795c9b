package app.proto.messages;

import app.core.proto.BaseReaderListener;

/** What ItemRecord and its builder both are. */
public interface InfoOrBuilder extends BaseReaderListener {
}
