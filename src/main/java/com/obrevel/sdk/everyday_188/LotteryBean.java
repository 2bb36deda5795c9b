package com.obrevel.sdk.everyday_188;

import androidx.annotation.Keep;

/** One prize cell of the lottery grid. */
@Keep
public class LotteryBean {
    public String id;
    public String amount;
}
