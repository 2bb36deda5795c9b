package lib.novel.reader.net.request;

public class BookInfoRequest {
}
