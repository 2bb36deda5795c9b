package com.obrevel.sdk.everyday_188;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Answer of /app/channel/everyday188Gain: the cash balance towards the 10 yuan withdrawal, the
 * countdown to claim, the red packets and the task lists.
 */
@Keep
public class Everyday188ModelBean {
    public static final float WITHDRAW_AMOUNT = 10f;

    public String task_id;
    public float balance;
    public String tips;
    public boolean over;
    public int countdown;
    public String balanceChannelUnit;
    public String channelUnit;
    public List<LotteryBean> lotteryData;
    public DialogBean dialogBean;
    public DialogBean limitedRedPackage;
    public List<CplBean> cplList;
    public List<CplBean> answerTaskList;
    public List<CplBean> historyList;
    public Rule rule;

    /** Where the rules page is. */
    @Keep
    public static class Rule {
        public String url_rule;
    }

    public boolean canWithdraw() {
        return balance >= WITHDRAW_AMOUNT;
    }
}
