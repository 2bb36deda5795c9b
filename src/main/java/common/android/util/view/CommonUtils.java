package common.android.util.view;

public class CommonUtils {

    public static /*?*/Object appendParam(String a0, String a1, String a2) { // GEN
        return null;
    }
}
