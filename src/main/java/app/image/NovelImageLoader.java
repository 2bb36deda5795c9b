package app.image;

import noveluniversalimageloader.core.ImageLoaderConfiguration;

/**
 * The novel SDK's image loader: set up once with a configuration, which starts its engine.
 */
public final class NovelImageLoader {
    private static volatile NovelImageLoader instance;

    public ImageLoaderConfiguration configuration;
    public ImageLoaderEngine engine;

    private NovelImageLoader() {
    }

    public static NovelImageLoader getInstance() {
        if (instance == null) {
            synchronized (NovelImageLoader.class) {
                if (instance == null) {
                    instance = new NovelImageLoader();
                }
            }
        }
        return instance;
    }

    /** Sets the loader up; later calls keep the first configuration. */
    public synchronized void init(ImageLoaderConfiguration configuration) {
        if (this.configuration == null) {
            this.configuration = configuration;
            this.engine = new ImageLoaderEngine(configuration);
        }
    }
}
