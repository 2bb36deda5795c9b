package app.proto.messages;

import app.core.proto.BaseReaderListener;

/** What StatusRecord and its builder both are. */
public interface StatusRecordOrBuilder extends BaseReaderListener {
}
