package com.hzapp.risk.sdk.entity;

public class RiskConditionBean {
}
