package sdk.core.util.res.color;

public class ColorHelper {

    public static class Holder {
    

    public boolean getColor(int value) {
        return false;
    }
}
}
