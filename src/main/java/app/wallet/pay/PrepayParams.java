/*
 * Plain data holder for the order fields of a prepay response. Each field is a string mapped by
 * @Alias to the JSON key of the same name, and the whole object is passed on to start the payment.
 */
package app.wallet.pay;

import serialization.annotations.Alias;

public class PrepayParams {

    @Alias("appKey")
    public String appKey;
    @Alias("nativeAppId")
    public String nativeAppId;
    @Alias("tpOrderId")
    public String tpOrderId;
    @Alias("rsaSign")
    public String rsaSign;
    @Alias("totalAmount")
    public String totalAmount;
    @Alias("dealId")
    public String dealId;
    @Alias("dealTitle")
    public String dealTitle;
    @Alias("bizInfo")
    public String bizInfo;
    @Alias("signFieldsRange")
    public String signFieldsRange;

}
