// Stand-in for OneKit's device service type (the device ids a component provides).
package com.volcengine.onekit.service;

public interface Device {
}
