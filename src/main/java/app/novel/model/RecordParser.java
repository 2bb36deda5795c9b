package app.novel.model;

import app.core.proto.CodedInput;
import app.novel.proto.ExtensionTable;
import app.core.proto.InvalidInputException;
import app.novel.proto.ParserBase;

public final class RecordParser extends ParserBase{
	 @Override
	 public Object parsePartialFrom(CodedInput input, ExtensionTable extensionRegistry) throws InvalidInputException {
	    // Builds the record straight from the stream; the registry is never read.
	    return new Record(input, extensionRegistry,null);
	 }
}
