package app.novel.reader.core.device.id;

import app.novel.init.DeviceIdProvider;

/**
 * Gives the novel SDK the device id; the SDK's start installs the provider.
 */
public final class DeviceIdManager {
    public static final DeviceIdManager instance = new DeviceIdManager();

    public DeviceIdProvider deviceIdProvider;

    private DeviceIdManager() {
    }

    public String getDeviceId() {
        return deviceIdProvider == null ? "" : deviceIdProvider.getDeviceId();
    }
}
