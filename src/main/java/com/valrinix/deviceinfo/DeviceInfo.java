package com.valrinix.deviceinfo;

import java.util.Map;

/**
 * Package-private, so only types in com.valrinix.deviceinfo can implement or refer to it.
 */
interface DeviceInfo {
   Map<String, Object> getInfo();
}
