package com.hz.wzsdk.core.entity.stat;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean). GENERATED-BEAN
 */
public class PutStatOpt implements Serializable {
    public static final int DOWNLOAD_FAIL = 0;
    public static final int DOWNLOAD_SUCCESS = 0;
    public static final int ENTER_DETAIL = 0;
    public static final int INSTALL_SUCCESS = 0;
    public static final int START_DOWNLOAD = 0;

}
