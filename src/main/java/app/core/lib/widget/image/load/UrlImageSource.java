package app.core.lib.widget.image.load;

public class UrlImageSource {
    public String text;

    public UrlImageSource(String text) {
        this.text = text;
    }
}
