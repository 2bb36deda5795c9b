package com.hz.wzsdk.core.entity.stat;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean). GENERATED-BEAN
 */
public class GamePutStatOpt implements Serializable {
    public static final int DOWNLOADED = 0;
    public static final int DOWNLOAD_FAILED = 0;
    public static final int DOWNLOAD_START = 0;
    public static final int ENTER = 0;
    public static final int INSTALLED = 0;

}
