package com.hz.sdk.core;

public class SdkCore {
}
