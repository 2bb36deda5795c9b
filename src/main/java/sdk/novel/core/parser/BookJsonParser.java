package sdk.novel.core.parser;

public class BookJsonParser {
}
