package app.image.scheme;

public class SchemeType {

    public static SchemeType fromUri(String text) {
        return null;
    }

    public static SchemeType ofUri(String text) {
        return null;
    }

    public int ordinal() {
        return 0;
    }

    public static final int ASSETS = 1;
    public static final int FILE = 2;
    public static final int DRAWABLE = 3;
}
