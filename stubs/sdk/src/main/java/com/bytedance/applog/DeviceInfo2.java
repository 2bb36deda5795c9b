// Stand-in for the AppLog sdk's device-info override (its config keeps one).
package com.bytedance.applog;

public class DeviceInfo2 {
}
