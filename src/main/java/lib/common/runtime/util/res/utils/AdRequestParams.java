package lib.common.runtime.util.res.utils;

public class AdRequestParams {

    public static float scale;

    public static void setScale(float value) {
        scale = value;
    }


}
