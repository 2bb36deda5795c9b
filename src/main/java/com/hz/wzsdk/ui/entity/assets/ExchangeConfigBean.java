package com.hz.wzsdk.ui.entity.assets;

import java.io.Serializable;
import java.util.List;

public class ExchangeConfigBean implements Serializable {
    private String excRate;
    private String minExcGold;

    public String getExcRate() {
        return excRate;
    }

    public String getMinExcGold() {
        return minExcGold;
    }

}
