package com.hz.wzsdk.core.entity.everywithdrawal;

public class EveryWithdrawalBean {
}
