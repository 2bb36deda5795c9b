// Stand-in for the AppLog sdk's device service (the OneKit Device it provides once its device id is known).
package com.bytedance.bdtracker;

import com.volcengine.onekit.service.Device;

public class LMpZUu1acLMpZUu6e0u1ac implements Device {
}
