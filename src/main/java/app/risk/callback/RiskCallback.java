/*
 * Declares a callback that receives one risk item and reports an integer code.
 */
package app.risk.callback;

import com.hzapp.risk.sdk.entity.RiskItemBean;

public interface RiskCallback {
    public void onRiskItem(RiskItemBean riskItemBean);

    public int getCode();
}
