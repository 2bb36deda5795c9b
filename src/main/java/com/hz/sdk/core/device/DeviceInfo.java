package com.hz.sdk.core.device;

public class DeviceInfo {
}
