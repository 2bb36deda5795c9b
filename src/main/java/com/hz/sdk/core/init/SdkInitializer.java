package com.hz.sdk.core.init;

public class SdkInitializer {
}
