package app.license;

public class LicenseManager {

    public static Object instance;

    public static Object getInstance() {
        return instance;
    }
}
