package com.hz.sdk.core.device;

import com.hz.sdk.core.parameter.HzParameter;

/**
 * The device's ids as {@link HzParameter} gives them.
 */
public class DeviceInfo extends HzParameter {
}
