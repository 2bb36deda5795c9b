package com.hz.wzsdk.ui.entity.assets;

import java.io.Serializable;
import java.util.List;

public class ExchangeConfigBean implements Serializable {
    private float excRate;
    private int minExcGold;

    public float getExcRate() {
        return excRate;
    }

    public int getMinExcGold() {
        return minExcGold;
    }

}
