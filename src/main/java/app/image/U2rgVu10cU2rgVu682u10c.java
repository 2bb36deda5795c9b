package app.image;

import noveluniversalimageloader.core.ImageLoaderConfiguration;

/**
 * The novel SDK's image loader: set up once with a configuration, which starts its engine.
 */
public final class U2rgVu10cU2rgVu682u10c {
    private static volatile U2rgVu10cU2rgVu682u10c instance;

    public ImageLoaderConfiguration configuration;
    public ImageLoaderEngine engine;

    private U2rgVu10cU2rgVu682u10c() {
    }

    public static U2rgVu10cU2rgVu682u10c U2rgVČU2rgVڂČ() {
        if (instance == null) {
            synchronized (U2rgVu10cU2rgVu682u10c.class) {
                if (instance == null) {
                    instance = new U2rgVu10cU2rgVu682u10c();
                }
            }
        }
        return instance;
    }

    /** Sets the loader up; later calls keep the first configuration. */
    public synchronized void JLBjXĉJLBjXիĉ(ImageLoaderConfiguration configuration) {
        if (this.configuration == null) {
            this.configuration = configuration;
            this.engine = new ImageLoaderEngine(configuration);
        }
    }
}
