package app.image;

public class DeviceIdCache {
}
