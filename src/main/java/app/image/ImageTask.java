/*
 * Groups the parts of one image request: the URI, target, spec, tag, options, engine callback and
 * a ReentrantLock handed in by the caller. Every field except engine is final and set once in the
 * constructor, while engine is assigned afterwards.
 */
package app.image;

import java.util.concurrent.locks.ReentrantLock;

import app.image.engine.EngineCallback;
import app.image.engine.ImageEngine;
import app.image.load.ImageSpec;
import app.image.target.ImageTarget;

public final class ImageTask {
    public final ImageOptions backView;
    public final EngineCallback callback;
    public ImageEngine engine;
    public final ImageTarget fetcher;
    public final ReentrantLock lock;
    public final ImageSpec loader;
    public final String tag;
    public final String uri;

    /**
     * Mind the order: the second string is the tag, the target goes into fetcher and the spec into
     * loader.
     */
    public ImageTask(String str, ImageTarget imageTarget, ImageSpec imageSpec, String str2, ImageOptions imageOptions, EngineCallback engineCallback, ReentrantLock reentrantLock) {
        this.uri = str;
        this.fetcher = imageTarget;
        this.loader = imageSpec;
        this.backView = imageOptions;
        this.callback = engineCallback;
        this.lock = reentrantLock;
        this.tag = str2;
    }
}
