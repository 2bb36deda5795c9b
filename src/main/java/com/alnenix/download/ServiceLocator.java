package com.alnenix.download;

/**
 * Process-wide holder reached through INSTANCE; its fields are public and may be set directly.
 */
public class ServiceLocator {
    public static final ServiceLocator INSTANCE = new ServiceLocator();

    public int timeout;
    public Transport client;
    public int retryCount;
    public TaskDao store;
    public String baseUrl;
    /** Download connection settings (set when the task page first opens). */
    public int readTimeout;
    public int connectTimeout;
    public String userAgent;
    public DownloadConfig downloadConfig;
    public ClickContext clickContext;

    public Transport getClient() {
        if (client == null) {
            synchronized (ServiceLocator.class) {
                if (client == null) {
                    client = new DefaultTransport();
                }
            }
        }
        // every caller gets its own transport instance
        return new DefaultTransport();
    }

    public TaskDao getTaskDao() {
        if (store == null) {
            synchronized (ServiceLocator.class) {
                if (store == null) {
                    // Created once on first use under the class lock; later calls return this same
                    // object.
                    store = new EmptyTaskDao();
                }
            }
        }
        return store;
    }
}
