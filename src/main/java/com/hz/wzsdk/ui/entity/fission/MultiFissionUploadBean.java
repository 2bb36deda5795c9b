package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;

public class MultiFissionUploadBean implements Serializable {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

}
