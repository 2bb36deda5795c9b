package com.hz.wzsdk.core.entity.stat;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean). GENERATED-BEAN
 */
public class ShareLoc implements Serializable {
    public static final int APP_DETAIL = 0;
    public static final int FUNC = 0;
    public static final int Fission = 0;
    public static final int GAME = 0;
    public static final int H5 = 0;
    public static final int Invitation = 0;
    public static final int MGAME = 0;
    public static final int UNKNOWN = 0;

}
