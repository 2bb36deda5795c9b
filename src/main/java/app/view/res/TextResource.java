package app.view.res;

public class TextResource {

    public static TextResource resource(String text) {
        return null;
    }

    public TextResource getChild(String text) {
        return this;
    }

    public Object value;

    public Object getValue() {
        return value;
    }
}
