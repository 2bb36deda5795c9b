package com.hz.wzsdk.core.entity;

public class AdAdapterBean {
}
