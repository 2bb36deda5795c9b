package com.hz.wzsdk.core.entity.blackuser;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class WhiteInfo implements Serializable {
    private int whiteInfo;

    public int getWhiteInfo() {
        return whiteInfo;
    }

}
