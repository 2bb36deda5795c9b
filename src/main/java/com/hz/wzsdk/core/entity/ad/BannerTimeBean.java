package com.hz.wzsdk.core.entity.ad;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class BannerTimeBean implements Serializable {
    private int stayTime;

    public int getStayTime() {
        return stayTime;
    }

}
