package com.hz.sdk.core;

public class SdkManager {
}
