package app.risk.core.emulator;

import android.content.Context;
import android.os.Build;

/**
 * Emulator check of the device risk list: the build properties an emulator image reports.
 */
public class EnvChecker {

    /** Told which property gave the emulator away (0 = none). */
    public interface Callback {
        void onResult(int environmentSettingType);
    }

    private static final EnvChecker INSTANCE = new EnvChecker();

    public static EnvChecker getInstance() {
        return INSTANCE;
    }

    public boolean isEmulator(Context context, Callback callback) {
        int type = 0;
        String fingerprint = lower(Build.FINGERPRINT);
        String hardware = lower(Build.HARDWARE);
        String model = lower(Build.MODEL);
        String product = lower(Build.PRODUCT);
        if (fingerprint.startsWith("generic") || fingerprint.contains("emulator") || fingerprint.contains("vbox")) {
            type = 1;
        } else if (hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox86")) {
            type = 2;
        } else if (model.contains("emulator") || model.contains("android sdk built for")) {
            type = 3;
        } else if (product.startsWith("sdk") || product.contains("emulator") || product.contains("simulator")) {
            type = 4;
        }
        if (callback != null) callback.onResult(type);
        return type != 0;
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase();
    }
}
