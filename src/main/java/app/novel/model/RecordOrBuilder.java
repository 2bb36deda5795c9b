package app.novel.model;


import app.core.proto.BaseReaderListener;
import app.core.proto.CodedSizes;
/**
 * Declares no members of its own; Record implements it.
 */
public abstract interface RecordOrBuilder extends app.novel.proto.BaseReaderListener
{

    void writeTo(CodedSizes output);

    int getSerializedSize();

    boolean isInitialized();
}
