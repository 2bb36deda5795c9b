package app.license;

public class LicenseManager {
}
