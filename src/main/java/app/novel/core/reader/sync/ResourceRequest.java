package app.novel.core.reader.sync;

public class ResourceRequest {

    public interface ResultListener {
    }
}
