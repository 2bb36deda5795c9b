package com.hz.wzsdk.ui.entity.msg;

import java.io.Serializable;
import java.util.List;

public class MessagePointBean implements Serializable {
    private int noReadCount;

    public int getNoReadCount() {
        return noReadCount;
    }

}
