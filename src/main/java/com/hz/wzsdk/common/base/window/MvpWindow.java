package com.hz.wzsdk.common.base.window;

public class MvpWindow {
}
