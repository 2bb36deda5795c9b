package com.hz.wzsdk.core.entity.config;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class CoreUserRecordBean implements Serializable {
    private int isExist;

    public int getIsExist() {
        return isExist;
    }

}
