/*
 * Parser that turns coded input into a single bookmark record, a TextRecord, and passes the
 * extension registry along.
 */
package app.bookmark;

import app.core.proto.AbstractParser;
import app.core.proto.CodedInput;
import app.core.proto.ExtensionRegistry;

public final class BookmarkFactory extends AbstractParser{
    @Override
    public Object parsePartialFrom(CodedInput input,
                                   ExtensionRegistry extensionRegistry) {
        return new TextRecord(input, extensionRegistry, null);
    }
}
