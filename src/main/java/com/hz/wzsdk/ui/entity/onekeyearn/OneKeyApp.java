package com.hz.wzsdk.ui.entity.onekeyearn;

import java.io.Serializable;
import java.util.List;

public class OneKeyApp implements Serializable {
    private String get;
    private String appId;
    private String funcOpt;
    private String funcParam;
    private boolean checked;

    public String get() {
        return get;
    }

    public String getAppId() {
        return appId;
    }

    public String getFuncOpt() {
        return funcOpt;
    }

    public String getFuncParam() {
        return funcParam;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
