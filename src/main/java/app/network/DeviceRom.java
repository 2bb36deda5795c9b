package app.network;

import android.os.Build;

/** Which vendor ROM the device runs, for vendor ways of darkening status bar icons. */
public class DeviceRom {
    public enum Vendor {MI_UI, MEI_ZU, OTHER}

    public static Vendor getVendor() {
        String m = String.valueOf(Build.MANUFACTURER).toLowerCase();
        if (m.contains("xiaomi")) return Vendor.MI_UI;
        if (m.contains("meizu")) return Vendor.MEI_ZU;
        return Vendor.OTHER;
    }
}
