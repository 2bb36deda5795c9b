package app.novel.proto;

public class ByteData {

    public boolean validText;

    public boolean isValidText() {
        return validText;
    }


}
