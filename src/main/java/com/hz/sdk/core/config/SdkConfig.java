package com.hz.sdk.core.config;

public class SdkConfig {
}
