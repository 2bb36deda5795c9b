package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;

public class MultiFissionIncomeInvoiceBean implements Serializable {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

}
