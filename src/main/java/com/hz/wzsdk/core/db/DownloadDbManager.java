package com.hz.wzsdk.core.db;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean). GENERATED-BEAN
 */
public class DownloadDbManager implements Serializable {
    private int database;
    private int instance;

    public int getDatabase() {
        return database;
    }

    public void setDatabase(int database) {
        this.database = database;
    }

    public int getInstance() {
        return instance;
    }

    public void setInstance(int instance) {
        this.instance = instance;
    }

}
