package com.telsaria.jtrw.bean;

import java.util.Map;

/**
 * The answer of the Alipay payment call: resultStatus ("9000" paid), result and memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> raw) {
        if (raw == null) {
            return;
        }
        resultStatus = raw.get("resultStatus");
        result = raw.get("result");
        memo = raw.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
