package app.image;

import java.io.InputStream;

import app.image.fetch.ResourceFetcher;
import app.image.scheme.SchemeType;

/**
 * Filters by scheme before delegating, and the wrapped fetcher is never called for refused
 * schemes.
 */
public class GuardedResourceFetcher implements ResourceFetcher {
    public final ResourceFetcher delegate;

    public GuardedResourceFetcher(ResourceFetcher resourceFetcher) {
        this.delegate = resourceFetcher;
    }

    @Override
    public InputStream openStream(String str, Object obj) {
        // The first two scheme types are refused; every other one goes to the delegate.
        int ordinal = SchemeType.fromUri(str).ordinal();
        if (ordinal != 0 && ordinal != 1) {
            return this.delegate.openStream(str, obj);
        }
        // Thrown with no message, so the refused URI does not appear in it.
        throw new IllegalStateException();
    }


}
