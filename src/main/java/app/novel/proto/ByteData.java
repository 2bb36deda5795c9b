package app.novel.proto;

public class ByteData {
}
