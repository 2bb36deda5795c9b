/*
 * Parser behind Record.PARSER: parsePartialFrom builds a Record by running its tag-reading
 * constructor over the given input, with no unknown-field holder.
 */
package app.novel.model;

import app.core.proto.AbstractParser;
import app.core.proto.CodedInput;
import app.core.proto.ExtensionRegistry;
import app.core.proto.InvalidInputException;

public final class RecordParser extends AbstractParser<Record>{
	 @Override
	 public Object parsePartialFrom(CodedInput input, ExtensionRegistry extensionRegistry) throws InvalidInputException {
	    return new Record(input, extensionRegistry,null);
	 }
}
