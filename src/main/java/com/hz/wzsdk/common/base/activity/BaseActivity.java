package com.hz.wzsdk.common.base.activity;

public class BaseActivity {
}
