package com.hz.sdk.core.utils;

public class TimeUtils {
}
