package com.hz.wzsdk.core.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class LevelHideBean implements Serializable {
    private List<String> hideOtherList;

    public List<String> getHideOtherList() {
        return hideOtherList;
    }

}
