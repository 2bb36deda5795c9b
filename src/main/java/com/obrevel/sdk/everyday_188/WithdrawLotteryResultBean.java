package com.obrevel.sdk.everyday_188;

import androidx.annotation.Keep;

/** A lottery draw or claimed reward: the prize id, its reward and the new balance. */
@Keep
public class WithdrawLotteryResultBean {
    public String id;
    public String reward;
    public float balance;
}
