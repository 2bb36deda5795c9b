/*
 * Holds the order parameters and a login flag; a flag of 0 stops the payment.
 */
package app.wallet.pay;

import serialization.annotations.Alias;

/**
 * 支付信息返回对应的JSON 数据格式
 */
public class PrepayResponse {

    @Alias("order")
    public PrepayParams order;
    @Alias("is_login")
    public int is_login;

}
