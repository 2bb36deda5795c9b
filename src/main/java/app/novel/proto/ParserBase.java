package app.novel.proto;

public class ParserBase {
}
