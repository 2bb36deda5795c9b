package app.novel.proto;

public class ByteData {

    public boolean validText;

    public boolean isValidText() {
        return validText;
    }

    public String asString() {
        return null;
    }

    public static ByteData fromString(String text) {
        return null;
    }
}
