/*
 * Parser that builds a whole BookmarkList, with its bookmark records, from coded input and passes
 * the extension registry to the message's constructor.
 */
package app.bookmark;

import app.core.proto.AbstractParser;
import app.core.proto.CodedInput;
import app.core.proto.ExtensionRegistry;

public final class BookmarkListFactory extends AbstractParser{
    @Override
    public Object parsePartialFrom(CodedInput input,
                                   ExtensionRegistry extensionRegistry) {
        return new BookmarkList(input, extensionRegistry, null);
    }
}
