package app.novel.core.reader.sync;

public class ResourceRequest {
}
