package app.image.fetch;

import java.io.InputStream;
public interface ResourceFetcher {

    InputStream openStream(String str, Object obj);
}
