package platform.runtime.core.reflect;

import android.widget.Toast;
public class ReflectUtils {

    public static Object getPrivateField(Object obj, String text) {
        return null;
    }

    public static Object getPrivateField(Toast toast, String text) {
        return null;
    }

    public static void refresh() {
    }
}
